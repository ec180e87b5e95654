// Stand-in for JOGL's TextureRenderer (plain stand-in for the OpenGL renderer: Java 2D draws into an image that no GL shows).
package com.sun.opengl.util.j2d;

import com.sun.opengl.util.texture.Texture;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TextureRenderer {
    private BufferedImage image;

    public TextureRenderer(int width, int height, boolean alpha) {
        image = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }

    public Graphics2D createGraphics() {
        return image.createGraphics();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public Texture getTexture() {
        return new Texture(image.getWidth(), image.getHeight());
    }

    public void markDirty(int x, int y, int width, int height) {
    }

    public void dispose() {
    }
}
