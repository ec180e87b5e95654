/*
 * Draws a map scale bar: the ground distance covered by a fixed 200-pixel horizontal screen
 * segment, shown as text with the selected distance unit inside a shaded box. Each draw converts
 * the segment's ends to geographic positions through the layer's projection, so the label follows
 * the current zoom and position.
 */
package com.ralnemex.netwerk.service.navigatie.layers.layerschaal;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerSchaal extends Layer {


    protected GLUT glut = new GLUT();

    /**
     * These offsets are subtracted from the view height to get y coordinates; the measured segment
     * runs from x = 16 to x = 216 at offset 58, the middle of the 20-pixel box whose edge is at
     * offset 48.
     */
    private int boxTopX = 6, boxTopY = 48, boxHeight = 20, boxWidth = 300;
    private int measureLineX_TOP = boxTopX + 10, measureLineY_TOP = boxTopY + boxHeight / 2;
    private int measureLineX_BOTTOM = measureLineX_TOP + 200, measureLineY_BOTTOM = measureLineY_TOP;
    private int lineHeight = 16;

    public LayerSchaal() {
        this.showOnBuitenscherm = false;
    }

    public void init(GLU glu, GL gl) {
    }

    public void draw(GLU glu, GL gl) {
        if (!visible || !NavigatieSettings.getInstance().isShowSchaal()) {
            return;
        }
        Point p1 = new Point(measureLineX_TOP, projection.getViewsize().height - measureLineY_TOP);
        Point p2 = new Point(measureLineX_BOTTOM, projection.getViewsize().height - measureLineY_BOTTOM);
        GeoLocation gPoint1 = projection.translatePixel(p1);
        GeoLocation gPoint2 = projection.translatePixel(p2);
        NMEALocation NMEAPoint1 = NMEAFunctions.convertToNMEALocation(gPoint1);
        NMEALocation NMEAPoint2 = NMEAFunctions.convertToNMEALocation(gPoint2);
        // When either end has no NMEA position, nothing is drawn at all.
        if (NMEAPoint1 == null || NMEAPoint2 == null) {
            return;
        }

        String s1 = "", s2 = NavigatieSettings.getInstance().getSelectedDistanceUnit();
        // The nautical-mile distance passes through getDistanceCalc and is labelled with the
        // selected unit; adding 0.005 before round truncates to two decimals rounds half up, e.g.
        // 1.2372 becomes 1.2422 and then 1.24.
        double d =  NMEAFunctions.calculateDistanceNM(NMEAPoint1, NMEAPoint2);
        d = NMEAFunctions.getDistanceCalc(d);
        d = round(d + 0.005, 2);
        s1 = d + " " + s2;

        // Night mode uses a dark box with white text, day mode a light box with black text.
        if (NightModeOverlay.getInstance().getNightMode()) {
            float[] boxColor = new float[]{(float) 0.23, (float) 0.26, (float) 0.34};
            JoglUtils.DrawSquare(gl, boxTopX, projection.getViewsize().height - boxTopY, boxWidth, boxHeight, boxColor, 0.9f);
        } else {
            float[] boxColor = new float[]{(float) 0.83, (float) 0.86, (float) 0.97};
            JoglUtils.DrawSquare(gl, boxTopX, projection.getViewsize().height - boxTopY, boxWidth, boxHeight, boxColor, 0.9f);
        }

        try {
            if (NightModeOverlay.getInstance().getNightMode()) {
                gl.glColor3f(1, 1, 1);
            } else {
                gl.glColor3f(0, 0, 0);
            }
            gl.glRasterPos2i(boxTopX + 220, projection.getViewsize().height - boxTopY + boxHeight / 2 + 4);
            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, s1);


            // Two 16-pixel ticks at x = 16 and x = 216 mark the ends, and the 200-pixel line
            // between them matches the measured segment.
            JoglUtils.drawLine(glu, gl, measureLineX_TOP, projection.getViewsize().height - measureLineY_TOP + boxHeight / 2 + 2, 180.0, lineHeight, 2);
            JoglUtils.drawLine(glu, gl, measureLineX_TOP, projection.getViewsize().height - measureLineY_TOP + boxHeight, 90.0, 200, 2);
            JoglUtils.drawLine(glu, gl, measureLineX_BOTTOM, projection.getViewsize().height - measureLineY_BOTTOM + boxHeight / 2 + 2, 180.0, lineHeight, 2);
        } catch (Exception e) {
            System.err.println("ERROR: " + e);
        }
    }

    /**
     * Truncates rather than rounds: digits is raised by one to count the '.', so for 2 digits the
     * string keeps up to indexOf('.') + 3 characters, e.g. "3.14159" gives "3.14". NaN or Infinity
     * contain no '.', so the cut string fails to parse and NaN is returned.
     */
    private double round(double d, int digits) {

        // first convert string , then parse on
        digits++;
        String s = String.valueOf(d);
        s = s.substring(0, Math.min(s.length(), s.indexOf(".") + digits));
        try {
            d = Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            d = Double.NaN;
        }
        return d;
    }
}
