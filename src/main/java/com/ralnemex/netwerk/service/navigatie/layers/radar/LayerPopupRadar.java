/*
 * Draws a head-up radar overlay with OpenGL: a black backdrop, the latest radar image as a texture
 * centred on the chart projection's centre, range rings and a heading line. AIS targets, waypoints
 * and MARPA targets are placed on top by their range and bearing from the own ship. Each frame,
 * draw stores the radar centre (xOffset, yOffset) and the ring radius, and getDrawLocation,
 * drawWayPoint, drawAIS and mouseMoved all scale positions with these values. Cursor readouts and
 * click hit-tests therefore use the geometry of the last drawn frame. drawAIS fills aisPoints,
 * which mouseClicked searches to open an AISDetailsPopup. setLayerController must be called before
 * the first draw, because draw sizes everything from the controller's width and height.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISDetailsPopup;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaTarget;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextureRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

/**
 * Chart layer that renders the radar picture and its overlays in screen pixels around the
 * projection centre.
 */
public class LayerPopupRadar extends Layer {

    /**
     * The ring diameter is this fraction of the smaller viewport side. For a 600x800 view the
     * diameter is 480 px, so the radius is 240 px.
     */
    public static final double RADARRING_RELATIVESIZE = 0.8; // radar ring takes 80% of gui height/width
    /**
     * A ship target gets a coloured collision line and time label only when the two arrival times
     * at the course intersection differ by at most this many seconds.
     */
    private static final double allowedTimeDiffRangeSeconds = 300;
    /**
     * Distance in nm passed to AISFunctions.getIntersectionPoint for every ship target.
     */
    private static final double CALC_DIST_NM = 10; //afstand to draw Ais Cpa lines
    /**
     * Base AIS icon size in pixels. The user's boat icon preference adds AIS_BOAT_SCALE_FACTOR
     * pixels per step, so an icon setting of 2 gives 8 + 2*2 = 12.
     */
    private static final int AIS_BOAT_SIZE = 8;
    private static final int AIS_BOAT_SCALE_FACTOR = 2;
    /**
     * Recomputed in each drawAIS call and reused by mouseClicked as the half-width of the hit box.
     * It stays 0 until AIS has been drawn once.
     */
    private int aisSize = 0;
    /**
     * These texture and image fields are static, so every instance of this layer shares them. The
     * radar renderer is recreated in each draw.
     */
    private static TextureRenderer marpaRenderer;
    private static TextureRenderer renderer;
    private static Texture texRadarImage;
    private static Texture texMarpaImage;
    private static BufferedImage biRadar;
    private static BufferedImage biTrail;
    private static BufferedImage biMarpaTemp;
    /**
     * Cursor distance and bearing strings written by mouseMoved and printed by draw. They hold
     * "--" until the mouse has moved over the radar.
     */
    private static String sDistance2Cursor = "--";
    private static String sBearing2Cursor = "--";
    /**
     * Pixel position of the radar centre, refreshed at the start of each draw from the projection
     * centre and read by getDrawLocation and mouseMoved.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    protected static GLUT glut = new GLUT();
    /**
     * df formats whole degrees for AIS course labels; df1 formats speed with one decimal.
     */
    private DecimalFormat df = new DecimalFormat("0");
    private DecimalFormat df1 = new DecimalFormat("0.0");
    /**
     * Reference time for the waypoint circle animation. It is set once at construction, so the
     * animation phase counts from when the layer was created.
     */
    private long lastTimeMilliseconds = System.currentTimeMillis();
    /**
     * Current radius in pixels of the expanding circle around the active waypoint, recomputed on
     * each drawWayPoint call.
     */
    private double currentCircleWidth = 0;
    int bStop = 0;
    /**
     * Provides the viewport size that draw uses for the backdrop and the ring radius.
     */
    private LayerController lc;
    /**
     * Ring radius in pixels, recomputed in each draw. Every nm-to-pixel conversion divides by the
     * current range and multiplies by this value.
     */
    private int radarBackgroundRadius;
    /**
     * AIS targets placed in the last frame, together with their pixel positions, kept for click
     * hit-testing. It is null until drawAIS first runs with the AIS overlay enabled.
     */
    private ArrayList<AisPoint> aisPoints = null;

    /**
     * Keeps the layer off the showOnBuitenscherm output and syncs the Radar item in the tools menu
     * with the stored show-radar setting.
     */
    public LayerPopupRadar() {
        showOnBuitenscherm = false;

        PnlMenuBar.getInstance().toolsMenuRadar.setSelected(NavigatieSettings.getInstance().isShowRadar());

    }

    /**
     * Must be set before draw runs, because draw reads lc.getWidth() and lc.getHeight() with no
     * null check.
     */
    public void setLayerController(LayerController _lc) {
        lc = _lc;
    }

    /**
     * No one-time GL setup is needed, because draw builds the radar texture anew each frame.
     */
    @Override
    public void init(GLU glu, GL gl) {
    }

