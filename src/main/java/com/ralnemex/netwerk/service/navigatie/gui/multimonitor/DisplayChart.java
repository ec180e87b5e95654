/*
 * Draws a navigation chart on one monitor of a multi-monitor setup and handles the mouse on it.
 * The chart is rendered through the LayerController into the OpenGL drawable, centred on the
 * screen. A translucent bar with three selectable clocks and a cursor-info bar is drawn over it.
 * Six image buttons are added to the parent frame and shown only while the display is visible.
 * Buttons and waypoint-popup actions arm one of three pending modes (place, move or insert a
 * waypoint), and the next left click completes it; otherwise a click opens a waypoint or AIS
 * popup. display computes screenoffset, which the mouse handlers then use to map window pixels to
 * chart pixels.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.AWTImageButton;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.popups.WaypointPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISDetailsPopup;
import com.sun.opengl.util.j2d.TextRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class contains the routines to let information be drawn to one of monitors.
 *
 */
public class DisplayChart extends DisplayGeneric {
    /**
     * RGBA background for both bars: black at 75% opacity, drawn with alpha blending by drawBar.
     */
    private static final float[] BAR_BACKGROUND = new float[]{0f, 0f, 0f, .75f};
    private static final Color CLR_DYNAMIC_TEXT = new Color(48, 255, 0);
    private static final Color CLR_STATIC_TEXT = new Color(255, 255, 255);
    /**
     * Formats cursor distance and course with two decimals, e.g. 3.14159 becomes "3.14" and 0.5
     * becomes "0.50".
     */
    protected DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * TextRenderer for dynamic text.
     */
    private TextRenderer dynamicTextRenderer;
    /**
     * TextRenderer for static text.
     */
    private TextRenderer staticTextRenderer;
    /**
     * 20pt bold fallback for clock values too wide for the 45pt renderer.
     */
    private TextRenderer smallDynamicTextRenderer;
    /**
     * 12pt plain renderer used for the three texts in the cursor-info bar.
     */
    private TextRenderer smallDynamicTextRenderer2;
    /**
     * How much the screen image must be offset to start drawing at the upperleft corner.
     */
    private Point screenoffset;
    /**
     * Provides the projection for pixel/coordinate translation and renders the chart; display
     * checks it for null, but the mouse and cursor-info code use it directly.
     */
    private LayerController lc;
    private ImageIcon img = ImageFactory.getInstance().getImageIcon("movewp2.png");
    /**
     * Hotspot (8,19) is the pixel in the cursor image that marks the click position.
     */
    private Cursor moveWayPointCursor = Toolkit.getDefaultToolkit().createCustomCursor(img.getImage(), new Point(8, 19), "movewp");
    private ImageIcon img2 = ImageFactory.getInstance().getImageIcon("addwp2.png");
    private Cursor addWayPointCursor = Toolkit.getDefaultToolkit().createCustomCursor(img2.getImage(), new Point(8, 19), "addwp");
    /**
     * Waypoint armed by doMoveWp; the next left click moves it to the clicked position and clears
     * this field.
     */
    private WayPoint2 movingWaypoint = null;
    /**
     * Waypoint armed by doAddWpInRoute; the next left click inserts a new route waypoint after it.
     */
    private WayPoint2 insertAfterWp = null;
    private JFrame parent;
    /**
     * Chart position of the latest left click that got past the clock check; it is reset when the
     * display is hidden.
     */
    private GeoLocation lastClickedLatLon;
    private AWTImageButton btnZoomIn, btnZoomOut, btnNewWaypoint, btnFindShip, btnCenterShip, btnMob;
    /**
     * Set by doNewWp; the next left click places a single waypoint and clears it.
     */
    private boolean nextClickPlaceWP = false;
    /**
     * Kept so that dispose can unregister the same listener instance.
     */
    private PropertyChangeListener navSettingsListener;
    private Texture texSwitch1;
    /**
     * Left, middle and right clocks; clocks[i] takes its type from index i of the multi-screen
     * clock type setting.
     */
    private ClockContainer[] clocks = new ClockContainer[3];
    /**
     * Location of the mouse as reported by the mouseMoved event.
     */
    protected Point mousePos = new Point(0, 0);

