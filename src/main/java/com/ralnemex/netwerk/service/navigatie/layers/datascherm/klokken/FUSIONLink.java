/*
 * Drives an on-screen control panel for one audio device, chosen by its serial. It draws the
 * power, source, menu, volume and transport controls, turns mouse presses and webserver actions
 * into device commands, and reports its state as HTML fragments. Each draw pass starts with
 * DoActionsAndCollectData, which fetches the device data fd again from FusionManager, picks the
 * refresh interval, sets any announcement text and rebuilds the list of enabled zone sliders.
 * Mouse handlers and DoWebserverAction mostly lead into the same private do* methods, which change
 * fd's flags locally and then call the matching fapi method. Panel state such as power,
 * sourceOpened, menuOpened and guiMenuPosition lives in fd, so drawing, hit testing and the HTML
 * output all read the same values.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.fusion.FusionManager;
import com.ralnemex.netwerk.data.fusion.FUSIONButton;
import com.ralnemex.netwerk.data.fusion.FUSIONMenuItem;
import com.ralnemex.netwerk.data.fusion.FUSIONSettings;
import com.ralnemex.netwerk.data.fusion.FUSIONSlider;
import com.ralnemex.netwerk.data.fusion.FUSIONSource;
import com.ralnemex.netwerk.data.fusion.FUSIONSourceType;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/* Circle Width and Height are 8 by default ! */

public class FUSIONLink extends KlokDataTypeFusion
{

    /**
     * Lowest non-zero percentage that calcDrawDimVal returns when minValue is positive. Real
     * values from minValue up to maxValue map onto 15..100, and anything below minValue draws as
     * 0.
     */
    private static final double DIM_MARK = 15.0;

    /**
     * Key passed to FusionManager.getFusionData on every DoActionsAndCollectData call to pick the
     * device data this control shows. It is restored by fromXML and written by toXml, so changing
     * it switches devices on the next refresh.
     */
    private String serial         = "";

    /**
     * When true, visit draws the logo in the normal and background draw modes. The flag is stored
     * and restored through the showlogo XML element.
     */
    private boolean showlogo      = true;

    /**
     * Result of the last CollectWebserverData call. It is reassigned only when fd is non-null, so
     * while no device data is available the previous HTML is returned unchanged.
     */
    private String sHTML          = "";

    public String getSerial()
    {
        return serial;
    }

    /**
     * Takes effect on the next DoActionsAndCollectData, which looks up fd by this value. Each
     * change is also logged to standard error.
     */
    public void setSerial(String serial)
    {
        this.serial = serial;
        System.err.println("set serial to: " + serial);
    }

    /**
     * Flips fd.power locally before sending it with fapiSetPowerState, so the next frame already
     * shows the new state. Webserver calls skip the button and update work here because
     * DoWebserverAction calls DoUpdateForActions itself at its end. The same split holds for the
     * other do* methods that take fromWebserver.
     */
    private void doPower(boolean fromWebserver)
    {
        boolean toState = !fd.power;
        fd.power = toState;
        if (!fromWebserver)
        {
            button_power.setState(toState);
            DoUpdateForActions();
        }
        fd.fapiSetPowerState(toState);
    }

    /**
     * Opens or closes the source list. If the settings menu is open it is closed first through
     * doSettings(false). That call does not recurse back, because sourceOpened has not been
     * flipped yet when doSettings checks it, so doSettings only closes the menu and sends its
     * closing code.
     */
    private void doSource(boolean fromWebserver)
    {
        if (fd.menuOpened)
        {
            doSettings(false);
        }
        // hide the volume sliders
        tsLastVolumeAdjustment = 0L;
        // The source list and the settings menu share guiMenuPosition as their paging offset.
        // Resetting it to 0 makes the list open on its first page and not at a page left over from
        // the menu.
        fd.sourceOpened = !fd.sourceOpened;
        fd.guiMenuPosition = 0;
        button_source.setState(fd.sourceOpened);
        DoUpdateForActions();
    }

    /**
     * Mirror of doSource: an open source list is closed first, then menuOpened flips. The device
     * is told of the change with fapiSetMenuAction, using code 1 when the menu opens and 5 when it
     * closes. guiMenuPosition is not reset here.
     */
    private void doSettings(boolean fromWebserver)
    {
        if (fd.sourceOpened)
        {
            doSource(false);
        }
        // hide the volume sliders
        tsLastVolumeAdjustment = 0L;
        fd.menuOpened = !fd.menuOpened;
        button_settings_menu.setState(fd.menuOpened);
        DoUpdateForActions();
        // The check runs after the toggle, so it reads the new state. A menu that has just opened
        // sends 1 and a menu that has just closed sends 5.
        if (fd.menuOpened)
        {
            fd.fapiSetMenuAction(fd.currentSourceId, 0, 1);
        }
        else
        {
            fd.fapiSetMenuAction(fd.currentSourceId, 0, 5);
        }
    }

    /**
     * Shows the play button as pressed until mouseReleased clears it, then sends media command 1.
     * The pause, previous and next handlers below follow the same pattern with commands 2, 6 and
     * 4.
     */
    private void doMusicPlay(boolean fromWebserver)
    {
        if (!fromWebserver)
        {
            button_play.setState(true);
            DoUpdateForActions();
        }
        fd.fapiSetMedia(1);
    }

    private void doMusicPause(boolean fromWebserver)
    {
        if (!fromWebserver)
        {
            button_pause.setState(true);
            DoUpdateForActions();
        }
        fd.fapiSetMedia(2);
    }

    /**
     * Only the sign of dir counts. A positive dir sends media command 4 and a negative dir sends
     * 6, while zero sends nothing and leaves the buttons alone.
     */
    private void doMusicPrevNext(int dir, boolean fromWebserver)
    {
        if (dir > 0)
        {
            if (!fromWebserver)
            {
                button_track_next.setState(true);
                DoUpdateForActions();
            }
            fd.fapiSetMedia(4);
        }
        else if (dir < 0)
        {
            if (!fromWebserver)
            {
                button_track_prev.setState(true);
                DoUpdateForActions();
            }
            fd.fapiSetMedia(6);
        }
    }

    /**
     * Tuner stepping reuses the track buttons. bScanModeAuto picks the command sent to
     * fapiTunerControl for the current source: next uses 1 in auto mode and 2 in manual mode,
     * previous uses 3 and 4. The third argument is always 0.0 here.
     */
    private void doTunerPrevNext(int dir, boolean fromWebserver)
    {
        if (dir > 0)
        {
            if (!fromWebserver)
            {
                button_track_next.setState(true);
                DoUpdateForActions();
            }
            if (bScanModeAuto)
            {
                fd.fapiTunerControl(fd.currentSourceId, 1, 0.0);
            }
            else
            {
                fd.fapiTunerControl(
                        fd.currentSourceId,
                        2,
                        0.0);
            }
        }
        else if (dir < 0)
        {
            if (!fromWebserver)
            {
                button_track_prev.setState(true);
                DoUpdateForActions();
            }
            if (bScanModeAuto)
            {
                fd.fapiTunerControl(
                        fd.currentSourceId,
                        3,
                        0.0);
            }
            else
            {
                fd.fapiTunerControl(
                        fd.currentSourceId,
                        4,
                        0.0);
            }
        }
    }

    /**
     * Steps the aux input gain by dir and keeps it within -9..9. For example, a gain of 8 with dir
     * +1 becomes 9, while a gain of 9 with dir +1 stays 9 and sends nothing.
     */
    private void doAuxGain(int dir, boolean fromWebserver)
    {
        if (!fromWebserver)
        {
            if (dir < 0)
            {
                button_track_prev.setState(true);
            }
            else
            {
                button_track_next.setState(true);
            }
            DoUpdateForActions();
        }
        int oldValue = fd.currentSource.auxGain;
        int newValue = Math.max(-9, Math.min(9, oldValue + dir));
        // The command goes out only when the clamped value differs, so pressing at a limit causes
        // no device traffic. Writing auxGain locally right after the send lets the next frame show
        // the new value before the device reports back.
        if (oldValue != newValue)
        {
            fd.fapiSetAuxGain(fd.currentSourceId, newValue);
            fd.currentSource.auxGain = newValue;
        }
    }

    /**
     * Changes only the local flag, with no device command. The flag is read by doTunerPrevNext, by
     * the AUTO/MANUAL label in visit and by the scanmode field in CollectWebserverData.
     */
    private void doToggleScanMode(boolean fromWebserver)
    {
        if (!fromWebserver)
        {
            button_play.setState(true);
            DoUpdateForActions();
        }
        bScanModeAuto = !bScanModeAuto;
    }

