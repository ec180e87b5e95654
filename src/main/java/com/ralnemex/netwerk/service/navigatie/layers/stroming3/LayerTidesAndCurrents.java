/*
 * Draws tidal current arrows and tide-height markers for the hour on the time slider onto an
 * OpenGL chart layer, and opens a dialog when one is clicked. draw copies the reference-location
 * and tidal lists from the DataContainer singleton into fields at most once every three seconds.
 * mouseClicked reads those same copies and the iCurrentTime each reference location received in
 * the last draw, so clicks act on what was last drawn. For each current reference location, its
 * linked tide station gives the hours relative to high or low water, and that hour picks which set
 * of current points is drawn. Menu bar events switch the scale, current and tide displays on or
 * off and save the settings. DataLoader repaint events are turned into a "REPAINT" property change
 * on this layer.
 */
package com.ralnemex.netwerk.service.navigatie.layers.stroming3;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.gui.popups.CurrentsAndTidesPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.stroming3.current.CurrentLocation;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.ralnemex.netwerk.service.stroming3.data.DataLoader;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;
import com.ralnemex.netwerk.service.stroming3.tide.TidalLocation;
import com.ralnemex.netwerk.service.stroming3.tide.TideGraphDialog;
import com.sun.opengl.util.GLUT;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Screenshot functionality:
 * - setLayerControllerForScreenshots(LayerController layerController);
 * - Only for debugging or screenshots!!!
 */
public class LayerTidesAndCurrents extends Layer implements PropertyChangeListener {

    public final static String EVT_UPDATE = "LayerCurrents_date_update";
    public final static String EVT_UPDATE_HIRLAM_STROMING = "LayerCurrents_date_update_hirlam_stroming";
    public final static String EVT_UPDATE_GRIB_STROMING = "LayerCurrents_date_update_grib_stroming";

    /**
     * Event to notify repaints from other threads
     */
    public final static String EVT_REPAINT = "LayerCurrents.EVT_REPAINT";
    public static final int MIN_SCROLL_SPEED = 1;
    public static final int MAX_SCROLL_SPEED = 20;
    public static final int SCROLL_SPEED_STEP = 1;
    public static final int ANIMATE_NEXT = 1;
    public static final int ANIMATE_PREV = 2;
    public static final int ANIMATE_HOME = 3;
    public static final int ANIMATE_BEGIN = 10;
    public static final int ANIMATE_END = 11;
    public static final int ANIMATE_MIDDLE = 12;
    public static final int ANIMATE_NONE = 13;
    public static final int ANIMATE_ANIMATE = 14;
    /**
     * One GLUT instance renders all bitmap text drawn by this layer.
     */
    protected GLUT glut = new GLUT();
    /**
     * Clicks on a current arrow open the currents popup only when this has been set through
     * setLayerControllerForScreenshots; while it is null the click is still consumed but no dialog
     * appears.
     */
    protected LayerController layercontroller_only_for_screenshots = null;

    protected boolean drawLocationLabels = true;            // If set, labels will be drawn
    protected CurrentReferenceLocation mouseOverCurrentStation = null;
    /**
     * Set to false at the end of every draw that gets past the visibility check.
     */
    boolean bTempShowInfo = true;
    /**
     * Time in milliseconds of the last list snapshot; the initial 0 makes the first visible draw
     * take a snapshot.
     */
    long lPrevDataUpdateTime = 0;
    /**
     * Replaced as a whole by updateArrayListData, so draw and mouseClicked loop over a list whose
     * structure the data loader does not change; the element objects are shared with
     * DataContainer.
     */
    ArrayList<CurrentReferenceLocation> vRefLocs;
    ArrayList<TidalData> vTidalData;

