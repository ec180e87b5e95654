/*
 * Holds a line segment as two points, P0 and P1, in constructor order.
 */
package com.ralnemex.netwerk.functions.cpacalculations;

public class CPALine {
    CPAPoint P0,P1;

    public CPALine(CPAPoint p1, CPAPoint p2){
        P0 = p1;
        P1 = p2;
    }

}
