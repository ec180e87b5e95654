// Stand-in for JOGL's Gamma (plain stand-in for the OpenGL renderer: the display gamma can't be set).
package com.sun.opengl.util;

public class Gamma {
    private Gamma() {
    }

    /** Returns false: the display gamma is left as it is. */
    public static boolean setDisplayGamma(float gamma, float brightness, float contrast) {
        return false;
    }
}
