/*
 * Caches scaled PTZ control images (trackball, slider backgrounds, slider buttons, and minus,
 * plus, auto and preset buttons) in one static list per kind, reached through a lazily created
 * single instance. Each getter first scans its list for an entry with the requested id and size,
 * and for buttons also the boolean state. On a miss it picks a source PNG size with getImage,
 * scales it bicubically with KlokDataTypeFunctionKlok.resize, appends the result to the list and
 * returns it. resetBuffers swaps every list for an empty one, so later calls reload and rescale
 * from file.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.BufferedImageData;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ImagesBuffer {

    private static ImagesBuffer _instance;

    /**
     * The lists are static, so every caller shares the same cached images. Lookups are linear
     * scans in insertion order.
     */
    private static ArrayList<BufferedImageData> bidTrackballImages = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidVerticalSliderImages = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidHorizontalSliderImages = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidVerticalSliderButtonImages = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidHorizontalSliderButtonImages = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidPTZButtonsMinus = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidPTZButtonsPlus = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidPTZButtonsAuto = new ArrayList<BufferedImageData>();
    private static ArrayList<BufferedImageData> bidPTZPresetButtons = new ArrayList<BufferedImageData>();

    private boolean debug = false;

    private ImagesBuffer() {
    }

    /**
     * Creates the single instance on first call and returns that same object afterwards.
     */
    public static ImagesBuffer getInstance() {

        if (_instance == null) {

            _instance = new ImagesBuffer();

        }

        return _instance;

    }

    /**
     * Each list is cleared and then replaced with a new empty list, so the next getter call for
     * any id and size loads from file again.
     */
    public synchronized void resetBuffers() {

        bidTrackballImages.clear();
        bidTrackballImages = null;
        bidTrackballImages = new ArrayList<BufferedImageData>();

        bidVerticalSliderImages.clear();
        bidVerticalSliderImages = null;
        bidVerticalSliderImages = new ArrayList<BufferedImageData>();

        bidHorizontalSliderImages.clear();
        bidHorizontalSliderImages = null;
        bidHorizontalSliderImages = new ArrayList<BufferedImageData>();

        bidVerticalSliderButtonImages.clear();
        bidVerticalSliderButtonImages = null;
        bidVerticalSliderButtonImages = new ArrayList<BufferedImageData>();

        bidHorizontalSliderButtonImages.clear();
        bidHorizontalSliderButtonImages = null;
        bidHorizontalSliderButtonImages = new ArrayList<BufferedImageData>();

        bidPTZButtonsMinus.clear();
        bidPTZButtonsMinus = null;
        bidPTZButtonsMinus = new ArrayList<BufferedImageData>();

        bidPTZButtonsPlus.clear();
        bidPTZButtonsPlus = null;
        bidPTZButtonsPlus = new ArrayList<BufferedImageData>();

        bidPTZButtonsAuto.clear();
        bidPTZButtonsAuto = null;
        bidPTZButtonsAuto = new ArrayList<BufferedImageData>();

        bidPTZPresetButtons.clear();
        bidPTZPresetButtons = null;
        bidPTZPresetButtons = new ArrayList<BufferedImageData>();

    }

    /**
     * The lookup key is id plus the requested width and height; the same id at another size is a
     * separate cache entry.
     */
    public BufferedImage getPTZTrackball(int id, int w, int h) {

        // source images are square
        for (BufferedImageData d : bidTrackballImages) {

            if (d.equals(id, w, h)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{400, 400}, {800, 800}};

        // Only w picks the source file here. For example, w = 300 selects the 400x400 image, while
        // w = 500 falls back to the largest, 800x800.
        BufferedImage bi = this.getImage("gui_ptz_trackball", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        // The entry is added even when bi is null, so a later call with the same key returns null
        // from the cache instead of loading again.
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);

        bidTrackballImages.add(bid);

        return bi;

    }

    public BufferedImage getPTZSliderVerticalBackground(int id, int w, int h) {

        //always defined as taller than wide

        for (BufferedImageData d : bidVerticalSliderImages) {

            if (d.equals(id, w, h)) {

                if (debug) {

                    System.err.println("getPTZSliderVerticalBackground found " + id + " w: " + w);

                }

                return d.getBufferedImage();

            }

        }

        if (debug) {

            System.err.println("getPTZSliderVerticalBackground added " + id + " w: " + w);

        }

        // Source files are tall, 1:5 strips; the requested w and h are still applied as given when
        // scaling.
        int availableDimensions[][] = {{80, 400}, {160, 800}};

        BufferedImage bi = this.getImage("gui_ptz_slider_vertical", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h);

        bidVerticalSliderImages.add(bid);

        return bi;

    }

    public BufferedImage getPTZSliderHorizontalBackground(int id, int w, int h) {

        //always defined as wider than taller

        for (BufferedImageData d : bidHorizontalSliderImages) {
            if (d.equals(id, w, h)) {

                if (debug) {

                    System.err.println("getPTZSliderHorizontalBackground found " + id + " w: " + w);

                }

                return d.getBufferedImage();

            }

        }

        if (debug) {

            System.err.println("getPTZSliderHorizontalBackground added " + id + " w: " + w);

        }

        // Source files are wide, 5:1 strips, the transposed counterparts of the vertical sizes.
        int availableDimensions[][] = {{400, 80}, {800, 160}};

        BufferedImage bi = this.getImage("gui_ptz_slider_horizontal", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h);

        bidHorizontalSliderImages.add(bid);

        return bi;

    }

    public BufferedImage getPTZSliderVerticalButton(int id, int w, int h) {

        // square, width is used for both sides

        for (BufferedImageData d : bidVerticalSliderButtonImages) {

            // Only w is used for the key and the scaled size, so calls that differ only in h share
            // one cached square image.
            if (d.equals(id, w, w)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{80, 80}, {160, 160}};

        BufferedImage bi = this.getImage("gui_ptz_sliderbutton_vertical", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, w, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, w);

        bidVerticalSliderButtonImages.add(bid);

        return bi;

    }

    public BufferedImage getPTZSliderHorizontalButton(int id, int w, int h) {

        // square, height is used for both sides

        for (BufferedImageData d : bidHorizontalSliderButtonImages) {

            // The key and scaled size use h for both sides, while the source file below is still
            // chosen by w.
            if (d.equals(id, h, h)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{80, 80}, {160, 160}};

        BufferedImage bi = this.getImage("gui_ptz_sliderbutton_horizontal", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, h, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, h, h);

        bidHorizontalSliderButtonImages.add(bid);

        return bi;

    }

    public BufferedImage getPTZButtonMinus(int id, int w, int h, boolean b) {

        // source images are square

        for (BufferedImageData d : bidPTZButtonsMinus) {

            // The boolean b is part of the cache key, but the four-argument getImage takes no
            // state, so both values of b load the same file and are cached as separate entries.
            if (d.equals(id, w, h, b)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{40, 40}, {80, 80}, {160, 160}};

        BufferedImage bi = this.getImage("gui_ptz_button_minus", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, b);

        bidPTZButtonsMinus.add(bid);

        return bi;

    }

    public BufferedImage getPTZButtonPlus(int id, int w, int h, boolean b) {

        // source images are square

        for (BufferedImageData d : bidPTZButtonsPlus) {

            if (d.equals(id, w, h, b)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{40, 40}, {80, 80}, {160, 160}};

        BufferedImage bi = this.getImage("gui_ptz_button_plus", availableDimensions, w, h);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, b);

        bidPTZButtonsPlus.add(bid);

        return bi;

    }

    public BufferedImage getPTZButtonAuto(int id, int w, int h, boolean b) {

        for (BufferedImageData d : bidPTZButtonsAuto) {

            if (d.equals(id, w, h, b)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{40, 40}, {80, 80}, {160, 160}};

        // Unlike the minus and plus buttons, this passes b on, so the on and off states load
        // different files.
        BufferedImage bi = this.getImage("gui_ptz_button_auto", availableDimensions, w, h, b);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, b);

        bidPTZButtonsAuto.add(bid);

        return bi;

    }

    public BufferedImage getPTZPresetButton(int id, int w, int h, boolean b) {

        for (BufferedImageData d : bidPTZPresetButtons) {

            if (d.equals(id, w, h, b)) {

                return d.getBufferedImage();

            }

        }

        int availableDimensions[][] = {{40, 40}, {80, 80}, {160, 160}};

        BufferedImage bi = this.getImage("gui_ptz_preset_button", availableDimensions, w, h, b);

        if (bi != null) {

            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);

        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, b);

        bidPTZPresetButtons.add(bid);

        return bi;

    }


    /**
     * The image files must be named "name_w_h.png". availableDimensions must be an array of [width, height] pairs: [[40,40],[80,80]].
     * The availableDimensions must be in the right order: the smallest should be first.
     */
    private BufferedImage getImage(String name, int[][] availableDimensions, int currentWidth, int currentHeight) {

        // Starts from the last, largest entry, which is used when currentWidth exceeds every other
        // width.
        String width = String.valueOf(availableDimensions[availableDimensions.length - 1][0]);
        String height = String.valueOf(availableDimensions[availableDimensions.length - 1][1]);

        // Walks from the second-largest entry down to the smallest and keeps the last entry whose
        // width is at least currentWidth. With {{40,40},{80,80},{160,160}} and currentWidth 60,
        // index 1 matches (60 <= 80) and index 0 does not, giving 80x80.
        for (int i = availableDimensions.length - 2; i >= 0; i--) {

            if (currentWidth <= availableDimensions[i][0]) {

                width = String.valueOf(availableDimensions[i][0]);
                height = String.valueOf(availableDimensions[i][1]);

            }

        }

        // For name "gui_ptz_button_minus" at 80x80 this builds
        // "images\gui_ptz_button_minus_80_80.png", using a backslash separator. currentHeight
        // plays no part in the choice.
        String file = "images\\" + name + "_" + width + "_" + height + ".png";

        return ImageFactory.getInstance().getBufferedUncodedImage(file);

    }


    /**
     * The image files must be named "name_on_w_h.png" or "name_off_w_h.png". availableDimensions must be an array of [width, height] pairs: [[40,40],[80,80]].
     * The availableDimensions must be in the right order: the smallest should be first.
     */
    private BufferedImage getImage(String name, int[][] availableDimensions, int currentWidth, int currentHeight, boolean onoff) {

        String width = String.valueOf(availableDimensions[availableDimensions.length - 1][0]);
        String height = String.valueOf(availableDimensions[availableDimensions.length - 1][1]);

        for (int i = availableDimensions.length - 2; i >= 0; i--) {

            if (currentWidth <= availableDimensions[i][0]) {

                width = String.valueOf(availableDimensions[i][0]);
                height = String.valueOf(availableDimensions[i][1]);

            }

        }

        // Same size selection as the four-argument version; the state is inserted between the name
        // and the size. For example, true at 40x40 gives "name_on_40_40".
        String stateAddition = (onoff) ? "on" : "off";
        String file = "images\\" + name + "_" + stateAddition + "_" + width + "_" + height + ".png";

        return ImageFactory.getInstance().getBufferedUncodedImage(file);

    }
}
