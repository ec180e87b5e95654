/*
 * Draws a rubber-band line from the mouse cursor to the boat's on-screen position, plus a small
 * box beside the cursor giving the bearing and distance from the boat to the cursor. mouseMoved
 * stores the pixel and draw uses it on each redraw. Drawing happens only when the NMEA data is
 * valid and the projection can map both the cursor pixel and the boat position. Bearing is shown
 * with two decimals and distance with three, and either shows "-" when it is NaN.
 */
package com.ralnemex.netwerk.service.navigatie.layers.cursorinfo;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerDistCalc extends Layer {

    /**
     * Used for the bearing, in degrees.
     */
    protected DecimalFormat df2 = new DecimalFormat("#0.00");
    /**
     * Used for the distance, which gets one more decimal than the cursor-info bar shows.
     */
    protected DecimalFormat df3 = new DecimalFormat("#0.000");
    protected Point mousePos = new Point(0, 0);
    protected GLUT glut = new GLUT();

    public LayerDistCalc() {
        this.showOnBuitenscherm = false;
    }

    public void init(GLU glu, GL gl) {
    }

    public void draw(GLU glu, GL gl) {

        if (visible) {
            if (NavigatieSettings.getInstance().isShowDistCalc()) {
                // Check for data-validity
                if (!DataFactory.getInstance().getNMEA().isDataValid()) {
                    // Without a valid fix there is no boat to measure from, so neither the line
                    // nor the box is drawn.
                    return;
                }

                NMEALocation boatLocation = new NMEALocation(
                        NMEALocation.DECIMAL,
                        DataFactory.getInstance().getNMEA().getLat(),
                        DataFactory.getInstance().getNMEA().getLon());

                GeoLocation cursorGeoPos = projection.translatePixel(mousePos);
                // The boat is mapped to a pixel from the values returned by getLatDM and getLonDM,
                // not from the decimal values used to build it.
                java.awt.Point shipOnscreen = projection.translateCoord(boatLocation.getLatDM(), boatLocation.getLonDM());

                // Either mapping can fail, and then nothing is drawn.
                if ((cursorGeoPos == null) || (shipOnscreen == null)) {
                    return;
                }

                NMEALocation cursorLocation = new NMEALocation(
                        NMEALocation.DECIMAL,
                        cursorGeoPos.getLat(),
                        cursorGeoPos.getLon());

                gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
                gl.glLineWidth(1.0f);

                gl.glEnable(gl.GL_LINE);
                gl.glBegin(gl.GL_LINES);
                // The same mousePos is used for translatePixel and as this vertex, so the line
                // ends exactly at the point that was measured.
                gl.glVertex2d(mousePos.x, mousePos.y);
                gl.glVertex2d(shipOnscreen.x, shipOnscreen.y);
                gl.glEnd();
                gl.glDisable(gl.GL_LINE);

                // DecimalFormat rounds to the last shown digit: 12.346 is shown as "12.35". A NaN
                // bearing is caught by the check below.
                double cursor2BoatCourseDeg = Math.toDegrees(NMEAFunctions.calculateBearingRad(boatLocation, cursorLocation));
                String cursor2BoatCourseDegString = Double.isNaN(cursor2BoatCourseDeg) ? "-" : df2.format(cursor2BoatCourseDeg);

                double cursor2boatDistanceNm = NMEAFunctions.calculateDistanceNM(boatLocation, cursorLocation);
                // The same rounding for three decimals: 0.4996 is shown as "0.500".
                String cursor2BoatDistanceNmString = Double.isNaN(cursor2boatDistanceNm) ? "-" : df3.format(NMEAFunctions.getDistanceCalc(cursor2boatDistanceNm));

                // The backdrop is anchored 14 pixels right of the cursor x. The text starts 4
                // pixels further in.
                JoglUtils.DrawSquare(gl, mousePos.x + 14, mousePos.y, 132, 34, new float[]{0.83f, 0.86f, 0.97f}, 0.9f);
                // DrawSquare is given its own fill colour, so black is set again before the text.
                gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
                gl.glRasterPos2i(mousePos.x + 18, mousePos.y + 12);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, Settings.getInstance().getLabel("nacShortCourseToCursor") + ' ' + cursor2BoatCourseDegString + '\u00B0');
                // The second text line sits 18 pixels below the first (12 versus 30).
                gl.glRasterPos2i(mousePos.x + 18, mousePos.y + 30);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, Settings.getInstance().getLabel("nacShortDistanceToCursor") + ' ' + cursor2BoatDistanceNmString + " " + NavigatieSettings.getInstance().getSelectedDistanceUnit());

            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e, Point p) {
        // Only the point is kept; the next draw redraws the line and box at this position.
        mousePos = p;
    }
}
