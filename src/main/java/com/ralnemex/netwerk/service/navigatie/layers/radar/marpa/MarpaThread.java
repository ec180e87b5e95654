/*
 * Runs a background loop that, each time RadarImageContainer.q2bu changes, thresholds the current
 * radar image into a coarse 2x2-block mask (simpleImage). It then checks the 90-degree slice named
 * by the previous q2bu value: each tracked MARPA target is searched for again near its last
 * position, and the guard zone is scanned for echoes. Tracked targets, guard zone finds and the
 * overlay image live in instance fields of a lazily created singleton. StartThread must run after
 * RadarImageContainer reports a positive imageDimension, since the mask is sized from it. Matching
 * updates each target's state and plays MarpaAlarm, while MakeFullSizeImage draws finds into an
 * overlay read through GetMarpaImage.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone.GuardZone;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MarpaThread {

    /**
     * Minimum bounding-box width and height, in pixels, that a traced shape needs to count as a
     * candidate when a tracked target is searched for again.
     */
    public static final int MIN_TARGET_SIZE = 3;
    /**
     * Cap on candidate shapes gathered around one target; the search stops once the list grows
     * past it, and more than this many candidates is handled like finding none.
     */
    public static final int MAX_MARPA_TARGETS = 10;
    /**
     * Cap on guard zone finds per scan; both guard zone scans stop once this many have been added.
     */
    public static final int MAX_GUARDZONE_TARGETS = 10;
    /**
     * Alpha threshold: a pixel counts as echo only when its alpha byte is strictly greater than
     * this, both when building simpleImage and in MarpaUtils.PixelCheck.
     */
    public static final int COLOR_OFFSET=160;
    private static  MarpaThread _instance=null;
    /**
     * Volatile so the worker sees StopThread clearing it; the run loop tests it once per 50 ms
     * pass.
     */
    private volatile boolean bThreadShouldRun = false;
    private Thread marpaThread;
    private TheMarpaThread tmt = null;
    /**
     * Thresholded copy of the radar image that every search reads; allocated in StartThread and
     * rewritten by MakeImage on each pass.
     */
    private BufferedImage simpleImage;
    /**
     * Overlay drawn by MakeFullSizeImage and handed out by GetMarpaImage; null until the first
     * draw.
     */
    private BufferedImage biMarpa;
    private ArrayList<MarpaTarget> marpaTargetArrayList = new ArrayList<MarpaTarget>();
    private ArrayList<Rectangle2D> guardZoneR2DArrayList = new ArrayList<Rectangle2D>();
    private ArrayList<MarpaTarget> guardZoneGPArrayList = new ArrayList<MarpaTarget>();
    /**
     * Half the mask width, set by MakeImage; the guard zone checks use it both as the image center
     * and as the 100 percent range.
     */
    private double dHalfImageSize;
    /**
     * Last seen value of RadarImageContainer.q2bu; a change triggers one processing pass for the
     * slice this stored value names.
     */
    private int prevQuadrant = 0;

    private MarpaThread() {
    }

    /**
     * Lazily creates the single instance on first call; no locking is done here.
     */
    public static MarpaThread getInstance() {
        if (_instance == null) {
            _instance = new MarpaThread();
        }
        return _instance;
    }

    /**
     * Starts a worker only when none is alive and imageDimension is positive; with imageDimension
     * 0 it does nothing, so it has to be called again once the size is known. Each start allocates
     * a fresh mask of imageDimension by imageDimension pixels.
     */
    public void StartThread() {
        System.err.println("MarpaThread.StartThread()");
        if (marpaThread == null || !marpaThread.isAlive()) {
            if (RadarImageContainer.getInstance().imageDimension > 0) {
                simpleImage = new BufferedImage(RadarImageContainer.getInstance().imageDimension, RadarImageContainer.getInstance().imageDimension, BufferedImage.TYPE_INT_ARGB);
                bThreadShouldRun = true;
                tmt = new TheMarpaThread();
                marpaThread = new Thread(tmt, "Radar Control Thread");
                marpaThread.start();
            }
        } else {
            System.err.println("Marpa Thread Already Started!!!");
        }
    }

    /**
     * Clears the run flag, then blocks, polling every 100 ms, until the worker finishes its
     * current pass and exits; an interrupt during the wait is logged and ends the wait early.
     */
    public void StopThread() {
        try {
            if (marpaThread != null) {
                if (marpaThread.isAlive()) {
                    System.err.println("MarpaThread.StopThread()");
                    bThreadShouldRun = false;

                    while (marpaThread.isAlive() == true) {
                        Thread.sleep(100L);
                    }
                }
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(MarpaThread.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the live list, not a copy, so callers share it with the worker, which removes
     * targets during CheckMarpaTargets.
     */
    public ArrayList<MarpaTarget> getMarpaTargetArrayList() {
        return marpaTargetArrayList;
    }

    private class TheMarpaThread implements Runnable {

        int count = 0;
        boolean bBack = false;

        public void run() {
            while (bThreadShouldRun) {

                // Read once so the comparison and the stored value use the same reading.
                int q2bu = RadarImageContainer.q2bu;
                if (q2bu != prevQuadrant) {
                    // The mask is rebuilt before matching so the slice checks see the latest radar
                    // picture.
                    MakeImage();

                    // The slice comes from the previous value, not the new one: q2bu moving from 0
                    // to 1 checks 0 to 90 degrees. Stored values outside 0 to 3 skip the checks
                    // but still update prevQuadrant.
                    switch (prevQuadrant) {
                        case 0:
                            CheckMarpaObjectsAndGuardzones(0, 90);
                            break;
                        case 1:
                            CheckMarpaObjectsAndGuardzones(90, 180);
                            break;
                        case 2:
                            CheckMarpaObjectsAndGuardzones(180, 270);
                            break;
                        case 3:
                            CheckMarpaObjectsAndGuardzones(270, 360);
                            break;
                        default:
                            break;
                    }


                    prevQuadrant = q2bu;
                }
                Utils.sleep(50);
            }
        }
    }

    /**
     * prevQuadrant still holds the old value during both calls; the full-circle guard zone trigger
     * tests it for 1.
     */
    private void CheckMarpaObjectsAndGuardzones(int start, int end) {
        CheckMarpaTargets(start, end);
        FindAllCurrentGuardZoneGPObjects(start, end);
    }

    /*
     * Check for MARPA targets that should be in the Image.
     * If point is in an object, we start at point and do a check in every direction if the pixel is
     * part of a target, or not. This way is quicker (advantage: less overhead) then a total scan for
     * 1024x1024 or 2048x2048 pixel's.
     *
     * Also this procedure checks for and sets Lost Targets or deleted targets.
     */
    private synchronized void CheckMarpaTargets(int startAngle, int endAngle) {
        // Radar Image is centered, so both image_width and image_height should be divided by 2 to get pixel in center.
        double dHalfRadarImage = RadarImageContainer.getInstance().imageDimension / 2;

        // Min and max size of the area that is searched around a target.
        double minPixels2Check = 16;
        double maxPixels2Check = 32;

        // Check if current Marpa targets are still available
        for (int mainLoop = 0; mainLoop < marpaTargetArrayList.size(); mainLoop++) {
            MarpaTarget marpaTarget = marpaTargetArrayList.get(mainLoop);
            if (marpaTarget != null) {
                // Normalizes the bearing into 0 to 360, e.g. -30 becomes 330. Both slice bounds
                // are inclusive, so a target at exactly 90 is checked in two neighbouring slices.
                double marpaAngle = (marpaTarget.getAngle() + 360) % 360;
                if (marpaAngle < startAngle || marpaAngle > endAngle) {
                    continue;
                }
                // The window side is the target's average bounds size clamped to 16 to 32; e.g. a
                // 10x14 target averages 12 and gets a 16x16 window centered on its last position,
                // while a 50x40 target is capped at 32.
                double checkPixels = (marpaTarget.getBounds().getWidth() + marpaTarget.getBounds().getHeight()) / 2;
                if (checkPixels < minPixels2Check) {
                    checkPixels = minPixels2Check;
                } else if (checkPixels > maxPixels2Check) {
                    checkPixels = maxPixels2Check;
                }

                Point2D p2d = marpaTargetArrayList.get(mainLoop).getCenter();
                int startY = (int) (p2d.getY() - checkPixels / 2);
                int startX = (int) (p2d.getX() - checkPixels / 2);

                // Search for objects around the previous target position
                ArrayList<GeneralPath> gpArrayList = new ArrayList<GeneralPath>();
                // bSkip marks a pixel that lies inside a shape already found, so one echo is not
                // traced twice; it is reset after every pixel.
                boolean bSkip = false;
                // The <= test lets the list reach MAX_MARPA_TARGETS + 1 before the loops end,
                // which then falls into the too-many branch below.
                for (int y = startY; y < startY + checkPixels && gpArrayList.size() <= MAX_MARPA_TARGETS; y++) {
                    for (int x = startX; x < startX + checkPixels && gpArrayList.size() <= MAX_MARPA_TARGETS; x++) {
                        for (int t = 0; t < gpArrayList.size() && bSkip == false; t++) {
                            GeneralPath gp1 = gpArrayList.get(t);
                            if (gp1.contains(new Point2D.Double(x, y))) {
                                bSkip = true;
                            }
                        }
                        if (bSkip == false) {
                            GeneralPath gp = MarpaUtils.FindGeneralPath_PixelCheck(x, y, simpleImage, COLOR_OFFSET);
                            // Shapes below MIN_TARGET_SIZE in either dimension are dropped.
                            if (gp != null && gp.getBounds2D().getWidth()>=MIN_TARGET_SIZE && gp.getBounds2D().getHeight()>=MIN_TARGET_SIZE) {
                                // Check if object does not contain (0 heading indicator)
                                if (!(gp.contains(new Point2D.Double(dHalfRadarImage, dHalfRadarImage)))) {
                                    gpArrayList.add(gp);
                                }
                            }
                        }
                        bSkip = false;
                    }
                }

                // When no objects or more than MAX_MARPA_TARGETS are found, the target is treated as lost

                if (gpArrayList.size() > 0 && gpArrayList.size() <= MAX_MARPA_TARGETS) {
                    // Picks the candidate whose bounds center is nearest the target's last center;
                    // the prev values keep the best before the last replacement, so the two
                    // closest candidates can be compared by size.
                    int indexOfBestMatch = -1;
                    double bestLocationMatch = 9999;
                    double theSize = 9999;
                    int prevIndexOfBestMatch = -1;
                    double prevBestLocationMatch = 9999;
                    double prevTheSize = 9999;

                    double tempTargetSize = (marpaTarget.getBounds().getWidth() + marpaTarget.getBounds().getHeight()) / 2;
                    Point2D tempTargetPosition = marpaTarget.getCenter();

                    for (int i = 0; i < gpArrayList.size(); i++) {
                        GeneralPath gp2Check = gpArrayList.get(i);

                        Point2D p2D = new Point2D.Double(gp2Check.getBounds2D().getCenterX(), gp2Check.getBounds2D().getCenterY());
                        double distanceDiff = tempTargetPosition.distance(p2D);
                        double sizeDiff = Math.abs(tempTargetSize - (gp2Check.getBounds2D().getWidth() + gp2Check.getBounds2D().getHeight()) / 2);

                        // With <=, a later candidate at equal distance takes over and the earlier
                        // one becomes prev.
                        if (distanceDiff <= bestLocationMatch) {
                            prevIndexOfBestMatch = indexOfBestMatch;
                            prevBestLocationMatch = bestLocationMatch;
                            prevTheSize = theSize;

                            indexOfBestMatch = i;
                            bestLocationMatch = distanceDiff;
                            theSize = sizeDiff;
                        }
                    }

                    // A match is accepted when only one candidate ever became best, or when the
                    // two size differences differ by more than a factor of two. E.g. size
                    // differences 2 and 6: min 2 is not >= 6 * 0.5 = 3, so it is accepted; with 4
                    // and 6, 4 >= 3, so the target is handled as not found.
                    if (indexOfBestMatch != -1
                            && (prevIndexOfBestMatch == -1 || !(Math.min(prevTheSize, theSize) >= (Math.max(theSize, prevTheSize) * 0.5)))) {
                        // we found an exact Match!
                        marpaTarget.UpdateNewTargetInfo(gpArrayList.get(indexOfBestMatch));
                        // WE NOW HAVE A TARGET
                        if (marpaTarget.getStatus() != MarpaTarget.STATE_TARGET_ACQUIRING) {
                            // Acquiring targets skip the alarm checks. STATE_DANGEROUS_TARGET
                            // marks a target in the guard zone or on a collision course, and
                            // STATE_SAFE_TARGET marks one that has left.
                            boolean isMarpaObjectInGuardZone = GuardZoneContains(marpaTarget.getDistanceFromCenterPixels(), marpaTarget.getAngle(), dHalfImageSize);
                            // Besides returning the result, this records it on the target through
                            // setCollisionCourse.
                            boolean isMarpaObjectInPathOfSelf = isMarpaTargetInPath(marpaTarget, dHalfRadarImage);
                            // The alarm plays on entering the dangerous state and again on every
                            // pass while the target stays there.
                            if (marpaTarget.getStatus() != MarpaTarget.STATE_DANGEROUS_TARGET) {
                                if (isMarpaObjectInGuardZone || isMarpaObjectInPathOfSelf) {
                                    // Sound Alarm
                                    MarpaAlarm.playAlarm();
                                    marpaTarget.setStatus(MarpaTarget.STATE_DANGEROUS_TARGET);
                                }
                            } else {
                                // This target is already in Guardzone
                                if (isMarpaObjectInGuardZone || isMarpaObjectInPathOfSelf) {
                                    MarpaAlarm.playAlarm();
                                } else {
                                    marpaTarget.setStatus(MarpaTarget.STATE_SAFE_TARGET);
                                }
                            }
                        }

                        // We have not found a very exact target match
                    } else {
                        // A first miss marks the target lost; once it is lost, it is removed as
                        // soon as canDeleteTarget allows.
                        if (marpaTarget.getStatus() != MarpaTarget.STATE_LOST_TARGET) {
                            marpaTarget.SetLostTarget();
                        } else if (marpaTarget.canDeleteTarget()) {
                            // Stepping mainLoop back keeps the loop from skipping the element that
                            // shifts into the removed slot.
                            marpaTargetArrayList.remove(mainLoop);
                            mainLoop--;
                        } 
                    } 
                } else {
                    // With no candidates or too many, CheckAndSetLostTarget decides whether the
                    // target becomes lost; removing an already lost target here also plays the
                    // alarm, which the ambiguous-match branch does not.
                    if (marpaTarget.getStatus() != MarpaTarget.STATE_LOST_TARGET) {
                            marpaTarget.CheckAndSetLostTarget();
                     } else if (marpaTarget.canDeleteTarget()) {
                        marpaTargetArrayList.remove(mainLoop);
                        mainLoop--;
                        MarpaAlarm.playAlarm();
                     } 
               }
            }
        }
        marpaTargetArrayList.trimToSize();
    }

    /**
     * Builds two segments of length dHalfRadarImage in screen coordinates, where angle 0 points up
     * and y grows downward. One runs from the image center along the heading line rotated by minus
     * the head line adjustment; the other runs from the target center along its apparent direction
     * with the same rotation. E.g. with adjustment 0 and a half size of 512, the heading segment
     * runs from (512,512) to (512,0). Any intersection reported by
     * AISFunctions.getLineLineIntersection counts as a collision course.
     */
    private boolean isMarpaTargetInPath(MarpaTarget marpaTarget, double dHalfRadarImage) {
        Line2D.Double l1 = new Line2D.Double();
        // The sine and cosine products are truncated to int before the offset is added, so end
        // points land on whole pixels.
        double pixelX = (int) ((Math.sin(Math.toRadians(-RadarSettings.getInstance().getHeadLineAdjustment())) * dHalfRadarImage)) + dHalfRadarImage;
        double pixelY = -1 * (int) ((Math.cos(Math.toRadians(-RadarSettings.getInstance().getHeadLineAdjustment()))) * dHalfRadarImage) + dHalfRadarImage;

        Point2D pEnd1 = new Point2D.Double(pixelX, pixelY);
        l1.setLine(dHalfRadarImage, dHalfRadarImage, pEnd1.getX(), pEnd1.getY());

        // calulate location of cogPoint
        Line2D.Double l2 = new Line2D.Double();

        // The target's direction is rotated by the same head line adjustment as the heading
        // segment, so both lines share one frame.
        pixelX = (int) ((Math.sin(Math.toRadians((marpaTarget.getApparentDirection()) - RadarSettings.getInstance().getHeadLineAdjustment())) * dHalfRadarImage)) + marpaTarget.getCenter().getX();
        pixelY = -1 * (int) ((Math.cos(Math.toRadians((marpaTarget.getApparentDirection()) - RadarSettings.getInstance().getHeadLineAdjustment())) * dHalfRadarImage)) + marpaTarget.getCenter().getY();

        Point2D pEnd2 = new Point2D.Double(pixelX, pixelY);
        l2.setLine(marpaTarget.getCenter().getX(), marpaTarget.getCenter().getY(), pEnd2.getX(), pEnd2.getY());

        // check for intersection point. That's all.
        Point2D ip = AISFunctions.getLineLineIntersection(l1, l2);

        if (ip != null) {
            System.err.println("intersectionPoint: (" + ip.getY() + "," + ip.getX() + ")");

            marpaTarget.setCollisionCourse(true);
            return true;
        } else {
            marpaTarget.setCollisionCourse(false);
            return false;
        }

    }

    /**
     * Formats a segment as "(x1,y1)(x2,y2)" with each coordinate truncated to int.
     */
    private String GetLineString(Line2D l2d) {
        return "(" + (int) l2d.getX1() + "," + (int) l2d.getY1() + ")(" + (int) l2d.getX2() + "," + (int) l2d.getY2() + ")";
    }

    /*
     * Check for targets that should be in the Guardzone.
     * Works with pixels/getRGB(x,y) for fast checking. Every pixel inside the Guardzone that passes the
     * pixel check is stored as a small rectangle; pixels close to an already found rectangle are skipped.
     */
    public void FindAllCurrentGuardZoneR2DObjects(int startAngle, int endAngle) {
        // Nothing can be scanned before StartThread has allocated the mask.
        if (simpleImage == null) {
            return;
        }

        if (GuardZone.getInstance().isGuardZoneActive()) {
            // Runs only in the slice that contains the guard zone's end angle, bounds inclusive,
            // or, for a zone without an angle limit, only on the pass where prevQuadrant is 1, so
            // the whole-image scan is not repeated for every slice.
            if ((GuardZone.getInstance().isUseAngle() && GuardZone.getInstance().getEndAngle() <= endAngle && GuardZone.getInstance().getEndAngle() >= startAngle)
                    || (!GuardZone.getInstance().isUseAngle() && prevQuadrant == 1)) {
                // Clears both find lists, the traced shapes included, before rescanning.
                ResetGuardZoneTargets();
                boolean bSkip = false;
                int iNrTargets = 0;
                // The scan leaves a 2-pixel border and stops after MAX_GUARDZONE_TARGETS finds.
                for (int y = 2; y < simpleImage.getHeight() - 2 && iNrTargets < MAX_GUARDZONE_TARGETS; y++) {
                    for (int x = 2; x < simpleImage.getWidth() - 2 && iNrTargets < MAX_GUARDZONE_TARGETS; x++) {
                        double xDiff = (x - dHalfImageSize);
                        double yDiff = (y - dHalfImageSize);
                        double dist2center = Math.sqrt(xDiff * xDiff + yDiff * yDiff);


                        // Bearing measured clockwise from the top: atan2 gives 0 to the right and
                        // -90 straight up, so adding 90 makes up 0 and right 90, and the head line
                        // adjustment then rotates it. E.g. a pixel directly above center gives -90
                        // + 90 = 0 plus the adjustment.
                        double currentAngle = (Math.toDegrees(Math.atan2(yDiff, xDiff)) + 90
                                + RadarSettings.getInstance().getHeadLineAdjustment() + 360) % 360;

                        if (GuardZoneContains(dist2center, currentAngle, dHalfImageSize)) {
                            if (simpleImage.getRGB(x, y) != 0) {
                                // If GP already found, do not look-up again
                                for (int i = 0; i < guardZoneR2DArrayList.size() && bSkip == false; i++) {
                                    Rectangle2D r2d = guardZoneR2DArrayList.get(i);
                                    // A pixel is skipped when a point 3 pixels diagonally from it
                                    // lies in an existing 6x6 box, which keeps neighbouring hits
                                    // of one echo from being recorded separately.
                                    if (r2d.contains(x - 3, y - 3) || r2d.contains(x + 3, y - 3)
                                            || r2d.contains(x - 3, y + 3) || r2d.contains(x + 3, y + 3)) {
                                        bSkip = true;
                                    }
                                }
                                if (bSkip == false) {
                                    if (MarpaUtils.PixelCheck(x, y, simpleImage, COLOR_OFFSET)) {
                                        // Records a 6x6 box centered on the hit pixel.
                                        AddGuardZoneTarget(new Rectangle2D.Double(x - 3, y - 3, 6, 6));
                                        iNrTargets++;
                                    }
                                }
                                bSkip = false;
                            }
                        }
                    }
                }
                System.err.println("GuardZoneTargets: " + iNrTargets);
                // The alarm plays when either list is non-empty, and the overlay is redrawn.
                DetermineAndPlayGuardZoneError();
                MakeFullSizeImage();
            }
        }
    }

    /**
     * Same trigger and whole-image scan as FindAllCurrentGuardZoneR2DObjects, but each hit is
     * traced into a GeneralPath and stored as a MarpaTarget, and the overlay is not redrawn.
     * CheckMarpaObjectsAndGuardzones calls this version after the tracked targets are checked.
     */
    public void FindAllCurrentGuardZoneGPObjects(int startAngle, int endAngle) {
        if (simpleImage == null) {
            return;
        }


        if (GuardZone.getInstance().isGuardZoneActive()) {
            if ((GuardZone.getInstance().isUseAngle() && GuardZone.getInstance().getEndAngle() <= endAngle && GuardZone.getInstance().getEndAngle() >= startAngle)
                    || (!GuardZone.getInstance().isUseAngle() && prevQuadrant == 1)) {
                ResetGuardZoneTargets();
                boolean bSkip = false;
                int iNrTargets = 0;
                for (int y = 2; y < simpleImage.getHeight() - 2 && iNrTargets < MAX_GUARDZONE_TARGETS; y++) {
                    for (int x = 2; x < simpleImage.getWidth() - 2 && iNrTargets < MAX_GUARDZONE_TARGETS; x++) {
                        double xDiff = (x - dHalfImageSize);
                        double yDiff = (y - dHalfImageSize);
                        double dist2center = Math.sqrt(xDiff * xDiff + yDiff * yDiff);


                        double currentAngle = (Math.toDegrees(Math.atan2(yDiff, xDiff)) + 90
                                + RadarSettings.getInstance().getHeadLineAdjustment() + 360) % 360;

                        if (GuardZoneContains(dist2center, currentAngle, dHalfImageSize)) {
                            if (simpleImage.getRGB(x, y) != 0) {
                                // If GP already found, do not look-up again
                                for (int i = 0; i < guardZoneGPArrayList.size() && bSkip == false; i++) {
                                    GeneralPath gp1 = guardZoneGPArrayList.get(i).getPath();
                                    if (gp1.contains(new Point2D.Double(x, y))) {
                                        bSkip = true;
                                    }
                                }
                                if (bSkip == false) {
                                    GeneralPath gp2 = MarpaUtils.FindGeneralPath_PixelCheck(x, y, simpleImage, COLOR_OFFSET);
                                    if (gp2 != null) {
                                        // A shape only has to be wider or taller than 3 pixels
                                        // here, whereas the tracked-target search needs both
                                        // dimensions to be at least MIN_TARGET_SIZE.
                                        if (gp2.getBounds().width > 3 || gp2.getBounds().height > 3) {
                                            // If object contains heading line, then do not add to list
                                            if (!gp2.contains(new Point2D.Double(dHalfImageSize, dHalfImageSize))) {
                                                // The stored bearing and distance are those of the
                                                // pixel where the scan first hit the shape, not of
                                                // the shape's center.
                                                AddGuardZoneGPTarget(gp2, currentAngle, dist2center);
                                                iNrTargets++;
                                            }
                                        }
                                    }
                                }
                                bSkip = false;
                            }
                        }
                    }
                }
                DetermineAndPlayGuardZoneError();
            }
        }
    }

    /**
     * Plays the alarm once for each non-empty list, so twice when both hold finds.
     */
    private void DetermineAndPlayGuardZoneError() {
        if (guardZoneR2DArrayList != null && guardZoneR2DArrayList.size() > 0) {
            MarpaAlarm.playAlarm();
        }

        if (guardZoneGPArrayList != null && guardZoneGPArrayList.size() > 0) {
            MarpaAlarm.playAlarm();
        }
    }


    /**
     * Downsamples the radar image's alpha into 2x2 blocks of simpleImage. E.g. if the pixel at
     * (11,10) has alpha 200 > 160, the whole block from (10,10) to (11,11) becomes opaque red.
     * Each step reads and writes x+1 and y+1, so the radar image must be at least as large as the
     * mask and the mask dimensions are taken to be even.
     */
    private void MakeImage() {
        // Recomputed on each pass so the guard zone math follows the current mask width; e.g. a
        // width of 1024 gives 512.0.
        dHalfImageSize = (simpleImage.getWidth() / 2d);
        BufferedImage biTemp = RadarImageContainer.getInstance().getRadarImage();

        int yStart = 0;
        int yEnd = simpleImage.getHeight();
        int xStart = 0;
        int xEnd = simpleImage.getWidth();


        for (int y = yStart; y < yEnd; y += 2) {
            for (int x = xStart; x < xEnd; x += 2) {
                int color = 0;

                // These first four pixels are checked to create Fast/Quick image. This image will be used
                // for Guardzone/ Marpa searches. Much faster when a whole 1024x1024 or more has to be checked!
                if (((biTemp.getRGB(x, y) >> 24) & 0xFF) > COLOR_OFFSET
                        || ((biTemp.getRGB(x + 1, y) >> 24) & 0xFF) > COLOR_OFFSET
                        || ((biTemp.getRGB(x, y + 1) >> 24) & 0xFF) > COLOR_OFFSET
                        || ((biTemp.getRGB(x + 1, y + 1) >> 24) & 0xFF) > COLOR_OFFSET) {
                    color = Color.red.getRGB();// But we turn it red so we can immediately see something changed in the images
                }

                // The block is painted red when any of its four pixels passes the threshold;
                // otherwise all four pixels are cleared to 0. Opaque red has alpha 255, so painted
                // pixels pass PixelCheck later and cleared ones never do.
                simpleImage.setRGB(x, y, color);
                simpleImage.setRGB(x + 1, y, color);
                simpleImage.setRGB(x, y + 1, color);
                simpleImage.setRGB(x + 1, y + 1, color);
            }
        }
    }

    /**
     * Tests a polar point against the GuardZone settings; every bound is exclusive, and each test
     * applies only when its use flag is set.
     */
    private boolean GuardZoneContains(double dist2center, double currentAngle, double dHalfImageSize) {
        // Brings inputs down to -360 into the range 0 to 360.
        currentAngle += 360;
        currentAngle %= 360;

        double angleStart = 0;
        double angleEnd = 360;

        if (GuardZone.getInstance().isUseAngle()) {
            angleStart = GuardZone.getInstance().getStartAngle();
            angleEnd = GuardZone.getInstance().getEndAngle();

            // Handles a sector that wraps through 0: start 300 and end 30 becomes 300 to 390. A
            // bearing of 10 is shifted to 370 and passes, while 200 is shifted to 560 and fails.
            if (angleEnd < angleStart) {
                angleEnd += 360;
                if (currentAngle < angleStart) {
                    currentAngle += 360;
                }
            }
            if (!(currentAngle > angleStart && currentAngle < angleEnd)) {
                return false;
            }
        }

        // Check ring

        double rangeStart = 0;
        if (GuardZone.getInstance().isUseRangeInner()) {
            // Inner and outer ranges are percentages of the image radius; e.g. inner 20 with a
            // half size of 512 requires a distance above 102.4 pixels.
            rangeStart = (GuardZone.getInstance().getRangeInner() / 100.0) * dHalfImageSize;
            if (!(dist2center > rangeStart)) {
                return false;
            }
        }

        double rangeEnd = 100;
        if (GuardZone.getInstance().isUseRangeOuter()) {
            rangeEnd = (GuardZone.getInstance().getRangeOuter() / 100.0) * dHalfImageSize;

            // A point must lie inside both the outer range and the image radius.
            if (!(dist2center < rangeEnd && dist2center < dHalfImageSize)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new overlay instead of clearing the old one, after flushing the previous image's
     * resources. Rectangle finds get yellow 10-pixel circles, traced guard zone finds get yellow
     * outlines and tracked targets get cyan outlines. Synchronized with GetMarpaImage, so a reader
     * receives either the previous overlay or the completed new one.
     */
    private synchronized void MakeFullSizeImage() {
        if (simpleImage != null) {
                if (biMarpa != null) {
                    biMarpa.flush();
                }
                biMarpa = new BufferedImage(RadarImageContainer.getInstance().imageDimension, RadarImageContainer.getInstance().imageDimension, BufferedImage.TYPE_INT_ARGB);

                Graphics2D g2d = (Graphics2D) biMarpa.getGraphics();



                for (Rectangle2D r2d : guardZoneR2DArrayList) {
                    g2d.setColor(Color.yellow);
                    g2d.drawOval((int) r2d.getCenterX() - 5, (int) r2d.getCenterY() - 5, 10, 10);
                }

                for (MarpaTarget gp : guardZoneGPArrayList) {
                    g2d.setColor(Color.yellow);
                    g2d.draw(gp.getPath());
                }

                // Draw ALL current MARPA targets
                if (getMarpaTargetArrayList() != null) {
                    for (MarpaTarget mTarget : getMarpaTargetArrayList()) {
                        g2d.setColor(Color.cyan);
                        g2d.draw(mTarget.getPath());
                    }
                }

                g2d.dispose();
        }
    }

    public synchronized BufferedImage GetMarpaImage() {
        return biMarpa;
    }

    /**
     * Synchronized with the add methods and CheckMarpaTargets, so a reset never interleaves with a
     * matching pass.
     */
    public synchronized void ResetGuardZoneTargets() {
        guardZoneR2DArrayList.clear();
        guardZoneGPArrayList.clear();
    }

    public synchronized void ResetMarpaTargets() {
        marpaTargetArrayList.clear();
    }

    private synchronized void AddGuardZoneTarget(Rectangle2D r2d) {
        guardZoneR2DArrayList.add(r2d);
    }

    /**
     * Guard zone finds are built with 0 as the first MarpaTarget argument, whereas AddMarpaTarget
     * passes 1.
     */
    private synchronized void AddGuardZoneGPTarget(GeneralPath gp2, double angle, double dist) {
        guardZoneGPArrayList.add(new MarpaTarget(0, gp2, angle, dist));
    }

    /**
     * Adds a tracked target; being synchronized, it waits while CheckMarpaTargets is running a
     * pass.
     */
    public synchronized void AddMarpaTarget(GeneralPath gp2, double angle, double dist) {
        marpaTargetArrayList.add(new MarpaTarget(1, gp2, angle, dist));
    }
}