    /**
     * Builds the clocks and buttons, adds the hidden buttons to theParent and registers the
     * settings listener; dispose must be called to unregister that listener.
     */
    public DisplayChart(JFrame theParent, Dimension size, LayerController layerController) {
        super(size);

        this.parent = theParent;
        this.lc = layerController;

        // The setting must hold at least three types; each clock is created with the type at its
        // own index.
        int[] clockTypes = NavigatieSettings.getInstance().getMultiScreenNmeaChartClockTypes();
        clocks[0] = new ClockContainer(clockTypes[0]);
        clocks[1] = new ClockContainer(clockTypes[1]);
        clocks[2] = new ClockContainer(clockTypes[2]);

        btnZoomIn = new AWTImageButton(ImageFactory.getInstance().getImageIcon("yc_nav_zoom_in.png"));
        btnZoomOut = new AWTImageButton(ImageFactory.getInstance().getImageIcon("yc_nav_zoom_out.png"));
        btnNewWaypoint = new AWTImageButton(ImageFactory.getInstance().getImageIcon("waypoint.png"));
        btnFindShip = new AWTImageButton(ImageFactory.getInstance().getImageIcon("yc_nav_find_ship.png"));
        // Kies juiste afbeelding
        boolean b = NavigatieSettings.getInstance().isCenterShip();
        // nav_follow_2 means centring on the ship is on, the same choice updateCenterShipButton
        // makes later.
        if (b) {
            btnCenterShip = new AWTImageButton(ImageFactory.getInstance().getImageIcon("nav_follow_2.png"));
        }
        else {
            btnCenterShip = new AWTImageButton(ImageFactory.getInstance().getImageIcon("nav_follow_1.png"));
        }
        btnMob = new AWTImageButton(ImageFactory.getInstance().getImageIcon("yc_nav_mob.png"));

        // Every button is 40x40 pixels; only the x position differs.
        btnZoomIn.setBounds(0, 0, 40, 40);
        btnZoomOut.setBounds(0, 0, 40, 40);
        btnNewWaypoint.setBounds(0, 0, 40, 40);
        btnFindShip.setBounds(0, 0, 40, 40);
        btnCenterShip.setBounds(0, 0, 40, 40);
        btnMob.setBounds(0, 0, 40, 40);

        // Buttons run right to left along the top edge in 45-pixel steps, e.g. for width 1024 the
        // x positions are zoom-in 894, zoom-out 849, waypoint 804, find 759, centre 714, MOB 669.
        btnZoomIn.setLocation(size.width - 130, 0);
        btnZoomOut.setLocation(size.width - 175, 0);
        btnNewWaypoint.setLocation(size.width - 220, 0);
        btnFindShip.setLocation(size.width - 265, 0);
        btnCenterShip.setLocation(size.width - 310, 0);
        btnMob.setLocation(size.width - 355, 0);

        btnZoomIn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The zoom-in button passes -1 to lc.zoom and the zoom-out button passes +1.
                lc.zoom(-1);
            }
        });

        btnZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lc.zoom(1);
            }
        });

        btnNewWaypoint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doNewWp();
            }
        });

        btnFindShip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only re-centres when the NMEA position is known; the new centre is computed from
                // the current projection and sent to the Navionics manager.
                if (!Double.isNaN(DataFactory.getInstance().getNMEA().getLat()) && !Double.isNaN(DataFactory.getInstance().getNMEA().getLon())) {
                    MyProjection proj = lc.getProjection();
                    double[] center = Utils.getNewCenterPosition(proj);
                    NavionicsManager3.getInstance().UpdatePosition(center[0], center[1]);
                }
            }
        });

        btnCenterShip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Flips the stored setting and refreshes the icon at once; the settings listener
                // can refresh it again.
                NavigatieSettings.getInstance().setCenterShip(!NavigatieSettings.getInstance().isCenterShip());
                updateCenterShipButton();
            }
        });

        btnMob.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMob();
            }
        });

        // Buttons start hidden; display shows or hides them on every frame depending on
        // visibility.
        btnZoomIn.setVisible(false);
        btnZoomOut.setVisible(false);
        btnNewWaypoint.setVisible(false);
        btnFindShip.setVisible(false);
        btnCenterShip.setVisible(false);
        btnMob.setVisible(false);
        parent.add(btnZoomIn);
        parent.add(btnZoomOut);
        parent.add(btnNewWaypoint);
        parent.add(btnFindShip);
        parent.add(btnCenterShip);
        parent.add(btnMob);

        // ensure that when NavigationSettings changed the center/track ship buton icons get updated
        NavigatieSettings.getInstance().addPropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", navSettingsListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateCenterShipButton();
            }
        });
    }

    @Override
    public void dispose() {
        // Removes the settings listener registered in the constructor; the buttons stay in the
        // parent frame.
        NavigatieSettings.getInstance().removePropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", navSettingsListener);
    }

    /**
     * Picks the icon from the current setting, so it is correct whichever way the setting was
     * changed.
     */
    private void updateCenterShipButton() {
        boolean b = NavigatieSettings.getInstance().isCenterShip();
        if (b) {
            btnCenterShip.setImage(ImageFactory.getInstance().getImageIcon("nav_follow_2.png"));
        }
        else {
            btnCenterShip.setImage(ImageFactory.getInstance().getImageIcon("nav_follow_1.png"));
        }
    }

    /**
     * Hiding the display clears every pending waypoint mode and the last click, so showing it
     * again does not resume a half-done action.
     */
    public void setVisible(boolean visibility) {
        super.setVisible(visibility);
        if (!visibility) {
            movingWaypoint = null;
            insertAfterWp = null;
            nextClickPlaceWP = false;
            lastClickedLatLon = null;
        }
    }

    /**
     * Runs super.init first, then creates the texture and renderers that display needs.
     */
    public void init(GLAutoDrawable gLAutoDrawable) {
        super.init(gLAutoDrawable);
        System.out.println("DisplayChart.init()");
        initClass();
    }

    /**
     * Loads the clock switch texture from the application media folder and creates four renderers:
     * static names 25pt white, values 45pt green, fallback 20pt green, cursor info 12pt green.
     */
    public void initClass() {
        texSwitch1 = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/klok_switch_normal.png");
        staticTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 25));
        staticTextRenderer.setColor(CLR_STATIC_TEXT);
        dynamicTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 45));
        dynamicTextRenderer.setColor(CLR_DYNAMIC_TEXT);
        smallDynamicTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 20));
        smallDynamicTextRenderer.setColor(CLR_DYNAMIC_TEXT);
        smallDynamicTextRenderer2 = new TextRenderer(new Font("Sans", Font.PLAIN, 12));
        smallDynamicTextRenderer2.setColor(CLR_DYNAMIC_TEXT);
    }

    /**
     * Per frame: sync button visibility, render the chart with a centring offset, then draw the
     * clock bar, the three clocks and the cursor-info bar on top, in that order.
     */
    public void display(GLAutoDrawable gLAutoDrawable) {
        // Zeker weten dat drawen alleen gebeurt als Display Visible is.
        if (!isVisible()) {
            // Hidden frames only hide the buttons and draw nothing.
            btnZoomIn.setVisible(false);
            btnZoomOut.setVisible(false);
            btnNewWaypoint.setVisible(false);
            btnFindShip.setVisible(false);
            btnCenterShip.setVisible(false);
            btnMob.setVisible(false);
            return;
        }

        btnZoomIn.setVisible(true);
        btnZoomOut.setVisible(true);
        btnNewWaypoint.setVisible(true);
        btnFindShip.setVisible(true);
        btnCenterShip.setVisible(true);
        btnMob.setVisible(true);

        // Any exception in drawing, including the invalid colour one from drawBar, is printed and
        // ends this frame.
        try {
            if (lc != null) {
                // Calculate the upper left corner of the picture, as to take the center part
                Rectangle viewport = new Rectangle(-1 * ((lc.getWidth() - size.width) / 2),
                        (lc.getHeight() - size.height) / 2, lc.getWidth(), lc.getHeight());
                // screenoffset is read by the clock placement below and by the mouse handlers to
                // translate window pixels into chart pixels.
                screenoffset = new Point(viewport.x, viewport.y);
                // The drawable is resized to the full chart size before the chart layers render
                // into it.
                gLAutoDrawable.setSize(lc.getWidth(), lc.getHeight());
                gLAutoDrawable.getGL().glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
                lc.display(gLAutoDrawable, true);
            }
            GL gl = gLAutoDrawable.getGL();

            // Layout from the bottom: clocks take the last 75 px, the cursor bar 25 px sits 2 px
            // above them, e.g. height 768 gives clocks at y 693 and the cursor bar at y 666.
            int pnlClocksHeight = 75; // 75 pixel hoog
            int pnlCursorInfoHeight = 25; // 25 pixel
            int pnlOffsetY = size.height - pnlClocksHeight;
            Rectangle rCursorInfo = new Rectangle(0, pnlOffsetY - pnlCursorInfoHeight - 2, size.width, pnlCursorInfoHeight);
            Rectangle rClocks = new Rectangle(0, pnlOffsetY, size.width, pnlClocksHeight);

            drawBar(gLAutoDrawable, rClocks, BAR_BACKGROUND);
            // Each clock gets a third of the width; for width 1024 the first points start at x 0,
            // 341, 682 and the second points at 311, 652, 994; the first point's y is 70 plus
            // twice screenoffset.y.
            clocks[0].setUL(
                    // links
                    new Point(0, size.height - pnlOffsetY - 5 + (2 * screenoffset.y)),
                    new Point((size.width / 3) - 30, pnlOffsetY + 5));
            // midden
            clocks[1].setUL(new Point(size.width / 3, size.height - pnlOffsetY - 5 + (2 * screenoffset.y)),
                    new Point((2 * (size.width / 3)) - 30, pnlOffsetY + 5));
            // rechts
            clocks[2].setUL(new Point(2 * (size.width / 3), size.height - pnlOffsetY - 5 + (2 * screenoffset.y)), new Point(size.width - 30, pnlOffsetY + 5));
            // Clock types are re-read from the settings each frame, so a type changed through a
            // clock click shows up immediately.
            updateClocks();

            for (ClockContainer clk : clocks) {
                drawClock(gLAutoDrawable, clk);
            }

            // The cursor bar is drawn after the clocks, so it is blended over whatever lies
            // beneath it.
            drawBar(gLAutoDrawable, rCursorInfo, BAR_BACKGROUND);
            drawCursorInfoText(gLAutoDrawable, rCursorInfo);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills r with one flat colour; 4 components use the alpha with src-alpha blending, 3 are
     * opaque, any other length throws and display catches it; blending stays enabled afterwards.
     */
    private void drawBar(GLAutoDrawable gLAutoDrawable, Rectangle r, float[] color) throws Exception {
        if (color.length != 3 && color.length != 4) {
            throw new Exception("Invalid color array. Length should be 3 or 4, length = " + color.length);
        }

        GL gl = gLAutoDrawable.getGL();
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL.GL_BLEND);
        if (color.length == 4) {
            gl.glColor4f(color[0], color[1], color[2], color[3]);
        }
        else if (color.length == 3) {
            gl.glColor3f(color[0], color[1], color[2]);
        }
        gl.glBegin(GL.GL_QUADS);
        // Vertices use r's coordinates directly, which are top-left based because of the flipped
        // ortho set up in reshape.
        gl.glVertex2f(r.x, r.y);
        gl.glVertex2f(r.x + r.width, r.y);
        gl.glVertex2f(r.x + r.width, r.y + r.height);
        gl.glVertex2f(r.x, r.y + r.height);
        gl.glEnd();
    }

    /**
     * Computes the cursor's chart position, plus distance and bearing from the boat at the NMEA
     * position, and writes them in three columns; a NaN distance or course is shown as "-".
     */
    private void drawCursorInfoText(GLAutoDrawable gLAutoDrawable, Rectangle r) {
        MyProjection projection = lc.getProjection();
        double lat = DataFactory.getInstance().getNMEA().getLat();
        double lon = DataFactory.getInstance().getNMEA().getLon();
        NMEALocation boatLocation = new NMEALocation(NMEALocation.DECIMAL, lat, lon);
        GeoLocation cursorGeoPos = projection.translatePixel(mousePos);
        if (cursorGeoPos == null) {
            // fall back to 0,0 when the cursor position can't be translated
            cursorGeoPos = new GeoLocation(0.0, 0.0);
        }
        NMEALocation cursorLocation = new NMEALocation(NMEALocation.DECIMAL, cursorGeoPos.getLat(), cursorGeoPos.getLon());
        // lat position
        String positionAtCursorString = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(cursorGeoPos.getLat(), 1)
                // lon position
                + " " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(cursorGeoPos.getLon(), 2);
        // Distance from boat to cursor
        double cursor2boatDistanceNm = NMEAFunctions.calculateDistanceNM(boatLocation, cursorLocation);
        // A NaN distance, e.g. when the boat position is unknown, becomes "-" instead of "NaN".
        String cursor2BoatDistanceNmString = Double.isNaN(cursor2boatDistanceNm) ? "-" : df.format(cursor2boatDistanceNm);
        // Boatheading to cursor
        double cursor2BoatCourseDeg = Math.toDegrees(NMEAFunctions.calculateBearingRad(boatLocation, cursorLocation));
        String cursor2BoatCourseDegString = Double.isNaN(cursor2BoatCourseDeg) ? "-" : df.format(cursor2BoatCourseDeg);

        int x = r.x;
        // On a screen wider than the first reference resolution the text is centred, e.g. a
        // 1280-wide screen with a 1024 reference shifts it right by 128.
        if (size.width > Multimonitor.BUITENSCHERM_RESOLUTIES[0].width) {
            x += (size.width - Multimonitor.BUITENSCHERM_RESOLUTIES[0].width) / 2;
        }
        // y is fixed at 84 plus twice screenoffset.y and does not use r.y, because the
        // TextRenderer measures y upward from the bottom.
        int y = 84 + (2 * screenoffset.y);

        String txt = Settings.getInstance().getLabel("navCursorLocation") + " " + positionAtCursorString;
        // The three columns start at x+10, x+275 and x+455: position, course to cursor and
        // distance to cursor.
        renderText(gLAutoDrawable, smallDynamicTextRenderer2, txt, x + 10, y);

        txt = Settings.getInstance().getLabel("nacCourseToCursor") + " " + cursor2BoatCourseDegString + "\u00b0";
        renderText(gLAutoDrawable, smallDynamicTextRenderer2, txt, x + 275, y);

        txt = Settings.getInstance().getLabel("nacDistanceToCursor") + " " + cursor2BoatDistanceNmString + " nm";
        renderText(gLAutoDrawable, smallDynamicTextRenderer2, txt, x + 455, y);
    }

    /**
     * Each call opens and closes its own rendering pass at the drawable's size; TextRenderer puts
     * the origin at the lower left, unlike the flipped GL ortho.
     */
    private void renderText(GLAutoDrawable gLAutoDrawable, TextRenderer renderer, String txt, int x, int y) {
        renderer.beginRendering(gLAutoDrawable.getWidth(), gLAutoDrawable.getHeight());
        renderer.draw(txt, x, y);
        renderer.endRendering();
        renderer.flush();
    }

    /**
     * clk.update refreshes the clock's name and value; the switch texture goes at realUL, the name
     * 20 px and the value 60 px below ul in text coordinates.
     */
    private void drawClock(GLAutoDrawable gLAutoDrawable, ClockContainer clk) {
        clk.update();
        // Hier een switch laten zien met de juiste afbeelding
        GL gl = gLAutoDrawable.getGL();
        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        JoglUtils.drawTexture(gl, texSwitch1, clk.realUL.x, clk.realUL.y);
        renderText(gLAutoDrawable, staticTextRenderer, clk.name, clk.ul.x + 10, clk.ul.y - 20);

        Rectangle2D strBounds = dynamicTextRenderer.getBounds(clk.value);
        // The 45pt font is used only if the value is narrower than a third of the screen, e.g.
        // under 341 px on a 1024-wide screen; otherwise the 20pt font keeps it inside its slot.
        if (strBounds.getWidth() < (size.getWidth() / 3)) {
            renderText(gLAutoDrawable, dynamicTextRenderer, clk.value, clk.ul.x + 10, clk.ul.y - 60);
        }
        else {
            renderText(gLAutoDrawable, smallDynamicTextRenderer, clk.value, clk.ul.x + 10, clk.ul.y - 60);
        }
    }

    /**
     * Relies on screenoffset set by display; a non-left button re-centres the chart, a left click
     * goes first to the clocks, then to the pending waypoint modes, and finally to the popups.
     */
    public void mouseClicked(MouseEvent e) {
        if (!isVisible()) {
            return;
        }

        // Bij indrukken wel of niet midden drukken
        if (e.getButton() != MouseEvent.BUTTON1) {
            // Converts the click to chart pixels, e.g. offset (-288,216) and click (100,50) give
            // new centre (388,266).
            Point newCenter = new Point(e.getX() + Math.abs(screenoffset.x), e.getY() + Math.abs(screenoffset.y));
            MyProjection projection = lc.getProjection();
            projection.setCenterPixel(newCenter);
            lc.updateView();
            lc.display();
            System.out.println(" new center =  "+newCenter);
        }
        else {
            // click left mouse-button
            // check whether any of the clocks were clicked:
            for (int i = 0; i < clocks.length; i++) {
                ClockContainer clk = clocks[i];
                if (clk.handleMouseClick(e)) {
                    int[] clockTypes = NavigatieSettings.getInstance().getMultiScreenNmeaChartClockTypes();
                    clockTypes[i] = clk.type;
                    NavigatieSettings.getInstance().setMultiScreenNmeaChartClockTypes(clockTypes);
                    NavigatieSettings.getInstance().save(false);
                    firePropertyChange("REPAINT", -1, 1);
                    return;
                }
            }

            // We need to determine a few scenarios:
            //  1. is there a waypoint under the mouse?
            //  2. are we moving an existing waypoint?
            //  3. are we placing a new waypoint?
            Point ulScreen = new Point(-1 * screenoffset.x, (screenoffset.y));
            Point lastClickedPoint = new Point(ulScreen.x + e.getX(), ulScreen.y + e.getY());
            lastClickedLatLon = lc.getProjection().translatePixel(lastClickedPoint.x, lastClickedPoint.y);
            // If we click when next click places waypoint
            if (nextClickPlaceWP) {
                WayPoint2 wp = new WayPoint2(lastClickedLatLon, WayPoint2.TYPE_NORMAL);
                RouteManager2.getInstance().addSingleWayPoint(wp);
                nextClickPlaceWP = false;
                parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            // if we are currently moving a wp, set it to the new position.
            else if (movingWaypoint != null) {
                movingWaypoint.setLocation(lastClickedLatLon);
                // Moving the active waypoint also refreshes the NMEA output that depends on its
                // position.
                if (movingWaypoint.isActive()) {
                    RouteManager2.getInstance().updateNMEAOutForActiveWaypoint();
                }
                parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                movingWaypoint = null;
            }
            // we are currently inserting a waypoint
            else if (insertAfterWp != null) {
                WayPoint2 wp = new WayPoint2(lastClickedLatLon, WayPoint2.TYPE_ROUTE);
                RouteManager2.getInstance().addWayPointAfterWayPoint(wp, insertAfterWp);
                parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                insertAfterWp = null;
            }
            else {
                // With no pending mode, a waypoint at the pixel gets the waypoint popup; otherwise
                // an AIS target is looked for.
                WayPoint2 wpDetails = LayerNavigation.getWayPointForScreenLoc(lastClickedPoint, lc.getProjection());
                if (wpDetails != null) {
                    showWayPointPopup(e, wpDetails);
                }
                else {
                    // else, show an info popup for the object.
                    showAISPopup(e);
                }
            }
        }
    }

    /**
     * Hit-tests AIS targets that have a fix and are not skipped, using a square half-size of 10 +
     * 5 x the boat icon setting (icon 2 gives ±20 px). The first hit in list order gets a popup.
     * Returns true only when a popup was shown; a miss or an exception returns false.
     */
    public boolean showAISPopup(MouseEvent e) { // AIS
        try {

            Point upperLeftScreenshotPixel = new Point(-1 * screenoffset.x, screenoffset.y);
            int pixelOffset = 10 + NavigatieSettings.getInstance().getBoat_icon() *  5;
            AISData clickedObject = null;
            boolean bFoundObject = false;

            // The AIS list is fetched from DataFactory again on each iteration rather than held
            // once.
            for (int i = 0; i < DataFactory.getInstance().getAllAISData().size(); i++) {

                AISData aisData = DataFactory.getInstance().getAllAISData().get(i);
                if (aisData != null) {
                    if (aisData.hasFix && !aisData.skipVessel()) {

                        // getX is taken as latitude and getY as longitude, and translateCoord
                        // receives them in the order (lon, lat).
                        double lat = aisData.getObjectLocation().getX();
                        double lon = aisData.getObjectLocation().getY();
                        Point p = lc.getProjection().translateCoord(lon, lat);

                        if (p != null) {
                            if (((e.getX()+ upperLeftScreenshotPixel.x) < (p.getX() + pixelOffset)) && ((e.getX() + upperLeftScreenshotPixel.x) > (p.getX() - pixelOffset))
                                    && ((e.getY()+ upperLeftScreenshotPixel.y) < (p.getY() + pixelOffset)) && ((e.getY()+ upperLeftScreenshotPixel.y) > (p.getY() - pixelOffset))) {
                                clickedObject = aisData;
                                bFoundObject = true;
                            }
                        }
                        else {
                            System.err.println("p == null in function showAISPopup()");
                        }

                    }
                }
                else {
                    System.err.println("aisData == null in function showAISPopup()");
                }

                // if one is found break, stop the search.
                if (bFoundObject) {
                    break;
                }
            }

            if (clickedObject != null) {
                showObjectInfoPopup(e, clickedObject);
                return true;
            }

            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the waypoint dialog near the click and maps its property events, matched
     * case-insensitively, to actions on the waypoint carried as the new value; exceptions from an
     * action are printed.
     */
    private void showWayPointPopup(MouseEvent e, WayPoint2 wp) {
        System.err.println("showWayPointPopup in DisplayChart" );
        if (parent == null) {
            System.err.println("hey parent == null");
        }
        final WaypointPopupDialog info = new WaypointPopupDialog(parent, wp);
        info.setLocation(Utils.getPopupLocation(e, info));
        info.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                try {
                    if (name.equalsIgnoreCase("doDeleteWp")) {
                        System.err.println("doDeleteWp actie in DisplayChart");
                        doDeleteWp((WayPoint2) evt.getNewValue());
                    }
                    else if (name.equalsIgnoreCase("doMoveWp")) {
                        doMoveWp((WayPoint2) evt.getNewValue());
                    }
                    else if (name.equalsIgnoreCase("doSelectWp")) {
                        LayerNavigation.doSelectWp((WayPoint2) evt.getNewValue());
                    }
                    else if (name.equalsIgnoreCase("doDeselectWp")) {
                        LayerNavigation.doDeselectWp((WayPoint2) evt.getNewValue());
                    }
                    else if (name.equalsIgnoreCase("doAddWpInRoute")) {
                        doAddWpInRoute((WayPoint2) evt.getNewValue());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        info.setVisible(true);
    }

    /**
     * The waypoint is removed only when the user confirms with OK; cancelling leaves the route
     * unchanged.
     */
    private void doDeleteWp(WayPoint2 wp) {
        System.err.println("doDeleteWp in displayChart");
        int result = DlgOptionPane.showConfirmDialog(parent, "Weet u zeker dat u waypoint " + wp.getName() + " wilt verwijderen?",
                "Bevestig verwijderen", DlgOptionPane.BUTTONS_OK_CANCEL);
        if (result == DlgOptionPane.OK) {
            RouteManager2.getInstance().removeWayPoint(wp);
        }
    }

    /**
     * Arms move mode; mouseClicked completes it on the next left click and restores the default
     * cursor.
     */
    private void doMoveWp(WayPoint2 wp) {
        movingWaypoint = wp;
        parent.setCursor(moveWayPointCursor);
    }

    /**
     * Toggles placement mode, so pressing the button twice cancels it and restores the default
     * cursor.
     */
    private void doNewWp() {
        if (nextClickPlaceWP) {
            nextClickPlaceWP = false;
            parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else {
            nextClickPlaceWP = true;
            parent.setCursor(addWayPointCursor);
        }
    }

    /**
     * Creates a man-overboard waypoint at the current NMEA position, makes it the active waypoint,
     * marks the current location as the from-location and notifies listeners of the route change.
     */
    private void doMob() {
        double lat = DataFactory.getInstance().getNMEA().getLat();
        double lon = DataFactory.getInstance().getNMEA().getLon();
        WayPoint2 MOB = new WayPoint2(new GeoLocation(lat, lon), WayPoint2.TYPE_MOB);
        RouteManager2.getInstance().addSingleWayPoint(MOB);
        if (MOB == null) {
            return;
        }
        RouteManager2.getInstance().setActiveWayPoint(MOB.getId());
        DataFactory.getInstance().getNMEA().setCurrentLocationAsFromLocation();
        RouteManager2.getInstance().fireUpdateEvent();
    }

    /**
     * Arms insert mode; the next left click adds a TYPE_ROUTE waypoint after wp.
     */
    private void doAddWpInRoute(WayPoint2 wp) {
        insertAfterWp = wp;
        parent.setCursor(addWayPointCursor);
    }

    /**
     * The popup is owned by DataFactory's parent frame; the local variable hides the parent field.
     */
    private void showObjectInfoPopup(MouseEvent e, AISData aisData) {
        if (aisData == null) {
            return;
        }
        JFrame parent = DataFactory.getInstance().getParentFrame();
        AISDetailsPopup info = new AISDetailsPopup(parent, aisData);

        info.setLocation(Utils.getPopupLocation(e, info));
        info.setVisible(true);
    }

    // bepalen positie van venster om een popup (e.g. Waypointdlg) hierop uit te kunnen lijnen
    public static Point getCurrentWindowUpperleft(Container containee) {
        //Obtain windows container that is in focus
        Window focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        // Returns the focused window's location minus the containee's size, e.g. window at
        // (500,300) and containee 200x100 give (300,200).
        Point containingFrameTopLeftHandCorner = focusedWindow.getLocation();

        Dimension thisFrameSize = containee.getSize();

        // Get the location of the point relative to the top left hand corner of the frame.
        int x = (int) (containingFrameTopLeftHandCorner.getX() - thisFrameSize.width);
        int y = (int) (containingFrameTopLeftHandCorner.getY() - thisFrameSize.height);
        return new Point(x, y);
    }

    // bepalen positie van venster om een popup (e.g. Waypointdlg) hierop uit te kunnen lijnen
    public static Point getCurrentWindowUpperleft() {
        //Obtain windows container that is in focus
        Window focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        // Returns the focused window's screen location unchanged.
        return focusedWindow.getLocation();
    }

    /**
     * Sets a full-window viewport and an ortho projection with y pointing down, so the bar and
     * texture drawing can use top-left pixel coordinates; display later sets its own viewport for
     * the chart.
     */
    public void reshape(GLAutoDrawable gLAutoDrawable, int x, int y, int w, int h) {

        GL gl = gLAutoDrawable.getGL();
        gl.glViewport(0, 0, w, h);

        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();

        // coordinate system origin at upper left with width and height same as the window
        glu.gluOrtho2D(0.0f,w, h,  0.0f);
    }

    /**
     * Ignores movement until display has set screenoffset, then stores the pointer in chart pixels
     * for the cursor-info bar.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if (screenoffset == null) {
            return;
        }
        mousePos = new Point(e.getX() + Math.abs(screenoffset.x), e.getY() + Math.abs(screenoffset.y));
    }

    /**
     * Copies each clock's type from the settings by index; the settings array is fetched again on
     * each iteration.
     */
    private void updateClocks() {
        for (int i = 0; i < clocks.length; i++) {
            ClockContainer clk = clocks[i];
            int[] clockTypes = NavigatieSettings.getInstance().getMultiScreenNmeaChartClockTypes();
            clk.type = clockTypes[i];
        }
    }
}