    /**
     * Per-frame sequence: black backdrop, radar texture and text readouts, cleanup, range rings
     * and heading line, then AIS and waypoints, then MARPA targets, and finally a reset of the
     * line width and matrix.
     */
    @Override
    public void draw(GLU glu, GL gl) 
    {
        // When the layer is hidden or radar display is switched off, nothing is drawn and the
        // previous centre and radius stay in the fields.
        if (!visible || !NavigatieSettings.getInstance().isShowRadar()) return;

        //first draw background square
        JoglUtils.DrawSquare(gl, 0, 0, lc.getWidth(), lc.getHeight(), new float[]
                {
                    0, 0, 0
                }, 1.0f);

        // The radar centre is the screen position of the projection centre, so the radar follows
        // the chart's centre point.
        Point centerPos = projection.translateCoord(projection.getCenterCoord());
        xOffset = centerPos.x;
        yOffset = centerPos.y;

        //calc space for radar ring in relation to the projection
        radarBackgroundRadius = (int) (RADARRING_RELATIVESIZE * Math.min(lc.getHeight(), lc.getWidth())) / 2;
        
        // When no image is available, the texture block and the AIS and waypoint overlays are
        // skipped, but the rings and MARPA targets are still drawn.
        biRadar = RadarImageContainer.getInstance().getRadarImage();
        
        if (biRadar != null)
        {
            // A new TextureRenderer the size of the image is built each frame. The image is
            // painted into it and its texture is taken for drawing.
            renderer = new TextureRenderer(biRadar.getWidth(), biRadar.getHeight(), true);
            Graphics2D g2 = renderer.createGraphics();
            g2.drawImage(biRadar, null, 0, 0);
            g2.dispose();
            texRadarImage = renderer.getTexture();

            float fScale = 1f;
            int textureOffset = 0;

            //correct real radar ring factor
            if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
            {
                double factor = SimradRadarSettings.getInstance().GetRealRadarRangeFactor(SimradRadarSettings.getInstance().getAB());
                // For Simrad the scale also includes the real-range factor. With factor 1.1,
                // radius 240 and an image height of 511, fScale = 2*1.1*240/512 ≈ 1.03 and the
                // texture starts 264 px up and left of the centre.
                fScale = (float) (2 * factor * radarBackgroundRadius / (texRadarImage.getImageHeight() + 1));
                textureOffset = (int) -(factor * radarBackgroundRadius); //correct for radar position
            } else 
            {
                // This maps the image height onto the ring diameter. With radius 240 and an image
                // height of 511, fScale = 480/512 = 0.9375, and the -240 offset centres the image
                // on the translated origin.
                fScale = 2f * radarBackgroundRadius / (texRadarImage.getImageHeight() + 1);
                textureOffset = -radarBackgroundRadius; //correct for radar position
            }

            // The radar image and text readouts are drawn only when both centre coordinates are
            // nonzero.
            if (xOffset != 0 && yOffset != 0)
            {
                // The stored alpha is divided by 100, so a setting of 60 draws the image at 0.6
                // opacity.
                float alpha = (float) (RadarSettings.getInstance().getAlpha() / 100.0);
                    
                gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);

                // Translating first and then rotating makes the image turn about the radar centre
                // by the head-line adjustment, not about the screen origin.
                gl.glTranslated(xOffset, yOffset, 0);
                gl.glRotated(RadarSettings.getInstance().getHeadLineAdjustment(), 0, 0, 1);

                // The source is added at full weight and the destination is scaled by one minus
                // the source alpha, so dark radar pixels let the backdrop show through.
                gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);

                //draw radar image
                if (texRadarImage != null)
                {
                    JoglUtils.drawTexture(gl, texRadarImage, textureOffset, textureOffset, fScale);
                    texRadarImage.dispose();                
                }

                // Drops the translate and rotate, so the text and everything drawn after it use
                // plain screen coordinates.
                gl.glLoadIdentity();        //restore coordinates to avoid scaling her.
                
                gl.glColor4f(1, 1, 1, 1.0f);

                // Readout lines are stacked 20 px apart, starting at (20, 20).
                gl.glRasterPos2i(20, 20);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Radar mode: Head UP");

                gl.glRasterPos2i(20, 40);
                // Displayed range in nm, read from the same source that getDrawLocation,
                // drawWayPoint and mouseMoved use, so the labels match the scaling of the
                // overlays.
                double dRange;
                if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
                {
                    dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
                } else {
                    dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
                }
                
                //for small range settings show more decimals
                if (RadarSettings.getInstance().getRadarRange() < 1) {

                    //draw ring dist.
                    glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Range Rings: " + (Math.round(dRange * 200) / 1000.0) + " nm");

                    //draw range
                    gl.glRasterPos2i(20, 60);
                    // Small range settings show the total range with four decimals; the other
                    // branch uses three.
                    glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Range: " + (Math.round(dRange * 10000.0) / 10000.0) + " nm");

                } else {
                    // Rings sit at fifths of the radius, so the ring spacing is dRange/5. Here it
                    // is rounded to two decimals, so 3 nm gives 0.6 nm. The branch above keeps
                    // three decimals (dRange*200/1000), so 0.75 nm gives 0.15 nm.
                    glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Range Rings: " + ((Math.round(dRange * 20.0)) / 100.0) + " nm");

                    //draw range
                    gl.glRasterPos2i(20, 60);
                    glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Range: " + ((Math.round(dRange * 1000.0)) / 1000.0) + " nm");
                }


                // These readouts show whatever mouseMoved computed most recently, not a value
                // measured during this frame.
                gl.glRasterPos2i(20, 80);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Cursor distance: " + sDistance2Cursor + " nm");

                gl.glRasterPos2i(20, 100);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "Cursor bearing: " + sBearing2Cursor + "\u00B0");
            }

            //also cleanup memory
            renderer.dispose();
            // Per-frame cleanup: the renderer was disposed just above, and the radar image buffers
            // are flushed so they don't accumulate across frames.
            biRadar.flush();

            // The trail and MARPA buffers are released only when they exist.
            if (biTrail != null) 
            {
                biTrail.flush();
            }
            if (marpaRenderer != null) 
            {
                marpaRenderer.dispose();
            }
            if (biMarpaTemp != null) 
            {
                biMarpaTemp.flush();
            }
        }

        //############ draw radar ring
        gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);

        //color white, alpha 0.66
        float alpha = 0.66f;

        //draw ring
        JoglUtils.DrawRadarCircle(gl, glut, radarBackgroundRadius, xOffset, yOffset, new float[]
                {
                    1.0f, 1.0f, 1.0f, alpha
                });

        // Four inner rings at 80, 60, 40 and 20 percent of the radius mark the fifths of the range
        // that the "Range Rings" label reports.
        JoglUtils.DrawCircleOutline(gl, 0.8 * radarBackgroundRadius, xOffset, yOffset, new float[]
                {
                    1.0f, 1.0f, 1.0f, alpha
                });
        JoglUtils.DrawCircleOutline(gl, 0.6 * radarBackgroundRadius, xOffset, yOffset, new float[]
                {
                    1.0f, 1.0f, 1.0f, alpha
                });
        JoglUtils.DrawCircleOutline(gl, 0.4 * radarBackgroundRadius, xOffset, yOffset, new float[]
                {
                    1.0f, 1.0f, 1.0f, alpha
                });
        JoglUtils.DrawCircleOutline(gl, 0.2 * radarBackgroundRadius, xOffset, yOffset, new float[]
                {
                    1.0f, 1.0f, 1.0f, alpha
                });

        // Heading line from the centre straight up to the outer ring. In head-up mode the ship's
        // heading points toward decreasing y.
        Line2D.Double l = new Line2D.Double(new Point(xOffset, yOffset), new Point(xOffset, yOffset - radarBackgroundRadius));
        JoglUtils.DrawLine(gl, l, new float[]
                {
                    1.0f, 1.0f, 1.0f
                }, alpha);

        //############ end radar ring
        
        //draw extra info
        if (biRadar != null)
        {
            DataFactory.getInstance();
            // AIS and waypoint overlays need a valid own-ship NMEA fix to be placed.
            if (DataFactory.getNMEA().isDataValid()) 
            {
                //when radar available show the info
                DataFactory.getInstance();
                // The radar rotation is subtracted from every geographic bearing in
                // getDrawLocation, which turns the north-up world into the head-up picture.
                double drawCourse = DataFactory.getNMEA().getRadarRotation();

                // When no rotation is known, the else branch is skipped, so no AIS targets or
                // waypoints are drawn in this frame.
                if (Double.isNaN(drawCourse)) 
                {
                    drawCourse = 0;
                }
                else
                {
                    DataFactory.getInstance();
                    double lat = DataFactory.getNMEA().getLat();
                    DataFactory.getInstance();
                    // Own-ship position in decimal degrees; it is the origin for every range and
                    // bearing computed below.
                    NMEALocation shipPosition = new NMEALocation(NMEALocation.DECIMAL, lat, DataFactory.getNMEA().getLon());

                    //draw AIS targets
                    drawAIS(shipPosition, drawCourse, gl, glu);

                    //draw single wps besides picture
                    ArrayList<WayPoint2> singleWps = RouteManager2.getInstance().getSingleWayPoints();
                    // Visible MOB waypoints are drawn first with flag type 3 and the other visible
                    // single waypoints afterwards with type 1, so regular waypoints paint over MOB
                    // flags where they overlap.
                    if (singleWps != null && singleWps.size() > 0) 
                    {
                        for (WayPoint2 wp : singleWps) 
                        {
                            if (wp.isMob() && wp.isVisible()) 
                            {
                                drawWayPoint(gl, glu, wp, null, shipPosition, drawCourse, 3);
                            }
                        }
                        for (WayPoint2 wp : singleWps) 
                        {
                            if (!wp.isMob() && wp.isVisible()) 
                            {
                                drawWayPoint(gl, glu, wp, null, shipPosition, drawCourse, 1);
                            }
                        }
                    }

                    // Route waypoints use flag type 2. Each returned point is passed to the next
                    // call, so consecutive waypoints are joined by lines, and a null waypoint
                    // breaks the chain.
                    Route2 currentRoute = RouteManager2.getInstance().getCurrentRoute();
                    if (currentRoute != null) 
                    {
                        Point prevWPPoint = null;
                        ArrayList<WayPoint2> wps = currentRoute.getWaypoints();
                        for (int i = 0; i < wps.size(); i++) 
                        {
                            prevWPPoint = drawWayPoint(gl, glu, wps.get(i), prevWPPoint, shipPosition, drawCourse, 2);
                        }
                    }
                }
            }            
        }

        try 
        {
            // MARPA centres are in radar-image pixels. Subtracting half the image moves the origin
            // to the image centre, and the factor scales it to the ring. For example, with a
            // 1024-px image and radius 240, a target at (768, 512) lands at x = 120, y = 0.
            double halfImage = RadarImageContainer.getInstance().imageDimension / 2.0;
            double factor = radarBackgroundRadius / halfImage ;

            // First pass draws the info text for every MARPA target.
            for (MarpaTarget mt : MarpaThread.getInstance().getMarpaTargetArrayList()) 
            {
                double theX =  factor * (mt.getCenter().getX() - halfImage);
                double theY =  factor * (mt.getCenter().getY() - halfImage);

                // Converts the head-line adjustment into the opposite rotation: 30 gives 330, and
                // 0 stays 0.
                double headlineCorrection = ((360) - (RadarSettings.getInstance().getHeadLineAdjustment())) % 360;

                JoglUtils.DrawMarpaInfo(gl, glut, mt, headlineCorrection, xOffset, yOffset, (int) theX, (int) theY);
            }
            // Second pass draws the symbols after all info text, so symbols appear above any
            // overlapping text.
            for (MarpaTarget mt : MarpaThread.getInstance().getMarpaTargetArrayList()) 
            {
                double theX = factor * (mt.getCenter().getX() - halfImage);
                double theY = factor * (mt.getCenter().getY() - halfImage);

                double headlineCorrection = ((360) - (RadarSettings.getInstance().getHeadLineAdjustment())) % 360;

                JoglUtils.DrawMarpaSymbol(gl, mt, headlineCorrection, xOffset, yOffset, (int) theX, (int) theY);
            }
        } catch (Exception e) 
        {
        }

        //set back to normal settings
        gl.glLineWidth(1.0f);
        // Leaves a line width of 1 and an identity matrix for the layers drawn after this one.
        gl.glLoadIdentity();        //restore coordinates to avoid scaling her.
    }

    
    /**
     * Draws one waypoint: a connecting line to the previous point, a flag of the given type, a
     * name label and, for the active waypoint, animated arrival circles. It returns the pixel
     * point, or null for a null waypoint, so callers can chain route legs.
     */
    private Point drawWayPoint(GL gl, GLU glu, WayPoint2 wp, Point prevWPPoint, NMEALocation shipPosition, double course, int wp_type) {
        Point p;
        
        if (wp != null) 
        {
            // The waypoint location is converted to an NMEALocation and projected with the same
            // range and bearing mapping used for AIS targets.
            p = getDrawLocation(NMEAFunctions.convertToNMEALocation(wp.getLocation()), shipPosition, course);
            
            //lines between
            if (prevWPPoint != null) 
            {
                // The leg is drawn before the flag, so the flag covers the end of the line.
                JoglUtils.DrawLine(gl, new Line2D.Double(p, prevWPPoint), new float[]
                        {
                            1, 1, 1
                        }, 1.0f);
            }

            gl.glEnable(GL.GL_BLEND);
            gl.glColor4f(1f, 1f, 1f, 1f);

            //wp icon
            JoglUtils.DrawFlag(gl, p.x, p.y, 3, wp_type);

            //wp name
            gl.glLoadIdentity();        //restore coordinates to avoid scaling her.
            // Label colour, shared with the AIS labels. The name is placed 16 px right of and 16
            // px above the flag point.
            gl.glColor4f(0.5882353f, 0.5882353f, 0.5882353f, 1f);

            //draw labels here!
            //HGEO bitmaps don't work here... scaling not ok.... so using GLUT for AIS labels
            gl.glRasterPos2i(p.x + 16, p.y - 16);
            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, wp.getName());

            //\Draw circles for active wp - length will decrease in time, i.e. (a,b): a=>time in ms for cycle finished, b=>max length circle
            if (wp.isActive()) 
            {
                // The range is fetched again here so that the arrival radius can be scaled in
                // pixels.
                double dRange;
                if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
                {
                    dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
                } else {
                    dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
                }

                // Arrival radius in nm; it sets the size of the static red circle.
                double wpDist = NavigatieSettings.getInstance().getRadiusToWayPoint();

                gl.glLineWidth(1.0f);
                gl.glColor4f(1, 0, 0, 1);
                
                //Calculate max width and factor for slope (ms width per unit length) for the circle
                double animateMilliseconds = 1600;
                // One full cycle lasts 1600 ms of growth plus 1600 ms without an expanding circle,
                // 3200 ms in total.
                double doNopTime = 1600;

                // The arrival radius in pixels. With wpDist 0.1 nm, a range of 1 nm and a ring
                // radius of 240, size = 24 px, and dSlopeWidth = 1600/24 ≈ 66.7 ms per pixel.
                double size = (wpDist / dRange * radarBackgroundRadius);
                double dSlopeWidth = animateMilliseconds / size;

                try 
                {
                    // Elapsed time modulo 3200 divided by ms-per-pixel. At 800 ms into a cycle the
                    // width is 12 px of 24; from 1600 ms on it is 24 or more, so only the static
                    // circle is drawn.
                    currentCircleWidth = ((System.currentTimeMillis() - lastTimeMilliseconds) % (animateMilliseconds + doNopTime)) / dSlopeWidth;

                    if (currentCircleWidth < size)
                    {
                        //Draw circle at dest
                        JoglUtils.drawCircleLines(gl, (int) currentCircleWidth, p.x, p.y);
                    }

                    // The static circle at the full arrival radius is drawn in every frame while
                    // the waypoint is active.
                    JoglUtils.drawCircleLines(gl, (int) size, p.x, p.y);
                } catch (Exception ex) 
                {
                    // Failures in circle drawing are only logged, so the waypoint point is still
                    // returned and the route chain continues.
                    Logger.getLogger(LayerPopupRadar.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return p;
        } else {
            return null;
        }
    }

    /**
     * Calculate draw parameters depending on location
     * @param objLoc
     * @param shipPosition
     * @param course
     * @return Point draw location
     */
    private Point getDrawLocation(NMEALocation objLoc, NMEALocation shipPosition, double course) {

        // Range in nm covered by the ring radius. RADAR_SIMRAD reads the Simrad range for getAB().
        double dRange;
        if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
            dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
        else
            dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
        
        // Distance from own ship to the object in nm; it is scaled to pixels further down.
        double distanceNM = NMEAFunctions.calculateDistanceNM(shipPosition, objLoc);
        //same as navigatie, but with 270 added so North=0, also include rotation of image!
        double rad = NMEAFunctions.calculateBearingRad(shipPosition, objLoc);  

        // Adding 270 and 360 and then taking mod 360 turns a north-based bearing into a screen
        // angle. A relative bearing of 0 becomes 270, where cos = 0 and sin = -1, so a dead-ahead
        // object lands straight above the centre, in the direction of the heading line.
        double bearing = ( Math.toDegrees(rad) - course + 360 + 270)%360;

        // Pixels per nm. A 240 px radius over 3 nm gives 80 px/nm, so an object 1.5 nm away is 120
        // px from the centre.
        double radarscale = radarBackgroundRadius / dRange;
        double distancePx = distanceNM * (radarscale);   // distance in pixels nm/nm*px

        // Polar to screen conversion around the radar centre. The int casts truncate toward zero
        // before the offset is added.
        int pixelX = (int) ((Math.cos(Math.toRadians(bearing)) * distancePx)) + xOffset;
        int pixelY = (int) ((Math.sin(Math.toRadians(bearing)) * distancePx)) + yOffset;

        return new Point(pixelX, pixelY);
    }

    /**
     * Updates the cursor distance and bearing strings that draw shows, measured from the radar
     * centre of the last drawn frame.
     */
    @Override
    public void mouseMoved(MouseEvent e, Point p) {
        if (!visible || !NavigatieSettings.getInstance().isShowRadar()) return;

        // Straight-line pixel distance from the radar centre to the cursor.
        double distance = calcDistance(new Point(xOffset, yOffset), new Point(p.x, p.y));
        
        double dRange;
        if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
            dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
        else
            dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
        
        // Pixels back to nm. At 120 px with a 3 nm range and a 240 px radius, this gives 120*3/240
        // = 1.5 nm.
        double realDistance = distance * dRange / radarBackgroundRadius;   //in NM

        //in case of small distances, show 1/1000's of nm..
        if (realDistance < 1) 
            realDistance = (Math.round(realDistance * 1000) / 1000.0);
        else 
            realDistance = (Math.round(realDistance * 100) / 100.0);
        
        // Distances under 1 nm were kept to three decimals and others to two, so 0.12345 becomes
        // 0.123 and 2.345 becomes 2.35.
        sDistance2Cursor = String.valueOf(realDistance);

        //bearing to object = course + bearing (course om te corrigeren voor rotatie, bearing in noord-top)
        DataFactory.getInstance();
        // The bearing readout uses COG, whereas draw rotates the picture with the radar rotation.
        double boatcourse = DataFactory.getNMEA().getCOG();
        
        if (!Double.isNaN(boatcourse)) 
        {
            // calcBearing gives the screen angle plus 630. With the cursor straight above the
            // centre it returns 720, so the result is the COG itself, and mod 360 brings the sum
            // into 0..359.
            long objectbearing = (Math.round((boatcourse + calcBearing(new Point(xOffset, yOffset), new Point(p.x, p.y))) % 360));
            sBearing2Cursor = String.valueOf(objectbearing);
        } else 
        {
            // Without a COG only "--" is shown, since the screen angle alone is relative to the
            // head-up picture.
            sBearing2Cursor = "--";
        }
    }

    /**
     * Places and draws every AIS target for this frame, optionally with collision lines, heading
     * lines and labels, and records each placed target in aisPoints for click detection.
     */
    private void drawAIS(NMEALocation boatLocation, double course, GL gl, GLU glu) 
    {
        // When the AIS overlay is off, the hit list is emptied so that clicks no longer find stale
        // targets.
        if (!visible || !NavigatieSettings.getInstance().isShowAISOverlay())
        {
            if (aisPoints != null)
            {
                aisPoints.clear();
            }
            return;
        }

        //set size based on preference
        aisSize = AIS_BOAT_SIZE + NavigatieSettings.getInstance().getBoat_icon() * AIS_BOAT_SCALE_FACTOR;

        // The hit list is created lazily on the first enabled call and then reused.
        if (aisPoints == null) 
        {
            aisPoints = new ArrayList<AisPoint>();
        }

        //calculate real range
        double dRadarRange;
        // The range in nm is used only to limit the drawn targets to within 1.5 times the radar
        // range.
        if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) 
            dRadarRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
        else
            dRadarRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());

        // The list is rebuilt every frame, so it holds only the targets placed in this frame.
        aisPoints.clear();

        // The AIS list is fetched again from DataFactory for the size check and for each element.
        for (int i = 0; i < DataFactory.getInstance().getAllAISData().size(); i++) 
        {
            AISData aisData = DataFactory.getInstance().getAllAISData().get(i);

            try 
            {
                // Targets with MMSI 0 are skipped silently; null entries print a message instead.
                if (aisData != null && aisData.getMmsiNr() != 0) 
                {

                    float[] fObjectColor =
                    {
                        0f, 0f, 0f
                    };
                    boolean bColorSetFlag = false;
                    // Ship icons are scaled by 1.1, or by 1.4 for class A. With aisSize 12, class
                    // A triangles are 16 px and others 13 px.
                    double classScale = 1.1;

                    if (aisData.isClassA()) 
                    {
                        classScale = 1.40f;
                    }

                    if (aisData.hasFix) 
                    {
                        // When the class B filter is on, only class A targets pass.
                        if (!NavigatieSettings.getInstance().isbFilterClassB() || aisData.isClassA()) 
                        {
                            Point objectXYPos = null;
                            NMEALocation objectLocation = null;

                            //first calculate position in LAT/LON
                            try
                            {
                                //lat = Y, lon =X!!!
                                objectLocation = new NMEALocation(NMEALocation.DECIMAL, 
                                                                aisData.getObjectLocation().getY(), 
                                                                aisData.getObjectLocation().getX());
                                
                                // getObjectLocation holds lon in X and lat in Y, so they are
                                // swapped into the lat/lon order of the constructor before
                                // projecting.
                                objectXYPos = getDrawLocation(objectLocation, boatLocation, course);

                            } catch (Exception ex) 
                            {
                                // On failure the position stays null and the target is skipped by
                                // the check below.
                                System.err.println("LayerPopupRadar in AISData.translateCoord for object: " + aisData.getMmsiNr());
                            }

                            // Each placed target is added to aisPoints before the range and speed
                            // filters, so it can be clicked even when it is not drawn.
                            if (objectXYPos != null && objectLocation != null)
                            {
                                //perform extra checks
                                if (aisData.skipVessel()) continue ;

                                //add position to aisPoint for mouse detection - always when visible
                                aisPoints.add(new AisPoint(aisData, objectXYPos));

                                //first do filter checks
                                double aisSpeed = Double.isNaN(aisData.getObjectSpeedKts()) ? 0 : aisData.getObjectSpeedKts();
                                // Geographic distance, not pixel distance, decides whether the
                                // target is close enough to draw.
                                double dDistance = NMEAFunctions.calculateDistanceNM(boatLocation, objectLocation);

                                // Targets out to 1.5 times the radar range are drawn, so with a 3
                                // nm range anything within 4.5 nm is shown, including targets
                                // outside the ring.
                                boolean inAISArea = dDistance < 1.5 * dRadarRange;
                                DataFactory.getInstance();
                                // With invalid own-ship NMEA data the range test is bypassed and
                                // every target counts as in the area.
                                inAISArea = !DataFactory.getNMEA().isDataValid() || inAISArea;
                                // When the anchored filter is on, targets slower than the
                                // anchored-speed threshold are hidden; a missing speed counts as 0
                                // and is hidden as well.
                                boolean isFilterKts = NavigatieSettings.getInstance().isFilterStilLiggendeObjecten() && aisSpeed < NavigatieSettings.getInstance().getdAnchoredSpeed();
                                if (inAISArea && !isFilterKts) 
                                {
                                    // A missing course is treated as 0 degrees so that the
                                    // triangle and line math still gets a number.
                                    double aisAngle = Double.isNaN(aisData.getObjectAngle()) ? 0 : aisData.getObjectAngle();

                                    // Ships get course-based drawing; other AIS objects fall to
                                    // the blue circle branch at the end.
                                    if (aisData.isShip()) 
                                    {
                                        // Finds where the own course and the target's course cross
                                        // within CALC_DIST_NM; a null result means no crossing to
                                        // evaluate.
                                        NMEALocation intersectionPoint = AISFunctions.getIntersectionPoint(aisData.getMmsiNr(), boatLocation, course, objectLocation, aisAngle, CALC_DIST_NM);

                                        if (intersectionPoint != null) 
                                        {
                                            // The distance of each vessel from the crossing point
                                            // is turned into an arrival time.
                                            double boatDistance2IntersectionPoint = NMEAFunctions.calculateDistanceNM(boatLocation, intersectionPoint);
                                            double objectDistance2IntersectionPoint = NMEAFunctions.calculateDistanceNM(objectLocation, intersectionPoint);

                                            DataFactory.getInstance();
                                            // Each ETA is multiplied by 3600 to get seconds, using
                                            // own SOG for the own ship and the target's speed for
                                            // the target.
                                            double time2DestSelfInSecs = NMEAFunctions.calculateETA(boatDistance2IntersectionPoint, DataFactory.getNMEA().getSOG()) * 3600;
                                            double time2DestTargetInSecs = NMEAFunctions.calculateETA(objectDistance2IntersectionPoint, aisSpeed) * 3600;

                                            // A positive value means the target reaches the
                                            // crossing after the own ship; a negative value means
                                            // it arrives first.
                                            double timeDifference = time2DestTargetInSecs - time2DestSelfInSecs;
                                            double timeDifferenceAbs = Math.abs(timeDifference);

                                            // Within 300 s the target is treated as a possible
                                            // conflict and is coloured by how close the two
                                            // arrival times are.
                                            if (timeDifferenceAbs <= allowedTimeDiffRangeSeconds) 
                                            {
                                                //scale between 0 and allowedTimeDiffRangeSeconds so its between [-1..0..1] * 0.5
                                                //so half allowed range should be 0.5 ; (allowed-150)/300

                                                float colorRed = 1f;
                                                // Green rises from -0.5 at a 0 s difference, through
                                                // 0 at 150 s, to 0.5 at 300 s, so a close
                                                // coincidence stays pure red and larger gaps shift
                                                // toward orange.
                                                float colorGreen = (float) ((timeDifferenceAbs - (allowedTimeDiffRangeSeconds / 2)) / allowedTimeDiffRangeSeconds);
                                                float colorBlue = 0f;

                                                // End point 1024 px along the target's course
                                                // relative to the own course, using the same +270
                                                // screen-angle mapping as getDrawLocation.
                                                int pixelXLine2 = (int) ((Math.cos(Math.toRadians((aisAngle - course + 360 + 270) % 360)) * 1024));
                                                pixelXLine2 += objectXYPos.x;
                                                int pixelYLine2 = (int) ((Math.sin(Math.toRadians((aisAngle - course + 360 + 270) % 360)) * 1024));
                                                pixelYLine2 += objectXYPos.y;

                                                Line2D.Double aisLine = new Line2D.Double(new Point2D.Double(objectXYPos.x, objectXYPos.y), new Point2D.Double(pixelXLine2, pixelYLine2));
                                                // Own heading line from the centre 1024 px straight
                                                // up, matching the head-up heading line.
                                                Line2D.Double boatLine = new Line2D.Double(new Point2D.Double(xOffset, yOffset), new Point2D.Double(xOffset, yOffset - 1024));

                                                // Screen intersection of the target's projected
                                                // track with the own heading line; when there is
                                                // none, no collision line or label is drawn.
                                                Point2D p2D = AISFunctions.getLineLineIntersection(aisLine, boatLine);

                                                if (p2D != null) 
                                                {
                                                    fObjectColor = new float[]
                                                            {
                                                                colorRed, colorGreen, colorBlue
                                                            };
                                                    // The flag keeps the red-to-orange colour from being
                                                    // replaced by the green or yellow defaults below.
                                                    bColorSetFlag = true;

                                                    // intersection coordinates come back with x and y swapped
                                                    Point2D.Double invp2D = new Point2D.Double(p2D.getY(), p2D.getX());

                                                    JoglUtils.DrawLine(gl, new Line2D.Double(new Point2D.Double(objectXYPos.x, objectXYPos.y), invp2D), fObjectColor, 1.0f);

                                                    //draw labels here!
                                                    gl.glColor3f(0.5882353f, 0.5882353f, 0.5882353f);
                                                    // The time-difference label is drawn at the
                                                    // intersection point, using the same x/y swap as the
                                                    // line.
                                                    gl.glRasterPos2i((int) p2D.getY(), (int) p2D.getX());

                                                    // Rounded seconds, with a "+" prefix when the target
                                                    // arrives later than the own ship.
                                                    int td = (int) Math.round(timeDifference);
                                                    if (timeDifference > 0) 
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "+" + td + "");
                                                    else 
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "" + td + "");
                                                }
                                            }
                                        }

                                        // Without a collision colour, ships faster than the
                                        // anchored threshold are green and slower ones are yellow.
                                        if (!bColorSetFlag && aisSpeed > NavigatieSettings.getInstance().getdAnchoredSpeed()) 
                                        {
                                            fObjectColor = new float[]
                                                    {
                                                        0f, 1f, 0f
                                                    };
                                        }
                                        else if (!bColorSetFlag) 
                                        {
                                            fObjectColor = new float[]
                                                    {
                                                        1f, 1f, 0f
                                                    }; //Yellow
                                        }

                                        // Target course relative to the own course, so the
                                        // triangle points correctly in the head-up picture.
                                        double objectDrawCOG = ((aisAngle - course + 360) % 360);

                                        //check whether drawing as circle or as direction
                                        if (objectDrawCOG >= 0 && objectDrawCOG <= 360) 
                                        {
                                            //draw arrow, with correction of course
                                            if (aisData.isClassA()) 
                                            {
                                                // Class A triangles use the larger scale and the
                                                // 1f/1.75f shape arguments; others use 1.0f/1.25f.
                                                JoglUtils.DrawTriangle(gl, objectDrawCOG, (int) (aisSize * classScale), 
                                                                            objectXYPos.x, objectXYPos.y, fObjectColor, 1f, 1.75f);
                                            } else 
                                            {
                                                JoglUtils.DrawTriangle(gl, objectDrawCOG, (int) (aisSize * classScale), 
                                                                            objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f, 1.25f);
                                            }
                                        } else 
                                        {
                                            // draw ellipse
                                            JoglUtils.DrawCircle(gl, (int) (aisSize * classScale) * 0.7, objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f);
                                        }


                                        //CPA/TCPA line
                                        if (aisData.getline() == true) 
                                        {
                                            // The target's own heading line, drawn when its line
                                            // flag is set, reaching 1024 px along its relative
                                            // course.
                                            int pixelXLine2 = (int) ((Math.cos(Math.toRadians((aisAngle - course + 360 + 270) % 360)) * 1024));
                                            pixelXLine2 += objectXYPos.x;
                                            int pixelYLine2 = (int) ((Math.sin(Math.toRadians((aisAngle - course + 360 + 270) % 360)) * 1024));
                                            pixelYLine2 += objectXYPos.y;

                                            Line2D.Double aisLine = new Line2D.Double(new Point2D.Double(objectXYPos.x, objectXYPos.y), new Point2D.Double(pixelXLine2, pixelYLine2));
                                            JoglUtils.DrawLine(gl, aisLine, new float[]
                                                        {
                                                            66.0f, 1.0f, 0.66f
                                                        }, 1f);
                                        }



                                        //draw labels
                                        if (NavigatieSettings.getInstance().isShowAISLabels()) 
                                        {
                                            
                                            // The label block starts 40 px left of the icon.
                                            int x = objectXYPos.x - 40;
                                            // This local yOffset is the label drop of 30 px below
                                            // the icon and, inside this block, hides the
                                            // radar-centre field of the same name.
                                            int yOffset = 30;

                                            float[] color =
                                            {
                                                0.5882353f, 0.5882353f, 0.5882353f
                                            };

                                            gl.glColor3f(color[0], color[1], color[2]);

                                            //draw name
                                            if (NavigatieSettings.getInstance().getToonSchip()) 
                                            {	
                                                // Name line, shown when the name setting is on.
                                                gl.glRasterPos2i(x, objectXYPos.y + yOffset);
                                                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, aisData.getObjectName());
                                            }

                                            if (NavigatieSettings.getInstance().getToonSpdnCOG()) 
                                            {	
                                                // Speed/course line, 14 px below the name line.
                                                gl.glRasterPos2i(x, objectXYPos.y + yOffset + 14); 
                                                // Speed is converted to the selected unit and
                                                // formatted with one decimal; the course is shown in
                                                // whole degrees.
                                                String text = df1.format(NMEAFunctions.getSpeedCalc(aisSpeed)) + NavigatieSettings.getInstance().getSelectedSpeedUnit();

                                                text = text + " ";
                                                text = text + df.format(aisAngle) + "\u00b0";
                                                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, text);
                                            }


                                            //cpa/tcpa
                                            double C_P_A;
                                            // Any failure reading the CPA is turned into -1, which
                                            // suppresses both the CPA and TCPA lines.
                                            try
                                            {
                                               C_P_A = aisData.getCPA();
                                            }
                                            catch(Exception e)
                                            {
                                               C_P_A = -1;
                                            }
                                            String cpa_string = "";
                                            String tcpa_string = "";

                                            int offShipY = 50;
                                            int infoWidth = 90;

                                            double TC_P_A = 0;
                                            // TCPA is read only when a CPA exists; otherwise it
                                            // stays 0 and the block below is skipped.
                                            if (C_P_A != -1) 
                                            {
                                                cpa_string = NavigatieSettings.round(C_P_A, 2);
                                                TC_P_A = aisData.getTCPA();
                                                tcpa_string = NavigatieSettings.round(TC_P_A, 0);
                                            }
                                            // CPA and TCPA are shown only for a positive TCPA,
                                            // that is, a closest approach still ahead.
                                            if (TC_P_A > 0) 
                                            {
                                                if (NavigatieSettings.getInstance().getToonCPA())    //CPA
                                                {
                                                    gl.glRasterPos2i(objectXYPos.x - ((infoWidth / 2) - 2), objectXYPos.y + offShipY + 18);

                                                    // The CPA is parsed back from its two-decimal
                                                    // string, so the displayed value is the rounded one.
                                                    double tempCPA = Double.parseDouble(cpa_string);
                                                    String format = "";

                                                    // nm shows the value as is; km converts it and
                                                    // rounds to three decimals. Any other unit leaves
                                                    // the text empty after "CPA: ".
                                                    switch(NavigatieSettings.getInstance().getDistanceUnits()) 
                                                    {
                                                        case NavigatieSettings.DISTANCE_IN_NM:
                                                            format = tempCPA + " nm";
                                                            break;
                                                        case NavigatieSettings.DISTANCE_IN_KM:
                                                            format = NavigatieSettings.round(NMEAFunctions.NM2KM(tempCPA), 3) + " Km";
                                                            break;
                                                    }

                                                    if (NavigatieSettings.getInstance().getToonCPA())
                                                    {	
                                                        // After the CPA line, the raster position moves 15
                                                        // px down for the TCPA line.
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "CPA: " + format);
                                                        //position for the TCPA line below
                                                        gl.glRasterPos2i(objectXYPos.x - ((infoWidth / 2) - 2), objectXYPos.y + offShipY + 33); 
                                                    }
                                                }

                                                if (NavigatieSettings.getInstance().getToonTCPA()) 
                                                {
                                                    gl.glRasterPos2i(objectXYPos.x - ((infoWidth / 2) - 2), objectXYPos.y + offShipY + 33);
                                                    // TCPA is split into minutes and seconds, which
                                                    // shows that it is in seconds. For example, 3725
                                                    // gives 62 minutes and 5 seconds.
                                                    double T_CPA = Double.valueOf(tcpa_string).doubleValue();
                                                    int TCPA_min = (int) (T_CPA / 60);
                                                    int TCPA_sec = (int) (T_CPA % 60);
                                                    String cpa_tekst = "";
                                                    // Only counts above 60 minutes get an hours prefix,
                                                    // so 3725 s prints "TCPA: 1:2:05" while 3600 s
                                                    // prints "TCPA: 60:00".
                                                    if (TCPA_min > 60) 
                                                    {
                                                        cpa_tekst = cpa_tekst + Integer.toString(TCPA_min / 60) + ":";
                                                        TCPA_min = TCPA_min % 60;
                                                    }
                                                    // Seconds below 10 get a leading zero; minutes are
                                                    // printed without padding.
                                                    if (TCPA_sec < 10) //2 cijfers
                                                    {
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "TCPA: " + cpa_tekst + TCPA_min + ":0" + TCPA_sec);
                                                    } 
                                                    else 
                                                    {
                                                        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "TCPA: " + cpa_tekst + TCPA_min + ":" + TCPA_sec);
                                                    }
                                                }
                                            }


                                        }//endif label

                                    } 
                                    else // non-ship object
                                    {
                                        // Non-ship AIS objects are drawn as smaller blue circles,
                                        // at 0.6 of the scaled icon size.
                                        fObjectColor = new float[]
                                                {
                                                    0f, 0.5f, 1f
                                                };

                                        JoglUtils.DrawCircle(gl, (int) (aisSize * classScale) * 0.6, objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Null entries or entries with MMSI 0 land here; the loop continues with the
                    // next target.
                    System.err.println("obj == null");
                }

            } catch (Exception ex) 
            {
                // A failure for one target is reported and the loop moves on, so one bad record
                // does not stop the others from drawing.
                System.err.println("AIS Exception in LayerPopupRadar.drawAIS for " + aisData.getMmsiNr());
            }
        }

        //reset to original values
        gl.glLineWidth(1.0f);
    }

    /**
     * Euclidean pixel distance between two screen points.
     */
    private double calcDistance(Point p, Point q) 
    {
        double dx = p.x - q.x;
        double dy = p.y - q.y;
        double dist = Math.sqrt(dx * dx + dy * dy);
        return dist;
    }

    /**
     * Screen angle from centre p to cursor q, plus 630 degrees. The caller reduces it modulo 360.
     * With q straight above p, dx = 0 and dy > 0, so atan2 gives 90 and the result is 720.
     */
    private double calcBearing(Point p, Point q)
    {
        double dx = p.x - q.x;
        double dy = p.y - q.y;

        //this rad is with north pointer up, 
        double bearingRad = Math.atan2(dy, dx);
        //add 270 to match 0 with north...
        double bearing = (Math.toDegrees(bearingRad)) + 270 + 360; //not in range 0..360 degrees
        return bearing;
    }

    @Override
    public boolean mouseClicked(MouseEvent e, Point p) {
        // No hits are possible before drawAIS has built the list, or while the radar is hidden.
        if (aisPoints == null || !visible || !NavigatieSettings.getInstance().isShowRadar()) 
        {
            return false;
        }

        // The hit box is a square of half-width aisSize around each target, using the icon size of
        // the last frame.
        int pixelOffset = aisSize;

        AISData clickedObject = null;

        for (AisPoint ap : aisPoints) 
        {
                Point p2 = ap.point;
                // The bounds are strict, so a click exactly aisSize pixels away misses.
                if (
                    p.x < (p2.getX() + pixelOffset) &&
                    p.x > (p2.getX() - pixelOffset) &&
                    p.y < (p2.getY() + pixelOffset) &&
                    p.y > (p2.getY() - pixelOffset)
                )
                {
                        // The loop does not stop at the first hit, so among overlapping targets
                        // the last one in aisPoints wins.
                        clickedObject = ap.aisdata;                        
                }
        }

        if (clickedObject != null)
        {
            // A hit opens the details popup and reports the click as handled.
            showObjectInfoPopup(e, clickedObject);
            clickedObject = null;
            
            return true;
        }        
        
        // At this point the layer is visible and the radar is shown, so a click on empty radar
        // space is also reported as handled.
        if (!visible || !NavigatieSettings.getInstance().isShowRadar()) 
        {
            return false;
        } else 
        {
            return true;
        }
    }

    /**
     * Opens a details window for one AIS target, owned by the application's parent frame.
     */
    private void showObjectInfoPopup(MouseEvent e, AISData aisData) 
    {
        if (aisData == null)
            return;
         
        DataFactory.getInstance();
        JFrame parent = DataFactory.getParentFrame();
        final AISDetailsPopup info = new AISDetailsPopup(parent, aisData);

        // Utils.getPopupLocation positions the popup from the mouse event before it is shown.
        info.setLocation(Utils.getPopupLocation(e, info));
        info.setVisible(true);
    }

    /**
     * Pairs an AIS record with the pixel point where it was drawn in the last frame, for click
     * hit-testing.
     */
    private class AisPoint 
    {

        public AISData aisdata;
        public Point point;

        public AisPoint(AISData data, Point p) 
        {
            aisdata = data;
            point = p;
        }
    }
}
