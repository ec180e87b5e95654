// Stand-in for JOGL's TextureCoords (plain stand-in for the OpenGL renderer).
package com.sun.opengl.util.texture;

public class TextureCoords {
    private final float left, bottom, right, top;

    public TextureCoords(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public float left() {
        return left;
    }

    public float bottom() {
        return bottom;
    }

    public float right() {
        return right;
    }

    public float top() {
        return top;
    }
}
