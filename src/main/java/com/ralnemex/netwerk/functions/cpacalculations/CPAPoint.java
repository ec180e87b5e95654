/*
 * Point arithmetic in two dimensions, where each operation returns a new object and leaves this
 * point's fields unchanged.
 */
package com.ralnemex.netwerk.functions.cpacalculations;

public class CPAPoint {
    public double x,y;


    public CPAPoint(double _x, double _y){
        x = _x;
        y = _y;
    }

    public CPAPoint multiplyPoint( double d){
        return new CPAPoint(d * x, d * y);
    }

    public CPAPoint substractPoint(CPAPoint p2){
        return new CPAPoint(this.x - p2.x, this.y - p2.y);
    }

    /**
     * Returns a CPAVector rather than a point; cpa_distance uses it as a track's position after
     * moving along its velocity.
     */
    public CPAVector addVectorToPoint(CPAVector v){
        return new CPAVector(this.x + v.x, this.y + v.y);
    }

    public CPAPoint substractVectorToPoint(CPAVector v){
        return new CPAPoint(this.x - v.x, this.y - v.y);
    }
}
