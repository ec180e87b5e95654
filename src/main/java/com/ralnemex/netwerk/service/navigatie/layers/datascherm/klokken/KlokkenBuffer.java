/*
 * Keeps rendered gauge backgrounds, overlays, switch faces and icons in memory so that each one is
 * drawn only once for a given set of key values. Callers reach it through one shared instance.
 * Each getter scans a list for a BufferedImageData whose key fields match its arguments and
 * returns the stored image. On a miss it has the current skin drawing object draw the image, or
 * reads an icon file, then wraps the result with its key and appends it. All lists and the skin
 * are static state, and changing the skin or its colours empties every list first.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsOriginal;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Image cache keyed per widget. Most background and overlay getters also evict: the first entry
 * found with the same id but different key values is disposed and removed before a new one is
 * drawn, so an id holds one image per list as long as it is always requested through the same
 * getter.
 */
public class KlokkenBuffer {

    /**
     * Drawing back end used on every cache miss. It starts as SkinDrawFunctionsOriginal and is
     * swapped by setSkinDrawFunctions; images already cached were drawn by whichever skin was
     * active at the time, which is why swapping clears the lists.
     */
    private static SkinDrawFunctionsAbstract skinDrawFunctions = new SkinDrawFunctionsOriginal();

    /**
     * Created lazily by getInstance. All cache state is in static fields, so this object mainly
     * serves as the lock for the synchronized getters.
     */
    private static KlokkenBuffer _instance;

    /**
     * Background images of gauges and device panels, keyed mostly by widget id and size plus a few
     * mode flags; overlays live in the next list.
     */
    private static final ArrayList<BufferedImageData> bidArrayListBackground = new ArrayList<BufferedImageData>();
    private static final ArrayList<BufferedImageData> bidArrayListOverlay = new ArrayList<BufferedImageData>();

    /**
     * Per-group lists for switch and button faces. The key is the index passed to the switch
     * getters or the type passed to getGensetSwitch; both kinds share this map, so equal numbers
     * land in one list and are told apart only by their key fields.
     */
    private static final HashMap<Integer, ArrayList<BufferedImageData>> hashMapButtonBidArrayList = new HashMap<Integer, ArrayList<BufferedImageData>>();

    /**
     * Holds icon, button-icon and battery images together; each getter matches through its own
     * equals overload, so entries of another kind are skipped by that comparison.
     */
    private static final ArrayList<BufferedImageData> bidArrayListFunctieIcons = new ArrayList<BufferedImageData>();
    private static final ArrayList<BufferedImageData> bidArrayListIndicatorIconsNoScale = new ArrayList<BufferedImageData>();
    private static final ArrayList<BufferedImageData> bidArrayListNavFunctieIcons = new ArrayList<BufferedImageData>();
    /**
     * Icons from both getIcon overloads and from getIconBasedOnDataFunction, all keyed by a
     * string, a colour and a width and height.
     */
    private static final ArrayList<BufferedImageData> bidArrayListIcons = new ArrayList<BufferedImageData>();
    private static final ArrayList<BufferedImageData> bidArrayListTekstKlok = new ArrayList<BufferedImageData>();

    private final boolean debug = false;

    /**
     * Private so that getInstance is the only way to obtain the cache.
     */
    private KlokkenBuffer() {

    }

    /**
     * Disposes every cached image and empties every list and the button map. Afterwards each
     * getter misses once and redraws with the current skin.
     */
    public synchronized void resetBuffers() {
        resetArrayList(bidArrayListBackground);
        resetArrayList(bidArrayListOverlay);

        resetArrayList(bidArrayListFunctieIcons);
        resetArrayList(bidArrayListIndicatorIconsNoScale);
        resetArrayList(bidArrayListNavFunctieIcons);
        resetArrayList(bidArrayListIcons);
        resetArrayList(bidArrayListTekstKlok);

        // The button map's lists are handled here rather than through resetArrayList because they
        // are reached through the map values; the map itself is cleared after each list is
        // emptied.
        for (int key : hashMapButtonBidArrayList.keySet()) {
            ArrayList<BufferedImageData> bidArrayList = hashMapButtonBidArrayList.get(key);
            for (int i = 0; i < bidArrayList.size(); i++) {
                bidArrayList.get(i).dispose();
            }
            bidArrayList.clear();
        }
        // Dropping the keys too means the switch getters recreate their per-index lists on the
        // next call.
        hashMapButtonBidArrayList.clear();

    }

    /**
     * Disposes each entry before clearing, so the list no longer refers to the image data once it
     * is emptied. A null entry here would throw, since dispose is called without a check.
     */
    public void resetArrayList(ArrayList<BufferedImageData> bidArrayList) {
        for (int i = 0; i < bidArrayList.size(); i++) {
            bidArrayList.get(i).dispose();
        }
        bidArrayList.clear();
    }

    /**
     * Removes the buffered images with the given id from every buffer, one by one, without resetting the buffers.
     *
     * @param id id of the images to remove
     */
    public void removeImages(int id) {
        // Each list is handled on its own by removeImage; entries keyed by a string id still carry
        // some numeric id, and only those equal to the argument are removed.
        removeImage(bidArrayListBackground, id);
        removeImage(bidArrayListOverlay, id);

        removeImage(bidArrayListFunctieIcons, id);
        removeImage(bidArrayListIcons, id);
        removeImage(bidArrayListTekstKlok, id);
        removeImage(bidArrayListIndicatorIconsNoScale, id);
        removeImage(bidArrayListNavFunctieIcons, id);
        for (int key : hashMapButtonBidArrayList.keySet()) {
            ArrayList<BufferedImageData> bidArrayList = hashMapButtonBidArrayList.get(key);
            // Walking from the end keeps the indexes of entries not yet visited valid while
            // matches are removed.
            for (int i = bidArrayList.size() - 1; i >= 0; i--) {
                if (bidArrayList.get(i) != null && bidArrayList.get(i).getId() == id) {
                    bidArrayList.get(i).dispose();
                    bidArrayList.remove(i);
                }
            }
            // Shrinks the backing array after removals so that lists which lost many entries do
            // not keep their old capacity.
            bidArrayList.trimToSize();
        }
    }

    /**
     * Removes every entry with the given id from one list, not only the first. The walk runs
     * backwards so that remove(i) does not shift an unvisited entry into position i.
     */
    private void removeImage(ArrayList<BufferedImageData> bidArrayList, int id) {
        for (int i = bidArrayList.size() - 1; i >= 0; i--) {
            if (bidArrayList.get(i) != null && bidArrayList.get(i).getId() == id) {
                bidArrayList.get(i).dispose();
                bidArrayList.remove(i);
            }
        }
        bidArrayList.trimToSize();
    }

