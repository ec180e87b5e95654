/*
 * Holds one cached gauge image together with the parameters it was drawn for, so that a caller can
 * look for a match before rendering again. Each constructor fills only its own subset of the key
 * fields, leaving the rest at 0, false, null or "". Each equals overload compares a matching
 * subset, and a lookup should use the overload whose parameters fit the constructor that made the
 * entry. dispose() releases the image.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class BufferedImageData {

    /**
     * Image being cached; cleared to null by dispose().
     */
    private BufferedImage klokImage;

    /**
     * Width and height the image was drawn for, which are part of every equals check.
     */
    private int w;
    private int h;

    /**
     * Numeric keys. Only primaryId and secondaryId have getters.
     */
    private int primaryId;
    private int secondaryId;
    private int tertiaryId;
    private int quaternaryId;

    /**
     * Text key, starting as "" so that the equals overloads taking a String have a value to call
     * equals on for entries built without one.
     */
    String sId = "";

    /**
     * General flags whose meaning depends on the constructor used. For example, flag1 is the
     * pressed state in one constructor and the skin-colour setting in another.
     */
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private int iState;
    /**
     * Foreground and background colours. fg can be read back with getColor(), while bg is only
     * compared.
     */
    private Color fg = null;
    private Color bg = null;

    public int getWidth()
    {
        return w;
    }

    public int getHeight()
    {
        return h;
    }

    public int getState() { return iState; }

    public Color getColor()
    {
        return fg;
    }


    public BufferedImageData(BufferedImage _bi, String _sId, Color _fg, int _w, int _h)
    {
        klokImage = _bi;
        sId = _sId;
        fg = _fg;
        w = _w;
        h = _h;
    }




    /**
     * Key: text id, state flag, both colours and skin-colour flag (flag1, flag2). It pairs with
     * the equals overload taking the same parameters.
     */
    public BufferedImageData(BufferedImage bi, String sId, boolean bState, Color _fg, Color _bg, int _w, int _h, boolean bUseSkinColorsIcon) {
        klokImage = bi;
        this.sId = sId;
        fg = _fg;
        bg = _bg;
        this.flag1 = bState;
        this.flag2 = bUseSkinColorsIcon;
        w = _w;
        h = _h;
    }

    public BufferedImageData(BufferedImage bi, int _id, boolean bState, Color _fg, Color _bg, int _w, int _h, boolean bUseSkinColorsIcon) {
        klokImage = bi;
        primaryId = _id;
        fg = _fg;
        bg = _bg;
        this.flag1 = bState;
        this.flag2 = bUseSkinColorsIcon;
        w = _w;
        h = _h;
    }

    /**
     * Here flag1, not flag2, holds the skin-colour setting, matching equals(String, int, Color,
     * int, int, boolean).
     */
    public BufferedImageData(BufferedImage bi, String _sId, int iState, Color _fg, int w, int h, boolean bUseSkinColorsIcon) {
        klokImage = bi;
        sId = _sId;
        fg = _fg;
        this.iState = iState;
        this.w = w;
        this.h = h;
        flag1 = bUseSkinColorsIcon;
    }

    public BufferedImageData(BufferedImage bi, int _id, boolean _pressed, Color _fg, int w, int h, boolean _bAltStyle) {
        klokImage = bi;
        primaryId = _id;
        fg = _fg;
        this.flag1 = _pressed;
        this.w = w;
        this.h = h;
        this.flag2 = _bAltStyle;

    }

     /**
      * With the extra icon state, the alternate style moves to flag3.
      */
     public BufferedImageData(BufferedImage bi, int _id, boolean _pressed, boolean _iconState, Color _fg, int w, int h, boolean _bAltStyle) {
        klokImage = bi;
        primaryId = _id;
        fg = _fg;
        this.flag1 = _pressed;
        this.flag2 = _iconState;
        this.w = w;
        this.h = h;
        this.flag3 = _bAltStyle;
    }

    public BufferedImageData(BufferedImage bi, String sId, boolean flag1, boolean flag2, int w, int h) {
        klokImage = bi;
        this.sId = sId;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.w = w;
        this.h = h;
    }

    /**
     * The smallest key: id and size only.
     */
    public BufferedImageData(BufferedImage bi, int primaryId, int w, int h) {
        this.primaryId = primaryId;
        this.w = w;
        this.h = h;
        klokImage = bi;
    }

    public BufferedImageData(BufferedImage bi, int primaryId, int w, int h, boolean flag2, boolean flag3) {
        this.primaryId = primaryId;
        this.w = w;
        this.h = h;
        this.flag2 = flag2;
        this.flag3 = flag3;
        klokImage = bi;
    }

     public BufferedImageData(BufferedImage bi, int primaryId, int w, int h, boolean flag2, boolean flag3, boolean flag4) {
        this.primaryId = primaryId;
        this.w = w;
        this.h = h;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        klokImage = bi;
    }

    public BufferedImageData(BufferedImage bi, int primaryId, int w, int h, int secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.w = w;
        this.h = h;
        klokImage = bi;
    }

    public BufferedImageData(BufferedImage bi, int primaryId, int w, int h, boolean b) {
        this.primaryId = primaryId;
        this.w = w;
        this.h = h;
        flag1 = b;
        klokImage = bi;
    }

    /**
     * Key combining text id, size and four numeric ids, compared by equals(int, String, int, int,
     * int, int, int).
     */
    public BufferedImageData(BufferedImage bi, int primaryId, String sId, int w, int h, int secondaryId, int tertiaryId, int quaternaryId) {
        this.klokImage = bi;
        this.sId = sId;
        this.w = w;
        this.h = h;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.quaternaryId = quaternaryId;
    }

    public BufferedImageData(BufferedImage bi, int primaryId, int w, int h, Color c1, Color c2) {
        this.klokImage = bi;
        this.primaryId = primaryId;
        this.w = w;
        this.h = h;
        this.fg = c1;
        this.bg = c2;
    }

    public BufferedImageData(BufferedImage bi, int primaryId, int secondaryId, int tertiaryId, int w, int h, Color c1, Color c2) {
        this.klokImage = bi;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.w = w;
        this.h = h;
        this.fg = c1;
        this.bg = c2;
    }

    /**
     * These are overloads and do not override Object.equals(Object), so hash-based collections
     * will not use them. Colours match when both are null or when Color.equals holds.
     */
    public boolean equals(String _sId, Color _fg, int _w, int _h)
    {
        return (sId.equals(_sId)) && (((_fg == null) && (fg == null)) || ((_fg != null) && (fg != null) && (fg.equals(_fg)))) && (w == _w) && (h == _h);
    }

    public boolean equals(int _id, boolean _pressed, Color _fg, int _w, int _h, boolean _bAltStyle)
    {
        return ((primaryId == _id) && (flag1 == _pressed) && ((_fg == null && fg == null) || (_fg != null && fg != null && fg.equals(_fg))) && (w == _w) && (h == _h) && (flag2 == _bAltStyle));
    }

    public boolean equals(int _id, boolean _pressed, boolean _iconState, Color _fg, int _w, int _h, boolean _bAltStyle)
    {
        return ((primaryId == _id) && (flag1 == _pressed) && (flag2 == _iconState) && ((_fg == null && fg == null) || (_fg != null && fg != null && fg.equals(_fg))) && (w == _w) && (h == _h) && (flag3 == _bAltStyle));
    }

    public boolean equals(String _sId, boolean bState, Color _fg, Color _bg, int w, int h, boolean flag2)
    {
        return ((sId.equals(_sId)) && (this.flag1 == bState) && (this.flag2 == flag2) && (this.w == w) && (this.h == h) &&
                ((_fg == null && fg == null) || (_fg != null && fg != null && fg.equals(_fg))) &&
                ((_bg == null && bg == null) || (_bg != null && bg != null && bg.equals(_bg))));
    }

    public boolean equals(int _id, boolean bState, Color _fg, Color _bg, int w, int h, boolean flag2)
    {
        return ((primaryId == _id) && (this.flag1 == bState) && (this.flag2 == flag2) && (this.w == w) && (this.h == h) &&
                ((_fg == null && fg == null) || (_fg != null && fg != null && fg.equals(_fg))) &&
                ((_bg == null && bg == null) || (_bg != null && bg != null && bg.equals(_bg))));
    }

    public boolean equals(String _sId, int iState, Color _fg, int w, int h, boolean bUseSkinColorsIcon)
    {
        return ((sId.equals(_sId)) &&
                ((_fg == null && fg == null) || (_fg != null && fg != null && fg.equals(_fg))) && (this.iState == iState) &&
                (this.w == w) && (this.h == h) && (this.flag1 == bUseSkinColorsIcon));
    }

    public boolean equals(String _sId, boolean flag1, boolean flag2, int w, int h)
    {
        return ((sId.equals(_sId)) && (this.flag1 == flag1) && (this.flag2 == flag2) && (this.w == w) && (this.h == h));
    }

    public boolean equals(int id, int w, int h, boolean bState)
    {
        return (primaryId == id) && (this.w == w) && (this.h == h) && (this.flag1 == bState);
    }

     /**
      * Ignores flags, colours and sId, so it also matches an entry built by another constructor
      * with the same id and size.
      */
     public boolean equals(int id, int w, int h)
    {
        return (primaryId == id) && (this.w == w) && (this.h == h);
    }

    public boolean equals(int id, int w, int h, boolean flag2, boolean flag3)
    {
        return (primaryId == id) && (this.w == w) && (this.h == h) && (this.flag2 == flag2) && (this.flag3 == flag3);
    }

    public boolean equals(int id, int w, int h, boolean flag2, boolean flag3, boolean flag4)
    {
        // The last term uses the non-short-circuit &, which for booleans gives the same result as
        // &&.
        return (primaryId == id) && (this.w == w) && (this.h == h) && (this.flag2 == flag2) && (this.flag3 == flag3 & this.flag4 == flag4);
    }

    public boolean equals(int id, int w, int h, int secondaryId)
    {
        return (primaryId == id) && (this.secondaryId == secondaryId) && (this.w == w) && (this.h == h) ;
    }

    public boolean equals(int id, String _sId, int w, int h, int secondaryId, int tertiaryId, int quaternaryId)
    {
        return (primaryId == id && this.sId.equals(_sId) && this.w == w && this.h == h && this.secondaryId == secondaryId
                && this.tertiaryId == tertiaryId && this.quaternaryId == quaternaryId);
    }

    // kleuren worden op referentie vergeleken
    public boolean equals(int id, int w, int h, Color c1, Color c2)
    {
        return ((primaryId == id) && (this.w == w) && this.h == h && fg == c1 && bg == c2);
    }

    public boolean equals(int primaryId, int secondaryId, int tertiaryId, int w, int h, Color c1, Color c2)
    {
        // Colours are compared by reference here too, so an equal but separate Color instance does
        // not match.
        return ((this.primaryId == primaryId) && (this.secondaryId == secondaryId) && (this.tertiaryId == tertiaryId)&& (this.w == w) && this.h == h && fg == c1 && bg == c2);
    }
    public BufferedImage getBufferedImage()
    {
        return klokImage;
    }


    public int getId()
    {
        return primaryId;
    }

    public int getId2()
    {
        return secondaryId;
    }

    public String getSId()
    {
        return sId;
    }


    /**
     * Flushes the image's resources and drops the reference; getBufferedImage() returns null
     * afterwards.
     */
    public synchronized void dispose()
    {
        if (klokImage != null) {
            klokImage.flush();
        }
        klokImage = null;
    }

}