    /**
     * Handles a row hit in whichever list is open. yClicked -1 is the row above the list (up
     * arrow, and back at its left end), 6 is the row below it (down arrow), and 0..5 are the
     * visible rows, offset by guiMenuPosition. xClicked -1, 0 or 1 picks the left spinner arrow,
     * the row itself or the right arrow. If neither list is open, nothing happens.
     */
    private void doSelectMenuLine(int xClicked, int yClicked)
    {
        if (fd.sourceOpened)
        {
            if (yClicked == -1)
            {
                fd.goSourcePageUp();
            }
            else if (yClicked == 6)
            {
                fd.goSourcePageDown();
            }
            else
            {
                // The visible row is turned into a list index. For example, guiMenuPosition 6 with
                // row 2 asks for active source 8.
                FUSIONSource source = fd.getActiveSource(fd.guiMenuPosition + yClicked);
                if (source != null)
                {
                    fd.fapiSetSource(source.sourceId);
                }
                // The list closes even when no source exists at that index, so a tap on an empty
                // row simply dismisses it.
                fd.sourceOpened = false;
            }
        }
        else if (fd.menuOpened)
        {
            if (yClicked == -1)
            {
                // In the top row, xClicked -1 goes back a menu level and any other value pages up.
                // mousePressed sets -1 only when the press lands in the left fifth of the width.
                if (xClicked == -1)
                {
                    fd.goMenuBack();
                }
                else
                {
                    fd.goMenuPageUp();
                }
            }
            else if (yClicked == 6)
            {
                fd.goMenuPageDown();
            }
            else
            {
                FUSIONMenuItem item = fd.menuItems.get(fd.guiMenuPosition + yClicked);
                if (item != null)
                {
                    // Spinner rows respond only to the arrow zones: xClicked 1 steps up and -1
                    // steps down. A press on the middle of a spinner row (xClicked 0) does
                    // nothing.
                    if (item.type == FUSIONMenuItem.TYPE.SPINNER)
                    {
                        if (xClicked == 1)
                        {
                            fd.doSpinnerAction(item, 1);
                            DoUpdateForActions();
                        }
                        else if (xClicked == -1)
                        {
                            fd.doSpinnerAction(item, -1);
                            DoUpdateForActions();
                        }
                    }
                    else
                    {
                        // Non-spinner items act on any press along their row, whatever xClicked
                        // is.
                        fd.doItemAction(item);
                    }
                }
            }
        }
    }

    /**
     * Sets the default 8 by 8 size and the 500 update interval, which is also the non-tuner value
     * DoActionsAndCollectData picks. It then creates one slider per zone.
     */
    public FUSIONLink()
    {
        width = 8;
        height = 8;
        iUpdateSpeed = 500;

        for (int i = 0; i < 4; i++)
        {
            // Each slider gets its zero-based zone index and an icon numbered from 1. For example,
            // i = 2 uses button-zone-3.png.
            fusion_slider[i] = new FUSIONSlider(i, "audio/button-zone-" + (i + 1) + ".png");
        }
    }

    /**
     * Logo box as fractions {x, y, width, height}. The position scales x by the width and y by the
     * height, but both sizes scale by the width, so the logo keeps its shape when the panel
     * changes height. For example, w = 400 gives a 160 by 40 image at x 120.
     */
    private double    logoBounds[]         = { 0.3, 0.0, 0.4, 0.1 };

    /**
     * Track progress bar as fractions {x, y, width, height} of the panel. For example, w = 400 and
     * h = 300 give a 320 by 30 bar at (40, 157). The track times are placed relative to this box
     * as well.
     */
    public double     progBounds[]         = { 0.1, 0.525, 0.8, 0.1 };

    public FUSIONButton button_power         = new FUSIONButton(
            "audio/button-power.png",
            "audio/button-power.png",
            0.075,
            0.9,
            0.15);

    public FUSIONButton button_source        = new FUSIONButton(
            "audio/button-source.png",
            "audio/button-source.png",
            0.2,
            0.9,
            0.15);

    /**
     * Source name placement: [0] is x as a fraction of the width, [1] is y as a fraction of the
     * height, and [3] is the text size as a fraction of the height.
     */
    public double     srcTxtBounds[]     = { 0.27, 0.9, 0.0, 0.06 };

    public double     settingsBounds[]   = { 0.15, 0.2, 0.8, 0.9 };

    public FUSIONButton button_track_prev    = new FUSIONButton(
            "audio/button-previous.png",
            "audio/button-previous.png",
            0.3,
            0.725,
            0.25);

    public FUSIONButton button_play          = new FUSIONButton(
            "audio/button-play.png",
            "audio/button-play.png",
            0.5,
            0.725,
            0.25);

    /**
     * Shares its spot with button_play. visit draws only the one that matches the current pause
     * flag, and mousePressed tests only that one, so a press at that spot never triggers both.
     */
    public FUSIONButton button_pause         = new FUSIONButton(
            "audio/button-pause.png",
            "audio/button-pause.png",
            0.5,
            0.725,
            0.25);

    public FUSIONButton button_track_next    = new FUSIONButton(
            "audio/button-next.png",
            "audio/button-next.png",
            0.7,
            0.725,
            0.25);

    public FUSIONButton button_mute          = new FUSIONButton(
            "audio/icon-volume-mute.png",
            "audio/icon-volume-mute.png",
            0.68,
            0.9,
            0.15);

    public FUSIONButton button_volume_down   = new FUSIONButton(
            "audio/icon-volume-down.png",
            "audio/icon-volume-down.png",
            0.79,
            0.9,
            0.15);

    public FUSIONButton button_volume_up     = new FUSIONButton(
            "audio/icon-volume-up.png",
            "audio/icon-volume-up.png",
            0.9,
            0.9,
            0.15);

    public FUSIONButton button_settings_menu = new FUSIONButton(
            "audio/button-menu.png",
            "audio/button-menu.png",
            0.5,
            0.9,
            0.15);

    /**
     * One slider per zone, indexed 0..3 and created in the constructor.
     */
    public FUSIONSlider fusion_slider[] = new FUSIONSlider[4];

    /**
     * Compact list of the enabled zones' sliders, rebuilt by DoActionsAndCollectData. Only the
     * first activeSliderCount entries are meaningful, and slot i may hold a later zone when
     * earlier ones are disabled, so callers map back to the zone with getIndex.
     */
    public FUSIONSlider active_sliders[] = new FUSIONSlider[4];

    /**
     * Number of valid entries in active_sliders. It is passed to each slider's draw and hit test,
     * along with the slot number, for the layout.
     */
    public int        activeSliderCount    = 1;

    final static double settingHorizontalSeperator = 0.09;

    final static double SETTINGSHOFFSET            = 0.36;

    final static double SETTINGSHORIZONTALSEPERATOR = 0.50;

    final static double SETTINGSHORIZONTALOFFSET   = 0.35;

    final static double THESETTINGSVSEPARATOR      = 0.08;

    final static double THESETTINGSVOFFSET         = 0.27;

    final static double THESETTINGSHOFFSET         = 0.08;

    double            zoneButtonHeight     = 0.10;

    final static double ZONEBUTTONHOFFSET          = -0.12;

    private boolean   initDone             = false;

    /**
     * Set when a press or drag has already opened or closed the source list or the settings menu,
     * so dragging across those buttons within the same gesture does not toggle them again.
     * mousePressed resets it at the start of each press.
     */
    private boolean   panelToggledInGesture = false;

    /**
     * Zero-length mark list passed to getDimmerBackGround for the progress bar background.
     */
    private double[] markings = new double[0];

    @Override
    public String getType()
    {
        return "fusionlinkcontroltype";
    }