    /**
     * Clears first so that no image drawn by the previous skin is served once the new one is
     * active.
     */
    public synchronized void setSkinDrawFunctions(SkinDrawFunctionsAbstract _kdf) {
        resetBuffers();
        skinDrawFunctions = _kdf;
    }

    /**
     * The colours belong to the current skin object, so cached images drawn with the old colours
     * are discarded before the new colours apply.
     */
    public synchronized void setSkinColors(SkinColors _sc) {
        resetBuffers();
        skinDrawFunctions.setSkinColors(_sc);
    }

    /**
     * Lazily creates the single instance on the first call; later calls return that same object.
     */
    public static KlokkenBuffer getInstance() {
        if (_instance == null) {
            _instance = new KlokkenBuffer();
        }
        return _instance;
    }

    /**
     * Looks up or draws a state-dependent indicator icon. The key is the icon name, state, colour,
     * size and skin-colour flag; any change in one of these gives a new entry in the shared icon
     * list.
     */
    public synchronized BufferedImage getIndicatorKlokIcon(String sId, int w, int h, int state, Color c, boolean bUseSkinColorsIcon) {
        BufferedImageData d;
        // This list is shared with the button and function icon getters and the battery indicator.
        // Entries are matched only by their own key fields.
        for (int i = 0; i < bidArrayListFunctieIcons.size(); i++) {
            d = bidArrayListFunctieIcons.get(i);
            if (d != null && d.equals(sId, state, c, w, h, bUseSkinColorsIcon)) {
                return d.getBufferedImage();
            }
        }

        // The icon name is appended directly to the icon directory path, so sId must be a file
        // name relative to that directory.
        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = skinDrawFunctions.drawIndicatorKlokIcon(w, h, state, KlokDataType.readImage(icon), c, bUseSkinColorsIcon);
        } else {
            // A missing file yields a fully transparent image of the requested size. It is cached
            // like a real icon, so the file is not checked again until the buffers are reset or
            // the id is removed.
            bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        // Stored with exactly the arguments used in the lookup above, so the next identical call
        // hits the cache.
        BufferedImageData bid = new BufferedImageData(bi, sId, state, c, w, h, bUseSkinColorsIcon);
        addToArray(bid, bidArrayListFunctieIcons);
        return bi;
    }

