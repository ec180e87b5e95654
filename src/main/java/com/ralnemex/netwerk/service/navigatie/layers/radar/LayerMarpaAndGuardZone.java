/*
 * Draws the radar guard zone and lets the user reshape it with the mouse, and toggles MARPA
 * targets with left clicks. draw() works out the radar centre, the radar radius in pixels, the
 * ring distances and the zone angles and stores them in fields. It then draws the inner and outer
 * arcs and the two radial boundary lines around that centre. mouseMoved() tests the pointer
 * against those stored values to pick one drag mode. mouseDragged() turns pixel movement into
 * changes of the GuardZone angles or ranges, and mouseReleased() saves the zone. A left click
 * inside the radar circle either removes a target near the click or traces a new target in a
 * thresholded copy of the radar image.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone.GuardZone;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaTarget;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerMarpaAndGuardZone extends Layer {

    /**
     * RGBA drawing colour for the zone arcs and radial lines: red at 75% opacity.
     */
    private static final float[] zoneColor = {1.0f, 0.0f, 0.0f, 0.75f};
    private static final float[] lineColor = {0.5f, 0.0f, 1.0f, 0.5f};
    private static final float zoneLineThickness = 3.0f;
        
    private LayerController lc;

    // these values are calculated in draw()
    private int radarBackgroundRadius;
    private int xOffset = 0;
    private int yOffset = 0;
    private int distanceInner = 0;
    private int distanceOuter = 0;
    /**
     * Zone angles in the drawing system, equal to the GuardZone angle plus 270. mouseMoved() adds
     * 90 and takes mod 360 to get back the GuardZone value; for example a start of 30 gives 300
     * here, and (300 + 90) % 360 = 30 again.
     */
    private double dStartAngle;
    private double dEndAngle;
        
    /**
     * The drag-mode flags are set by mouseMoved() and read by mouseDragged(), which gives priority
     * in this order: whole zone, start angle, end angle, inner ring, outer ring.
     */
    private boolean bStartAngleMove = false;
    private boolean bEndAngleMove = false;
    private boolean bInnerZoneMove = false;
    private boolean bOuterZoneMove = false;
    private boolean bAllMove = false;

    private boolean bMousePressed = false;   
    /**
     * Last pointer position. Hover updates it too, so the first drag delta is measured from where
     * the pointer rested.
     */
    private Point prevMousePoint = new Point(0,0);

    /**
     * Thresholded copy of the radar image used for tracing targets. It is rebuilt on each click
     * that gets past the target checks.
     */
    private BufferedImage marpaTargetTempImage;

    public LayerMarpaAndGuardZone()
    {
        this.showOnBuitenscherm = false;
    }

    public void setLayerController(LayerController _lc) {
        lc = _lc;
    }

    @Override
    public void init(GLU glu, GL gl) {
    }

    @Override
    public void draw(GLU glu, GL gl) {
        if (!visible || !NavigatieSettings.getInstance().isShowRadar()) {
            return;
        }

        // The centre is stored in screen pixels so the mouse handlers can measure positions
        // relative to it.
        Point centerPos = projection.translateCoord(projection.getCenterCoord());
        xOffset = centerPos.x;
        yOffset = centerPos.y;
        
        // the radar circle spans 80% of the view height
        radarBackgroundRadius = ((int) (0.8 * lc.getHeight())) / 2;
            // Moves the origin to the radar centre so all circles and lines below are drawn around
            // (0, 0). glLoadIdentity() at the end undoes this; the early return above happens
            // before the translate, so no reset is needed there.
            gl.glTranslated(xOffset, yOffset, 0);

        gl.glEnable(GL.GL_BLEND);
        // Uses GL_ONE as the source factor, so the colour is added at full strength while the
        // alpha only dims what is behind it.
        gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glLineWidth(2.0f);

        if(GuardZone.getInstance().isGuardZoneActive())
        {
            // The radial boundary lines run from angleLineStart to angleLineStart +
            // angleLineDistance. By default they cover the whole radar radius from the centre.
            int angleLineDistance = radarBackgroundRadius;
            int angleLineStart = 0;

            // Ranges are percentages of the radar radius. With a radius of 240, an inner range of
            // 25 gives 60 px and an outer range of 75 gives 180 px.
            distanceInner = (int)((GuardZone.getInstance().getRangeInner() / 100.0) * (double)radarBackgroundRadius);
            distanceOuter = (int)((GuardZone.getInstance().getRangeOuter() / 100.0) * (double)radarBackgroundRadius);
            dStartAngle = GuardZone.getInstance().getStartAngle() + 270.0;
            dEndAngle = GuardZone.getInstance().getEndAngle() + 270.0;

            if(GuardZone.getInstance().isUseRangeOuter())
            {
                angleLineDistance = distanceOuter;

                if(GuardZone.getInstance().isUseAngle())
                {
                    // With angle limits on, only the arc between the two angles is drawn;
                    // otherwise a full circle is drawn.
                    JoglUtils.DrawCircleOutline(gl, dStartAngle, dEndAngle, distanceOuter, 0, 0, zoneColor, zoneLineThickness);
                }
                else
                {
                    JoglUtils.DrawCircleOutline(gl, 0, 360, distanceOuter, 0, 0, zoneColor, zoneLineThickness);
                }
            }

            if(GuardZone.getInstance().isUseRangeInner())
            {
                // With both rings enabled (60 and 180 px), the lines run from 60 to 180 px. With
                // only the inner ring they run from 60 to 240 px, with only the outer ring from 0
                // to 180 px, and with neither from 0 to 240 px.
                angleLineDistance = angleLineDistance - distanceInner;
                angleLineStart = distanceInner;

                if(GuardZone.getInstance().isUseAngle())
                {
                    JoglUtils.DrawCircleOutline(gl, dStartAngle, dEndAngle, distanceInner, 0, 0, zoneColor, zoneLineThickness);
                }
                else
                {
                    JoglUtils.DrawCircleOutline(gl, 0, 360, distanceInner, 0, 0, zoneColor, zoneLineThickness);
                }
            }

            if(GuardZone.getInstance().isUseAngle())
            {
                // Each boundary line goes from the inner radius to the outer radius along its
                // angle, using cos for x and sin for y.
                double sinStart = Math.sin(Math.toRadians(dStartAngle));
                double cosStart = Math.cos(Math.toRadians(dStartAngle));
                
                double sinEnd = Math.sin(Math.toRadians(dEndAngle));
                double cosEnd = Math.cos(Math.toRadians(dEndAngle));

                double xStartPointOfStartAngle = (double)angleLineStart * cosStart;
                double yStartPointOfStartAngle = (double)angleLineStart * sinStart;
                
                double xStartPointOfEndAngle = (double)angleLineStart * cosEnd;
                double yStartPointOfEndAngle = (double)angleLineStart * sinEnd;
                
                double xEndPointOfStartAngle = (double)(angleLineDistance + angleLineStart) * cosStart;
                double yEndPointOfStartAngle = (double)(angleLineDistance + angleLineStart) * sinStart;
                
                double xEndPointOfEndAngle = (double)(angleLineDistance + angleLineStart) * cosEnd;
                double yEndPointOfEndAngle = (double)(angleLineDistance + angleLineStart) * sinEnd;

                JoglUtils.DrawLine(gl, new Line2D.Double(xStartPointOfStartAngle, yStartPointOfStartAngle, xEndPointOfStartAngle, yEndPointOfStartAngle), zoneColor, 1.0f, zoneLineThickness);
                JoglUtils.DrawLine(gl, new Line2D.Double(xStartPointOfEndAngle, yStartPointOfEndAngle, xEndPointOfEndAngle, yEndPointOfEndAngle), zoneColor, 1.0f, zoneLineThickness);
            }
        }
        
        gl.glLineWidth(1.0f);
        gl.glLoadIdentity();
    }
    
    @Override
    public void mouseMoved(MouseEvent e, Point p) {
        if (!visible || !NavigatieSettings.getInstance().isShowRadar() || !GuardZone.getInstance().isGuardZoneActive()) {
            return;
        }

        // Updating the last point on hover keeps the first drag delta small.
        prevMousePoint = p;

        // Works in the same centre-relative pixels as draw(). A pointer with diffX = 0 and diffY <
        // 0 gets angle 0; one with diffX > 0 and diffY = 0 gets angle 90.
        double diffX = p.x - xOffset;
        double diffY = p.y - yOffset;

        double dist = Math.sqrt(diffX*diffX + diffY*diffY);

        // 90 graden draaien zodat -180 op 270 ligt en 0 op 90
        double angle = ((90 + Math.toDegrees(Math.atan2(diffY, diffX)) + 360.0) % 360.0);

        // start- en eindhoek in hetzelfde stelsel als angle
        double startAngle = (dStartAngle + 90) % 360;
        double endAngle = (dEndAngle + 90) % 360;

        // All flags are cleared first, so only what lies under the pointer right now can start a
        // drag.
        bStartAngleMove = false;
        bEndAngleMove = false;
        bInnerZoneMove = false;
        bOuterZoneMove = false;
        bAllMove = false;

        if(GuardZone.getInstance().isUseAngle())
        {
            // Computes the signed angular distance in [-180, 180), which handles the 0/360 wrap.
            // For angle 358 and start 2: (358 - 2 + 540) % 360 = 176, and 176 - 180 = -4, so the
            // pointer is within the 6-degree handle.
            if(Math.abs(((angle - startAngle + 540.0) % 360.0) - 180.0) < 6)
            {
                bStartAngleMove = true;
            }
            else
            {
                bStartAngleMove = false;
            }

            if(Math.abs(((angle - endAngle + 540.0) % 360.0) - 180.0) < 6)
            {
                bEndAngleMove = true;
            }
            else
            {
                bEndAngleMove = false;
            }
        }

        // Selects a ring when the pointer is within 6 px of it. Because of the else-if, the inner
        // ring wins when both rings are that close.
        if(GuardZone.getInstance().isUseRangeInner() && (dist > (distanceInner - 6)) && (dist < (distanceInner + 6)))
        {
            bInnerZoneMove = true;
        }
        else if(GuardZone.getInstance().isUseRangeOuter() && (dist > (distanceOuter - 6)) && (dist < (distanceOuter + 6)))
        {
            bOuterZoneMove = true;
        }

        // Handles zones that cross 0. For start 300 and end 60, the end becomes 420, and a pointer
        // at 10 becomes 370, which lies inside 303..417.
        if(startAngle > endAngle)
        {
            endAngle = endAngle + 360.0;

            if(angle < startAngle)
            {
                angle = angle + 360.0;
            }
        }

        // The 3-degree margin sits inside the 6-degree edge handles, so near an edge both flags
        // can be set; mouseDragged() then moves the whole zone because bAllMove is checked first.
        if(GuardZone.getInstance().isUseAngle() && ((angle+360.0) >= (startAngle+360) + 3) && ((angle+360.0) <= (endAngle+360.0) - 3))
        {
            // The radial limits for a whole-zone drag depend on which rings exist; enabled rings
            // keep a 6 px band free for their own handles.
            if(GuardZone.getInstance().isUseRangeInner() && GuardZone.getInstance().isUseRangeOuter())
            {
                if((dist >= (distanceInner + 6)) && (dist <= (distanceOuter - 6)))
                {
                    bAllMove = true;
                }
            }
            else if(GuardZone.getInstance().isUseRangeInner() && !GuardZone.getInstance().isUseRangeOuter())
            {
                if((dist >= (distanceInner + 6)) && (dist <= radarBackgroundRadius))
                {
                    bAllMove = true;
                }
            }
            else if(!GuardZone.getInstance().isUseRangeInner() && GuardZone.getInstance().isUseRangeOuter())
            {
                if(dist <= (distanceOuter - 6))
                {
                    bAllMove = true;
                }
            }
            else if(!GuardZone.getInstance().isUseRangeInner() && !GuardZone.getInstance().isUseRangeOuter())
            {
                if(dist <= radarBackgroundRadius)
                {
                    bAllMove = true;
                }
            }
        }
    }

    @Override
    public boolean mouseDragged(MouseEvent e, Point p) {
        if (!visible) {
            return false;
        }

        // A hidden radar or inactive zone cannot be reshaped.
        if (!NavigatieSettings.getInstance().isShowRadar() || !GuardZone.getInstance().isGuardZoneActive()) {
            // The flags are cleared so nothing changes below, yet the method still updates
            // prevMousePoint and returns true.
            bStartAngleMove = bEndAngleMove = bInnerZoneMove = bOuterZoneMove = bAllMove = false;
        }

        // Horizontal pixels are applied one-to-one as degrees. The y difference is inverted so
        // that dragging up is positive and is added to the range percentage. For example, 5 px
        // right adds 5 degrees, and 4 px up adds 4 to the range.
        int xDiff = p.x - prevMousePoint.x;
        int yDiff = prevMousePoint.y - p.y;

        if(bAllMove)
        {
            GuardZone.getInstance().setStartAngle(GuardZone.getInstance().getStartAngle() + xDiff);
            GuardZone.getInstance().setEndAngle(GuardZone.getInstance().getEndAngle() + xDiff);
            firePropertyChange("REPAINT", -1, 1);
        }
        else if(bStartAngleMove)
        {
            GuardZone.getInstance().setStartAngle(GuardZone.getInstance().getStartAngle() + xDiff);
            firePropertyChange("REPAINT", -1, 1);
        }
        else if(bEndAngleMove)
        {
            GuardZone.getInstance().setEndAngle(GuardZone.getInstance().getEndAngle() + xDiff);
            firePropertyChange("REPAINT", -1, 1);
        }
        else if(bInnerZoneMove)
        {
            GuardZone.getInstance().setRangeInner(GuardZone.getInstance().getRangeInner() + yDiff);
            firePropertyChange("REPAINT", -1, 1);
        }
        else if(bOuterZoneMove)
        {
            GuardZone.getInstance().setRangeOuter(GuardZone.getInstance().getRangeOuter() + yDiff);
            firePropertyChange("REPAINT", -1, 1);
        }

        prevMousePoint = p;

        // Returns true whenever the layer is visible, whether or not anything changed.
        return true;
    }

    @Override
    public boolean mouseReleased(MouseEvent e, Point p) {
        if ((!visible) || (e.getButton() != MouseEvent.BUTTON1)) {
            return false;
        }

        // Saves on every left-button release, even one that follows no drag.
        GuardZone.getInstance().save();

        return false;
    }

    @Override
    public boolean mouseClicked(MouseEvent e, Point p) {
        if ((!visible) || (e.getButton() != MouseEvent.BUTTON1)) {
            return false;
        }

        if(setMarpaTarget(p))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true when a target was removed or added, and false when the click was ignored.
     */
    private synchronized boolean setMarpaTarget(Point p) {
        // With no radar image loaded, there is nothing to map the click onto.
        if (RadarImageContainer.getInstance().imageDimension <= 0) {
            return false;
        }

        // find the line from the center to the mouseclick (in real space)
        // convert the mouseclick to (-pi .. pi) space
        double diffX = p.x - xOffset;
        double diffY = p.y - yOffset;

        double dist = Math.sqrt(diffX*diffX + diffY*diffY);
        // 90 graden draaien zodat -180 op 270 ligt en 0 op 90
        double angle = ((90 + Math.toDegrees(Math.atan2(diffY, diffX)) + 360.0) % 360.0);

        if (dist < radarBackgroundRadius) {
            // rotate in the right angle dirction so that we can calculate the vectors
            // in the global vector system which is 0 = north, 90 = east, 180 = south and 270 = west
            double realAngle = (angle + 360.0 - RadarSettings.getInstance().getHeadLineAdjustment()) % 360.0;

            // Converts polar to offsets in image orientation, where 0 degrees is up: x = dist·sin
            // and y = -dist·cos.
            double newX = dist * Math.sin(Math.toRadians(realAngle));
            double newY = -1.0 * dist * Math.cos(Math.toRadians(realAngle));

            // reverse multiply to get the coordinates of the mouseclick in translated radarimage form (radarimageDimension * radarimageDimension)
            double multiplyFactor = RadarImageContainer.getInstance().imageDimension / (radarBackgroundRadius * 2.0);

            // With imageDimension 512 and radius 240, the factor is 512 / 480 ≈ 1.067. A click 120
            // px away at realAngle 90 lands at x ≈ 120·1.067 + 256 = 384, y = 256.
            newX = newX * multiplyFactor + (RadarImageContainer.getInstance().imageDimension / 2);
            newY = newY * multiplyFactor + (RadarImageContainer.getInstance().imageDimension / 2);

            // Check if the clicked point is part of any existing target; if it is then remove the target
            for (int i = 0; i < MarpaThread.getInstance().getMarpaTargetArrayList().size(); i++) {
                MarpaTarget existingTarget = MarpaThread.getInstance().getMarpaTargetArrayList().get(i);

                Rectangle2D rect2D = existingTarget.getPath().getBounds2D();
                //create new rectangle with 20 px
                rect2D = new Rectangle2D.Double(rect2D.getCenterX() - 10, rect2D.getCenterY() - 10, 20, 20);
                
                if (rect2D.contains(new Point2D.Double(newX, newY))) {
                    //existingTarget found, remove it
                    RemoveExistingTarget(existingTarget);
                    return true;
                }
            }

            // at most 10 targets
            if (MarpaThread.getInstance().getMarpaTargetArrayList().size() >= 10) {
                return false;
            }

            // build the image to check for marpa targets
            createMarpaTargetCheckImage(160);

            GeneralPath gp = MarpaUtils.FindGeneralPath_EdgeCorrection((int) newX, (int) newY, marpaTargetTempImage, 160);
            double dHalfRadarImage = RadarImageContainer.getInstance().imageDimension / 2;

            // Paths 3 px or less wide or tall are not accepted as targets.
            if (gp != null && (gp.getBounds().width > 3) && (gp.getBounds().height > 3)) {
                // The image centre is the own-ship position, so a shape that contains it is not
                // added.
                if (gp.contains(new Point2D.Double(dHalfRadarImage, dHalfRadarImage))) {
                    //this target is current position; don't add it
                    return false;
                } else {
                    //this target is not the current position; add it
                    MarpaThread.getInstance().AddMarpaTarget(gp, angle, dist);
                    
                    return true;
                }
            }

            return false;
        } 

        return false;
    }

    private synchronized void createMarpaTargetCheckImage(int colorOffset) {
        // The old image is flushed and dropped before a new one is made for the current image
        // size.
        if (marpaTargetTempImage != null) {
            marpaTargetTempImage.flush();
            marpaTargetTempImage = null;
        }

        // A new ARGB image starts with all pixels at 0, so pixels not set below stay fully
        // transparent.
        marpaTargetTempImage = new BufferedImage(RadarImageContainer.getInstance().imageDimension,
                RadarImageContainer.getInstance().imageDimension, BufferedImage.TYPE_INT_ARGB);

        // Both loops use the width, which holds because the image is square with imageDimension on
        // each side.
        for (int y = 0; y < marpaTargetTempImage.getWidth(); y++) {
            for (int x = 0; x < marpaTargetTempImage.getWidth(); x++) {
                // Checks the alpha byte of the radar pixel. Alpha 200 is above 160 and becomes
                // opaque white; alpha 100 stays transparent.
                if (((RadarImageContainer.getInstance().getRadarImage().getRGB(x, y) >> 24) & 0xFF) > colorOffset) {
                    marpaTargetTempImage.setRGB(x, y, 0xFFFFFFFF);
                }
            }
        }
    }

    private synchronized void RemoveExistingTarget(MarpaTarget existingTarget)
    {
        MarpaThread.getInstance().getMarpaTargetArrayList().remove(existingTarget);
        // Shrinks the list's backing array to its new size after the removal.
        MarpaThread.getInstance().getMarpaTargetArrayList().trimToSize();
    }
}
