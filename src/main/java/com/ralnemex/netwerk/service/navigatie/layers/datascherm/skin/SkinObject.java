package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.util.ArrayList;

/**
 * An object that has a skin identifier, a name, a font family and font type,
 * plus a collection of color sets and draw functions that are set with the
 * SkinColors.
 * 
 * By swapping SkinColors in the SkinObject an individual drawFunction does
 * not need to be known to the controller.
 */
public class SkinObject 
{
    private int skinId = 0;
    
    /** Font type, for instance Font.BOLD or Font.PLAIN, as used in the Java.awt.Font constructor. */
    private int fontType;
    /** Name of the font family. */
    private String fontFamily;
    
    private String skinName;
    
    /**
     * One instance serves all color sets. getSkinDrawFunctions(int) swaps its colors in place, so
     * every holder draws with the set requested last.
     */
    private SkinDrawFunctionsAbstract skinDrawFunctions;
    
    /** All color sets of this particular skin */
    private ArrayList<SkinColors> colorSetArrayList = new ArrayList<SkinColors>();
    
    /**
     * Creates a new instance of this SkinObject.
     * 
     * @param _skinId The id of this skin
     * @param _skinName The name of this skin
     * @param _fontFamily The font family
     * @param _fontType The font type (style)
     * @param _sdf The drawing functions to be associated with this skin
     */
    SkinObject(int _skinId, String _skinName, String _fontFamily, int _fontType, SkinDrawFunctionsAbstract _sdf)
    {
        skinId = _skinId;
        skinName = _skinName;
        fontFamily = _fontFamily;
        fontType = _fontType;
        
        skinDrawFunctions = _sdf;
    }

    /**
     * Returns the color set with the specified skinColorsId, or the first
     * color set if there is none with that id.
     *
     * @param id
     * @return
     */
    public SkinColors getColorSet(int id)
    {
        // Null only when the skin has no color sets.
        SkinColors activeSkinColors = 
            getActiveSkinColors(id);
        
        return activeSkinColors;
    }

    /**
     * Returns the list with all SkinColors of this particular skin.
     *
     * @return A list with available SkinColors for this skin.
     */
    public ArrayList<SkinColors> getColorSets()
    {
        // Returns the live list, so changes through it affect lookups and the fallback.
        return colorSetArrayList;
    }

    /**
     * 
     * @return The list with the color set names of the skin
     */
    public String[] getColorSetNames()
    {
        // if there are no color sets return an array containing "empty"
        if (colorSetArrayList.size() == 0)
            return new String[]{"empty"};
        
        // otherwise retrieve the names of the colors from the colorsets themselves
        String[] sa = new String[colorSetArrayList.size()];
        
        // A set created with a null name gives a null entry.
        for (int i=0;i<colorSetArrayList.size(); ++i)
        {
            sa[i] = colorSetArrayList.get(i).getSetName();
        }
        
        return sa;
    }

    /**
     * Adds a skin color set to the list of available skin color sets.<br>
     * 
     * @param scs The color set to add.
     */
    public void addSkinColorSet(SkinColors scs)
    {
        // Duplicate ids are accepted. Lookups return the earliest added match, and the first added
        // set is the fallback for unknown ids.
        colorSetArrayList.add(scs);
    }

    /**
     * @return the skinId
     */
    public int getSkinId()
    {
        return skinId;
    }

    /**
     * @param skinId the skinId to set
     */
    public void setSkinId(int skinId)
    {
        this.skinId = skinId;
    }

    /**
     * @return the fontType
     */
    public int getFontType()
    {
        return fontType;
    }

    /**
     * @param fontType the fontType to set
     */
    public void setFontType(int fontType)
    {
        this.fontType = fontType;
    }

    /**
     * @return the fontFamily
     */
    public String getFontFamily()
    {
        return fontFamily;
    }

    /**
     * @param fontFamily the fontFamily to set
     */
    public void setFontFamily(String fontFamily)
    {
        this.fontFamily = fontFamily;
    }

    /**
     * @return the skinName
     */
    public String getSkinName()
    {
        return skinName;
    }

    /**
     * @param skinName the skinName to set
     */
    public void setSkinName(String skinName)
    {
        this.skinName = skinName;
    }

    /**
     * Sets the active skin color set to the draw functions.<br>
     * Returns the skin draw functions with the right colors set, for this
     * specific skin and color id.
     *
     * @param colorSetId The id of the color set to return.
     * @return
     */
    public SkinDrawFunctionsAbstract getSkinDrawFunctions(int colorSetId)
    {
        // check if colorSetId exists
        SkinColors activeSkinColors = getActiveSkinColors(colorSetId);
        
        // if skinColors exist, set this as the skinColors to draw with
        if (activeSkinColors != null)
        {
            // Unknown ids already fall back to the first set, so the else branch runs only when
            // there are no sets. The draw functions then keep their previous colors.
            skinDrawFunctions.setSkinColors(activeSkinColors);
        }
        else
        {
            // otherwise, put an error message
            System.err.println("Error in getSkinDrawFunctions: skinColors[" +
                               colorSetId + "] does not exist!");
        }
        // Always the same instance, also after the error message.
        return skinDrawFunctions;
    }

    /**
     * Return the skin draw functions.
     *
     * @return
     */
    public SkinDrawFunctionsAbstract getSkinDrawFunctions()
    {
        return skinDrawFunctions;
    }
    
    /**
     * Return the active SkinColors set, based on the colorId.
     *
     * @param colorId The id of the SkinColors to return.
     * @return
     */
    private SkinColors getActiveSkinColors(int colorId)
    {
        // Linear scan; the first match wins.
        for (SkinColors sc : colorSetArrayList)
        {
            if (sc.getSkinColorsId() == colorId)
                return sc;
        }
        // fall back to the first color set, if any
        if (colorSetArrayList.isEmpty())
            return null;
        return colorSetArrayList.get(0);
    }
}