    /**
     * Same flow as getIndicatorKlokIcon but uses the unscaled drawing and its own list, so scaled
     * and unscaled icons with identical keys never replace each other.
     */
    public synchronized BufferedImage getIndicatorKlokIconNoScale(String sId, int w, int h, int state, Color c, boolean bUseSkinColorsIcon) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListIndicatorIconsNoScale.size(); i++) {
            d = bidArrayListIndicatorIconsNoScale.get(i);
            if (d != null && d.equals(sId, state, c, w, h, bUseSkinColorsIcon)) {
                return d.getBufferedImage();
            }
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = skinDrawFunctions.drawIndicatorKlokIconNoScale(w, h, state, KlokDataType.readImage(icon), c, bUseSkinColorsIcon);
        } else {
            bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, state, c, w, h, bUseSkinColorsIcon);
        addToArray(bid, bidArrayListIndicatorIconsNoScale);
        return bi;
    }

    /**
     * Button icon keyed by name, pressed flag, both colours, size and skin flag. Pressed and
     * released faces are separate entries, so toggling a button draws each face once and then
     * alternates between cached images.
     */
    public synchronized BufferedImage getButtonKlokIcon(String sId, int w, int h, boolean pressed, Color fg, Color bg, boolean bUseSkinColorsIcon) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListFunctieIcons.size(); i++) {
            d = bidArrayListFunctieIcons.get(i);
            // This equals overload takes two colours and a boolean, which separates these entries
            // from the indicator icons kept in the same list.
            if (d != null && d.equals(sId, pressed, fg, bg, w, h, bUseSkinColorsIcon)) {
                return d.getBufferedImage();
            }
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = skinDrawFunctions.drawButtonKlokIcon(w, h, pressed, KlokDataType.readImage(icon), fg, bg, bUseSkinColorsIcon);
        } else {
            bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, pressed, fg, bg, w, h, bUseSkinColorsIcon);
        addToArray(bid, bidArrayListFunctieIcons);
        return bi;
    }

    /**
     * Generator switch face cached in the button map under its type. The key is id, size and mode;
     * tdm and sFontFamily are used only when drawing on a miss.
     */
    public synchronized BufferedImage getGensetSwitch(int id, int type, int mode, int w, int h, TextDrawManager tdm, String sFontFamily) {
        //First get the correct arraylist for our function
        ArrayList<BufferedImageData> bidArrayList;
        // The list for this type is created on first use and stays in the map until resetBuffers.
        if ((bidArrayList = hashMapButtonBidArrayList.get(type)) == null) {
            bidArrayList = new ArrayList();
            hashMapButtonBidArrayList.put(type, bidArrayList);
        }
        //now run through this buffer to check for existing images
        BufferedImageData d;
        for (int i = 0; i < bidArrayList.size(); i++) {
            d = bidArrayList.get(i);
            // No eviction here: each mode gets its own entry, so switching back and forth between
            // modes of one id reuses earlier drawings.
            if (d != null && d.equals(id, w, h, mode)) {
                return d.getBufferedImage();
            }
        }
        BufferedImage bi = skinDrawFunctions.drawGeneratorButton(type, mode, w, h, tdm, sFontFamily);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, mode);
        addToArray(bid, bidArrayList);
        return bi;
    }

    /**
     * Battery indicator keyed by id, charge state, charging flag, size and both colours. Every
     * distinct charge state gets its own entry in the shared icon list, none of them evicted, so a
     * battery that passes through many charge states leaves one image per state.
     */
    public synchronized BufferedImage getIndicatorBattery(int id, int w, int h, int isCharging, int chargeState, Color c1, Color c2) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListFunctieIcons.size(); i++) {
            d = bidArrayListFunctieIcons.get(i);
            // The argument order of this overload is id, chargeState, isCharging, matching the
            // constructor call below; keep both in step if either changes.
            if (d != null && d.equals(id, chargeState, isCharging, w, h, c1, c2)) {
                return d.getBufferedImage();
            }
        }
        BufferedImage bi = skinDrawFunctions.drawIndicatorBattery(w, h, isCharging, chargeState, c1, c2);
        BufferedImageData bid = new BufferedImageData(bi, id, chargeState, isCharging, w, h, c1, c2);
        addToArray(bid, bidArrayListFunctieIcons);
        return bi;
    }

    /**
     * Function button icon keyed by name, pressed flag, skin flag and size, with no colour, so the
     * skin decides the colours.
     */
    public synchronized BufferedImage getFunctieKlokIcon(String sId, int w, int h, boolean pressed, boolean bUseSkinColorsIcon) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListFunctieIcons.size(); i++) {
            d = bidArrayListFunctieIcons.get(i);
            if (d != null && d.equals(sId, pressed, bUseSkinColorsIcon, w, h)) {
                return d.getBufferedImage();
            }
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = skinDrawFunctions.drawFunctieKlokIcon(w, h, pressed, KlokDataType.readImage(icon), bUseSkinColorsIcon);
        } else {
            System.err.println("Error in KlokkenBuffer.getFunctionKlokIcon, image " + sId + " does not exist");
            bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, pressed, bUseSkinColorsIcon, w, h);
        addToArray(bid, bidArrayListFunctieIcons);
        return bi;
    }

    /**
     * Navigation variant of getFunctieKlokIcon. It reads from the navigation icon directory and
     * keeps its own list, so a nav icon and a function icon with the same name never share an
     * entry.
     */
    public synchronized BufferedImage getNavFunctieKlokIcon(String sId, int w, int h, boolean pressed, boolean bUseSkinColorsIcon) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListNavFunctieIcons.size(); i++) {
            d = bidArrayListNavFunctieIcons.get(i);
            if (d != null && d.equals(sId, pressed, bUseSkinColorsIcon, w, h)) {
                return d.getBufferedImage();
            }
        }

        // A different base path from the other icon getters; the same sId can therefore resolve to
        // a different file here.
        File icon = new File(KlokDataTypeFunctionKlok.NAV_ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = skinDrawFunctions.drawNavFunctieKlokIcon(w, h, pressed, KlokDataType.readImage(icon), bUseSkinColorsIcon);
        } else {
            System.err.println("Error in KlokkenBuffer.getNavFunctieKlokIcon, image " + sId + " does not exist");
            bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, pressed, bUseSkinColorsIcon, w, h);
        addToArray(bid, bidArrayListNavFunctieIcons);
        return bi;
    }

    /**
     * Heater control background kept in the overlay list and keyed by id, size, fan-speed flag and
     * logo flag. A change in any of these for the same id evicts the old image; system, button
     * flag and title are used only in drawing.
     */
    public BufferedImage getBackgroundWebastoControl(int id, int w, int h, boolean bUseFanSpeed, int system, boolean bShowOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bUseFanSpeed, bShowLogo)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    // Stopping here also means a matching entry further down the list is not
                    // looked for; a fresh image is drawn and appended.
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawBackgroundWebastoControl(w, h, bUseFanSpeed, system, bShowOnOffButton, tdm, bShowLogo, title);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bUseFanSpeed, bShowLogo);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Heater control background without the logo option, keyed by id, size and fan-speed flag in
     * the overlay list.
     */
    public BufferedImage getBackgroundHeaterControl(int id, int w, int h, boolean bUseFanSpeed, TextDrawManager tdm, int iFontSize, String title) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bUseFanSpeed)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawBackgroundHeaterControl(w, h, bUseFanSpeed, tdm, iFontSize, title);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bUseFanSpeed);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Background keyed only by id and size, so a resize of the widget replaces its previous image.
     */
    public synchronized BufferedImage getCapi2Background(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawCapi2Background(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Convenience overload with no override colour; it delegates with a null override.
     */
    public synchronized BufferedImage getWipSchakelaar(int id, int index, boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
        return getWipSchakelaar(id, index, pressed, c, w, h, sFont, bAltStyle, null);
    }

    /**
     * Rocker switch face cached per index. The override colour is not passed to the drawing call
     * nor used in the key.
     */
    public synchronized BufferedImage getWipSchakelaar(int id, int index, boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle, Color override) {
        // A pressed switch is drawn one pixel larger in each direction, and the enlarged size is
        // also the cache key. For example a 40 by 20 switch is looked up as 40 by 20 when released
        // and 41 by 21 when pressed.
        if (pressed) {
            w++;
            h++;
        }

        //First get the correct arraylist for our function
        ArrayList<BufferedImageData> bidArrayList;
        // One list per index in the button map, made on first use; all switches of an index share
        // it and are told apart by id and the other key fields.
        if ((bidArrayList = hashMapButtonBidArrayList.get(index)) == null) {
            bidArrayList = new ArrayList();
            hashMapButtonBidArrayList.put(index, bidArrayList);
        }
        //now run through this buffer to check for existing images
        BufferedImageData d;
        for (int i = 0; i < bidArrayList.size(); i++) {
            d = bidArrayList.get(i);
            // Key is id, pressed flag, colour, enlarged size and style flag; font is used only
            // when drawing, so a font change with the same key returns the old face.
            if (d != null && d.equals(id, pressed, c, w, h, bAltStyle)) {
                return d.getBufferedImage();
            }
        }
        BufferedImage bi = skinDrawFunctions.drawWipSchakelaar(pressed, c, w, h, sFont, bAltStyle);
        BufferedImageData bid = new BufferedImageData(bi, id, pressed, c, w, h, bAltStyle);
        addToArray(bid, bidArrayList);
        return bi;
    }

    /**
     * Push button face cached per index; as with the rocker switch, pressed adds one pixel to both
     * sides before lookup and drawing.
     */
    public synchronized BufferedImage getDrukSchakelaar(int id, int index, boolean pressed, boolean iconState, Color c, int w, int h, String sFont, boolean useLed, boolean bAltStyle) {
        if (pressed) {
            w++;
            h++;
        }

        //First get the correct arraylist for our function
        ArrayList<BufferedImageData> bidArrayList;
        if ((bidArrayList = hashMapButtonBidArrayList.get(index)) == null) {
            bidArrayList = new ArrayList();
            hashMapButtonBidArrayList.put(index, bidArrayList);
        }
        //now run through this buffer to check for existing images
        BufferedImageData d;
        for (int i = 0; i < bidArrayList.size(); i++) {
            d = bidArrayList.get(i);
            // iconState is part of the key although it is not passed to the drawing call, so the
            // two icon states of one button get separate but identically drawn entries. useLed and
            // the font are not in the key.
            if (d != null && d.equals(id, pressed, iconState, c, w, h, bAltStyle)) {
                return d.getBufferedImage();
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDrukSchakelaar(pressed, c, w, h, sFont, useLed, bAltStyle);
        BufferedImageData bid = new BufferedImageData(bi, id, pressed, iconState, c, w, h, bAltStyle);
        addToArray(bid, bidArrayList);
        return bi;
    }

    /*
     * Function button used for powering webasto heater control
     */
    public synchronized BufferedImage getWebastoPowerButton(int id, int index, boolean pressed, Color c, int w, int h, String sFont) {
        if (pressed) {
            w++;
            h++;
        }

        //First get the correct arraylist for our function
        ArrayList<BufferedImageData> bidArrayList;
        if ((bidArrayList = hashMapButtonBidArrayList.get(index)) == null) {
            bidArrayList = new ArrayList();
            hashMapButtonBidArrayList.put(index, bidArrayList);
        }
        //now run through this buffer to check for existing images
        BufferedImageData d;
        for (int i = 0; i < bidArrayList.size(); i++) {
            d = bidArrayList.get(i);
            // With only id and size in the key, a second call with the same size but another
            // colour returns the face drawn first.
            if (d != null && d.equals(id, w, h)) {
                return d.getBufferedImage();
            }
        }
        BufferedImage bi = skinDrawFunctions.drawWebastoPowerButton(pressed, c, w, h, sFont);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayList);
        return bi;
    }

    /**
     * Relative wind direction overlay keyed by id and size. Formatter and font are used only on a
     * miss, so they take effect after a resize, a removal of the id, or a reset.
     */
    public BufferedImage getAnalogRelWindDirOverlayType1(TextDrawManager tdm, int id, int w, int h, String sFont, NumberFormat nFormat) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogRelWindDirOverlayType1(tdm, w, h, sFont, nFormat);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Bar gauge background. It is cached only when both side icons are present; otherwise it is
     * drawn again on every call and never stored.
     */
    public BufferedImage getStaafBackgroundType1(int id, int w, int h, int majorDivisions, BufferedImage iconLeft, BufferedImage iconRight, Color cOverride1, Color cOverride2) {
        BufferedImageData d;
        // The scan is skipped without icons, so no lookup and no eviction happen for an icon-less
        // request.
        if (iconLeft != null && iconRight != null) {
            for (int i = 0; i < bidArrayListBackground.size(); i++) {
                d = bidArrayListBackground.get(i);
                if (d != null) {
                    if (d.equals(id, w, h, cOverride1, cOverride2)) {
                        return d.getBufferedImage();
                    } else if (d.getId() == id) {
                        removeFromArray(d, bidArrayListBackground);
                        break;
                    }
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawStaafBackgroundType1(w, h, majorDivisions, iconLeft, iconRight, cOverride1, cOverride2);
        // The same condition as the lookup, so an image drawn without icons is returned but never
        // enters the list.
        if (iconLeft != null && iconRight != null) {
            BufferedImageData bid = new BufferedImageData(bi, id, w, h, cOverride1, cOverride2);
            addToArray(bid, bidArrayListBackground);
        }
        return bi;
    }

    /**
     * Eco meter background. The bar layout and the value range are folded into two integer
     * fingerprints that join id and size in the key.
     */
    public BufferedImage getEcoMeterBackgroundType1(int id, int w, int h, double barValues[][], double minValue, double maxValue, BufferedImage iconLeft, BufferedImage iconRight) {
        int id2 = 0;
        // Range fingerprint: twice the minimum plus the maximum, truncated to int. For minValue 0
        // and maxValue 100 it is 100; for minValue 10 and maxValue 80 it is also 100, so those two
        // ranges share an entry.
        int id3 = (int) ((minValue * 2) + maxValue);
        // Reads rows 0 to 4 and columns 0 and 1, so barValues needs at least five rows of two
        // values or this throws.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 2; j++) {
                // Each value is weighted by row plus column, and the compound assignment truncates
                // the running total to int at every step. With barValues[1][0] = 10 and
                // barValues[1][1] = 20 and all others 0, id2 is 10 times 1 plus 20 times 2, which
                // is 50. The value at row 0, column 0 has weight 0 and never changes the key.
                id2 += barValues[i][j] * (i + j);
            }
        }
        BufferedImageData d;
        if (iconLeft != null && iconRight != null) {
            for (int i = 0; i < bidArrayListBackground.size(); i++) {
                d = bidArrayListBackground.get(i);
                if (d != null) {
                    // The two null colour arguments select the same equals overload as the bar
                    // background, with the fingerprints taking the places of w and h's neighbours.
                    if (d.equals(id, id2, id3, w, h, null, null)) {
                        return d.getBufferedImage();
                    } else if (d.getId() == id) {
                        removeFromArray(d, bidArrayListBackground);
                        break;
                    }
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawEcoModeBackgroundType1(w, h, barValues, minValue, maxValue, iconLeft, iconRight);
        if (iconLeft != null && iconRight != null) {
            BufferedImageData bid = new BufferedImageData(bi, id, id2, id3, w, h, null, null);
            addToArray(bid, bidArrayListBackground);
        }
        return bi;
    }

    /**
     * Dimmer background keyed by id and size and cached only when both icons are given. Markings,
     * title, alignment and font size affect only the drawing, so changing them keeps the old image
     * until the size changes.
     */
    public BufferedImage getDimmerBackGround(double[] markings, int id, int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontsize) {

        BufferedImageData d;
        if (iconLeft != null && iconRight != null) {
            for (int i = 0; i < bidArrayListBackground.size(); i++) {
                d = bidArrayListBackground.get(i);
                if (d != null) {
                    if (d.equals(id, w, h)) {
                        return d.getBufferedImage();
                    } else if (d.getId() == id) {
                        removeFromArray(d, bidArrayListBackground);
                        break;
                    }
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDimmerBackGround(markings, w, h, iconLeft, iconRight, tdm, title, titleAlignment, fontsize);
        if (iconLeft != null && iconRight != null) {
            BufferedImageData bid = new BufferedImageData(bi, id, w, h);
            addToArray(bid, bidArrayListBackground);
        }
        return bi;
    }

    /**
     * RGBW control background keyed by id, size and active mode; activeType and the title are
     * drawn in but not in the key.
     */
    public BufferedImage getRGBWControl1BackGround(int id, int w, int h, TextDrawManager tdm, String title, int titleAlignment, int fontsizeTitle, int activeType, int activeMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, activeMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }

        BufferedImage bi = skinDrawFunctions.drawRGBWControl1BackGround(w, h, tdm, title, titleAlignment, fontsizeTitle, activeType, activeMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, activeMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Slider background; the same icon rule as the dimmer applies, with only id and size in the
     * key.
     */
    public BufferedImage getSliderBackGround(int id, int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment, int fontsize) {
        BufferedImageData d;
        if (iconLeft != null && iconRight != null) {
            for (int i = 0; i < bidArrayListBackground.size(); i++) {
                d = bidArrayListBackground.get(i);
                if (d != null) {
                    if (d.equals(id, w, h)) {
                        return d.getBufferedImage();
                    } else if (d.getId() == id) {
                        removeFromArray(d, bidArrayListBackground);
                        break;
                    }
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawSliderBackGround(w, h, iconLeft, iconRight, tdm, title, titleAlignment, fontsize);
        if (iconLeft != null && iconRight != null) {
            BufferedImageData bid = new BufferedImageData(bi, id, w, h);
            addToArray(bid, bidArrayListBackground);
        }
        return bi;
    }

    /**
     * Fan speed background; cached only when both the dark and light icons are supplied, and keyed
     * by id and size.
     */
    public BufferedImage getFanSpeedBackGround(int id, int w, int h, double markings[], BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm, String title, int titleAlignment, int fontsize) {
        BufferedImageData d;
        if (iconDark != null && iconLight != null) {
            for (int i = 0; i < bidArrayListBackground.size(); i++) {
                d = bidArrayListBackground.get(i);
                if (d != null) {
                    if (d.equals(id, w, h)) {
                        return d.getBufferedImage();
                    } else if (d.getId() == id) {
                        removeFromArray(d, bidArrayListBackground);
                        break;
                    }
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawFanSpeedBackGround(w, h, markings, iconDark, iconLight, tdm, title, titleAlignment, fontsize);
        if (iconDark != null && iconLight != null) {
            BufferedImageData bid = new BufferedImageData(bi, id, w, h);
            addToArray(bid, bidArrayListBackground);
        }
        return bi;
    }

    /**
     * Rudder background keyed by id and size; a resize disposes the previous image for the id.
     */
    public BufferedImage getRudderPositionBackground(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawRudderBackground(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Uses the whole w by h image as the drawable area.
     */
    public BufferedImage getAnalogBackgroundType1(int id, int w, int h, String dataFunction) {
        return getAnalogBackgroundType1(id, w, h, new Rectangle(0, 0, w, h), dataFunction);
    }

    /**
     * The drawable area and data function are used only in drawing; the key is id and size, so a
     * change of area alone returns the earlier image.
     */
    public BufferedImage getAnalogBackgroundType1(int id, int w, int h, Rectangle drawAbleArea, String dataFunction) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogBackgroundType1(w, h, drawAbleArea, dataFunction);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public BufferedImage getAnalogBackgroundType2(int id, int w, int h, String dataFunction) {
        return getAnalogBackgroundType2(id, w, h, new Rectangle(0, 0, w, h), dataFunction);
    }

    /**
     * Second analog background style, with the same lookup and eviction as type 1 in the same
     * list.
     */
    public BufferedImage getAnalogBackgroundType2(int id, int w, int h, Rectangle drawAbleArea, String dataFunction) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogBackgroundType2(w, h, drawAbleArea, dataFunction);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Radar background keyed by id and size. The drawing is always asked for with its flag set to
     * true.
     */
    public BufferedImage getRadarBackground(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        // The constant true is fixed here; this getter has no way to request the other variant.
        BufferedImage bi = skinDrawFunctions.drawRadarBackground(w, h, true);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Analog dial overlay keyed by id and size. Scale range, divisions, angles, bands and format
     * are used only on a miss, so a scale change must come with a removal of the id or a reset to
     * show up.
     */
    public BufferedImage getAnalogOverlayType1(TextDrawManager tdm, int id, int w, int h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogOverlayType1(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, format, isAbs);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    public BufferedImage getAnalogOverlayType2(TextDrawManager tdm, int id, int w, int h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogOverlayType2(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, format);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Analog overlay that allows several images per widget, keyed by id1, size and id2.
     */
    public BufferedImage getAnalogOverlayType3(TextDrawManager tdm, int id1, int id2, int w, int h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], NumberFormat format, boolean isAbs) {

        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id1, w, h, id2)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id1 && d.getId2() == id2) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawAnalogOverlayType3(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, format, isAbs);
        BufferedImageData bid = new BufferedImageData(bi, id1, w, h, id2);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Rudder overlay keyed by id and size; scale and font details are not part of the key.
     */
    public BufferedImage getRudderPositionOverlay(TextDrawManager tdm, int id, int w, int h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double barValues[][], String sFont, NumberFormat format) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawRudderOverlay(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, sFont, format);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Digital background keyed by id and size and held in the background list with the other
     * backgrounds of the same id.
     */
    public synchronized BufferedImage getDigitalBackgroundType1(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundType1(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public synchronized BufferedImage getDigitalPolarBackgroundType1(int id, int w, int h) {

        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalPolarBackgroundType1(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public BufferedImage getDigitalBackgroundType2(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundType2(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Border and rand factors go to the drawing but not into the key; the fifth drawing argument
     * is fixed at 0.
     */
    public BufferedImage getDigitalBackground(int id, int w, int h, double borderFactor, double randFactor) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d != null && d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackground(w, h, borderFactor, randFactor, 0);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id, size and simple-mode flag. The widget id is also passed into the drawing, with
     * fixed factors 1.0 and 1.0 and a fixed 1.
     */
    public BufferedImage getDigitalBackgroundSeaRecoveryAquaMatic(int id, int w, int h, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }

        BufferedImage bi = null;
        // The fixed arguments mean callers cannot vary those factors through this getter.
        bi = skinDrawFunctions.drawDigitalBackgroundTypeSeaRecoveryAquaMatic(id, w, h, 1.0, 1.0, 1, bSimpleMode);

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Generator panel background with the same fixed drawing arguments and the same id, size and
     * simple-mode key.
     */
    public BufferedImage getDigitalBackgroundGenset(int id, int w, int h, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }

        BufferedImage bi = null;
        bi = skinDrawFunctions.drawDigitalBackgroundTypeGenset(id, w, h, 1.0, 1.0, 1, bSimpleMode);

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Looked up and stored by the two per-side flags, the same ones passed to the drawing.
     */
    public BufferedImage getDigitalBackgroundMultiControl(TextDrawManager tdm, int id, int w, int h, EnergyLayout el, boolean bSimpleMode, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                // The simple-mode flag and the layout are drawn in but not compared, so changing
                // only those keeps the earlier image.
                if (d.equals(id, w, h, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMultiControl(tdm, w, h, 0, el, bSimpleMode, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2);

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Background whose key combines the system-state flag with two per-side flags, each of them
     * the OR of the shared current-limit flag and the side's own flag.
     */
    public BufferedImage getDigitalBackgroundMultiControl2(TextDrawManager tdm, int id, int w, int h, String title, EnergyLayout el, boolean bSimpleMode, boolean bHideSystemStateAdjust, boolean bHideCurrentLimitAdjust, boolean bHideCurrentLimitAdjust1, boolean bHideCurrentLimitAdjust2) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                // The combination mirrors the stored values below: with bHideCurrentLimitAdjust
                // true and both side flags false, the key stores true and true, the same as two
                // true side flags with the shared flag false.
                if (d.equals(id, w, h, bHideSystemStateAdjust, (bHideCurrentLimitAdjust || bHideCurrentLimitAdjust1), (bHideCurrentLimitAdjust || bHideCurrentLimitAdjust2))) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMultiControl2(tdm, w, h, title, 0, el, bSimpleMode, bHideSystemStateAdjust, bHideCurrentLimitAdjust, bHideCurrentLimitAdjust1, bHideCurrentLimitAdjust2);

        // Computed after drawing because the drawing takes the three raw flags; only the cache key
        // uses the combined form.
        boolean bHideCurrentLimit1 = (bHideCurrentLimitAdjust || bHideCurrentLimitAdjust1);
        boolean bHideCurrentLimit2 = (bHideCurrentLimitAdjust || bHideCurrentLimitAdjust2);

        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bHideSystemStateAdjust, bHideCurrentLimit1, bHideCurrentLimit2);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id and size only; the simple-mode flag and layout reach the drawing but not the
     * key.
     */
    public BufferedImage getDigitalBackgroundMastervoltMultiControl(int id, int w, int h, EnergyLayout el, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltMultiControl(w, h, el, bSimpleMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id, size and simple-mode flag; the layout is drawn but not compared.
     */
    public BufferedImage getDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int id, int w, int h, EnergyLayout el, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltMultiControl2(tdm, w, h, 0, el, bSimpleMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Same lookup as the other panel backgrounds; the fixed 0 sits in the drawing call's fourth
     * argument.
     */
    public BufferedImage getDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int id, int w, int h, EnergyLayout el, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltMassCombi(tdm, w, h, 0, el, bSimpleMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public BufferedImage getDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int id, int w, int h, EnergyLayout el, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }

        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltMassCombiPro(tdm, w, h, 0, el, bSimpleMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public BufferedImage getDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int id, int w, int h, EnergyLayout el, boolean bSimpleMode) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltMassCombiUltra(tdm, w, h, 0, el, bSimpleMode);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id and size; this panel takes no mode flags at all.
     */
    public BufferedImage getDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }

        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltAlphaProII(tdm, w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id and size, drawn with the text manager.
     */
    public BufferedImage getDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }

        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundMastervoltACPowerAnalyser(tdm, w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id, size, simple-mode flag and inverter-button flag, all of which are also passed
     * to the drawing.
     */
    public BufferedImage getDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int id, int w, int h, boolean bSimpleMode, boolean bHideInverterButton) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode, bHideInverterButton)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPACPowerCube(tdm, w, h, bSimpleMode, bHideInverterButton);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode, bHideInverterButton);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Both hide flags are in the key and in the drawing call, in the same order.
     */
    public BufferedImage getDigitalBackgroundVictronSkylla(TextDrawManager tdm, int id, int w, int h,
            boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bHideCurrentLimitAdjust, bHideSystemStateAdjust)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundVictronSkylla(tdm, w, h, bHideCurrentLimitAdjust, bHideSystemStateAdjust);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bHideCurrentLimitAdjust, bHideSystemStateAdjust);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id, size, simple-mode flag and generator-info flag.
     */
    public BufferedImage getDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int id, int w, int h, boolean bSimpleMode, boolean bShowGeneratorInfo) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode, bShowGeneratorInfo)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPDCPowerCube(tdm, w, h, bSimpleMode, bShowGeneratorInfo);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode, bShowGeneratorInfo);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * The current-limit flag is passed to the drawing but not stored in the key, so toggling only
     * that flag returns the image drawn first.
     */
    public BufferedImage getDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int id, int w, int h, boolean bSimpleMode, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode, bShowGeneratorInfo)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }

        }
        // The drawing call takes the generator-info flag before the current-limit flag, the
        // reverse of this method's parameter order.
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPBCSupremePro(tdm, w, h, bSimpleMode, bShowGeneratorInfo, bHideCurrentLimitAdjust);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode, bShowGeneratorInfo);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Water maker background keyed by id, size and the system number.
     */
    public BufferedImage getDigitalBackgroundHPWatermaker(TextDrawManager tdm, int id, int w, int h, int system) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, system)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawBackgroundHPWaterMaker(w, h, tdm, system);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, system);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Slave panel keyed by id, size and drawable count; the generator and current-limit flags
     * shape the drawing only.
     */
    public BufferedImage getDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int id, int w, int h, int drawableCount, boolean bHideCurrentLimitAdjust, boolean bShowGeneratorInfo) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, drawableCount)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }

        }

        // As with the master panel, the generator flag is passed before the current-limit flag.
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPSupremeProSlave(tdm, w, h, drawableCount, bShowGeneratorInfo, bHideCurrentLimitAdjust);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, drawableCount);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    public BufferedImage getDigitalBackgroundWPCInverter(TextDrawManager tdm, int id, int w, int h, boolean bSimpleMode, boolean bHideInverterButton) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h, bSimpleMode, bHideInverterButton)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPCInverter(tdm, w, h, bSimpleMode, bHideInverterButton);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bSimpleMode, bHideInverterButton);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Shunt background keyed by id and size.
     */
    public BufferedImage getDigitalBackgroundShunt(TextDrawManager tdm, int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundShunt(tdm, w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Autopilot background keyed by id and size.
     */
    public BufferedImage getStuurautomaatBackgroundType1(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawStuurautomaatBackgroundType1(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * The transparency flag is not in the key, so a transparent and an opaque request of the same
     * id and size share one entry.
     */
    public BufferedImage getStuurautomaatBackgroundType2(int id, int w, int h, boolean bTransparent) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawStuurautomaatBackgroundType2(w, h, bTransparent);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Radar overlay keyed by id and size; the black-background flag affects only the drawing.
     */
    public BufferedImage getRadarOverlayType1(int id, int w, int h, TextDrawManager tdm, boolean bIsBlackBackground) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawRadarOverlayType1(w, h, tdm, bIsBlackBackground);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Graph background keyed by id and size.
     */
    public BufferedImage getGrafiekBackgroundType1(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListBackground.size(); i++) {
            d = bidArrayListBackground.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListBackground);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawGrafiekBackgroundType1(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Bar overlay keyed by id and size; range, divisions and formatter are not compared.
     */
    public BufferedImage getStaafOverlayType1(int id, int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = skinDrawFunctions.drawStaafOverlayType1(w, h, minValue, maxValue, majorDivisions, tdm, iFormatter);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Device picture kept in the overlay list. Instead of skin drawing, it picks a bundled image
     * by width and scales it to the exact size.
     */
    public BufferedImage getWhisperPowerDevice(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = null;

        // The source is the smallest bundled size at least as wide as needed: widths above 80 use
        // the 160 version, 41 to 80 use the 80 version, and 40 or less use the 40 version. A
        // request of 100 by 160, for example, scales down from the 160 by 256 image.
        if (w > 80) {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_160_256.png");
        } else if (w > 40) {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_80_128.png");
        } else {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_40_64.png");
        }

        if (bi != null) {
            // Bicubic scaling to exactly w by h, whatever the source's aspect ratio.
            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);
        }

        // If the image factory returned null, null is stored and returned, and later calls with
        // the same key return null from the cache as well.
        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Generator picture with four source sizes: widths above 400, 201 to 400, 101 to 200, and 100
     * or less. Each is then scaled to w by h.
     */
    public BufferedImage getWhisperPowerGensetDevice(int id, int w, int h) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListOverlay.size(); i++) {
            d = bidArrayListOverlay.get(i);
            if (d != null) {
                if (d.equals(id, w, h)) {
                    return d.getBufferedImage();
                } else if (d.getId() == id) {
                    removeFromArray(d, bidArrayListOverlay);
                    break;
                }
            }
        }
        BufferedImage bi = null;

        // Thresholds are half of each source's width, so the chosen source is never scaled up by
        // more than a factor of two in width; a 150 wide request uses the 200 by 150 image.
        if (w > 400) {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_genset_800_600.png");
        } else if (w > 200) {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_genset_400_300.png");
        } else if (w > 100) {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_genset_200_150.png");
        } else {
            bi = ImageFactory.getInstance().getBufferedUncodedImage("images\\device_whisperpower_genset_100_75.png");
        }

        if (bi != null) {
            bi = KlokDataTypeFunctionKlok.resize(bi, w, h, RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);
        }

        BufferedImageData bid = new BufferedImageData(bi, id, w, h);
        addToArray(bid, bidArrayListOverlay);
        return bi;
    }

    /**
     * Tinted icon keyed by name, colour and width and height, drawn by the common drawing helper
     * rather than the skin.
     */
    public synchronized BufferedImage getIcon(String sId, int w, int h, Color c) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListIcons.size(); i++) {
            d = bidArrayListIcons.get(i);
            if (d != null && d.equals(sId, c, w, h)) {
                return d.getBufferedImage();
            }
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = CommonDrawFunctions.drawIcon(KlokDataType.readImage(icon), w, h, c);
        } else {
            System.err.println("Error in KlokkenBuffer.getIcon, image " + sId + " does not exist");
            bi = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, c, w, h);
        addToArray(bid, bidArrayListIcons);
        return bi;
    }

    /**
     * Square variant: the single size is stored as both width and height, so a request for size 24
     * here and a 24 by 24 request from the other overload use the same key shape in the same list.
     */
    public synchronized BufferedImage getIcon(String sId, int iconSize, Color c) {
        BufferedImageData d;
        for (int i = 0; i < bidArrayListIcons.size(); i++) {
            d = bidArrayListIcons.get(i);
            if (d != null && d.equals(sId, c, iconSize, iconSize)) {
                return d.getBufferedImage();
            }
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sId);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = CommonDrawFunctions.drawIcon(KlokDataType.readImage(icon), iconSize, c);
        } else {
            System.err.println("Error in KlokkenBuffer.getIcon, image " + sId + " does not exist");
            bi = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        }
        BufferedImageData bid = new BufferedImageData(bi, sId, c, iconSize, iconSize);
        addToArray(bid, bidArrayListIcons);
        return bi;
    }

    /**
     * Picks an icon for a data function name and caches it under that name, not under the icon
     * file name.
     */
    public synchronized BufferedImage getIconBasedOnDataFunction(String sDF, int iconSize, Color c) {
        // Null or empty input returns null without touching the cache.
        if (sDF == null || sDF.isEmpty()) {
            return null;
        }
        BufferedImageData d;
        for (int i = 0; i < bidArrayListIcons.size(); i++) {
            d = bidArrayListIcons.get(i);
            if (d != null && d.equals(sDF, c, iconSize, iconSize)) {
                return d.getBufferedImage();
            }
        }
        // Names not listed below fall back to this file; if it is missing, the 8 by 8 blank image
        // is used and no error is printed.
        String sIcon = "empty.png";
        // Matching is exact and case-sensitive, and the chain is checked in order with the first
        // hit winning; speed, fuel rate and engine RPM names all share one icon.
        if (sDF.equals("getSTW") || sDF.equals("getSOG") || sDF.equals("getVMG") || sDF.equals("getWindSpeed") || sDF.equals("getWindSpeedBft") || sDF.equals("getEngSpeed_") || sDF.equals("getFuelRate") || sDF.equals("getFuelRate_L_Nm") || sDF.equals("getFuelRate_24H") || sDF.equals("getFuelRate_24H_L_Nm") || sDF.equals("getFuelRate_Counter") || sDF.equals("getEngineRPM")) {
            sIcon = "icon-speed.png";
        } else if (sDF.equals("getROT_DEG_MIN")) {
            sIcon = "icon-rudder.png";
        } else if (sDF.equals("getRange_Nm") || sDF.equals("getRange_24h_Nm")) {
            sIcon = "icon-distance.png";
        } else if (sDF.equals("getEngOilPress_") || sDF.equals("getEngCoolantPres_") || sDF.equals("getPressureValue") || sDF.equals("getAirPressureValue")) {
            sIcon = "icon-pressure.png";
        } else if (sDF.equals("getHumidityValue")) {
            sIcon = "icon-humidity.png";
        } else if (sDF.equals("getTankCapacity")) {
            sIcon = "icon-pump.png";
        } else if (sDF.equals("getFluidLevel")) {
            sIcon = "icon-fuel.png";
        } else if (sDF.equals("getTemperatureValue") || sDF.equals("getEngineTemp") || sDF.equals("getControllerTemp") || sDF.equals("getWaterTempInCelcius") || sDF.equals("getEngOilTemp") || sDF.equals("getEngTemp") || sDF.equals("getBatteryStatusCaseTemp")) {
            sIcon = "icon-heating.png";
        } else if (sDF.equals("getACFrequency") || sDF.equals("getFrequency")) {
            sIcon = "icon-frequency1.png";
        } else if (sDF.equals("getEnginePower") || sDF.equals("getEnginePower")) {
            sIcon = "icon-power1.png";
        } else if (sDF.equals("getStateOfCharge") || sDF.equals("getBatteryCharge")) {
            sIcon = "icon-batterypercentage-groen.png";
        } else if (sDF.equals("getStateOfHealth")) {
            sIcon = "icon-timeremaining1.png";
        } else if (sDF.equals("getLineLineACRMSVoltage") || sDF.equals("getLineNeutralACRMSVoltage") || sDF.equals("getAltPotential") || sDF.equals("getRippleVoltage") || sDF.equals("getAmpHours") || sDF.equals("getVoltage") || sDF.equals("getACRMSCurrent") || sDF.equals("getCurrent")) {
            sIcon = "icon-power1.png";
        } else if (sDF.equals("getBatteryStatusPotential") || sDF.equals("getBatteryPotential") || sDF.equals("getBatteryStatusCurrent") || sDF.equals("getBatteryCurrent")) {
            sIcon = "icon-battery1.png";
        }

        File icon = new File(KlokDataTypeFunctionKlok.ICON_PATH + sIcon);
        BufferedImage bi = null;
        if (icon.exists() && !icon.isDirectory()) {
            bi = CommonDrawFunctions.drawIcon(KlokDataType.readImage(icon), iconSize, c);
        } else {
            bi = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        }
        // Stored under the data function name, so two functions that map to the same icon file
        // each keep their own drawn copy.
        BufferedImageData bid = new BufferedImageData(bi, sDF, c, iconSize, iconSize);
        addToArray(bid, bidArrayListIcons);
        return bi;
    }

    /**
     * Uses the shared lookup helper with the auto-start flag as the fourth key value; simple mode,
     * layout and data server are used only in drawing.
     */
    public BufferedImage getDigitalBackgroundWhisperPower2(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, bGenAutoStartButton, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundWhisperPower2(tdm, id, w, h, bGenAutoStartButton, el, bSimpleMode, iDataServer);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bGenAutoStartButton);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Same key and eviction as the previous panel: id, size and the auto-start flag.
     */
    public BufferedImage getDigitalBackgroundWPDSOM(TextDrawManager tdm, int id, int w, int h, boolean bGenAutoStartButton, EnergyLayout el, boolean bSimpleMode, int iDataServer) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, bGenAutoStartButton, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundWPDSOM(tdm, id, w, h, bGenAutoStartButton, el, bSimpleMode, iDataServer);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, bGenAutoStartButton);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Demo panels pass false as the flag, so their key is effectively id and size.
     */
    public BufferedImage getDigitalBackgroundWPDemo_SingleLine(int id, int w, int h) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, false, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_SingleLine(id, w, h, 0);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, false);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Keyed by id and size through the helper with a false flag; the drawing gets a fixed 0.
     */
    public BufferedImage getDigitalBackgroundWPDemo_ACSystem(int id, int w, int h) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, false, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_ACSystem(id, w, h, 0);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, false);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Same pattern as the other demo panels, drawn with its own skin method.
     */
    public BufferedImage getDigitalBackgroundWPDemo_DCSystem(int id, int w, int h) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, false, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_DCSystem(id, w, h, 0);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, false);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Mastervolt shunt panel keyed by id and size with a false flag; no text manager is passed.
     */
    public BufferedImage getDigitalBackgroundMastervoltShunt(int id, int w, int h) {
        BufferedImage bi = getBufferedImage(bidArrayListBackground, false, id, w, h);
        if (bi != null) {
            return bi;
        }
        bi = skinDrawFunctions.drawDigitalBackgroundMastervoltShunt(w, h);
        BufferedImageData bid = new BufferedImageData(bi, id, w, h, false);
        addToArray(bid, bidArrayListBackground);
        return bi;
    }

    /**
     * Shared lookup for the getters keyed by id, size and one flag. It returns the cached image on
     * a match, and after evicting the first same-id entry that does not match it returns null, as
     * it does when nothing is found.
     */
    private BufferedImage getBufferedImage(ArrayList<BufferedImageData> bidArrayList, boolean b, int id, int w, int h) {
        for (int i = 0; i < bidArrayList.size(); i++) {
            // No null check on the entry here, unlike the inline scans; the lists only receive
            // entries through addToArray.
            if (bidArrayList.get(i).equals(id, w, h, b)) {
                return bidArrayList.get(i).getBufferedImage();
            } else if (bidArrayList.get(i).getId() == id) {
                removeFromArray(bidArrayList.get(i), bidArrayList);
                // The list was just modified, so the scan ends and the caller draws a replacement.
                break;
            }
        }
        return null;
    }

    /**
     * Appends without checking for duplicates; callers scan first, so a duplicate appears only if
     * two callers miss at once in the getters that are not synchronized.
     */
    private void addToArray(BufferedImageData bid, ArrayList<BufferedImageData> bidArray) {
        bidArray.add(bid);
    }

    /**
     * Disposes the entry and then removes it from the list by object identity or equality, then
     * shrinks the backing array.
     */
    private void removeFromArray(BufferedImageData bid, ArrayList<BufferedImageData> bidArray) {
        bid.dispose();
        // Removes the first element equal to bid; callers pass an element taken from this same
        // list, so that element is one of the matches.
        bidArray.remove(bid);
        bidArray.trimToSize();
    }

}
