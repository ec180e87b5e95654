/*
 * Draws a radar view with OpenGL. The radar echo image is drawn as a texture rotated inside a grid
 * of rings, AIS targets and waypoints are placed on it by range and bearing, and a column beside
 * it shows status, range, gain, clutter and tuning text with plus/minus image buttons. The
 * constructor places the buttons on the parent frame hidden, and every display() call shows or
 * hides them again. Button presses step sliders on the two shared panels PnlRadarControls and
 * PnlRadarControlsDataKlok, and the displayed values are read back from RadarSettings and those
 * panels. init() must run before display() because it creates the text renderers. display() sets
 * the ring centre and radius fields before calling drawWaypoints, and getDrawLocation and drawAIS
 * use those fields.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.AWTImageButton;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControls;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControlsDataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextRenderer;
import com.sun.opengl.util.j2d.TextureRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.swing.JFrame;

/**
 * One instance serves both as the GL display and as the ActionListener shared by the twelve step
 * buttons; actionPerformed tells them apart by event source.
 */
public class DisplayRadar extends DisplayGeneric implements ActionListener {

    /**
     * Green used for values that change at runtime (range, gain, clutter, tuning, status).
     */
    private static final Color CLR_DYNAMIC_TEXT = new Color(48, 255, 0);
    /**
     * White used for fixed labels such as the section headings.
     */
    private static final Color CLR_STATIC_TEXT = new Color(255, 255, 255);
    /**
     * Ring radius as a fraction of half the panel height; for a 600 px high panel the radius is
     * 0.9 * 300 = 270 px.
     */
    private static final float RADARRING_RELATIVESIZE = 0.9f;
    /**
     * Largest gap, in seconds, between own-ship and target arrival at the crossing point for which
     * a target gets a crossing line and red-based colour.
     */
    private static final double allowedTimeDiffRangeSeconds = 300;
    /**
     * Passed as the distance argument to AISFunctions.getIntersectionPoint when the crossing of
     * own course and target course is computed.
     */
    private static final double CALC_DIST_NM = 10;
    /**
     * Base AIS icon size in pixels; drawAIS adds AIS_BOAT_SCALE_FACTOR per step of the boat icon
     * setting, so setting 3 gives 8 + 3 * 2 = 14 px.
     */
    private static final int AIS_BOAT_SIZE = 8;
    private static final int AIS_BOAT_SCALE_FACTOR = 2;

    /**
     * Recomputed at the start of each drawAIS pass from the boat icon setting, then multiplied per
     * target by a class factor.
     */
    private int isize = 0;  // scaled size of icons
    /**
     * Pattern "#.0" prints one decimal with no forced leading zero, so 0.5 becomes ".5"; used for
     * the AIS course label.
     */
    private DecimalFormat df = new DecimalFormat("#.0");
    private Texture texRadarImage;
    private AWTImageButton btnTxOnOff;
    private AWTImageButton range_plus;
    private AWTImageButton range_minus;
    private AWTImageButton gain_plus;
    private AWTImageButton gain_minus;
    private AWTImageButton coarsetune_plus;
    private AWTImageButton coarsetune_minus;
    private AWTImageButton finetune_plus;
    private AWTImageButton finetune_minus;
    private AWTImageButton seaclutter_plus;
    private AWTImageButton seaclutter_minus;
    private AWTImageButton rainclutter_plus;
    private AWTImageButton rainclutter_minus;
    /**
     * Pattern "0.0" keeps the leading zero, so 0.5 stays "0.5"; used for the AIS speed label.
     */
    private DecimalFormat df1 = new DecimalFormat("0.0");
    private TextRenderer staticTextRenderer, dynamicTextRenderer;
    private TextRenderer smallDynamicTextRenderer, smallStaticTextRenderer;
    private JFrame parent;
    /**
     * Kept in fields so dispose() can remove exactly these listener instances from the two panels.
     */
    private PropertyChangeListener transmitListener, transmitListenerDataKlok;
    private ResourceBundle bundle;
    /**
     * Holds the radar image fetched for the current frame; MakeTextureOfBufferedImage copies it
     * into a texture and display() flushes it at the end of the frame.
     */
    private BufferedImage biTemp;

    /**
     * Centre of the radar rings in panel pixels, set at the start of every display() call;
     * getDrawLocation and drawAIS project targets around this point.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    /**
     * X positions of the column to the right of the radar, fixed in the constructor from the
     * smaller panel dimension.
     */
    private int staticTextOffset = 0;
    private int dynamicTextOffset = 0;
    private int radarOffset = 0;
    private int smallStaticTextOffset = 0;

    /**
     * One GLUT instance shared by every instance, used for bitmap text next to AIS targets and
     * waypoints.
     */
    protected static GLUT glut = new GLUT();
    /**
     * Texture renderer created afresh in MakeTextureOfBufferedImage on each frame that has a radar
     * image, and disposed at the end of display().
     */
    TextureRenderer renderer;
    /**
     * Texture loaded in initClass and drawn by drawClock as the background of a clock entry.
     */
    private Texture texSwitch1;
    /**
     * Ring radius in pixels, recomputed every frame from the panel height; it is the scale
     * reference that maps the radar range onto the screen.
     */
    int radarBackgroundRadius;

