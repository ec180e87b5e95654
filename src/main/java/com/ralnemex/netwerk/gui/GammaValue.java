/*
 * Holds the allowed ranges and defaults for gamma, brightness and contrast, and turns the three
 * integer settings into a float array scaled by 1/100.
 */
package com.ralnemex.netwerk.gui;

public class GammaValue {

    public static int GAMMA_MIN = 0;
    public static int GAMMA_MAX = 100;
    public static int GAMMA_DEFAULT = 100;
    public static int BRIGHTNESS_MIN = -100;
    public static int BRIGHTNESS_MAX = 100;
    public static int BRIGHTNESS_DEFAULT = 0;
    public static int CONTRAST_MIN = 0;
    public static int CONTRAST_MAX = 700;
    public static int CONTRAST_DEFAULT = 100;

    /**
     * Each value is divided by 100 in float arithmetic. For example, (100, -50, 700) becomes {1.0,
     * -0.5, 7.0}.
     */
    public static float[] getValuesArray(int gamma, int brightness, int contrast) {

        return new float[]{
                (float) gamma / 100,
                (float) brightness / 100,
                (float) contrast / 100
        };

    }
}
