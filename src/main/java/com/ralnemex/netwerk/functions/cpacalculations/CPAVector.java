/*
 * Two-dimensional vector used for velocities and moved positions; arithmetic methods return new
 * vectors and leave this one unchanged.
 */
package com.ralnemex.netwerk.functions.cpacalculations;

public class CPAVector {
    public double x,y;
    public CPAVector(double _x, double _y){
        x = _x;
        y = _y;
    }
    /**
     * Copies only the track's velocity components; the track's position is ignored.
     */
    public CPAVector(CPATrack t) {
        x = t.velocity.x;
        y = t.velocity.y;
    }
    public CPAVector addToVector(CPAVector v2){
        return new CPAVector(this.x + v2.x, this.y + v2.y);
    }

    public CPAVector substractFromVector(CPAVector v2){
        return new CPAVector(this.x - v2.x, this.y - v2.y);
    }

    /**
     * Scales both components, for example (2,3) times 4 gives (8,12).
     */
    public CPAVector scalarVector( double scalar){
        return new CPAVector(x * scalar, y * scalar);
    }

    public double todouble(){
        return x + y;
    }

    @Override
    public String toString(){
        return "x:"+x+" y:"+y;
    }
}
