package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;

/**
 * This class holds a set of colors for using with a particular skin.<br>
 * A skin color set has an id and a name, to be able to match this to a skin set.<br>
 * The class has a static method to load a set from file.<br>
 * A SkinObject can handle multiple sets of colors, see SkinObject class.<br>
 * The settings can also be saved.
 */
public class SkinColors implements Serializable
{
    /** The skin color directory, under the navigation folder */
    private static final String SKIN_COLOR_FOLDER = "skincolors" + File.separator;
    /** The skin color file name addition 
     * 
     * @see #save() 
     */
    private static final String SKIN_COLOR_FILE_ADDITION = "_color.dat";
    
    /**
     * Identifies the skin.<br>
     * If the skin color is saved in a file, the name is used for that.
     * 
     * @see #save()
     */
    private String colorName;
    
    /**
     * The id set by the constructor.
     * 
     * @see #SkinColors(int, java.lang.String)
     */
    private int skinColorsId = 0;

    /**
     * Color(int) ignores the top byte, so the leading 00 does not make these transparent; every
     * color here is opaque. Instance fields are written by save() and restored by
     * loadSkinColors().
     */
    public Color colorDatascreenBackground1 = new Color(0x00ffffff);
    public Color colorDatascreenBackground2 = new Color(0x00000000);
    public Color colorKaderFill1 = new Color(0x00000000);
    public Color colorKaderFill2 = new Color(0x00000000);
    public Color colorKaderLine1 = new Color(0x0031599c);
    public Color colorKaderLine2 = new Color(0x0031599c);
    public Color colorInstrumentBackground1 = new Color(0x00000000);
    public Color colorInstrumentBackground2 = new Color(0x00000000);
    
    public Color colorInstrumentPanel1 = new Color(0x00303540);
    public Color colorInstrumentPanel2 = new Color(0x00303540);
    
    public Color colorButtonBackReleased1 = new Color(0x00000000);
    public Color colorButtonBackReleased2 = new Color(0x00000000);
    public Color colorButtonBackPressed1 = new Color(0x0031599c);
    public Color colorButtonBackPressed2 = new Color(0x00122e52);
    public Color colorButtonFrontReleased1 = new Color(0x005d5d5d);
    public Color colorButtonFrontReleased2 = new Color(0x003d3d3d);
    public Color colorButtonFrontPressed1 = new Color(0x00ffffff);
    public Color colorButtonFrontPressed2 = new Color(0x00ffffff);

    public Color colorMenuBackReleased1 = new Color(0x00000000);
    public Color colorMenuBackReleased2 = new Color(0x00000000);
    public Color colorMenuBackPressed1 = new Color(0x0031599c);
    public Color colorMenuBackPressed2 = new Color(0x00122e52);
    public Color colorMenuFrontReleased1 = new Color(0x005d5d5d);
    public Color colorMenuFrontReleased2 = new Color(0x003d3d3d);
    public Color colorMenuFrontPressed1 = new Color(0x00ffffff);
    public Color colorMenuFrontPressed2 = new Color(0x00ffffff);

    public Color colorAnalogLines = new Color(0x00ffffff);
    public Color colorAnalogNeedle = new Color(0x00ee0000);
    
    public Color colorLabelText1 = new Color(0x00ffffff);
    public Color colorLabelText2 = new Color(0x00ffffff);
    public Color colorTitleText1 = new Color(0x00ffffff);
    public Color colorTitleText2 = new Color(0x00ffffff);
    public Color colorDigitText = new Color(0x00ffffff);
    public Color colorUnitText = new Color(0x00ffffff);
    
    public Color colorSliderBack = new Color(0x00000000);
    public Color colorSliderFront1 = new Color(0x00ffffff);
    public Color colorSliderFront2 = new Color(0x00ffffff);
    public Color colorSliderButton = new Color(0x00888888);
    
    public Color colorRed = new Color(0x00ff0000);
    public Color colorGreen = new Color(0x0000ff00);
    public Color colorBlue = new Color(0x000000ff);
    /**
     * Written without the 00 prefix; Color(int) gives the same opaque color either way.
     */
    public Color colorYellow = new Color(0xffff00);

    // autopilot button
    
    public static final Color colorAutopilotButtonGrayDark = new Color(0x00101010);
    /**
     * Static fields are not serialized, so these shared colors stay fixed and are never part of a
     * saved set.
     */
    public static final Color colorAutopilotButtonGrayNormal = new Color(0x00303030);
    public static final Color colorAutopilotButtonGrayLight = new Color(0x00707070);
    public static final Color colorAutopilotButtonGrayText = new Color(0x00f8f8f8);
    
