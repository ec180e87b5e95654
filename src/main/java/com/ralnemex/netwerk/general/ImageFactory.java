package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Hands out image loaders that build file paths under the user profile or application folder with
 * backslash separators. Every loader returns null instead of throwing when reading or scaling
 * fails.
 */
public class ImageFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ImageFactory singleton = new ImageFactory();

    public static ImageFactory getInstance() {
        return singleton;
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return A BufferedImage, or null if the image could not be loaded.
     */
    public BufferedImage getBufferedImageUser(String name) {
        // The name is appended as given, so it may carry its own subfolder below media.
        File file = new File(Utils.getUserProfilePath() + "media" + File.separator + name);
        System.err.println("PATH = " + Utils.getUserProfilePath() + "media/" + name);
        try {
            return Utils.readUncodedBufferedImage(file);
        } catch (Exception noImageExc) {
            System.out.println("Warning: Problem loading [" + name + "].");
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return A BufferedImage, or null if the image could not be loaded.
     */
    public BufferedImage getBufferedUncodedImage(String name) {
        // Same as getBufferedImageUser, but reads directly under the user profile path without the
        // media folder.
        File file = new File(Utils.getUserProfilePath() + name);
        try {
            return Utils.readUncodedBufferedImage(file);
        } catch (Exception noImageExc) {
            System.out.println("Warning: Problem loading [" + name + "].");
            return null;
        }
    }

    public BufferedImage getBufferedImage(String name) {
        // Reads from the maps folder of the application path through readBufferedImage, not
        // through the uncoded reader used by the other loaders.
        File file = new File(Utils.getApplicationPath() + "maps\\" + name);

        try {
            return Utils.readBufferedImage(file);
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getBufferedImage() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getImageIcon(String name) {
        // Any exception while reading or wrapping the image ends in a null return.
        File imgFile = new File((Utils.getApplicationPath() + "media\\" + name).replace('\\', File.separatorChar));
        try {
            return new ImageIcon(Utils.readImage(imgFile));
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getImageIconUncoded(String name) {
        File imgFile = new File(Utils.getApplicationPath() + "media" + File.separator + name);
        System.err.println("imgFile: " + imgFile.getAbsolutePath());
        try {
            return new ImageIcon(Utils.readUncodedBufferedImage(imgFile));
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getUncodedImageIcon(String name) {
        File imgFile = new File(Utils.getUserProfilePath() + "icons\\" + name);
        try {
            return new ImageIcon(Utils.readUncodedBufferedImage(imgFile));
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getNavImageIconCustom(String name, int size) {
        // Scales to the requested size and keeps the top-left size by size square. If the scaled
        // image is smaller than that in either direction, getSubimage throws and null is returned.
        File imgFile = new File(Utils.getUserProfilePath() + "icons\\navigate\\" + name);
        try {
            BufferedImage bi = Utils.readUncodedBufferedImage(imgFile);
            int wh = size;
            bi = KlokDataTypeFunctionKlok.resize(bi, size, 1);
            bi = bi.getSubimage(0, 0, wh, wh);
            return new ImageIcon(bi);
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getNavImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getNavImageIconBig(String name) {
        File imgFile = new File(Utils.getUserProfilePath() + "icons\\navigate\\" + name);
        try {
            BufferedImage bi = Utils.readUncodedBufferedImage(imgFile);
            // Fixed 48 pixel variant of getNavImageIconCustom.
            int wh = 48;
            bi = KlokDataTypeFunctionKlok.resize(bi, wh, 1);

            bi = bi.getSubimage(0, 0, wh, wh);
            return new ImageIcon(bi);
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getNavImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getNavImageIconSmall(String name) {
        File imgFile = new File(Utils.getUserProfilePath() + "icons\\navigate\\" + name);
        try {
            BufferedImage bi = Utils.readUncodedBufferedImage(imgFile);
            // Fixed 16 pixel variant; xy 0 keeps the top-left corner.
            int wh = 16;
            bi = KlokDataTypeFunctionKlok.resize(bi, wh, 1);
            int xy = 0;
            bi = bi.getSubimage(xy, xy, wh, wh);
            return new ImageIcon(bi);
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getNavImageIcon() :: Problem loading: " + name);
            return null;
        }
    }

    /**
     * Load an image for use in the user package.
     *
     * @param name (indicates the name of the imagefile)
     * @return An ImageIcon, or null if the path was invalid.
     */
    public ImageIcon getNavImageIcon(String name) {
        File imgFile = new File(Utils.getUserProfilePath() + "icons\\navigate\\" + name);
        try {
            BufferedImage bi = Utils.readUncodedBufferedImage(imgFile);

            // Scaled in two bicubic steps, first to 128x128 and then to 64x64, whatever the source
            // size or aspect ratio.
            bi = KlokDataTypeFunctionKlok.resize(bi, 128, 128, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            bi = KlokDataTypeFunctionKlok.resize(bi, 64, 64, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            // crop the 48x48 center of the 64x64 image
            int wh = 48;
            // (64 - 48) / 2 = 8 pixels are trimmed from each side.
            int xy = 8;
            bi = bi.getSubimage(xy, xy, wh, wh);
            return new ImageIcon(bi);
        } catch (Exception noImageExc) {
            System.out.println(
                    "com.ralnemex.netwerk.general.ImageFactory.getNavImageIcon() :: Problem loading: " + name);
            return null;
        }
    }
}