    /**
     * Refreshes the device data, takes a Graphics2D for the requested draw mode, draws the logo
     * and the mode-specific content, then disposes the graphics. Any exception is printed and the
     * frame is abandoned.
     */
    @Override
    public void visit(int drawMode)
    {
        try
        {
            int w = getWidth();
            int h = getHeight();
            // A panel with no area is skipped before any data refresh or drawing.
            if ((w == 0) || (h == 0))
            {
                return;
            }
            // The refresh runs before any drawing, so the frame and the hit tests that follow it
            // use the same fd, slider list and announcement.
            DoActionsAndCollectData();
            g2d = getGraphics2D(drawMode);

            // The logo goes into the normal and background layers only. The other modes draw
            // separate parts such as slider and progress images.
            if (showlogo && (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND))
            {
                g2d.drawImage(
                        KlokkenBuffer.getInstance().getButtonKlokIcon(
                                "logo-fusion.png",
                                (int) (logoBounds[2] * w),
                                (int) (logoBounds[3] * w),
                                false,
                                null,
                                null,
                                false),
                        null,
                        (int) (logoBounds[0] * w),
                        (int) (logoBounds[1] * h));
            }

            switch (drawMode)
            {
                case DRAWMODE_NORMAL:
                    // With no device data or an inactive device, the else branch draws a fallback
                    // panel with the NC source name and the buttons forced off.
                    if (fd != null && fd.isActive())
                    {
                        button_source.setState(fd.sourceOpened);
                        button_source.draw(g2d, this);

                        // With power off, only the source button, an unpressed menu button and the
                        // bottom row of buttons are drawn. The source name and all three panels
                        // are skipped.
                        if (fd.power)
                        {
                            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                            tdm.setStyle(Font.BOLD);
                            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                            tdm.drawTextOnSpot(
                                    g2d,
                                    fd.currentSource.sourceName,
                                    (int) (srcTxtBounds[3] * h),
                                    (int) (srcTxtBounds[0] * w),
                                    (int) (srcTxtBounds[1] * h),
                                    0.0);

                            button_settings_menu.setState(fd.menuOpened);
                            button_settings_menu.draw(g2d, this);

                            // Only one of the source list, the settings menu or the main view is
                            // drawn. doSource and doSettings close each other, so at most one of
                            // the two flags is set.
                            if (fd.sourceOpened)
                            {
                                int menuIconSize = (int) (h * 0.08);
                                double vPos = 0;
                                vPos = 0.19;

                                double menuX = 0.08 * getWidth();
                                double menuW = getWidth() - 2 * menuX;

                                // A page indicator appears only when there are more than six
                                // sources. For example, guiMenuPosition 6 with 14 sources shows
                                // "2/3".
                                if (fd.getActiveSourceCount() > 6)
                                {
                                    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                    tdm.drawTextOnSpot(
                                            g2d,
                                            (fd.guiMenuPosition / 6 + 1) + "/" + ((fd.getActiveSourceCount() - 1) / 6 + 1),
                                            (int) (0.045 * getHeight()),
                                            (int) (menuX + menuW),
                                            (int) (vPos * getHeight()),
                                            0.0);
                                }

                                // The up arrow sits in the row above the list at 0.19 of the
                                // height. It appears only when an earlier page exists.
                                if (fd.guiMenuPosition > 0)
                                {
                                    g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                            "audio/button-up.png",
                                            menuIconSize,
                                            skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                            null,
                                            (int) (0.5 * getWidth() - 0.5 * menuIconSize),
                                            (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                }

                                // The down arrow appears when sources remain beyond the six shown.
                                // For example, with position 0 and 7 sources, 0 + 6 < 7 shows it.
                                // It is drawn at 0.75 of the height, which is the centre of the
                                // hit-test row 6.
                                if (fd.guiMenuPosition + 6 < fd.getActiveSourceCount())
                                {
                                    vPos = 0.75;
                                    g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                            "audio/button-down.png",
                                            menuIconSize,
                                            skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                            null,
                                            (int) (0.5 * getWidth() - 0.5 * menuIconSize),
                                            (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                }
                                tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                                tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                // Row i is centred at (0.27 + 0.08 * i) of the height. This
                                // matches the bands mousePressed tests, so a drawn row and its
                                // clickable band line up. Names are cut to 32 characters and
                                // upper-cased.
                                for (int i = 0; i < 6; i++)
                                {
                                    vPos = i * 0.08 + 0.27;
                                    FUSIONSource source = fd.getActiveSource(fd.guiMenuPosition + i);
                                    if (source != null)
                                    {
                                        tdm.drawTextOnSpot(
                                                g2d,
                                                ((source.sourceName.length() > 32) ? source.sourceName.substring(0, 32)
                                                        : source.sourceName).toUpperCase(),
                                                (int) (0.05 * getHeight()),
                                                (int) (menuX + 0.5 * menuW),
                                                (int) (vPos * getHeight()),
                                                0.0);
                                    }
                                }
                            }
                            else if (fd.menuOpened)
                            {
                                int menuIconSize = (int) (h * 0.08);
                                double vPos = 0;
                                vPos = 0.19;

                                double menuX = 0.08 * getWidth();
                                double menuW = getWidth() - 2 * menuX;

                                // The same page maths as the source list, based on the current
                                // source's menu item count.
                                if (fd.currentSource.menuItemCount > 6)
                                {
                                    tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                                    tdm.drawTextOnSpot(
                                            g2d,
                                            (fd.guiMenuPosition / 6 + 1) + "/"
                                                    + ((fd.currentSource.menuItemCount - 1) / 6 + 1),
                                            (int) (0.045 * getHeight()),
                                            (int) (menuX + menuW),
                                            (int) (vPos * getHeight()),
                                            0.0);
                                }

                                // The back icon is always drawn at the left of the top row, in the
                                // zone where mousePressed turns a press into xClicked -1.
                                g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                        "audio/button-back.png",
                                        menuIconSize,
                                        skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                        null,
                                        (int) (0.08 * getWidth() - 0.5 * menuIconSize),
                                        (int) (vPos * getHeight() - 0.5 * menuIconSize));

                                if (fd.guiMenuPosition > 0)
                                {
                                    g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                            "audio/button-up.png",
                                            menuIconSize,
                                            skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                            null,
                                            (int) (0.5 * getWidth() - 0.5 * menuIconSize),
                                            (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                }

                                if (fd.guiMenuPosition + 6 < fd.currentSource.menuItemCount)
                                {
                                    vPos = 0.75;
                                    g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                            "audio/button-down.png",
                                            menuIconSize,
                                            skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                            null,
                                            (int) (0.5 * getWidth() - 0.5 * menuIconSize),
                                            (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                }

                                // Item row icons use 0.05 of the height, smaller than the 0.08
                                // arrows above.
                                menuIconSize = (int) (h * 0.05);
                                for (int i = 0; i < 6; i++)
                                {

                                    FUSIONMenuItem item = fd.menuItems.get(fd.guiMenuPosition + i);
                                    if (item != null)
                                    {
                                        vPos = i * 0.08 + 0.27;

                                        // Disabled items are drawn in the second title colour, but
                                        // they are not excluded from selection in
                                        // doSelectMenuLine.
                                        tdm.setColor(
                                                (item.flagEnabled)
                                                        ? skinDrawFunctions.skinColors.colorTitleText1
                                                        : skinDrawFunctions.skinColors.colorTitleText2);
                                        String s = (item.name.length() > 32) ? item.name.substring(0, 32)
                                                : item.name;
                                        s = s.toUpperCase();
                                        // Spinner rows show a right arrow at the right edge, a
                                        // left arrow ending at 0.8 of the menu width, and the
                                        // value centred between them. The arrow positions fall
                                        // inside the x zones mousePressed maps to +1 and -1.
                                        if (item.type == FUSIONMenuItem.TYPE.SPINNER)
                                        {
                                            g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                                    "audio/button-right.png",
                                                    menuIconSize,
                                                    skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                                    null,
                                                    (int) (menuX + menuW - menuIconSize),
                                                    (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                            g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                                    "audio/button-left.png",
                                                    menuIconSize,
                                                    skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                                    null,
                                                    (int) (menuX + 0.80 * menuW - menuIconSize),
                                                    (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.getStyledSpinnerValue(item),
                                                    (int) (0.045 * getHeight()),
                                                    (int) (menuX + 0.90 * menuW - 0.5 * menuIconSize),
                                                    (int) (vPos * getHeight()),
                                                    0.0);
                                        }
                                        else
                                        {
                                            if (item.flagSubmenu_Type)
                                            {
                                                g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                                        "audio/button-subdir.png",
                                                        menuIconSize,
                                                        skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                                        null,
                                                        (int) (menuX + menuW - menuIconSize),
                                                        (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                            }
                                            else if (item.flagTick_Type)
                                            {
                                                g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                                        item.flagChecked ? "audio/checkbox-checked.png"
                                                                : "audio/checkbox-unchecked.png",
                                                        menuIconSize,
                                                        skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                                        null,
                                                        (int) (menuX + menuW - menuIconSize),
                                                        (int) (vPos * getHeight() - 0.5 * menuIconSize));
                                            }
                                        }
                                        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                                        tdm.drawTextOnSpot(
                                                g2d,
                                                s,
                                                (int) (0.045 * getHeight()),
                                                (int) (menuX),
                                                (int) (vPos * getHeight()),
                                                0.0);
                                    }
                                }
                            }
                            else
                            {
                                // While a volume change happened within VOLUMEADJUSTTIMEOUT, the
                                // enabled zone sliders take over the main area. After that the
                                // source-specific view returns.
                                if (!Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))
                                {
                                    for (int i = 0; i < activeSliderCount; i++)
                                    {
                                        active_sliders[i].draw(g2d, this, fd, tdm, w, h, i, activeSliderCount);
                                    }
                                }
                                else
                                {
                                    // iPod, Storage, MTP, Bluetooth, Media_App, Android_Audio and
                                    // DAB use the track view in the else branch. Of the remaining
                                    // types only FM, AM and Aux draw anything here, and any other
                                    // type leaves the main area empty.
                                    if ((fd.currentSource.sourceType != FUSIONSourceType.iPod)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.Storage)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.MTP)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.Bluetooth)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.Media_App)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.Android_Audio)
                                            && (fd.currentSource.sourceType != FUSIONSourceType.DAB))
                                    {
                                        // The tuner view draws the RDS text at the top, a large
                                        // frequency in the middle with its unit to the right at
                                        // 0.78 of the width, and the scan mode label below.
                                        if ((fd.currentSource.sourceType == FUSIONSourceType.FM)
                                                || (fd.currentSource.sourceType == FUSIONSourceType.AM))
                                        {
                                            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                            tdm.setStyle(Font.PLAIN);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.tunerRDS.trim(),
                                                    (int) (0.07 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.22 * h),
                                                    0.0);
                                            tdm.setStyle(Font.BOLD);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    bScanModeAuto ? "AUTO" : "MANUAL",
                                                    (int) (0.06 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.58 * h),
                                                    0.0);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.tunerFreqStyled,
                                                    (int) (0.21 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.4 * h),
                                                    0.0);
                                            tdm.setStyle(Font.PLAIN);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.tunerHzStyled,
                                                    (int) (0.06 * h),
                                                    (int) (0.78 * w),
                                                    (int) (0.465 * h),
                                                    0.0);
                                            // On a tuner, the play button toggles AUTO and MANUAL
                                            // scanning, and the track buttons step the tuner.
                                            button_play.draw(g2d, this);
                                            button_track_prev.draw(g2d, this);
                                            button_track_next.draw(g2d, this);
                                        }
                                        else if (fd.currentSource.sourceType == FUSIONSourceType.Aux)
                                        {
                                            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                            tdm.setStyle(Font.BOLD);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.auxGainStyled,
                                                    (int) (0.21 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.4 * h),
                                                    0.0);
                                            tdm.setStyle(Font.PLAIN);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    "dB",
                                                    (int) (0.07 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.58 * h),
                                                    0.0);
                                            button_track_prev.draw(g2d, this);
                                            button_track_next.draw(g2d, this);
                                        }
                                    }
                                    else
                                    {
                                        tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                                        // DAB sources skip the times, the progress bar and the
                                        // playlist position, and show only the track, artist and
                                        // album lines.
                                        if (fd.currentSource.sourceType != FUSIONSourceType.DAB)
                                        {
                                            tdm.setStyle(Font.PLAIN);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                                            // The current time is right-aligned at 0.15 of the
                                            // width and the end time left-aligned at 0.85, either
                                            // side of the bar that spans 0.1 to 0.9. Both sit at
                                            // (0.525 + 0.6 * 0.1) = 0.585 of the height.
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.trackCurTime,
                                                    (int) (0.05 * h),
                                                    (int) (0.15 * w),
                                                    (int) ((progBounds[1] + 0.6 * progBounds[3]) * h),
                                                    0.0);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.trackEndTime,
                                                    (int) (0.05 * h),
                                                    (int) (0.85 * w),
                                                    (int) ((progBounds[1] + 0.6 * progBounds[3]) * h),
                                                    0.0);
                                            // The bar background is fetched at the bar's own size
                                            // and drawn at its position. drawDimmerValue then
                                            // fills it to trackProgressPerc.
                                            g2d.drawImage(
                                                    KlokkenBuffer.getInstance().getDimmerBackGround(
                                                            markings,
                                                            id,
                                                            (int) (progBounds[2] * w),
                                                            (int) (progBounds[3] * h),
                                                            null,
                                                            null,
                                                            tdm,
                                                            null,
                                                            iTitleAlignment,
                                                            getDesignRatioFontSize()),
                                                    null,
                                                    (int) (progBounds[0] * w),
                                                    (int) (progBounds[1] * h));
                                            skinDrawFunctions.drawDimmerValue(
                                                    g2d,
                                                    false,
                                                    1,
                                                    (int) (progBounds[0] * w),
                                                    (int) (progBounds[1] * h),
                                                    (int) (progBounds[2] * w),
                                                    (int) (progBounds[3] * h),
                                                    fd.currentSource.trackProgressPerc);
                                            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                            tdm.setStyle(Font.BOLD);
                                            tdm.drawTextOnSpot(
                                                    g2d,
                                                    fd.currentSource.playListProgress,
                                                    (int) (0.05 * h),
                                                    (int) (0.5 * w),
                                                    (int) (0.19 * h),
                                                    0.0);
                                        }
                                        // These lines are drawn for every media-type source, DAB
                                        // included. When an announcement is active, the artist
                                        // line carries its text and the other two are empty.
                                        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                                        tdm.setStyle(Font.PLAIN);
                                        tdm.drawTextOnSpot(
                                                g2d,
                                                fd.currentSource.trackName.trim(),
                                                (int) (0.07 * h),
                                                (int) (0.5 * w),
                                                (int) (0.29 * h),
                                                0.0);
                                        tdm.drawTextOnSpot(
                                                g2d,
                                                fd.currentSource.artistName.trim(),
                                                (int) (0.05 * h),
                                                (int) (0.5 * w),
                                                (int) (0.39 * h),
                                                0.0);
                                        tdm.drawTextOnSpot(
                                                g2d,
                                                fd.currentSource.albumName.trim(),
                                                (int) (0.05 * h),
                                                (int) (0.5 * w),
                                                (int) (0.48 * h),
                                                0.0);

                                        // Playing shows pause and paused shows play, at the same
                                        // spot. mousePressed tests the same pause flag to decide
                                        // which action a press there means.
                                        if (!fd.currentSource.pause)
                                        {
                                            button_pause.draw(g2d, this);
                                        }
                                        else
                                        {
                                            button_play.draw(g2d, this);
                                        }
                                        button_track_prev.draw(g2d, this);
                                        button_track_next.draw(g2d, this);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // With power off the menu button is forced to unpressed, even if
                            // fd.menuOpened is still set.
                            button_settings_menu.setState(false);
                            button_settings_menu.draw(g2d, this);
                        }
                        // The power, mute, source and menu buttons take their state from fd on
                        // every frame, which is why mouseReleased does not reset them.
                        button_power.setState(fd.power);
                        button_power.draw(g2d, this);

                        button_mute.setState(fd.muted);
                        button_mute.draw(g2d, this);
                        button_volume_down.draw(g2d, this);
                        button_volume_up.draw(g2d, this);

                        double iconSize = 0.10 * h;

                        // Repeat and shuffle icons are shown only for Storage, iPod and MTP
                        // sources, each based on its own global setting for that source type.
                        if ((fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                || (fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                || (fd.currentSource.sourceType == FUSIONSourceType.MTP))
                        {
                            if (((fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                    && (FUSIONSettings.SETTING_ID_USB_REPEAT.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                    && (FUSIONSettings.SETTING_ID_IPOD_REPEAT.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.MTP)
                                    && (FUSIONSettings.SETTING_ID_MTP_REPEAT.getValue() > 0)))
                            {
                                // Icons are centred on the given point by subtracting half their
                                // size. Repeat sits at 0.94 of the width and shuffle at 0.86, both
                                // at 0.085 of the height.
                                g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                        "audio/icon-repeat.png",
                                        (int) iconSize,
                                        skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                        null,
                                        (int) (0.94 * w - 0.5 * iconSize),
                                        (int) (0.085 * h - 0.5 * iconSize));
                            }

                            if (((fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                    && (FUSIONSettings.SETTING_ID_USB_SHUFFLE.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                    && (FUSIONSettings.SETTING_ID_IPOD_SHUFFLE.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.MTP)
                                    && (FUSIONSettings.SETTING_ID_MTP_SHUFFLE.getValue() > 0)))
                            {
                                g2d.drawImage(KlokkenBuffer.getInstance().getIcon(
                                        "audio/icon-shuffle.png",
                                        (int) iconSize,
                                        skinDrawFunctions.skinColors.colorMenuFrontPressed1),
                                        null,
                                        (int) (0.86 * w - 0.5 * iconSize),
                                        (int) (0.085 * h - 0.5 * iconSize));
                            }
                        }

                    }
                    else
                    {
                        // Fallback panel for missing or inactive device data. It shows the NC
                        // source type name and forces power and mute off, and it has no menu
                        // button or main area.
                        button_source.draw(g2d, this);
                        tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                        tdm.setStyle(Font.BOLD);
                        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                        tdm.drawTextOnSpot(
                                g2d,
                                FUSIONSourceType.NC.getName(),
                                (int) (srcTxtBounds[3] * h),
                                (int) (srcTxtBounds[0] * w),
                                (int) (srcTxtBounds[1] * h),
                                0.0);
                        button_power.setState(false);
                        button_power.draw(g2d, this);
                        button_mute.setState(false);
                        button_mute.draw(g2d, this);
                        button_volume_down.draw(g2d, this);
                        button_volume_up.draw(g2d, this);
                    }
                    break;
                // The remaining modes draw the separate layers of the slider and progress images.
                // The last one draws the progress background at the origin and not at the bar's
                // position.
                case 8:
                    FUSIONSlider.drawFront(g2d, w, h);
                    break;
                case DRAWMODE_BACKGROUND_3:
                    FUSIONSlider.drawBack(g2d, w, h);
                    break;
                case 23:
                    FUSIONSlider.drawButton(g2d, w, h);
                    break;
                case 22:
                    skinDrawFunctions.drawDimmerButton(g2d, 1, 15, 15, 5, 5);
                    break;
                case DRAWMODE_BACKGROUND_2:
                    g2d.drawImage(KlokkenBuffer.getInstance().getDimmerBackGround(
                                        markings,
                                        id,
                                        (int) (progBounds[2] * w),
                                        (int) (progBounds[3] * h),
                                        null,
                                        null,
                                        tdm,
                                        null,
                                        iTitleAlignment,
                                        getDesignRatioFontSize()),
                            null,
                            0,
                            0);
                    break;
                default:
                    break;
            }

            // Resize and option lines appear only in the normal layer while the layout is
            // unlocked.
            if ((drawMode == DRAWMODE_NORMAL) && (!bLocked))
            {
                drawResizeAndOptionLines(g2d);
            }
            g2d.dispose();
        }
        catch (Exception e)
        {
            System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
            e.printStackTrace();
        }
    }

    /**
     * super.mousePressed always runs first. The panel reacts only when the layout is locked and
     * the button is not the right button. Power is tested before the active check, so it works on
     * an inactive device. The other presses dispatch to at most one panel action and at most one
     * of the volume buttons.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        if ((bLocked) && (e.getButton() != MouseEvent.BUTTON3))
        {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int w = getWidth();
            int h = getHeight();

            if (fd != null)
            {
                if (button_power.checkMousePressed(eX, eY, this))
                {
                    doPower(false);
                }

                if (fd.isActive())
                {
                    // Start of a new gesture: the flag records whether this press opened or closed
                    // a panel, so mouseDragged does not toggle it again.
                    panelToggledInGesture = false;
                    if (button_source.checkMousePressed(eX, eY, this))
                    {
                        doSource(false);
                        panelToggledInGesture = true;
                    }
                    else if (button_settings_menu.checkMousePressed(eX, eY, this))
                    {
                        doSettings(false);
                        panelToggledInGesture = true;
                    }

                    // Hit test over rows j = -1..6, each band running from (j - 0.5) to (j + 0.5)
                    // times 0.08, plus 0.27, of the height. For example, with h = 500, row 0 is
                    // 115 < y < 155, row -1 (up and back) is 75..115 and row 6 (down) is 355..395.
                    // The bounds are strict, so a press exactly on a boundary hits no row.
                    if (fd.menuOpened)
                    {
                        double menuX = 0.08 * getWidth();
                        double menuW = getWidth() - 2 * menuX;

                        for (double j = -1; j < 7; j++)
                        {
                            double vPos1 = ((j - 0.5) * 0.08 + 0.27) * h;
                            double vPos2 = ((j + 0.5) * 0.08 + 0.27) * h;
                            if ((eY > vPos1) && (eY < vPos2))
                            {
                                int xClicked = 0;
                                int yClicked = (int) j;
                                // x zones, worked for w = 500 (menuX 40, menuW 420): top row x <=
                                // 100 means back (-1). x above 407.5 and below 460 means right
                                // arrow (1), above 334 up to 407.5 means left arrow (-1), and
                                // anything else is 0.
                                if ((yClicked == -1) && (eX <= 0.2 * w))
                                {
                                    xClicked = -1;
                                }
                                else if (eX < (menuX + 1 * menuW))
                                {
                                    if (eX > (menuX + 0.875 * menuW))
                                    {
                                        xClicked = 1;
                                    }
                                    else if (eX > (menuX + 0.7 * menuW))
                                    {
                                        xClicked = -1;
                                    }
                                }
                                doSelectMenuLine(xClicked, yClicked);
                            }
                        }
                    }
                    else if (fd.sourceOpened)
                    {
                        // The source list uses the same row bands but ignores x, so a press
                        // anywhere along a row picks it.
                        for (double j = -1; j < 7; j++)
                        {
                            double vPos1 = ((j - 0.5) * 0.08 + 0.27) * h;
                            double vPos2 = ((j + 0.5) * 0.08 + 0.27) * h;
                            if ((eY > vPos1) && (eY < vPos2))
                            {
                                int yClicked = (int) j;
                                doSelectMenuLine(0, yClicked);
                            }
                        }
                    }
                    else
                    {
                        // While the sliders are shown they take all presses in the main area.
                        // Return code -1 is a miss, 101 and 102 step the slider's zone down or up
                        // by one, and any other code is passed to doVolume as the new volume.
                        if (!Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))
                        {
                            for (int i = 0; i < activeSliderCount; i++)
                            {
                                int ret = active_sliders[i].checkMousePressed(this, fd, eX, eY, w, h, i, activeSliderCount);
                                if (ret != -1)
                                {
                                    int activeSliderIndex = active_sliders[i].getIndex();
                                    if (ret == 101)
                                    {
                                        doVolumeSingle(activeSliderIndex, -1, false);
                                    }
                                    else if (ret == 102)
                                    {
                                        doVolumeSingle(activeSliderIndex, 1, false);
                                    }
                                    else
                                    {
                                        doVolume(activeSliderIndex, ret, false);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Outside slider mode, the source type picks what the shared prev,
                            // next and play buttons do: media types step tracks and play or pause,
                            // FM and AM step the tuner or toggle scanning, and Aux steps the gain.
                            if ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.MTP)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.Bluetooth)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.Media_App)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.Android_Audio)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.DAB))
                            {
                                if (button_track_prev.checkMousePressed(eX, eY, this))
                                {
                                    doMusicPrevNext(-1, false);
                                }
                                else if (button_track_next.checkMousePressed(eX, eY, this))
                                {
                                    doMusicPrevNext(1, false);
                                }
                                else if (fd.currentSource.pause
                                        && button_play.checkMousePressed(eX, eY, this))
                                {
                                    doMusicPlay(false);
                                }
                                else if (!fd.currentSource.pause
                                        && button_pause.checkMousePressed(eX, eY, this))
                                {
                                    doMusicPause(false);
                                }
                            }
                            else if ((fd.currentSource.sourceType == FUSIONSourceType.FM)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.AM))
                            {
                                if (button_track_prev.checkMousePressed(eX, eY, this))
                                {
                                    doTunerPrevNext(-1, false);
                                }
                                else if (button_track_next.checkMousePressed(eX, eY, this))
                                {
                                    doTunerPrevNext(1, false);
                                }
                                else if (button_play.checkMousePressed(eX, eY, this))
                                {
                                    doToggleScanMode(false);
                                }
                            }
                            else if (fd.currentSource.sourceType == FUSIONSourceType.Aux)
                            {
                                if (button_track_prev.checkMousePressed(eX, eY, this))
                                {
                                    doAuxGain(-1, false);
                                }
                                else if (button_track_next.checkMousePressed(eX, eY, this))
                                {
                                    doAuxGain(1, false);
                                }
                            }
                        }
                    }

                    // The volume buttons are tested on every active press, whichever panel is
                    // open. 0 means mute, and only the first matching button acts.
                    if (button_volume_up.checkMousePressed(eX, eY, this))
                    {
                        doVolumeAll(button_volume_up, 1, false);
                    }
                    else if (button_volume_down.checkMousePressed(eX, eY, this))
                    {
                        doVolumeAll(button_volume_down, -1, false);
                    }
                    else if (button_mute.checkMousePressed(eX, eY, this))
                    {
                        doVolumeAll(button_mute, 0, false);
                    }
                }
            }
            return;
        }
    }

    /**
     * When unlocked the release goes to the superclass. When locked it clears the momentary
     * pressed states set by the do* methods and flags bChanged.
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (!bLocked)
        {
            super.mouseReleased(e);
            return;
        }

        button_volume_down.setState(false);
        button_volume_up.setState(false);
        button_track_prev.setState(false);
        button_track_next.setState(false);
        button_play.setState(false);
        button_pause.setState(false);

        bChanged = true;
    }

    /**
     * A drag while locked is handled here and not passed on. It can open or close a panel once per
     * gesture and moves sliders, but step codes of 100 and above are ignored, so dragging over a
     * slider's minus or plus does not repeat steps.
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        if ((bLocked) && (e.getButton() != MouseEvent.BUTTON3))
        {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int w = getWidth();
            int h = getHeight();

            if (fd != null)
            {
                if (fd.isActive())
                {
                    // The panel buttons toggle on a drag only if the initial press did not already
                    // toggle one, so sliding across both buttons changes at most one panel per
                    // gesture.
                    if (!panelToggledInGesture && button_source.checkMousePressed(eX, eY, this))
                    {
                        doSource(false);
                        panelToggledInGesture = true;
                    }
                    else if (!panelToggledInGesture && button_settings_menu.checkMousePressed(eX, eY, this))
                    {
                        doSettings(false);
                        panelToggledInGesture = true;
                    }
                    if (!Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))
                    {
                        for (int i = 0; i < activeSliderCount; i++)
                        {
                            int ret = active_sliders[i].checkMousePressed(this, fd, eX, eY, w, h, i, activeSliderCount);
                            if (ret != -1)
                            {
                                int activeSliderIndex = active_sliders[i].getIndex();
                                if (ret < 100)
                                {
                                    doVolume(activeSliderIndex, ret, false);
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        super.mouseDragged(e);
    }

    /**
     * Maps a real value into a 0..100 drawing percentage. With a positive minValue, values below
     * it draw as 0 and the rest are stretched over DIM_MARK..100. Otherwise the value is scaled
     * linearly against maxValue. The result is always clamped to that range.
     */
    private double calcDrawDimVal(double realDimVal)
    {
        double drawDimVal = 0.0;
        if (minValue > 0)
        {
            if (realDimVal < minValue)
            {
                drawDimVal = 0.0;
            }
            else
            {
                double drawRange = 100.0 - DIM_MARK;
                double realRange = maxValue - minValue;
                // Worked example: minValue 20, maxValue 100 and real 60 give (40 * 85) / 80 + 15 =
                // 57.5.
                drawDimVal = ((realDimVal - minValue) * drawRange) / realRange + DIM_MARK;
                drawDimVal = Math.max(Math.min(drawDimVal, 100.0), DIM_MARK);
            }
        }
        else
        {
            // Worked example: maxValue 200 and real 50 give 25. A value above maxValue is clamped
            // to 100.
            drawDimVal = (realDimVal * 100.0) / maxValue;
            drawDimVal = Math.max(Math.min(drawDimVal, 100.0), 0.0);
        }
        return drawDimVal;
    }

    /**
     * Status text for the current source, such as a lock or connection message. It is recomputed
     * on every refresh and, when non-empty, replaces the track display.
     */
    private String announcement = "";

    /**
     * Collects the data for the corresponding visit: the current fusion data, the update speed, an announcement
     * for the current source and the active zone sliders.
     */
    @Override
    public void DoActionsAndCollectData()
    {
        // fd is fetched again on every pass, so a device that disappears or changes in
        // FusionManager shows up on the next frame. It may be null, which every user here checks.
        fd = FusionManager.getInstance().getFusionData(serial);
        // A tuner on AM or FM with tunerStatus 1 switches to the faster interval of 100. Every
        // other case, including missing data, goes back to 500.
        if ((fd != null) && fd.isActive() && (fd.currentSource.tunerStatus == 1)
                && ((fd.currentSource.sourceType == FUSIONSourceType.AM) || (fd.currentSource.sourceType == FUSIONSourceType.FM)))
        {
            iUpdateSpeed = 100;
        }
        else
        {
            iUpdateSpeed = 500;
        }

        announcement = "";
        if ((fd != null) && fd.isActive())
        {
            // MTP and Bluetooth get their own messages in this order: phone locked, loading, not
            // connected, then not streaming. Other types stop after not connected, and only the
            // first match is used.
            if ((fd.currentSource.sourceType == FUSIONSourceType.MTP)
                    || (fd.currentSource.sourceType == FUSIONSourceType.Bluetooth))
            {
                if (fd.currentSource.locked)
                {
                    announcement = "Phone Locked";
                }
                else if (fd.currentSource.loading)
                {
                    announcement = "Loading...";
                }
                else if (!fd.currentSource.sourceConnected)
                {
                    announcement = "Not Connected";
                }
                else if (!fd.currentSource.streaming && fd.currentSource.sourceConnected)
                {
                    announcement = "Select Bluetooth Device";
                }
            }
            else
            {
                if (fd.currentSource.locked)
                {
                    announcement = "Locked";
                }
                else if (fd.currentSource.loading)
                {
                    announcement = "Loading...";
                }
                else if (!fd.currentSource.sourceConnected)
                {
                    announcement = "Not Connected";
                }
            }

            // The slider list is rebuilt from scratch: zone 1 is always first, then zones 2..4 in
            // order if their settings are enabled. For example, with zones 2 and 4 enabled the
            // list holds zones 1, 2 and 4 and the count is 3. Without active data the previous
            // list is kept.
            activeSliderCount = 0;
            active_sliders[activeSliderCount++] = fusion_slider[0];
            if (FUSIONSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0)
            {
                active_sliders[activeSliderCount++] = fusion_slider[1];
            }
            if (FUSIONSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0)
            {
                active_sliders[activeSliderCount++] = fusion_slider[2];
            }
            if (FUSIONSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0)
            {
                active_sliders[activeSliderCount++] = fusion_slider[3];
            }
        }
        // A non-empty announcement is only ever set when fd is non-null and active, so fd can be
        // used here. The message is moved into artistName and the track and album names are
        // cleared, so visit and CollectWebserverData show it on the artist line.
        if (!announcement.isEmpty())
        {
            fd.resetTrack();
            fd.currentSource.trackName = "";
            fd.currentSource.artistName = announcement;
            fd.currentSource.albumName = "";
        }
    }

    /**
     * Returns the current state as HTML so the content can be sent to the webserver.
     */
    @Override
    public String CollectWebserverData()
    {
        // Builds a flat string of div elements keyed by id. The power div always comes first, and
        // the rest follow only when the device is active and powered. On an exception the stack
        // trace is printed and the string built so far is returned.
        try
        {
            if (fd != null)
            {
                sHTML = "<div id=\"power\">" + Boolean.toString(fd.power) + "</div>";

                if (fd.isActive() && fd.power)
                {
                    sHTML += "<div id=\"srcopened\">" + Boolean.toString(fd.sourceOpened) + "</div>";
                    sHTML += "<div id=\"menuopened\">" + Boolean.toString(fd.menuOpened) + "</div>";
                    // This is the same timeout test visit uses to choose between the sliders and
                    // the source view, so the web page can mirror that choice.
                    boolean bVolumeOpened = !Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT);
                    sHTML += "<div id=\"volumeopened\">" + Boolean.toString(bVolumeOpened) + "</div>";

                    sHTML += "<div id=\"srctype\">" + fd.currentSource.sourceType.name() + "</div>";
                    // Names go through escapeHtml, while track and tuner text further down is
                    // URL-encoded, so clients must decode those fields differently.
                    sHTML += "<div id=\"srcname\">" + escapeHtml(fd.currentSource.sourceName) + "</div>";
                    sHTML += "<div id=\"muted\">" + Boolean.toString(fd.muted) + "</div>";
                    sHTML += "<div id=\"z2e\">" + Boolean.toString(FUSIONSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0)
                            + "</div>";
                    sHTML += "<div id=\"z3e\">" + Boolean.toString(FUSIONSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0)
                            + "</div>";
                    sHTML += "<div id=\"z4e\">" + Boolean.toString(FUSIONSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0)
                            + "</div>";

                    if (fd.sourceOpened)
                    {
                        if (fd.getActiveSourceCount() > 6)
                        {
                            // The same page text as the on-screen indicator. For example, position
                            // 6 with 14 sources gives "2/3". An empty div is sent when everything
                            // fits on one page.
                            sHTML += "<div id=\"menupagetext\">" + (fd.guiMenuPosition / 6 + 1) + "/"
                                    + ((fd.getActiveSourceCount() - 1) / 6 + 1) + "</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menupagetext\"></div>";
                        }

                        if (fd.guiMenuPosition > 0)
                        {
                            sHTML += "<div id=\"menushowbuttonup\">true</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menushowbuttonup\">false</div>";
                        }

                        if (fd.guiMenuPosition + 6 < fd.getActiveSourceCount())
                        {
                            sHTML += "<div id=\"menushowbuttondown\">true</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menushowbuttondown\">false</div>";
                        }

                        // Six menuline divs are always emitted, with empty ones for missing
                        // entries, so a client can rely on ids menuline0 to menuline5.
                        for (int i = 0; i < 6; i++)
                        {
                            FUSIONSource source = fd.getActiveSource(fd.guiMenuPosition + i);
                            if (source != null)
                            {
                                sHTML += "<div id=\"menuline" + i + "\">" + escapeHtml(((source.sourceName.length() > 32)
                                        ? source.sourceName.substring(0, 32) : source.sourceName).toUpperCase()) + "</div>";
                            }
                            else
                            {
                                sHTML += "<div id=\"menuline" + i + "\"></div>";
                            }
                        }
                    }
                    else if (fd.menuOpened)
                    {
                        if (fd.currentSource.menuItemCount > 6)
                        {
                            sHTML += "<div id=\"menupagetext\">" + (fd.guiMenuPosition / 6 + 1) + "/"
                                    + ((fd.currentSource.menuItemCount - 1) / 6 + 1) + "</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menupagetext\"></div>";
                        }

                        if (fd.guiMenuPosition > 0)
                        {
                            sHTML += "<div id=\"menushowbuttonup\">true</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menushowbuttonup\">false</div>";
                        }

                        if (fd.guiMenuPosition + 6 < fd.currentSource.menuItemCount)
                        {
                            sHTML += "<div id=\"menushowbuttondown\">true</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"menushowbuttondown\">false</div>";
                        }

                        for (int i = 0; i < 6; i++)
                        {
                            // Each present item adds its name, a menutype of spinner, submenu,
                            // checkbox or normal, and for spinner and checkbox rows a menuvalue.
                            FUSIONMenuItem item = fd.menuItems.get(fd.guiMenuPosition + i);
                            if (item != null)
                            {
                                sHTML += "<div id=\"menuline" + i + "\">"
                                        + escapeHtml((item.name.length() > 32) ? item.name.substring(0, 32) : item.name) + "</div>";
                                if (item.type == FUSIONMenuItem.TYPE.SPINNER)
                                {
                                    sHTML += "<div id=\"menutype" + i + "\">spinner</div>";
                                    sHTML += "<div id=\"menuvalue" + i + "\">" + escapeHtml(String.valueOf(fd.getStyledSpinnerValue(item))) + "</div>";
                                }
                                else
                                {
                                    if (item.flagSubmenu_Type)
                                    {
                                        sHTML += "<div id=\"menutype" + i + "\">submenu</div>";
                                    }
                                    else
                                    {
                                        if (item.flagTick_Type)
                                        {
                                            sHTML += "<div id=\"menutype" + i + "\">checkbox</div>";
                                            // Checkbox state is sent as 1 or 0, not as true or
                                            // false.
                                            sHTML += "<div id=\"menuvalue" + i + "\">" + (item.flagChecked ? 1 : 0) + "</div>";
                                        }
                                        else
                                        {
                                            sHTML += "<div id=\"menutype" + i + "\">normal</div>";
                                        }
                                    }
                                }
                            }
                            else
                            {
                                sHTML += "<div id=\"menuline" + i + "\"></div>";
                            }
                        }
                    }
                    else
                    {
                        // All four zones are always listed, with an active flag from the zone
                        // settings (zone 1 is always active), plus name, volume, subwoofer and
                        // limit values.
                        for (int i = 0; i < 4; i++)
                        {
                            boolean bActive = true;
                            switch (i)
                            {
                                case 0:
                                break;
                                case 1:
                                    bActive = FUSIONSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0;

                                break;
                                case 2:
                                    bActive = FUSIONSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0;
                                break;
                                case 3:
                                    bActive = FUSIONSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0;
                                break;
                                default:
                                break;
                            }
                            sHTML += "<div id=\"zone" + (i + 1) + "\">";
                            sHTML += "<div id=\"active\">" + Boolean.toString(bActive) + "</div>";
                            // A zone without a name gets a numbered default. For example, index 1
                            // becomes "Zone 2".
                            sHTML += "<div id=\"name\">"
                                    + (fd.getZones()[i].getZoneName() != null ? escapeHtml(fd.getZones()[i].getZoneName()) : "Zone " + (i + 1))
                                    + "</div>";
                            sHTML += "<div id=\"volume\">" + fd.getZones()[i].getVolume() + "</div>";
                            sHTML += "<div id=\"sub\">" + fd.getZones()[i].getVolumeSubWoofer() + "</div>";
                            sHTML += "<div id=\"limit\">" + fd.getZones()[i].getVolumeLimit() + "</div>";
                            sHTML += "</div>";
                        }

                        // The same source grouping as visit: non-media types send tuner or gain
                        // fields, and media types send the playback fields.
                        if ((fd.currentSource.sourceType != FUSIONSourceType.iPod)
                                && (fd.currentSource.sourceType != FUSIONSourceType.Storage)
                                && (fd.currentSource.sourceType != FUSIONSourceType.MTP)
                                && (fd.currentSource.sourceType != FUSIONSourceType.Bluetooth)
                                && (fd.currentSource.sourceType != FUSIONSourceType.Media_App)
                                && (fd.currentSource.sourceType != FUSIONSourceType.Android_Audio)
                                && (fd.currentSource.sourceType != FUSIONSourceType.DAB))
                        {
                            if ((fd.currentSource.sourceType == FUSIONSourceType.FM)
                                    || (fd.currentSource.sourceType == FUSIONSourceType.AM))
                            {
                                // URLEncoder.encode turns spaces into '+' and special characters
                                // into %XX. For example, "AC/DC Live" becomes "AC%2FDC+Live".
                                sHTML += "<div id=\"rds\">" + URLEncoder.encode(fd.currentSource.tunerRDS, "UTF-8") + "</div>";
                                sHTML += "<div id=\"freq\">" + URLEncoder.encode(fd.currentSource.tunerFreqStyled, "UTF-8")
                                        + "</div>";
                                sHTML += "<div id=\"hz\">" + URLEncoder.encode(fd.currentSource.tunerHzStyled, "UTF-8") + "</div>";
                                sHTML += "<div id=\"scanmode\">" + (bScanModeAuto ? "AUTO" : "MANUAL") + "</div>";
                            }
                            else if (fd.currentSource.sourceType == FUSIONSourceType.Aux)
                            {
                                sHTML += "<div id=\"gain\">" + URLEncoder.encode(fd.currentSource.auxGainStyled, "UTF-8")
                                        + "</div>";
                            }
                        }
                        else
                        {
                            // During an announcement these fields carry the cleared track and
                            // album names and the message in artistname, because
                            // DoActionsAndCollectData overwrote them.
                            sHTML += "<div id=\"paused\">" + Boolean.toString(fd.currentSource.pause) + "</div>";
                            sHTML += "<div id=\"trackprogress\">" + fd.currentSource.trackProgressPerc + "</div>";
                            sHTML += "<div id=\"playlistprogress\">"
                                    + URLEncoder.encode(fd.currentSource.playListProgress, "UTF-8") + "</div>";
                            sHTML += "<div id=\"trackcurtime\">" + URLEncoder.encode(fd.currentSource.trackCurTime, "UTF-8")
                                    + "</div>";
                            sHTML += "<div id=\"trackendtime\">" + URLEncoder.encode(fd.currentSource.trackEndTime, "UTF-8")
                                    + "</div>";
                            sHTML += "<div id=\"trackname\">" + URLEncoder.encode(fd.currentSource.trackName, "UTF-8")
                                    + "</div>";
                            sHTML += "<div id=\"artistname\">" + URLEncoder.encode(fd.currentSource.artistName, "UTF-8")
                                    + "</div>";
                            sHTML += "<div id=\"albumname\">" + URLEncoder.encode(fd.currentSource.albumName, "UTF-8")
                                    + "</div>";
                        }
                        // repeatshuffle tells the client whether repeat and shuffle apply at all.
                        // It is true only for Storage, iPod and MTP, matching where visit draws
                        // those icons.
                        if ((fd.currentSource.sourceType != FUSIONSourceType.Storage)
                                && ((fd.currentSource.sourceType != FUSIONSourceType.iPod))
                                && ((fd.currentSource.sourceType != FUSIONSourceType.MTP)))
                        {
                            sHTML += "<div id=\"repeatshuffle\">false</div>";
                        }
                        else
                        {
                            sHTML += "<div id=\"repeatshuffle\">true</div>";
                            if ((((fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                    && (FUSIONSettings.SETTING_ID_USB_REPEAT.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                            && (FUSIONSettings.SETTING_ID_IPOD_REPEAT.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.MTP)
                                            && (FUSIONSettings.SETTING_ID_MTP_REPEAT.getValue() > 0))))
                            {
                                sHTML += "<div id=\"repeat\">true</div>";
                            }
                            else
                            {
                                sHTML += "<div id=\"repeat\">false</div>";
                            }
                            if ((((fd.currentSource.sourceType == FUSIONSourceType.Storage)
                                    && (FUSIONSettings.SETTING_ID_USB_SHUFFLE.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                                            && (FUSIONSettings.SETTING_ID_IPOD_SHUFFLE.getValue() > 0))
                                    || ((fd.currentSource.sourceType == FUSIONSourceType.MTP)
                                            && (FUSIONSettings.SETTING_ID_MTP_SHUFFLE.getValue() > 0))))
                            {
                                sHTML += "<div id=\"shuffle\">true</div>";
                            }
                            else
                            {
                                sHTML += "<div id=\"shuffle\">false</div>";
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return sHTML;

    }

    /**
     * Replaces the five HTML-special characters with entities and copies all other characters
     * unchanged. For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. Null input
     * returns null, and the zone-name caller checks for null before calling.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Dispatches a named action from the webserver. Power works on any device. Panel, volume and
     * menu actions need an active device, and prev, next, play and pause are read by source type.
     * DoUpdateForActions runs at the end, and the returned string is always empty.
     */
    @Override
    public String DoWebserverAction(String actionName,
            String actionValue)
    {
        System.err.println("actionName: [" + actionName + "], actionValue[" + actionValue + "]");

        if (fd != null)
        {
            // Power is matched before the active check, so the device can be switched on remotely
            // while inactive.
            if (actionName.equals("power"))
            {
                doPower(true);
            }
            else if (fd.isActive())
            {
                if (actionName.equals("source"))
                {
                    doSource(true);
                }
                else if (actionName.equals("settings_menu"))
                {
                    doSettings(true);
                }

                else if (actionName.equals("mute"))
                {
                    doVolumeAll(button_mute, 0, true);
                }
                else if (actionName.equals("vol_down"))
                {
                    doVolumeAll(button_volume_down, -1, true);
                }
                else if (actionName.equals("vol_up"))
                {
                    doVolumeAll(button_volume_up, 1, true);
                }

                else if (actionName.startsWith("zonevolume_"))
                {
                    // The zone number follows the underscore and is one-based, and the value is
                    // the new volume. For example, "zonevolume_2" with "40" calls doVolume(1, 40,
                    // true). A non-numeric part makes parseInt throw out of this method.
                    int zoneIndex = Integer.parseInt(actionName.split("_")[1]);
                    int zoneVolume = Integer.parseInt(actionValue);
                    doVolume(zoneIndex - 1, zoneVolume, true);
                }

                else if (actionName.equals("menu_back"))
                {
                    doSelectMenuLine(-1, -1);
                }

                else if (actionName.equals("menu_up"))
                {
                    doSelectMenuLine(0, -1);
                }

                else if (actionName.equals("menu_down"))
                {
                    doSelectMenuLine(0, 6);
                }

                else if (actionName.startsWith("menu_spleft"))
                {
                    // The row number follows the 11-character prefix. For example, "menu_spleft3"
                    // sends row 3 with the left arrow (-1).
                    String s = actionName.substring(11);
                    int xPos = -1;
                    int yPos = Integer.parseInt(s);
                    doSelectMenuLine(xPos, yPos);
                }

                else if (actionName.startsWith("menu_spright"))
                {
                    // The row number follows the 12-character prefix. For example, "menu_spright0"
                    // sends row 0 with the right arrow (1).
                    String s = actionName.substring(12);
                    int xPos = 1;
                    int yPos = Integer.parseInt(s);
                    doSelectMenuLine(xPos, yPos);
                }

                else if (actionName.equals("select_line"))
                {
                    // The value holds both coordinates separated by 'x'. For example, "1x3"
                    // selects row 3 with xClicked 1. A value without an 'x' makes split[1] throw.
                    String[] split = actionValue.split("x");
                    int xPos = Integer.parseInt(split[0]);
                    int yPos = Integer.parseInt(split[1]);
                    doSelectMenuLine(xPos, yPos);
                }

                else if (actionName.startsWith("touchmenuline"))
                {
                    // The row number follows the 13-character prefix, with x 0. For example,
                    // "touchmenuline-1" sends the page-up row.
                    String s = actionName.substring(13);
                    int xPos = 0;
                    int yPos = Integer.parseInt(s);
                    doSelectMenuLine(xPos, yPos);
                }

                else if ((fd.currentSource.sourceType == FUSIONSourceType.iPod)
                        || (fd.currentSource.sourceType == FUSIONSourceType.Storage)
                        || (fd.currentSource.sourceType == FUSIONSourceType.MTP)
                        || (fd.currentSource.sourceType == FUSIONSourceType.Bluetooth)
                        || (fd.currentSource.sourceType == FUSIONSourceType.Media_App)
                        || (fd.currentSource.sourceType == FUSIONSourceType.Android_Audio)
                        || (fd.currentSource.sourceType == FUSIONSourceType.DAB))
                {
                    if (actionName.equals("next"))
                    {
                        doMusicPrevNext(1, true);
                    }
                    else if (actionName.equals("prev"))
                    {
                        doMusicPrevNext(-1, true);
                    }
                    else if (actionName.equals("play"))
                    {
                        doMusicPlay(true);
                    }
                    else if (actionName.equals("pause"))
                    {
                        doMusicPause(true);
                    }
                }
                else if ((fd.currentSource.sourceType == FUSIONSourceType.AM)
                        || (fd.currentSource.sourceType == FUSIONSourceType.FM))
                {
                    if (actionName.equals("next"))
                    {
                        doTunerPrevNext(1, true);
                    }
                    else if (actionName.equals("prev"))
                    {
                        doTunerPrevNext(-1, true);
                    }
                    else if (actionName.equals("play"))
                    {
                        doToggleScanMode(true);
                    }
                }
                else if (fd.currentSource.sourceType == FUSIONSourceType.Aux)
                {
                    if (actionName.equals("next"))
                    {
                        doAuxGain(1, true);
                    }
                    else if (actionName.equals("prev"))
                    {
                        doAuxGain(-1, true);
                    }
                }
            }
        }

        // Runs for every action, including unknown names and missing fd. This is why the do*
        // methods skip it when called with fromWebserver true.
        DoUpdateForActions();
        return "";
    }

    /**
     * Writes the shared fields first, then serial, showlogo and the volume mode id. fromXML reads
     * these same element names back.
     */
    @Override
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "<serial>" + serial + "</serial>\n";
        xml += "<showlogo>" + Boolean.toString(showlogo) + "</showlogo>\n";
        xml += "<volumeMode>" + volumeMode.id + "</volumeMode>\n";
        xml += "</klok>\n";
        return xml;
    }

    /**
     * Reads child elements. The shared ones are handled by checkCommonFromXMLLines and unknown
     * names are ignored. An exception, such as a non-numeric volumeMode, is logged and stops
     * reading the remaining elements.
     */
    @Override
    public void fromXML(Node node)
    {
        try
        {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++)
            {
                Node n = nl.item(j);
                if (!checkCommonFromXMLLines(n))
                {
                    if (n.getNodeName().equalsIgnoreCase("serial"))
                    {
                        serial = Utils.getValue(n);
                    }
                    else if (n.getNodeName().equalsIgnoreCase("showlogo"))
                    {
                        // Boolean.parseBoolean gives true only for "true" in any letter case. Any
                        // other text turns the logo off.
                        showlogo = Boolean.parseBoolean(Utils.getValue(n));
                    }
                    else if (n.getNodeName().equalsIgnoreCase("volumeMode"))
                    {
                        volumeMode = KlokDataTypeFusion.FUSIONVolumeMode.fromId(Integer.parseInt(Utils.getValue(n)));
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }

        // Runs even after a read error, so the control counts as initialised with whatever fields
        // were read before the failure.
        setInitDone(true);
    }

    public boolean isShowLogo()
    {
        return showlogo;
    }

    public void setShowLogo(boolean selected)
    {
        showlogo = selected;
    }

    /**
     * @return the initDone
     */

    public boolean isInitDone()
    {
        return initDone;
    }

    /**
     * @param initDone the initDone to set
     */
    public void setInitDone(boolean initDone)
    {
        this.initDone = initDone;
    }

}