    /**
     * Constructor: registers the menu bar and data loader listeners
     */
    public LayerTidesAndCurrents() {
        showOnBuitenscherm = true;
        // Sets the scale menu item from the saved setting before listening, so the menu starts in
        // step with NavigatieSettings.
        PnlMenuBar.getInstance().navigationMenuItemSchaal.setSelected(NavigatieSettings.getInstance().isShowSchaal());
        // Menu toggles for scale, currents and tides arrive in propertyChange.
        PnlMenuBar.getInstance().addPropertyChangeListener(this);

        // DataLoader fires EVT_REPAINT from other threads; the anonymous listener turns each one
        // into forceRepaint.
        DataLoader.getInstance().addPropertyChangeListener(EVT_REPAINT, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                forceRepaint();
            }
        });
    }

    /**
     * ArrayList.clone gives shallow copies: later adds or removes in DataContainer do not show
     * here until the next call, but changes made inside shared location objects do. synchronized
     * keeps two calls from interleaving the two assignments.
     */
    public synchronized void updateArrayListData() {
        vRefLocs = (ArrayList<CurrentReferenceLocation>) DataContainer.getInstance().getCurrentReferenceLocations().clone();
        vTidalData = (ArrayList<TidalData>) DataContainer.getInstance().getTidalData().clone();
    }

    /**
     * Default no implementation
     */
    @Override
    public void init(GLU glu, GL gl) {
    }

    /**
     * RGB background behind labels; its alpha is kept separately in labelBackAlpha.
     */
    static private float[] labelBackColor = {0.925f, 0.95f, 1.0f};
    /**
     * RGBA color of the tide station marker: green at 0.8 alpha.
     */
    static private float[] tidalDataPointClr = {0.0f, 0.8f, 0.0f, 0.8f};
    float labelBackAlpha = 0.5f;

    /**
     * Draw the current arrows and tide stations for the hour of the time slider
     */
    @Override
    public void draw(GLU glu, GL gl) {

        // A hidden layer returns at once, without refreshing the snapshot or clearing
        // bTempShowInfo.
        if (!visible) {
            return;
        }

        try {

            // Refreshes at most once every 3 seconds; if the last update was at 10000 ms, draws
            // before 13000 ms reuse the old lists.
            if ((System.currentTimeMillis() - 3000) > lPrevDataUpdateTime) {
                updateArrayListData();
                lPrevDataUpdateTime = System.currentTimeMillis();
            }

            int zoomLevel = this.getProjection().getZoomLevel();

            // Higher zoom levels give smaller symbols: zoom 10 gives 6, zoom 16 gives 0, and above
            // 16 the value turns negative.
            int fInvZoomLevel = 16 - zoomLevel;

            // At zoom 10 the factor is 0.6 * 6 = 3.6.
            double dArrowZoomFactor = 0.6 * fInvZoomLevel;

            DataContainer dcon = DataContainer.getInstance();
            int iTimeSliderHour = dcon.iTimeSliderHour;

            // Declared outside the loops, so the tide labels below use the hour reference of the
            // last reference location handled in the currents loop; if currents are hidden it
            // stays empty and low-water times are shown.
            String sHourRef = "";

            if (NavigatieSettings.getInstance().isShowCurrents()) {

                Color colorArrows = NavigatieSettings.getInstance().colorCurrentArrows;

                if (vRefLocs != null) {
                    for (CurrentReferenceLocation rl : vRefLocs) {

                        // Reference locations with no tidal link are skipped entirely.
                        if (rl.iIndexInTidalData != null && !(vTidalData == null)) {

                            TidalLocation tl = null;
                            TidalData td = null;
                            int iArrayValue = -1;
                            int iTimeOfTide = 0;

                            // Both indexes must be set and the first within range, or iTimeOfTide
                            // stays 0 and the middle current set is used.
                            if (rl.iIndexInTidalData[0] != -1 && rl.iIndexInTidalData[1] != -1 && (vTidalData.size() > rl.iIndexInTidalData[0])) {
                                td = vTidalData.get(rl.iIndexInTidalData[0]);
                                if (td.getTidalLocations().size() > rl.iIndexInTidalData[1]) {
                                    tl = td.getTidalLocations().get(rl.iIndexInTidalData[1]);
                                    // Turns the slider hour into a sample index: with 10-minute
                                    // steps, hour 3 gives 3 * 6 = 18.
                                    iArrayValue = (int) ((double) iTimeSliderHour * (60d / (double) tl.iTimeStepsInMinutes));

                                    sHourRef = rl.hourReference;

                                    // "HW" picks times relative to high water and any other
                                    // reference picks low water; an index past the array end gives
                                    // 0.
                                    if (sHourRef.equals("HW") && tl.timeOfHighTideArray != null) {
                                        iTimeOfTide = iArrayValue < tl.timeOfHighTideArray.length ? tl.timeOfHighTideArray[iArrayValue] : 0;
                                    } else if (tl.timeOfLowTideArray != null) {
                                        iTimeOfTide = iArrayValue < tl.timeOfLowTideArray.length ? tl.timeOfLowTideArray[iArrayValue] : 0;
                                    }

                                }
                            }

                            // Shift the hour relative to the tide to an index into aCurrentTimes
                            rl.iCurrentTime = iTimeOfTide + 6;

                            // Adding 6 maps tide hours -6..+6 onto indexes 0..12, e.g. 2 hours
                            // before the tide gives 4; mouseClicked reads this stored iCurrentTime
                            // to find the same points.
                            ArrayList<CurrentLocation> vcl = rl.aCurrentTimes[rl.iCurrentTime].vDataObjects;
                            for (CurrentLocation cl : vcl) {

                                // A direction of -1 marks a point with no current data.
                                if (cl.iDirection == -1) {
                                    continue;
                                }

                                // A null point is treated as off the projection and not drawn.
                                Point screenPoint = this.projection.translateCoord(cl.dLat, cl.dLon);

                                if (screenPoint != null) {

                                    // Uses the mean of the spring and neap rates, e.g. spring 2.0
                                    // and neap 1.0 give 1.5.
                                    double dSpeed = (cl.dSpring + cl.dNeap) / 2f;

                                    // At zoom 10 with speed 1.5 the length is (3 + 1.5) * 3.6 =
                                    // 16.2, drawn as 16 pixels.
                                    double dArrowLength = (3 + (dSpeed)) * dArrowZoomFactor;

                                    // Short arrows are left out: at zoom 15 the factor is 0.6, so
                                    // even speed 1 gives 2.4 and no arrow is drawn.
                                    if (dArrowLength >= 4) {
                                        float[] fColor = new float[3];
                                        // Faster currents are drawn darker; each channel loses
                                        // 0.15 per unit of speed, so speed 2 lowers it by 0.3.
                                        fColor[0] = (float) ((colorArrows.getRed() / 255f) - (dSpeed * 0.15d));
                                        fColor[1] = (float) ((colorArrows.getGreen() / 255f) - (dSpeed * 0.15d));
                                        fColor[2] = (float) ((colorArrows.getBlue() / 255f) - (dSpeed * 0.15d));

                                        gl.glColor4f(fColor[0], fColor[1], fColor[2], 0.95f);

                                        // Converts the current direction into the arrow angle:
                                        // direction 0 gives 90, 90 gives 360 and 180 gives 270;
                                        // the chart rotation is then subtracted.
                                        int iDir = 360 - ((270 + cl.iDirection) % 360);

                                        JoglUtils.drawFilledArrow(glu, gl, screenPoint.x, screenPoint.y, rl.iDrawType, iDir - projection.getRotation(), (int) (dArrowLength));
                                    }

                                    // Rate labels, written as neap-spring, appear only at zoom
                                    // level 8 or below.
                                    if (zoomLevel <= 8) {
                                        gl.glColor4f(0.0f, 0.0f, 0.2f, 1f);
                                        // For directions from 135 to 315 the label goes up and
                                        // right of the point, for all others down and left.
                                        if (cl.iDirection >= 135 && cl.iDirection <= 315) {
                                            gl.glRasterPos2i(screenPoint.x + 12, screenPoint.y - 12);
                                        } else {
                                            gl.glRasterPos2i(screenPoint.x - 24, screenPoint.y + 24);
                                        }
                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, "" + cl.dNeap + "-" + cl.dSpring);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            //--- Add tides

            if (!(vTidalData == null)) {
                // Tide stations are drawn for every location in every tidal data set, whether or
                // not a current location refers to them.
                if (NavigatieSettings.getInstance().isShowTides()) {
                    for (int iTidalIndex = 0; iTidalIndex < vTidalData.size(); ++iTidalIndex) {
                        TidalData td = vTidalData.get(iTidalIndex);
                        ArrayList<TidalLocation> vTidalLocations = td.getTidalLocations();

                        if (vTidalLocations != null) {
                            for (TidalLocation tl : vTidalLocations) {

                                // Same slider-hour to sample-index conversion as for currents.
                                int iArrayValue = (int) ((double) iTimeSliderHour * (60d / (double) tl.iTimeStepsInMinutes));

                                // Errors for one station are logged and drawing continues with the
                                // next station.
                                try {
                                    // Stations without a height series get no marker or label.
                                    if (tl.tidalArray == null) {
                                        continue;
                                    }
                                    Point screenPoint = this.projection.translateCoord(tl.dLat, tl.dLon);
                                    if (screenPoint != null) {

                                        // Height is scaled by 2 * fInvZoomLevel: at zoom 10 a
                                        // height of 1.5 m gives 18 pixels.
                                        int iLengthOfArrow = (int) ((fInvZoomLevel * 2d) * tl.tidalArray[iArrayValue]);
                                        // The derivative sample goes to drawTideHeightLine as its
                                        // neap/spring value.
                                        double dNeapSpring = tl.tidalDerivateArray[iArrayValue];

                                        gl.glColor4f(0f, 0f, 0f, 1f);

                                        // Positive heights are drawn at angle 0 starting just
                                        // above the marker, negative ones at 180 starting just
                                        // below it with the length made positive; a zero length
                                        // draws no line.
                                        if (iLengthOfArrow > 0) {
                                            JoglUtils.drawTideHeightLine(glu, gl, screenPoint.x, (int) (screenPoint.y - (1.25 * fInvZoomLevel)), 0, iLengthOfArrow, 6, 2, 1, dNeapSpring);
                                        } else if (iLengthOfArrow < 0) {
                                            JoglUtils.drawTideHeightLine(glu, gl, screenPoint.x, (int) (screenPoint.y + (1.25 * fInvZoomLevel)), 180, (-1 * iLengthOfArrow), 6, 2, 1, dNeapSpring);
                                        }

                                        // Height text and name labels appear only at zoom level 8
                                        // or below.
                                        if (zoomLevel <= 8) {

                                            // The 70 by 15 background box moves with the line end,
                                            // so it stays next to the height text.
                                            JoglUtils.DrawSquare(gl, screenPoint.x + 6, screenPoint.y - iLengthOfArrow - 22, 70, 15, labelBackColor, labelBackAlpha);

                                            String sTimeOfTide = "";
                                            int iTimeValue = 0;
                                            // Uses the hour reference left over from the currents
                                            // loop to choose high- or low-water times.
                                            if (sHourRef.equals("HW") && tl.timeOfHighTideArray != null) {
                                                iTimeValue = tl.timeOfHighTideArray[iArrayValue];
                                            } else if (tl.timeOfLowTideArray != null) {
                                                iTimeValue = tl.timeOfLowTideArray[iArrayValue];
                                            }

                                            // Builds labels such as "+3h ", "-2h " or "0h "; only
                                            // positive values get the added plus sign.
                                            sTimeOfTide = iTimeValue + "h ";

                                            if (iTimeValue > 0) {
                                                sTimeOfTide = "+" + sTimeOfTide;
                                            }

                                            gl.glColor4f(0f, 0f, 0f, 1f);
                                            gl.glRasterPos2i(screenPoint.x + 12, screenPoint.y - iLengthOfArrow - 10);
                                            // The height is rounded to two decimals, e.g. 1.2345
                                            // becomes 1.23 and shows as "1.23m".
                                            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, sTimeOfTide + (Math.round(tl.tidalArray[iArrayValue] * 100d) / 100d) + "m");
                                            if (drawLocationLabels) {
                                                drawTidalLocationLabel(glu, gl, tl, screenPoint, labelBackColor, labelBackAlpha);
                                            }
                                        }

                                        // Marker size is 1.85 * fInvZoomLevel, cut to an int: 11
                                        // at zoom 10.
                                        JoglUtils.drawTideStation(gl, (int) (1.85 * fInvZoomLevel), screenPoint.x, screenPoint.y, tidalDataPointClr, 1f);
                                    }

                                } catch (Exception ex) {
                                    Logger.getLogger(LayerTidesAndCurrents.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any error outside a single tide station ends the frame early, but bTempShowInfo is
            // still cleared below.
            Logger.getLogger(LayerTidesAndCurrents.class.getName()).log(Level.SEVERE, null, ex);
        }

        bTempShowInfo = false;
    }

    /**
     * Writes the reference location name 24 pixels right of the point, with no background box.
     */
    protected void drawReferenceLocationLabel(GLU glu, GL gl, CurrentReferenceLocation location, Point p) {
        gl.glColor4f(0.0f, 0.0f, 0.0f, 1f);
        gl.glRasterPos2i(p.x + 24, p.y);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, location.name);
    }

    /**
     * The background width allows 8 pixels per character, so a 10-character name gets an 80-pixel
     * box.
     */
    protected void drawTidalLocationLabel(GLU glu, GL gl, TidalLocation location, Point p, float[] labelBackColor, float labelBackAlpha) {

        JoglUtils.DrawSquare(gl, p.x + 20, p.y - 12, 8 * location.sLocationName.length(), 15, labelBackColor, labelBackAlpha);
        gl.glColor4f(0.0f, 0.0f, 0.0f, 1f);
        gl.glRasterPos2i(p.x + 24, p.y);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, location.sLocationName);
    }

    /**
     * Builds the clickable hotspot around a tidal location
     * @param tl the tidal location
     * @return The hotspot rectangle, or null if the location is not on screen
     */
    protected Rectangle getTidalRectangle(TidalLocation tl) {
        // The hotspot is a square of side 3 * fInvZoomLevel centred on the station: at zoom 10, 9
        // pixels each way, giving 18 by 18.
        float zoomLevel = this.getProjection().getZoomLevel();
        float fInvZoomLevel = 16 - zoomLevel;
        double dFactor = 1.5d * fInvZoomLevel;
        Point screenPoint = this.projection.translateCoord(tl.dLat, tl.dLon);

        if (screenPoint == null) {
            return null;
        }
        return new Rectangle((int) (screenPoint.x - dFactor), (int) (screenPoint.y - dFactor), (int) (dFactor * 2d), (int) (dFactor * 2d));

    }

    /**
     * Same square as getTidalRectangle, so the click area does not grow with arrow length or
     * speed.
     */
    protected Rectangle getCurrentRectangle(CurrentLocation cl) {
        float zoomLevel = this.getProjection().getZoomLevel();
        float fInvZoomLevel = 16 - zoomLevel;
        double dFactor = 1.5d * fInvZoomLevel;
        Point screenPoint = this.projection.translateCoord(cl.dLat, cl.dLon);

        if (screenPoint == null) {
            return null;
        }
        return new Rectangle((int) (screenPoint.x - dFactor), (int) (screenPoint.y - dFactor), (int) (dFactor * 2d), (int) (dFactor * 2d));
    }

    public void forceRepaint() {
        // Listeners of this layer get the repaint as a "REPAINT" property change.
        firePropertyChange("REPAINT", -1, 1);
    }

    @Override
    public void mouseMoved(MouseEvent e, Point p) {
    }

    @Override
    public boolean mouseClicked(MouseEvent e, Point p) {
        // Only left clicks are handled here; other buttons go to the superclass and return false.
        if (e.getButton() == MouseEvent.BUTTON1) {

            try {
                // Tide stations are tested before currents, so where the two overlap the tide
                // graph wins; the first hit opens TideGraphDialog and returns true, and if that
                // fails the error is logged and the search goes on.
                if (!(vTidalData == null) && NavigatieSettings.getInstance().isShowTides()) {
                    for (TidalData td : vTidalData) {
                        ArrayList<TidalLocation> tlocs = td.getTidalLocations();

                        if (tlocs != null) {
                            for (TidalLocation tl : tlocs) {
                                Rectangle rect = getTidalRectangle(tl);
                                if (rect != null && rect.contains(p)) {

                                    try {
                                        DataFactory df = DataFactory.getInstance();
                                        TideGraphDialog tcp = new TideGraphDialog(df.getParentFrame(), td, tl);

                                        tcp.setLocation(Utils.getPopupLocation(e, tcp));
                                        tcp.setVisible(true);
                                        return true;
                                    } catch (Exception ex) {
                                        Logger.getLogger(LayerTidesAndCurrents.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                    }
                }

                if (!(vRefLocs == null) && NavigatieSettings.getInstance().isShowCurrents()) {
                    for (CurrentReferenceLocation crl : vRefLocs) {
                        if (crl != null) {

                            // Uses the current set picked by the last draw, so the hit test
                            // matches the arrows on screen.
                            int iCurrentTime = crl.iCurrentTime;

                            // Skips a reference location whose stored index is past the end of
                            // aCurrentTimes.
                            if (!(crl.aCurrentTimes.length <= iCurrentTime)) {
                                ArrayList<CurrentLocation> clocs = crl.aCurrentTimes[iCurrentTime].vDataObjects;

                                if (clocs != null) {
                                    for (CurrentLocation cl : clocs) {
                                        Rectangle rect = getCurrentRectangle(cl);

                                        if (rect != null && rect.contains(p)) {

                                            try {

                                                if (layercontroller_only_for_screenshots != null
                                                        && !(vTidalData == null) && (crl.iIndexInTidalData.length == 2)) {

                                                    DataContainer dcon = DataContainer.getInstance();
                                                    int iTimeSliderHour = dcon.iTimeSliderHour;

                                                    // Only the first tidal index is checked against the
                                                    // list size here; an index error thrown inside this
                                                    // inner try is logged and the search goes on.
                                                    if (!(vTidalData.size() <= crl.iIndexInTidalData[0])) {
                                                        TidalData td = vTidalData.get(crl.iIndexInTidalData[0]);
                                                        TidalLocation tl = td.getTidalLocations().get(crl.iIndexInTidalData[1]);

                                                        if (!(tl == null || td == null || cl == null || crl == null)) {
                                                            DataFactory df = DataFactory.getInstance();
                                                            CurrentsAndTidesPopupDialog info = new CurrentsAndTidesPopupDialog(df.getParentFrame(), layercontroller_only_for_screenshots);
                                                            info.addPropertyChangeListener(this);

                                                            // Hands the popup the reference location, the
                                                            // clicked point, the tidal data and location, and
                                                            // the slider hour.
                                                            info.showCurrentsPopup(p.x, p.y, crl, cl, td, tl, iTimeSliderHour);
                                                            info.setLocation(Utils.getPopupLocation(e, info));
                                                            info.setVisible(true);
                                                        }
                                                    }
                                                }
                                                // A hit returns true even when no popup could be
                                                // shown, so lower layers do not see the click.
                                                return true;
                                            } catch (Exception ex) {
                                                Logger.getLogger(LayerTidesAndCurrents.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                // An index error outside the inner try blocks ends the search, and the click is
                // reported as not handled.
                System.err.println("LayerTidesAndCurrents ArrayIndexOutOfBoundsException");
            }

            return false;
        }

        // Non-left buttons are passed to the superclass but still report the click as not handled.
        super.mouseClicked(e, p);
        return false;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The scale event name is matched ignoring case, the others exactly; a new value of 1
        // means switched on and any other value means off.
        if (evt.getPropertyName().equalsIgnoreCase("EVT_NAVIGATION_SCHAAL")) {

            if (((Integer) evt.getNewValue()).intValue() == 1) {
                NavigatieSettings.getInstance().setShowSchaal(true);
            } else {
                NavigatieSettings.getInstance().setShowSchaal(false);
            }
            NavigatieSettings.getInstance().save();
        } else if (evt.getPropertyName().equals("EVT_NAVIGATION_CURRENT")) {
            System.err.println("LayerTidesAndCurrents propertyChange event: PnlMenuBar.EVT_TOOLS_CURRENT");

            if (((Integer) evt.getNewValue()).intValue() == 1) {
                NavigatieSettings.getInstance().setShowCurrents(true);
            } else {
                NavigatieSettings.getInstance().setShowCurrents(false);
            }
            NavigatieSettings.getInstance().save();
            // Switching currents also fires "repaint_grib" to listeners of this layer.
            firePropertyChange("repaint_grib", -1, 1);
        } else if (evt.getPropertyName().equals("EVT_NAVIGATION_TIDE")) {
            System.err.println("LayerTidesAndCurrents propertyChange event: PnlMenuBar.EVT_TOOLS_TIDE");

            if (((Integer) evt.getNewValue()).intValue() == 1) {
                NavigatieSettings.getInstance().setShowTides(true);
            } else {
                NavigatieSettings.getInstance().setShowTides(false);
            }
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Setting a non-null controller makes clicks on current arrows open
     * CurrentsAndTidesPopupDialog, with this layer listening to the dialog.
     */
    public void setLayerControllerForScreenshots(LayerController layerController) {
        layercontroller_only_for_screenshots = layerController;
    }
}
