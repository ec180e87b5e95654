// Stand-in for JOGL's Screenshot (plain stand-in for the OpenGL renderer: nothing is rendered, so the image is blank).
package com.sun.opengl.util;

import java.awt.image.BufferedImage;

public class Screenshot {
    private Screenshot() {
    }

    /** A blank image of the asked size, as nothing is rendered. */
    public static BufferedImage readToBufferedImage(int x, int y, int width, int height, boolean alpha) {
        return new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }
}
