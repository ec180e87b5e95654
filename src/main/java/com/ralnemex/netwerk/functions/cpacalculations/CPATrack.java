/*
 * Pairs a start position with a velocity; the CPA functions move the point by velocity times time.
 */
package com.ralnemex.netwerk.functions.cpacalculations;

public class CPATrack {
    CPAPoint point;
    CPAVector velocity;

    public CPATrack(CPAPoint p1, CPAVector v1){
        point = p1;
        velocity = v1;
    }

    @Override
    public String toString(){
        return "point: x"+point.x+",y"+point.y+", velocity: "+velocity.toString();
    }
}
