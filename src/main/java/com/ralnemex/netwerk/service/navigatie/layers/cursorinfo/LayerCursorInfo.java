/*
 * Draws a status bar with the geographic position under the mouse cursor, the bearing and distance
 * from the boat to that point, and the current time. mouseMoved records the latest pixel position
 * and draw reads it on each redraw. The pixel is turned into a position through the projection,
 * then into NMEALocation objects for the NMEAFunctions bearing and distance helpers. All of this
 * is joined into one string and drawn over a translucent box in a 12-point Helvetica bitmap font.
 */
package com.ralnemex.netwerk.service.navigatie.layers.cursorinfo;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerCursorInfo extends Layer {

    /**
     * At least one integer digit and exactly two decimals, so 0.5 becomes "0.50" and 3.14159
     * becomes "3.14".
     */
    protected DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Starts at the pixel origin, so until the first mouse move the bar describes whatever
     * position the projection gives for (0, 0).
     */
    protected Point mousePos = new Point(0, 0);
    protected GLUT glut = new GLUT();
    private ResourceBundle bundle;

    public LayerCursorInfo() {
        this.showOnBuitenscherm = false;
        // The bundle is loaded once, with the language Settings holds when the layer is built; the
        // shown code never reloads it.
        bundle = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

    }

    public void init(GLU glu, GL gl) {
    }

    public void draw(GLU glu, GL gl) {

        if (visible) {
            if (NavigatieSettings.getInstance().isShowCursorInfo()) {
                // Vaar-info
                NMEALocation boatLocation = new NMEALocation(
                        NMEALocation.DECIMAL,
                        DataFactory.getInstance().getNMEA().getLat(),
                        DataFactory.getInstance().getNMEA().getLon());
                // A pixel the projection cannot map gives null, and then the whole bar is skipped,
                // including the time.
                GeoLocation cursorGeoPos = projection.translatePixel(mousePos);
                if (cursorGeoPos == null) {
                    return;
                }

                NMEALocation cursorLocation = new NMEALocation(
                        NMEALocation.DECIMAL,
                        cursorGeoPos.getLat(),
                        cursorGeoPos.getLon());

                String positionAtCursorString = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(cursorGeoPos.getLat(), 1) + " " +
                        GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(cursorGeoPos.getLon(), 2);

                double cursor2boatDistanceNm = NMEAFunctions.calculateDistanceNM(boatLocation, cursorLocation);
                // The boat position is used without a validity check, so a NaN distance is shown
                // as "-". The value passes through getDistanceCalc before formatting, and the unit
                // label added later comes from getSelectedDistanceUnit.
                String cursor2BoatDistanceNmString = Double.isNaN(cursor2boatDistanceNm) ? "-" : df.format(NMEAFunctions.getDistanceCalc(cursor2boatDistanceNm));

                // The bearing comes back in radians: π/2 becomes 90.00 once formatted.
                double cursor2BoatCourseDeg = Math.toDegrees(NMEAFunctions.calculateBearingRad(boatLocation, cursorLocation));
                String cursor2BoatCourseDegString = Double.isNaN(cursor2BoatCourseDeg) ? "-" : df.format(cursor2BoatCourseDeg);
                // Built on every draw, with a 24-hour clock. No time zone is set on it, so it
                // formats in the JVM default zone while the label shows DataContainer's zone
                // string.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String timezone = DataContainer.getInstance().getTimeZone(1);
                String timezoneinfo = bundle.getString("currentTime") + " " + sdf.format(new Date()) + " (" + timezone + ")";

                String s = Settings.getInstance().getLabel("navCursorLocation") + " " + positionAtCursorString + "  " + Settings.getInstance().getLabel("nacCourseToCursor") + " " + cursor2BoatCourseDegString + '\u00B0' + "  " + Settings.getInstance().getLabel("nacDistanceToCursor") + " " + cursor2BoatDistanceNmString + " " + NavigatieSettings.getInstance().getSelectedDistanceUnit() + "  " + timezoneinfo;

                JoglUtils.DrawSquare(gl, 6, (int) (projection.getViewsize().getHeight() - 24), (int) projection.getViewsize().getWidth() - 12, 20, new float[]{0.83f, 0.86f, 0.97f}, 0.9f);
                gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
                gl.glRasterPos2i(8, (int) (projection.getViewsize().getHeight() - 10));
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, s);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e, Point p) {
        // The event itself is ignored; the new point only takes effect at the next draw.
        mousePos = p;
    }
}
