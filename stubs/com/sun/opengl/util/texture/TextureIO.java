// Stand-in for JOGL's TextureIO (plain stand-in for the OpenGL renderer: textures only keep the image size).
package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureIO {
    private TextureIO() {
    }

    public static Texture newTexture(BufferedImage image, boolean mipmap) {
        return new Texture(image.getWidth(), image.getHeight());
    }

    public static Texture newTexture(File file, boolean mipmap) throws IOException {
        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("Not an image: " + file);
        }
        return newTexture(image, mipmap);
    }
}
