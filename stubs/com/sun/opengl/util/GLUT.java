// Stand-in for JOGL's GLUT (plain stand-in for the OpenGL renderer: every call does nothing).
package com.sun.opengl.util;

public class GLUT {
    public static final int BITMAP_HELVETICA_10 = 6;
    public static final int BITMAP_HELVETICA_12 = 7;
    public static final int BITMAP_HELVETICA_18 = 8;

    public GLUT() {
    }

    public void glutBitmapString(int font, String string) {
    }
}
