// Stand-in for JOGL's Texture (plain stand-in for the OpenGL renderer: keeps the image size, binds nothing).
package com.sun.opengl.util.texture;

public class Texture {
    private final int width;
    private final int height;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    public TextureCoords getImageTexCoords() {
        return new TextureCoords(0f, 1f, 1f, 0f);
    }

    public void setTexParameteri(int parameterName, int value) {
    }

    public void bind() {
    }

    public void enable() {
    }

    public void disable() {
    }

    public void dispose() {
    }
}