    /**
     * The radar occupies a square whose side is the smaller panel dimension, and the controls go
     * in a column 16 px to its right. For an 800x600 panel: minSize 600, column at 616, minus
     * buttons at x 616, labels at 648, small labels at 656, values at 664, plus buttons at 736.
     * Label texts come from the "language_radar" bundle in the configured language.
     */
    public DisplayRadar(JFrame _parent, Dimension size, LayerController _lc) {
        super(size);
        this.parent = _parent;
        bundle = java.util.ResourceBundle.getBundle("language_radar", new java.util.Locale(Settings.getInstance().getResourceLanguage()));
        int minSize = Math.min(size.width, size.height);
        int rightOfRadar = minSize + 16;
        radarOffset = minSize;
        int minButtonOffset = rightOfRadar + 0;
        staticTextOffset = rightOfRadar + 32;
        smallStaticTextOffset = rightOfRadar + 40;
        dynamicTextOffset = rightOfRadar + 48;
        int plusButtonOffset = rightOfRadar + 120;

        // Transmit toggle, 40x40 at the top of the control column; its icon shows the transmit
        // state of PnlRadarControls.
        btnTxOnOff = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_tx_off.png"));
        btnTxOnOff.setBounds(minButtonOffset, 4, 40, 40);
        btnTxOnOff.addActionListener(new ActionListener() {

            // The icon is set from the panel's state as read before toggleTransmit clicks the
            // panel toggles; the EVT_RADAR_TRANSMIT listeners registered further down also refresh
            // it when that event fires.
            @Override
            public void actionPerformed(ActionEvent e) {
                updateTxButton();
                toggleTransmit();
            }
        });
        range_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        range_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        gain_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        gain_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        seaclutter_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        seaclutter_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        rainclutter_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        rainclutter_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        coarsetune_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        coarsetune_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        finetune_plus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_plus.png"));
        finetune_minus = new AWTImageButton(ImageFactory.getInstance().getImageIcon("radar_minus.png"));
        // This local yOffset hides the field of the same name and only positions buttons in frame
        // (top-down) pixels. Summing the steps gives rows at y 128 (range), 192 (gain), 264 (sea),
        // 312 (rain), 392 (coarse) and 440 (fine), each 32 px high.
        int wh = 32;
        int yOffset = 56;
        yOffset += 16;
        yOffset += 40;
        yOffset += 16;
        range_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        range_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        yOffset += 32;
        yOffset += 32;
        gain_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        gain_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        yOffset += 24;
        yOffset += 32;
        yOffset += 16;
        seaclutter_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        seaclutter_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        yOffset += 32;
        yOffset += 16;
        rainclutter_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        rainclutter_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        yOffset += 32;
        yOffset += 32;
        yOffset += 16;
        coarsetune_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        coarsetune_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        yOffset += 32;
        yOffset += 16;
        finetune_plus.setBounds(plusButtonOffset, yOffset, wh, wh);
        finetune_minus.setBounds(minButtonOffset, yOffset, wh, wh);
        // All twelve step buttons share this object's actionPerformed, which compares the event
        // source against each field.
        range_plus.addActionListener(this);
        range_minus.addActionListener(this);
        gain_plus.addActionListener(this);
        gain_minus.addActionListener(this);
        coarsetune_plus.addActionListener(this);
        coarsetune_minus.addActionListener(this);
        finetune_plus.addActionListener(this);
        finetune_minus.addActionListener(this);
        seaclutter_plus.addActionListener(this);
        seaclutter_minus.addActionListener(this);
        rainclutter_plus.addActionListener(this);
        rainclutter_minus.addActionListener(this);
        // Buttons are added straight onto the parent frame with absolute bounds, so they sit over
        // the GL drawing rather than being drawn by it.
        parent.add(btnTxOnOff);
        parent.add(range_plus);
        parent.add(range_minus);
        parent.add(gain_plus);
        parent.add(gain_minus);
        parent.add(seaclutter_plus);
        parent.add(seaclutter_minus);
        parent.add(rainclutter_plus);
        parent.add(rainclutter_minus);
        parent.add(coarsetune_plus);
        parent.add(coarsetune_minus);
        parent.add(finetune_plus);
        parent.add(finetune_minus);
        // Every button starts hidden; display() sets visibility on each frame from the panel
        // visibility and the presence of a radar image.
        btnTxOnOff.setVisible(false);
        range_plus.setVisible(false);
        range_minus.setVisible(false);
        gain_plus.setVisible(false);
        gain_minus.setVisible(false);
        seaclutter_plus.setVisible(false);
        seaclutter_minus.setVisible(false);
        rainclutter_plus.setVisible(false);
        rainclutter_minus.setVisible(false);
        coarsetune_plus.setVisible(false);
        coarsetune_minus.setVisible(false);
        finetune_plus.setVisible(false);
        finetune_minus.setVisible(false);
        // Both control panels can change the transmit state, so the icon listens to the
        // EVT_RADAR_TRANSMIT property of each.
        PnlRadarControls.getInstance().addPropertyChangeListener("EVT_RADAR_TRANSMIT", transmitListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateTxButton();
            }
        });
        PnlRadarControlsDataKlok.getInstance().addPropertyChangeListener("EVT_RADAR_TRANSMIT", transmitListenerDataKlok = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateTxButton();
            }
        });
    }

    @Override
    public void dispose() {
        // Removes the two transmit listeners added in the constructor, using the instances kept in
        // fields.
        PnlRadarControls.getInstance().removePropertyChangeListener("EVT_RADAR_TRANSMIT", transmitListener);
        PnlRadarControlsDataKlok.getInstance().removePropertyChangeListener("EVT_RADAR_TRANSMIT", transmitListenerDataKlok);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Clicks on the panel itself do nothing; the on-screen buttons handle their own action
        // events.
        if (!isVisible()) {
            return;
        }
    }

    @Override
    public void init(GLAutoDrawable gLAutoDrawable) {
        // initClass must follow the base initialisation, because display() uses the text renderers
        // it creates.
        super.init(gLAutoDrawable);
        System.out.println("Display Radar.init()");
        initClass();
    }

    public void initClass() {
        // The switch texture path is built by appending a media file name to the application path;
        // drawClock draws this texture.
        texSwitch1 = JoglUtils.loadTexture(Utils.getApplicationPath() + "media\\klok_switch_normal.png");
        // Four renderers: 15 pt white headings, 12 pt white sub-labels, 20 pt green range value
        // and 12 pt green small values.
        staticTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 15));
        staticTextRenderer.setColor(CLR_STATIC_TEXT);
        smallStaticTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 12));
        smallStaticTextRenderer.setColor(CLR_STATIC_TEXT);
        dynamicTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 20));
        dynamicTextRenderer.setColor(CLR_DYNAMIC_TEXT);
        smallDynamicTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 12));
        smallDynamicTextRenderer.setColor(CLR_DYNAMIC_TEXT);
    }

    @Override
    public void display(GLAutoDrawable gLAutoDrawable) {
        // When the panel is hidden, all AWT buttons are hidden too, because they live on the frame
        // and would otherwise stay on screen; nothing is drawn.
        if (!isVisible()) {
            btnTxOnOff.setVisible(false);
            range_plus.setVisible(false);
            range_minus.setVisible(false);
            gain_plus.setVisible(false);
            gain_minus.setVisible(false);
            seaclutter_plus.setVisible(false);
            seaclutter_minus.setVisible(false);
            rainclutter_plus.setVisible(false);
            rainclutter_minus.setVisible(false);
            coarsetune_plus.setVisible(false);
            coarsetune_minus.setVisible(false);
            finetune_plus.setVisible(false);
            finetune_minus.setVisible(false);
            return;
        } else {
            btnTxOnOff.setVisible(true);
        }
        try {
            GL gl = gLAutoDrawable.getGL();
            // Per frame: clear, draw the rotated radar texture, the waypoints and AIS targets, the
            // text column, then the ring grid and heading line on top, then the night overlay over
            // everything.
            gl.glMatrixMode(GL.GL_MODELVIEW);
            gl.glLoadIdentity();
            gl.glClear(GL.GL_COLOR_BUFFER_BIT);
            gl.glColor4f(1f, 1f, 1f, 0f);
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the premultiplied-alpha blend; the night
            // overlay below switches to GL_SRC_ALPHA for its tint.
            gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL.GL_BLEND);

            // Half the size difference between the drawable and this panel. upperY then comes out
            // at about the drawable height: drawable 700 high, panel 600 gives screenoffset.y 50
            // and upperY 600 + 100 = 700, so text rows are counted down from the top edge.
            Point screenoffset = new Point(-1 * (gLAutoDrawable.getWidth() / 2 - size.width / 2), gLAutoDrawable.getHeight() / 2 - size.height / 2);
            int upperY = size.height + 2 * screenoffset.y;
            int pnlOffsetY = size.height;
            // The radar is a square of panel height, so the centre is (height/2, height/2); a 600
            // px panel gives centre (300, 300) and radius 270.
            radarBackgroundRadius = (int) (RADARRING_RELATIVESIZE * pnlOffsetY / 2f);
            xOffset = size.height / 2;
            this.yOffset = pnlOffsetY / 2;

            // A fresh image is taken from the shared container each frame; a null image means only
            // the ring grid is drawn and the step buttons stay hidden.
            biTemp = RadarImageContainer.getInstance().getRadarImage();
            if (NavigatieSettings.getInstance().isShowRadar() && biTemp != null) {
                range_plus.setVisible(true);
                range_minus.setVisible(true);
                gain_plus.setVisible(true);
                gain_minus.setVisible(true);
                seaclutter_plus.setVisible(true);
                seaclutter_minus.setVisible(true);
                rainclutter_plus.setVisible(true);
                rainclutter_minus.setVisible(true);
                coarsetune_plus.setVisible(true);
                coarsetune_minus.setVisible(true);
                finetune_plus.setVisible(true);
                finetune_minus.setVisible(true);
                // Sets renderer and texRadarImage from biTemp; both are released later in this
                // same frame.
                MakeTextureOfBufferedImage();
                // Scales the texture so its height plus one spans the ring diameter; radius 270
                // and image height 1023 give 540 / 1024 ≈ 0.527.
                float imageScale = 2f * radarBackgroundRadius / (float) (texRadarImage.getImageHeight() + 1);
                // After translating to the ring centre, drawing at (-radius, -radius) centres the
                // scaled image on the rings.
                int textureOffset = -1 * radarBackgroundRadius;
                // The alpha setting is a percentage; 75 becomes 0.75 for the texture colour.
                float alpha = (float) ((double) RadarSettings.getInstance().getAlpha() / 100);
                gl.glColor4f(1f, 1f, 1f, alpha);
                gl.glTranslated(xOffset, this.yOffset, 0);
                // Rotates the image about the ring centre by the head line adjustment in degrees,
                // so the echo can be aligned with the heading line drawn below.
                gl.glRotated(RadarSettings.getInstance().getHeadLineAdjustment(), 0, 0, 1);
                gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
                if (texRadarImage != null) {
                    JoglUtils.drawTexture(gl, texRadarImage, textureOffset, textureOffset, imageScale);
                    // The texture is disposed right after drawing; the next frame builds a new one
                    // from the next image.
                    texRadarImage.dispose();
                }
                // Drops the translation and rotation so waypoints and AIS targets are drawn in
                // plain panel pixels around xOffset/yOffset.
                gl.glLoadIdentity();
                drawWaypoints(gl);
                // DRAW RadarText
                String status = PnlRadarControls.getInstance().jLabelStatus.getText();
                // The status text comes straight from the control panel's label; a null text is
                // shown as "--".
                if (status == null) {
                    status = "--";
                }
                // Dark band 20 px wide behind the headings, from y 40 up to size.height - 40.
                JoglUtils.DrawSquare(gl, staticTextOffset - 10, 40, staticTextOffset + 10, size.height - 40, new float[]{0f, 0f, 0f}, 0.8f);
                double dRange = 0;
                // Radar type 2 reads its range in nautical miles from the Simrad settings, and
                // every other type converts the range setting through RadarUtils. The same choice
                // is repeated in drawWaypoints, drawAIS and getDrawLocation, so all four must stay
                // in step.
                if (NavigatieSettings.getInstance().getRadarType() == 2) {
                    dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
                } else {
                    dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
                }
                // Current values come from RadarSettings, while the maxima come from the panel
                // sliders, so each line reads "value / max", for example "12 / 100".
                int gain = RadarSettings.getInstance().getRadarGain();
                String gainMax = String.valueOf(PnlRadarControls.getInstance().jSliderGain.getMaximum());
                int coarsetune = RadarSettings.getInstance().getRadarTuningCoarse();
                int finetune = RadarSettings.getInstance().getRadarTuningFine();
                String tuneMax = String.valueOf(PnlRadarControls.getInstance().jSliderTuning.getMaximum());
                int seaclutter = RadarSettings.getInstance().getRadarClutterSTC();
                String seaClutterMax = String.valueOf(PnlRadarControls.getInstance().jSliderClutterSea.getMaximum());
                int rainclutter = RadarSettings.getInstance().getRadarClutterFTC();
                String rainClutterMax = String.valueOf(PnlRadarControls.getInstance().jSliderClutterRain.getMaximum());
                // This local again hides the field yOffset. The running offsets place the rows at
                // 68, 88, 122, 150, 186, 212, 258, 276, 292, 324, 340, 386, 404, 420, 452 and 468
                // px below upperY; keep them in step with the constructor's button rows if either
                // layout changes.
                int yOffset = 68;
                renderText(gLAutoDrawable, staticTextRenderer, "Status", staticTextOffset, upperY - yOffset);
                yOffset += 20;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, status, dynamicTextOffset, upperY - yOffset);
                yOffset += 34;
                renderText(gLAutoDrawable, staticTextRenderer, bundle.getString("lblRange"), staticTextOffset, upperY - yOffset);
                yOffset += 28;
                // The range is joined as a raw double, so it prints in Java's default form, such
                // as "0.75 NM".
                renderText(gLAutoDrawable, dynamicTextRenderer, dRange + " NM", dynamicTextOffset, upperY - yOffset);
                yOffset += 36;
                renderText(gLAutoDrawable, staticTextRenderer, bundle.getString("pnlGain"), staticTextOffset, upperY - yOffset);
                yOffset += 26;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, String.valueOf(gain) + " / " + gainMax, dynamicTextOffset, upperY - yOffset);
                yOffset += 46;
                renderText(gLAutoDrawable, staticTextRenderer, bundle.getString("pnlClutter"), staticTextOffset, upperY - yOffset);
                yOffset += 18;
                renderText(gLAutoDrawable, smallStaticTextRenderer, bundle.getString("lblSea"), smallStaticTextOffset, upperY - yOffset);
                yOffset += 16;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, String.valueOf(seaclutter) + " / " + seaClutterMax, dynamicTextOffset, upperY - yOffset);
                yOffset += 32;
                renderText(gLAutoDrawable, smallStaticTextRenderer, bundle.getString("lblRain"), smallStaticTextOffset, upperY - yOffset);
                yOffset += 16;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, String.valueOf(rainclutter) + " / " + rainClutterMax, dynamicTextOffset, upperY - yOffset);
                yOffset += 46;
                renderText(gLAutoDrawable, staticTextRenderer, bundle.getString("pnlTuning"), staticTextOffset, upperY - yOffset);
                yOffset += 18;
                renderText(gLAutoDrawable, smallStaticTextRenderer, bundle.getString("rbTuningCoarse"), smallStaticTextOffset, upperY - yOffset);
                yOffset += 16;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, String.valueOf(coarsetune) + " / " + tuneMax, dynamicTextOffset, upperY - yOffset);
                yOffset += 32;
                renderText(gLAutoDrawable, smallStaticTextRenderer, bundle.getString("rbTuningFine"), smallStaticTextOffset, upperY - yOffset);
                yOffset += 16;
                renderText(gLAutoDrawable, smallDynamicTextRenderer, String.valueOf(finetune) + " / " + tuneMax, dynamicTextOffset, upperY - yOffset);
            } else {
                // With radar display off or no image, the step buttons are hidden but the transmit
                // button stays visible so transmission can still be switched.
                range_plus.setVisible(false);
                range_minus.setVisible(false);
                gain_plus.setVisible(false);
                gain_minus.setVisible(false);
                seaclutter_plus.setVisible(false);
                seaclutter_minus.setVisible(false);
                rainclutter_plus.setVisible(false);
                rainclutter_minus.setVisible(false);
                coarsetune_plus.setVisible(false);
                coarsetune_minus.setVisible(false);
                finetune_plus.setVisible(false);
                finetune_minus.setVisible(false);
            }

            // The grid is drawn after the image and targets so it lies on top: the outer ring at
            // the full radius and outlines at 80, 60, 40 and 20 percent, which is 216, 162, 108
            // and 54 px for radius 270.
            JoglUtils.DrawRadarCircle(gl, glut, radarBackgroundRadius, xOffset, this.yOffset, new float[]{1.0f, 1.0f, 1.0f, 1f});
            JoglUtils.DrawCircleOutline(gl, (0.8 * radarBackgroundRadius), xOffset, this.yOffset, new float[]{1.0f, 1.0f, 1.0f, 1f});
            JoglUtils.DrawCircleOutline(gl, (0.6 * radarBackgroundRadius), xOffset, this.yOffset, new float[]{1.0f, 1.0f, 1.0f, 1f});
            JoglUtils.DrawCircleOutline(gl, (0.4 * radarBackgroundRadius), xOffset, this.yOffset, new float[]{1.0f, 1.0f, 1.0f, 1f});
            JoglUtils.DrawCircleOutline(gl, (0.2 * radarBackgroundRadius), xOffset, this.yOffset, new float[]{1.0f, 1.0f, 1.0f, 1f});
            // The heading line runs from the centre toward y - radius, the same direction
            // getDrawLocation uses for objects dead ahead (bearing 0 maps to 270°, whose sine is
            // -1).
            Line2D.Double l = new Line2D.Double(new Point(xOffset, this.yOffset), new Point(xOffset, this.yOffset - radarBackgroundRadius));
            JoglUtils.DrawLine(gl, l, new float[]{1f, 1f, 1f}, 1f);

            if (NightModeOverlay.getInstance().getNightMode()) {
                // Night mode covers the whole panel with the tint colour and alpha from
                // NightModeOverlay, using standard alpha blending, after everything else is drawn.
                gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
                gl.glEnable(GL.GL_BLEND);

                Color c = NightModeOverlay.getInstance().getNightModeColor();
                float alpha = NightModeOverlay.getInstance().getNightModeAlpha();
                gl.glColor4f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, alpha);
                gl.glBegin(GL.GL_QUADS);
                gl.glVertex2f(0, size.height);
                gl.glVertex2f(0, 0);
                gl.glVertex2f(size.width, 0);
                gl.glVertex2f(size.width, size.height);
                gl.glEnd();

            }

            // Releases this frame's texture renderer; a new one is created on the next frame that
            // has an image.
            if (renderer != null) {
                renderer.dispose();
            }
            if (biTemp != null) {
                biTemp.flush();
            }

        } catch (Exception e) {
            // Any failure during the frame is printed and the rest of the frame is skipped; the
            // next display() call starts over.
            e.printStackTrace();
        }
    }

    @Override
    public void reshape(GLAutoDrawable gLAutoDrawable, int x, int y, int w, int h) {
        // Only forwards to the base class; the layout offsets here are fixed in the constructor
        // and recomputed in display().
        super.reshape(gLAutoDrawable, x, y, w, h);
    }

    private void toggleTransmit() {
        // Each panel's transmit toggle is clicked separately, so each runs its own action and
        // flips its own selected state.
        PnlRadarControls.getInstance().jToggleButtonTransmit.doClick();
        PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.doClick();
    }

    private void updateTxButton() {
        // The icon follows PnlRadarControls alone; the DataKlok panel's state is not read here.
        boolean b = PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected();
        if (b) {
            btnTxOnOff.setImage(ImageFactory.getInstance().getImageIcon("radar_tx_on.png"));
        } else {
            btnTxOnOff.setImage(ImageFactory.getInstance().getImageIcon("radar_tx_off.png"));
        }
    }

    /**
     * Each string gets its own begin/end pair in drawable-sized coordinates, which lets text calls
     * be mixed freely with raw GL drawing in between.
     */
    private void renderText(GLAutoDrawable gLAutoDrawable, TextRenderer renderer, String txt, int x, int y) {
        renderer.beginRendering(gLAutoDrawable.getWidth(), gLAutoDrawable.getHeight());
        renderer.draw(txt, x, y);
        renderer.endRendering();
        renderer.flush();
    }

    /**
     * Copies biTemp into a new TextureRenderer with alpha and keeps its texture in texRadarImage.
     * If biTemp is null, a blank transparent ARGB square of size.height + 1 is used, though
     * display() only calls this with an image present.
     */
    private void MakeTextureOfBufferedImage() {
        if (biTemp == null) {
            biTemp = new BufferedImage(size.height + 1, size.height + 1, BufferedImage.TYPE_INT_ARGB);
        }
        renderer = new TextureRenderer(biTemp.getWidth(), biTemp.getHeight(), true);
        Graphics2D g2 = renderer.createGraphics();
        g2.drawImage(biTemp, null, 0, 0);
        g2.dispose();
        texRadarImage = renderer.getTexture();
    }

    /**
     * Draws nothing unless NMEA data is valid and the radar rotation is a number. It then draws
     * AIS targets, single waypoints within radar range, and the current route's non-MOB waypoints
     * joined in order. The rotation is passed on as the course that every bearing is measured
     * from.
     */
    private void drawWaypoints(GL gl) {
        NMEALocation shipPosition;
        if (DataFactory.getInstance().getNMEA().isDataValid()) {
            double drawCourse = DataFactory.getInstance().getNMEA().getRadarRotation();
            if (Double.isNaN(drawCourse)) {
                drawCourse = 0.0d;
            } else {
                double dRange = 0;
                if (NavigatieSettings.getInstance().getRadarType() == 2) {
                    dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
                } else {
                    dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
                }
                if (Double.isNaN(drawCourse)) {
                    drawCourse = 0.0d;
                } else {
                    // The ship position is built in decimal format from the NMEA latitude and
                    // longitude and is the origin for every projection in this pass.
                    shipPosition = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon());
                    if (shipPosition != null) {
                        drawAIS(shipPosition, drawCourse, gl);

                        if (RouteManager2.getInstance().getSingleWayPoints() != null) {
                            // Single waypoints farther than the current range are skipped, so they
                            // never land outside the rings; MOB waypoints get a different flag
                            // style.
                            for (WayPoint2 wp : RouteManager2.getInstance().getSingleWayPoints()) {
                                NMEALocation wpLoc = NMEAFunctions.convertToNMEALocation(wp.getLocation());
                                double distance = NMEAFunctions.calculateDistanceNM(shipPosition, wpLoc);
                                if (distance <= dRange) {
                                    if (wp.isMob()) {
                                        drawMobWayPoint(getDrawLocation(wpLoc, shipPosition, drawCourse), gl,wp);
                                    } else {
                                        drawWayPoint(getDrawLocation(wpLoc, shipPosition, drawCourse), gl,wp);
                                    }
                                }
                            }
                        }

                        // Route waypoints are not range-filtered and may be placed outside the
                        // rings. MOB waypoints are left out without breaking the chain: each drawn
                        // waypoint connects to the previous non-MOB one.
                        if (RouteManager2.getInstance().getCurrentRoute() != null) {
                            Point prevWPPoint = null; //for the calculation of the route line
                            for (WayPoint2 wp : RouteManager2.getInstance().getCurrentRoute().getWaypoints()) {
                                NMEALocation wpLoc = NMEAFunctions.convertToNMEALocation(wp.getLocation());
                                if (!wp.isMob()) {
                                    Point wpPoint = getDrawLocation(wpLoc, shipPosition, drawCourse);
                                    drawRouteWayPoint(wpPoint, prevWPPoint,gl,wp);
                                    prevWPPoint = getDrawLocation(wpLoc, shipPosition, drawCourse);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each AIS entry with a fix that passes the class B filter, it projects the target, keeps
     * it if within 1.5 times the radar range and not filtered as anchored, and then draws it.
     * Ships get a heading triangle whose colour comes from a crossing-time check or their speed,
     * plus optional labels. Other objects get a blue circle.
     */
    private void drawAIS(NMEALocation boatLocation, double course, GL gl) {
        AISData aisData;
        double aisAngle;
        double dDistance;
        double dRadarRange;

        if (NavigatieSettings.getInstance().getRadarType() == 2) {
            dRadarRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
        } else {
            dRadarRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
        }

        // isize is shared with the per-target size: 8 + icon setting * 2, later times 1.4 for
        // class A or 1.1 for others, so setting 3 gives 14 * 1.4 = 19 px for class A after the int
        // cast.
        isize = AIS_BOAT_SIZE + (NavigatieSettings.getInstance().getBoat_icon() * AIS_BOAT_SCALE_FACTOR);
        double isizeClassFactor = 1.0d;

        // The list is fetched and its size re-read on every pass of the loop, by index.
        for (int i = 0; i < DataFactory.getInstance().getAllAISData().size(); i++) {
            aisData = DataFactory.getInstance().getAllAISData().get(i);
            try {
                if (aisData != null) {
                    float[] fObjectColor = new float[]{0f, 0f, 0f};
                    boolean bColorSetFlag = false;
                    // Reset for every target; class A icons are drawn 1.4 times the base size and
                    // others 1.1 times.
                    isizeClassFactor = 1.1d;
                    if (aisData.isClassA()) {
                        isizeClassFactor = 1.4;
                    }
                    // Class B targets are shown unless the class B filter setting is on.
                    if (aisData.hasFix && (!NavigatieSettings.getInstance().isbFilterClassB() || aisData.isClassA())) {
                        Point objectXYPos = null;
                        NMEALocation objectLocation = null;

                        // Check if AIS data contains valid coordinates for calculating the relative location
                        try {
                            // The object location is built with its Y as latitude and X as
                            // longitude. If building or projecting it throws, the MMSI is logged
                            // and objectXYPos stays null, so the target is skipped.
                            objectLocation = new NMEALocation(NMEALocation.DECIMAL, aisData.getObjectLocation().getY(), aisData.getObjectLocation().getX());
                            objectXYPos = getDrawLocation(objectLocation, boatLocation, course);
                        } catch (Exception ex) {
                            System.err.println("DisplayRadar in AISData.translateCoord for object: " + aisData.getMmsiNr());
                        }
                        if ((objectXYPos != null) && (objectLocation != null) && !aisData.skipVessel()) {
                            // A missing (NaN) speed counts as 0, which makes the target count as
                            // slow for the anchored filter and the colour choice.
                            double aisSpeed = (Double.isNaN(aisData.getObjectSpeedKts())) ? 0 : aisData.getObjectSpeedKts();
                            dDistance = NMEAFunctions.calculateDistanceNM(boatLocation, objectLocation);

                            // Targets count as in the area when within 1.5 times the radar range,
                            // for example 9 NM at a 6 NM range, or whenever NMEA data is not
                            // valid.
                            boolean inAISArea = (!DataFactory.getInstance().getNMEA().isDataValid()) || (dDistance < (1.5 * dRadarRange));
                            // When the anchored filter is on, targets slower than the anchored
                            // speed setting are left out.
                            boolean isFilterKts = (NavigatieSettings.getInstance().isFilterStilLiggendeObjecten() && (aisSpeed < NavigatieSettings.getInstance().getdAnchoredSpeed()));
                            if (inAISArea && !isFilterKts) {
                                // A missing target course counts as 0 degrees.
                                aisAngle = (Double.isNaN(aisData.getObjectAngle())) ? 0 : aisData.getObjectAngle();

                                if (aisData.isShip()) {
                                    if (!Double.isNaN(course)) {
                                        // Computes where the target's course line crosses own
                                        // course; a null result means no crossing is drawn and the
                                        // speed colour is used.
                                        NMEALocation intersectionPoint = AISFunctions.getIntersectionPoint(aisData.getMmsiNr(), boatLocation, course, objectLocation, aisAngle, CALC_DIST_NM);
                                        if (intersectionPoint != null) {
                                            double boatDistance2IntersectionPoint = NMEAFunctions.calculateDistanceNM(boatLocation, intersectionPoint);
                                            double objectDistance2IntersectionPoint = NMEAFunctions.calculateDistanceNM(objectLocation, intersectionPoint);
                                            // calculateETA results are multiplied by 3600, so they
                                            // are treated as hours and the times become seconds.
                                            double time2DestSelfInSecs = NMEAFunctions.calculateETA(boatDistance2IntersectionPoint, DataFactory.getInstance().getNMEA().getSOG()) * 3600;
                                            double time2DestTargetInSecs = NMEAFunctions.calculateETA(objectDistance2IntersectionPoint, aisSpeed) * 3600;
                                            // A positive difference means the target reaches the
                                            // crossing point later than own ship.
                                            double timeDifference = time2DestTargetInSecs - time2DestSelfInSecs;
                                            double timeDifferenceAbs = Math.abs(timeDifference);
                                            // Only crossings within 300 seconds either way are
                                            // marked.
                                            if (timeDifferenceAbs <= allowedTimeDiffRangeSeconds) {
                                                float colorRed = 1f;
                                                // Green is (|difference| - 150) / 300, so 300 s
                                                // gives 0.5 (orange) and 150 s gives 0 (pure red);
                                                // below 150 s the value goes negative.
                                                float colorGreen = (float) ((timeDifferenceAbs - (allowedTimeDiffRangeSeconds / 2)) / allowedTimeDiffRangeSeconds);
                                                float colorBlue = 0f;
                                                // calculate destination point of object relative to the ship position heading for calculating an intersecting line
                                                int pixelXLine2 = (int) ((Math.cos(Math.toRadians(((aisAngle - course) + 360 + 270) % 360))) * ((double) 1024)) + objectXYPos.x;
                                                // With the X above, this marks a point 1024 px from
                                                // the target along its course relative to own
                                                // course, using the same +270° screen convention as
                                                // getDrawLocation.
                                                int pixelYLine2 = (int) (Math.sin(Math.toRadians(((aisAngle - course) + 360 + 270) % 360)) * ((double) 1024)) + objectXYPos.y;

                                                Line2D.Double aisLine = new Line2D.Double(new Point2D.Double(objectXYPos.x, objectXYPos.y), new Point2D.Double(pixelXLine2, pixelYLine2));
                                                // Own-ship line from the ring centre 1024 px along
                                                // the heading line; this method has no local
                                                // yOffset, so the field is used.
                                                Line2D.Double boatLine = new Line2D.Double(new Point2D.Double((double) xOffset, (double) yOffset), new Point2D.Double((double) xOffset, (double) (yOffset - 1024)));
                                                // The screen intersection of the two lines; null
                                                // means no crossing line or time label is drawn and
                                                // the speed colour is used.
                                                Point2D p2D = AISFunctions.getLineLineIntersection(aisLine, boatLine);
                                                if (p2D != null) {
                                                    fObjectColor = new float[]{colorRed, colorGreen, colorBlue};
                                                    bColorSetFlag = true;
                                                    Point2D.Double invp2D = new Point2D.Double(p2D.getY(), p2D.getX());
                                                    Line2D.Double line = new Line2D.Double(new Point2D.Double(objectXYPos.x, objectXYPos.y), invp2D);
                                                    JoglUtils.DrawLine(gl, line, fObjectColor, 1f);
                                                    gl.glColor3f(0.5882352941176471f, 0.5882352941176471f, 0.5882352941176471f);
                                                    gl.glRasterPos2i((int) p2D.getY(), (int) p2D.getX());
                                                    // Seconds are rounded and positives get a "+"
                                                    // prefix, so 42.6 shows "+43" and -42.6 shows "-43".
                                                    int td = (int) Math.round(timeDifference);
                                                    if (timeDifference > 0) {
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "+" + td + "");
                                                    } else {
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "" + td + "");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // When no crossing colour was set, speed above the anchored
                                    // speed picks green; speed equal to or below it picks yellow.
                                    if (!bColorSetFlag) {
                                        if ((aisSpeed > NavigatieSettings.getInstance().getdAnchoredSpeed())) { // groen
                                            fObjectColor = new float[]{0f, 1f, 0f};
                                        } else { // geel
                                            fObjectColor = new float[]{1f, 1f, 0f};
                                        }
                                    }
                                    // Target course relative to own course, for example course 90
                                    // and own course 30 give 60 degrees.
                                    double objectDrawCOG = ((aisAngle - course) + (double) 360) % (double) 360;
                                    if ((objectDrawCOG >= 0) && (objectDrawCOG <= 360)) {
                                        // Class A and other ships differ only in size factor and
                                        // the last DrawTriangle argument.
                                        if (aisData.isClassA()) {
                                            JoglUtils.DrawTriangle(gl, objectDrawCOG, (int) (isize * isizeClassFactor), objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f, 1.8f);
                                        } else {
                                            JoglUtils.DrawTriangle(gl, objectDrawCOG, (int) (isize * isizeClassFactor), objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f, 1.2f);
                                        }
                                    } else {
                                        JoglUtils.DrawCircle(gl, ((double) (int) (isize * isizeClassFactor)) * 0.7, objectXYPos.x, objectXYPos.y, fObjectColor, 1f);
                                    }
                                    // Two grey label lines near the icon: the name, then 14 px
                                    // further the speed converted by getSpeedCalc with the
                                    // selected unit and the relative course, for example "6.2kn
                                    // 60.0°".
                                    if (NavigatieSettings.getInstance().isShowAISLabels()) {
                                        int x = objectXYPos.x - 40;
                                        int y = objectXYPos.y + 30;
                                        float[] color = {0.5882352941176471f, 0.5882352941176471f, 0.5882352941176471f};
                                        gl.glColor3f(color[0], color[1], color[2]);
                                        gl.glRasterPos2i(x, y);
                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, aisData.getObjectName());
                                        gl.glRasterPos2i(x, y + 14);
                                        String text = df1.format(NMEAFunctions.getSpeedCalc(aisSpeed)) + NavigatieSettings.getInstance().getSelectedSpeedUnit();
                                        text += " ";
                                        text += df.format(objectDrawCOG) + "°";
                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, text);
                                    }
                                } else {
                                    // Objects that are not ships get a blue circle at 0.6 times
                                    // the icon size, with no heading or label.
                                    fObjectColor = new float[]{0f, 0.5f, 1f};
                                    JoglUtils.DrawCircle(gl, (double) ((int) (isize * isizeClassFactor)) * 0.6, objectXYPos.x, objectXYPos.y, fObjectColor, 1f);
                                }
                            }
                        }
                    }
                } else {
                    System.err.println("obj == null");
                }
            } catch (Exception ex) {
                // The catch is per target, so one bad entry is logged by MMSI and the loop goes on
                // to the next.
                System.err.println("AIS Exception in DisplayRadar.drawAIS for " + aisData.getMmsiNr());
            }
        }
        // Resets the line width after all targets.
        gl.glLineWidth(1f);
    }

    /**
     * Converts a geographic position into panel pixels around the ring centre. Worked example:
     * radius 270 px and range 6 NM give 45 px per NM. A target 2 NM away at relative bearing 90
     * has (90 + 360 + 270) % 360 = 0, so it lands 90 px right of centre. One dead ahead maps to
     * 270°, which is 90 px toward y - radius, on the heading line.
     */
    private Point getDrawLocation(NMEALocation objLoc,  NMEALocation shipPosition, double course){
        double dRange = 0;
        if (NavigatieSettings.getInstance().getRadarType() == 2) {
            dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
        } else {
            dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
        }

        double distanceNM = NMEAFunctions.calculateDistanceNM(shipPosition, objLoc);
        // The bearing from calculateBearingRad is converted to degrees, made relative to the
        // course, and turned by 270 so that 0° (ahead) points along the heading line; adding 360
        // keeps it positive for courses up to 360.
        double bearing = (((Math.toDegrees(NMEAFunctions.calculateBearingRad(shipPosition, objLoc))) - course) + 360 + 270) % 360;
        // Pixels per nautical mile, so the chosen range always fills the ring radius.
        double radarscale = radarBackgroundRadius/dRange;
        double distancePx = distanceNM * radarscale;
        int pixelX = (int) ((Math.cos(Math.toRadians(bearing))) * distancePx) + xOffset;
        int pixelY = (int) ((Math.sin(Math.toRadians(bearing))) * distancePx) + yOffset;
        return new Point(pixelX, pixelY);
    }

    /**
     * Plain waypoint: white flag (last style argument 1), grey name 16 px to the side, and a red
     * circle of radius 5 when the waypoint is active.
     */
    private void drawWayPoint(Point p, GL gl, WayPoint2 wp) {
        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        JoglUtils.DrawFlag(gl, p.x, p.y,3,1);
        // Resets the modelview matrix before the label's raster position is set, so the name is
        // placed in plain panel coordinates.
        gl.glLoadIdentity();
        gl.glColor4f(0.5882352941176471f, 0.5882352941176471f, 0.5882352941176471f, 1.0f);
        gl.glRasterPos2i(p.x + 16, p.y - 16);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, wp.getName());
        if (wp.isActive()) {
            gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
                try {
                    JoglUtils.drawCircleLines(gl, 5d, p.x, p.y);
                } catch (Exception ex) {
                    // A failure to draw the active marker is logged and the rest of the frame
                    // continues.
                    Logger.getLogger(DisplayRadar.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }

    /**
     * Same as drawWayPoint except the flag uses style argument 3 to mark man-overboard waypoints.
     */
    private void drawMobWayPoint(Point p, GL gl, WayPoint2 wp) {
        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        JoglUtils.DrawFlag(gl, p.x, p.y,3,3);
        gl.glLoadIdentity();
        gl.glColor4f(0.5882352941176471f, 0.5882352941176471f, 0.5882352941176471f, 1.0f);
        gl.glRasterPos2i(p.x + 16, p.y - 16);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, wp.getName());
        if (wp.isActive()) {
            gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
                try {
                    JoglUtils.drawCircleLines(gl, 5d, p.x, p.y);
                } catch (Exception ex) {
                    Logger.getLogger(DisplayRadar.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }

    /**
     * Route waypoint: the joining line to the previous route point is drawn first, then a flag
     * with style argument 2 and the usual label and active marker; the first point of a route has
     * no previous point and gets no line.
     */
    private void drawRouteWayPoint(Point p, Point prevPoint, GL gl, WayPoint2 wp) {
        if (prevPoint != null) {
            JoglUtils.DrawLine(gl, new Line2D.Double(p, prevPoint), new float[]{1f,1f,1f}, 1f);
        }
        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        JoglUtils.DrawFlag(gl, p.x, p.y,3,2);
        gl.glLoadIdentity();
        gl.glColor4f(0.5882352941176471f, 0.5882352941176471f, 0.5882352941176471f, 1.0f);
        gl.glRasterPos2i(p.x + 16, p.y - 16);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, wp.getName());
        if (wp.isActive()) {
            gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
                try {
                    JoglUtils.drawCircleLines(gl, 5d, p.x, p.y);
                } catch (Exception ex) {
                    Logger.getLogger(DisplayRadar.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }

    /**
     * Refreshes the clock's data, draws the switch texture at its realUL corner, and puts the name
     * 10 px in and 10 px down from ul and the value 30 px down. The value uses the 20 pt renderer
     * when narrower than a quarter of the panel width (200 px for an 800 px panel), otherwise the
     * 12 pt one.
     */
    private void drawClock(GLAutoDrawable gLAutoDrawable, ClockContainer clk) {
        clk.update();
        GL gl = gLAutoDrawable.getGL();
        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        JoglUtils.drawTexture(gl, texSwitch1, clk.realUL.x, clk.realUL.y);
        renderText(gLAutoDrawable, staticTextRenderer, clk.name, clk.ul.x + 10, clk.ul.y - 10);
        Rectangle2D strBounds = dynamicTextRenderer.getBounds(clk.value);
        if (strBounds.getWidth() < (size.getWidth() / 4f)) {
            renderText(gLAutoDrawable, dynamicTextRenderer, clk.value, clk.ul.x + 10, clk.ul.y - 30);
        } else {
            renderText(gLAutoDrawable, smallDynamicTextRenderer, clk.value, clk.ul.x + 10, clk.ul.y - 30);
        }
    }

    private void updateClocks() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Steps are ignored unless either panel's transmit toggle is selected. Each step reads the
        // value and limit from PnlRadarControls, clamps to them, and writes the same value to both
        // panels, so gain at its maximum of 100 stays at 100 on plus.
        if (PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected() || PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.isSelected()) {
            if (e.getSource() == range_minus) {
                int currentValue = PnlRadarControls.getInstance().jSliderRange.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderRange.getMinimum();
                PnlRadarControls.getInstance().jSliderRange.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderRange.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == range_plus) {
                int currentValue = PnlRadarControls.getInstance().jSliderRange.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderRange.getMaximum();
                PnlRadarControls.getInstance().jSliderRange.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderRange.setValue(Math.min(currentValue + 1, maxValue));
            } else if (e.getSource() == gain_minus) {
                int currentValue = PnlRadarControls.getInstance().jSliderGain.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderGain.getMinimum();
                PnlRadarControls.getInstance().jSliderGain.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderGain.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == gain_plus) {
                int currentValue = PnlRadarControls.getInstance().jSliderGain.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderGain.getMaximum();
                PnlRadarControls.getInstance().jSliderGain.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderGain.setValue(Math.min(currentValue + 1, maxValue));
            } else if (e.getSource() == coarsetune_minus) {
                // Coarse and fine tuning share one tuning slider, so the coarse radio button is
                // clicked on both panels first whenever PnlRadarControls does not already have it
                // selected.
                if (!PnlRadarControls.getInstance().jRBTuningCoarse.isSelected()) {
                    PnlRadarControls.getInstance().jRBTuningCoarse.doClick();
                    PnlRadarControlsDataKlok.getInstance().jRBTuningCoarse.doClick();
                }
                int currentValue = PnlRadarControls.getInstance().jSliderTuning.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderTuning.getMinimum();
                PnlRadarControls.getInstance().jSliderTuning.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderTuning.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == coarsetune_plus) {
                if (!PnlRadarControls.getInstance().jRBTuningCoarse.isSelected()) {
                    PnlRadarControls.getInstance().jRBTuningCoarse.doClick();
                    PnlRadarControlsDataKlok.getInstance().jRBTuningCoarse.doClick();
                }
                int currentValue = PnlRadarControls.getInstance().jSliderTuning.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderTuning.getMaximum();
                PnlRadarControls.getInstance().jSliderTuning.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderTuning.setValue(Math.min(currentValue + 1, maxValue));
            } else if (e.getSource() == finetune_minus) {
                // Selects fine tuning on both panels before stepping the shared tuning slider, in
                // the same way as the coarse buttons.
                if (!PnlRadarControls.getInstance().jRBTuningFine.isSelected()) {
                    PnlRadarControls.getInstance().jRBTuningFine.doClick();
                    PnlRadarControlsDataKlok.getInstance().jRBTuningFine.doClick();
                }
                int currentValue = PnlRadarControls.getInstance().jSliderTuning.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderTuning.getMinimum();
                PnlRadarControls.getInstance().jSliderTuning.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderTuning.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == finetune_plus) {
                if (!PnlRadarControls.getInstance().jRBTuningFine.isSelected()) {
                    PnlRadarControls.getInstance().jRBTuningFine.doClick();
                    PnlRadarControlsDataKlok.getInstance().jRBTuningFine.doClick();
                }
                int currentValue = PnlRadarControls.getInstance().jSliderTuning.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderTuning.getMaximum();
                PnlRadarControls.getInstance().jSliderTuning.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderTuning.setValue(Math.min(currentValue + 1, maxValue));
            } else if (e.getSource() == seaclutter_minus) {
                int currentValue = PnlRadarControls.getInstance().jSliderClutterSea.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderClutterSea.getMinimum();
                PnlRadarControls.getInstance().jSliderClutterSea.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderClutterSea.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == seaclutter_plus) {
                int currentValue = PnlRadarControls.getInstance().jSliderClutterSea.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderClutterSea.getMaximum();
                PnlRadarControls.getInstance().jSliderClutterSea.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderClutterSea.setValue(Math.min(currentValue + 1, maxValue));
            } else if (e.getSource() == rainclutter_minus) {
                int currentValue = PnlRadarControls.getInstance().jSliderClutterRain.getValue();
                int minValue = PnlRadarControls.getInstance().jSliderClutterRain.getMinimum();
                PnlRadarControls.getInstance().jSliderClutterRain.setValue(Math.max(currentValue - 1, minValue));
                PnlRadarControlsDataKlok.getInstance().jSliderClutterRain.setValue(Math.max(currentValue - 1, minValue));
            } else if (e.getSource() == rainclutter_plus) {
                int currentValue = PnlRadarControls.getInstance().jSliderClutterRain.getValue();
                int maxValue = PnlRadarControls.getInstance().jSliderClutterRain.getMaximum();
                PnlRadarControls.getInstance().jSliderClutterRain.setValue(Math.min(currentValue + 1, maxValue));
                PnlRadarControlsDataKlok.getInstance().jSliderClutterRain.setValue(Math.min(currentValue + 1, maxValue));
            }
        }
    }
}