    public static final Color colorAutopilotButtonRedDark = new Color(0x00aa1111);
    public static final Color colorAutopilotButtonRedNormal = new Color(0x00dd2222);
    public static final Color colorAutopilotButtonRedLight = new Color(0x00ff4444);
    public static final Color colorAutopilotButtonRedText = new Color(0x00f8f8f8);

    // mastervolt colors
    public static final Color mastervoltGrayDark = new Color(0x00838381);
    public static final Color mastervoltGrayNormal = new Color(0x00bababc);
    public static final Color mastervoltGreen = new Color(0x00029293);

    // victron display colors
    public static final Color victronBlue = new Color(0x95e7);
    public static final Color victronOrange = new Color(0xff6c08);
    /**
     * Same as 0x04fefc.
     */
    public static final Color victronBlueLed = new Color(0x4fefc);
    public static final Color victronGreenLed = new Color(0x2dfa5f);

    // whisperpower colors
    public static final Color whisperPowerDevice = new Color(0xdddddf);
    public static final Color whisperPowerLogo = new Color(0x016c66);

    /** Creates a new instance of SkinColors */
    public SkinColors(int _id, String _setName)
    {
        // An id of 0 or a null name makes save() do nothing.
        skinColorsId = _id;
        colorName = _setName;
    }

    public String getSetName()
    {
        return colorName;
    }
    
    public int getSkinColorsId() {
        return skinColorsId;
    }

    /**
     * Prints only the set name, not the colors.
     */
    public void printColorSet()
    {
        System.out.println("Color set - " + colorName + ":");
    }

    /**
     * Save the colors to a .dat-file, named after the color set.<br>
     * Nothing is saved when the id is 0 or the name is null.
     */
    public synchronized void save()
    {
        // Spaces become underscores in the file name, so a set named "Night blue" is written as
        // "Night_blue_color.dat" in the skincolors folder under NAVIGATION_FOLDER. The
        // synchronized modifier only orders concurrent save() calls on the same object.
        if (skinColorsId == 0 || colorName == null) return;
        
        // save serializable object
        YCFileManager.getInstance().saveSerializableObject(this, 
                ServiceImpl.NAVIGATION_FOLDER + SKIN_COLOR_FOLDER,
                ServiceImpl.NAVIGATION_FOLDER + SKIN_COLOR_FOLDER + 
                colorName.replace(" ", "_") + SKIN_COLOR_FILE_ADDITION);
    }

    /**
     * Loads a color set from its .dat-file.
     * 
     * @param _setName The name of the color set
     * @return The loaded color set
     */
    public static SkinColors loadSkinColors(String _setName)
    {
        // Must build the same path as save(). The id and name of the returned set come from the
        // file, not from _setName. A null _setName throws NullPointerException.
        File f = new File(ServiceImpl.NAVIGATION_FOLDER + SKIN_COLOR_FOLDER + 
                _setName.replace(" ", "_") + SKIN_COLOR_FILE_ADDITION);
        
        // load from file
        return (SkinColors)YCFileManager.loadSerializableObject(f);
    }

    /**
     * Derive digit background color from instrument background color.
     *
     * @return
     */
    public Color getDigitBack()
    {
        // gray value of the instrument background
        int gray = (colorInstrumentBackground1.getRed() +
                      colorInstrumentBackground1.getGreen() +
                      colorInstrumentBackground1.getBlue()) / 3;

        // use a new color which is slightly different, dependent on color
        // brightness, to distinct digits from background
        if (gray > 128)
        {
            // too bright, make it a little darker
            return CommonDrawFunctions.scaleColor(colorInstrumentBackground1, -0.15);
        }
        
        // otherwise, make it a little brighter
        return CommonDrawFunctions.scaleColor(colorInstrumentBackground1, 0.15);
    }

    /**
     * Derive button background 2 color from instrument background color.
     *
     * @return
     */
    public Color getButtonBack2()
    {
        // gray value of the instrument background
        int gray = (colorInstrumentBackground1.getRed() +
                      colorInstrumentBackground1.getGreen() +
                      colorInstrumentBackground1.getBlue()) / 3;

        // use a new color which is different, dependent on color
        // brightness, to distinct buttons from background
        if (gray > 128)
        {
            // too bright, make it darker
            return CommonDrawFunctions.scaleColor(colorInstrumentBackground1, -0.3);
        }
        
        // otherwise, make it brighter
        return CommonDrawFunctions.scaleColor(colorInstrumentBackground1, 0.3);
    }
}
