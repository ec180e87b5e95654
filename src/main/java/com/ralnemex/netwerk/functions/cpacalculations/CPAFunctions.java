package com.ralnemex.netwerk.functions.cpacalculations;

/**
 * Closest point of approach for two tracks, each moving at constant velocity from its position at
 * time 0.
 */
public class CPAFunctions {

    private static double SMALL_NUM = 1.e-8;

    // cpa_time(): compute the time of CPA for two tracks
    //    Input:  two tracks track1 and track2
    //    Return: the time at which the two tracks are closest
    public static double cpa_time( CPATrack track1, CPATrack track2)
    {
        // Relative velocity of track1 seen from track2; the gap between them changes only through
        // this.
        CPAVector dv = new CPAVector(track1.velocity.x - track2.velocity.x, track1.velocity.y - track2.velocity.y );
        double dv2 = dot(dv,dv);
        // A relative speed squared below 1e-8 means the gap barely changes, so any time serves and
        // dividing by dv2 is avoided.
        if (dv2 < SMALL_NUM) {        // the  tracks are almost parallel
            return 0.0;               // any time is ok.  Use time 0.
        }
        CPAPoint w0 = track1.point.substractPoint(track2.point);
        // Minimises |w0 + dv*t|; e.g. (0,0) moving (1,0) and (10,0) moving (-1,0) give t = 20/4 =
        // 5. May be negative.
        double cpatime = -dot(w0,dv) / dv2;
        return cpatime;            // time of CPA
    }

// cpa_distance(): compute the distance at CPA for two tracks
//    Input:  tracks track1 and track2
//            cpatime = the time of CPA (from cpa_time())
//    Return: the distance between the two tracks at cpatime

    public static double cpa_distance( CPATrack track1, CPATrack track2, double cpatime)
    {
        // Position at cpatime is point + velocity * cpatime.
        CPAVector position1 = track1.point.addVectorToPoint(track1.velocity.scalarVector(cpatime));
        CPAVector position2 = track2.point.addVectorToPoint(track2.velocity.scalarVector(cpatime));
        return d(position1,position2);
    }

    /**
     * Angle in degrees from the x axis; x = cos, y = sin, e.g. speed 10 at 90 gives about (0, 10).
     */
    public static CPAVector getVelocity(double mySpeed, double myAngle){
        CPAVector v; // velocity vector
        double vX;
        double vY;
        double myRadians = Math.toRadians(myAngle);
        vX = Math.cos(myRadians)*mySpeed;
        vY = Math.sin(myRadians)*mySpeed;
        v = new CPAVector (vX,vY);
        return v;
    }

    private static double dot(CPAVector u, CPAVector v ) { return (u.x * v.x + u.y * v.y); }
    /**
     * Treats the point as a vector from the origin.
     */
    private static double dot(CPAPoint u, CPAVector v ) { return (u.x * v.x + u.y * v.y); }
    private static double norm(CPAVector v ) { return Math.sqrt(dot(v,v)); }
    private static double d(CPAVector u, CPAVector v ) { return norm(u.substractFromVector(v)); }


}
