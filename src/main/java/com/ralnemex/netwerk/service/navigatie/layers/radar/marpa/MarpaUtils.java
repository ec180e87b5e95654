/*
 * Static pixel helpers for the radar searches. PixelCheck compares a pixel's alpha byte with a
 * threshold. The FindGeneralPath variants trace an outline with MarchingSquares, starting from a
 * pixel that passes that test, and reject outlines whose bounding-box center pixel fails it.
 * Exceptions during tracing or pixel reads come back as null or false.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class MarpaUtils {


    /**
     * Any exception during tracing yields null, so callers treat it as no shape found.
     */
    public static GeneralPath FindGeneralPath(int x, int y, BufferedImage bi, int colorOffset) {
        try {
            MarchingSquares ms = new MarchingSquares(bi);

            GeneralPath gp = ms.identifyPerimeter(x, y);

            if (!checkCenterPixel(gp, bi, colorOffset)) {
                return null;
            }
            return gp;
        } catch (Exception e) {
            return null;
        }
    }

    public static GeneralPath FindGeneralPath_PixelCheck(int x, int y, BufferedImage bi, int colorOffset) {
        // Check if pixels is in this target
        if (PixelCheck(x, y, bi, colorOffset)) {
            return FindGeneralPath(x, y, bi, colorOffset);
        }

        return null;
    }

    /**
     * First walks right from the hit pixel to the first pixel at or below the threshold, then
     * starts tracing from there.
     */
    public static GeneralPath FindGeneralPath_EdgeCorrection(int x, int y, BufferedImage bi, int colorOffset) {
        // Check if pixels is in this target
        if (PixelCheck(x, y, bi, colorOffset)) {
            // Do quick scan to the edge of this target

            Point p = GetEdgeOfTarget(x, y, bi, colorOffset);
            return FindGeneralPath(p.x, p.y, bi, colorOffset);
        }


        return null;

    }

    public static boolean checkCenterPixel(GeneralPath gp, BufferedImage bi, int colorOffset) {
        int xc = (int) (gp.getBounds2D().getCenterX());
        int yc = (int) (gp.getBounds2D().getCenterY());

        if (PixelCheck(xc, yc, bi, colorOffset)) {
            return true;
        }

        return false;
    }

    /**
     * Only the alpha byte is compared: opaque red 0xFFFF0000 has alpha 255 and passes an offset of
     * 160, while a cleared pixel 0 has alpha 0 and fails. Coordinates outside the image give
     * false.
     */
    static boolean PixelCheck(int x, int y, BufferedImage bi, int colorOffset) {
        try {
            // Check only for alpha blend
            if (((bi.getRGB(x, y) >> 24) & 0xFF) > colorOffset) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first pixel to the right whose alpha is at or below the offset, or the last
     * in-image pixel if the row ends first; if the start pixel already fails, it is returned
     * unchanged.
     */
    private static Point GetEdgeOfTarget(int x, int y, BufferedImage bi, int colorOffset) {
        int tempRGB = bi.getRGB(x, y);
        boolean bEdgeFound = false;
        do {
            if (((tempRGB >> 24) & 0xFF) <= colorOffset) {
                bEdgeFound = true;
            } else {
                x++;
                try {
                    tempRGB = bi.getRGB(x, y);
                } catch (Exception e) {
                    return new Point(x - 1, y);
                }

            }
        } while (bEdgeFound == false);
        return new Point(x, y);
    }
}
