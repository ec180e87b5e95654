package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Builds static backgrounds for the digital device screens: the device image, the frames of up to
 * three value boxes, icons and unit labels. Boxes are numbered 1 to 3 from top to bottom.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    /**
	 * 
	 * Draw functions for power control devices
	 * 
	 */

    @Override
    public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
        // A width or height of zero or less makes this constructor throw before the try block, so
        // that exception does reach the caller.
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            // The graphics returned here is the one disposed in finally, so keep the reassignment.
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            // The cube starts 0.132 * wDisplay left of the display and ends at 0.468 * wDisplay.
            // This overlaps the boxes, which start at 0.37 * wDisplay, so the cube must be drawn
            // before the frames to stay underneath them.
            double xPowerCube = xDisplay - (sPowerCube * 0.22d);
            // The factor 0.48 instead of 0.5 places the cube just above vertical centre.
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            // All box sizes and offsets scale with wDisplay, not hDisplay. With wDisplay = 400,
            // boxes are 248 x 70 at y offsets 36, 124 and 216, leaving gaps of 18 and 22.
            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            // Boxes end at 0.99 * wDisplay, to the right of the cube.
            double digitBack1X = xDisplay + (0.37d * wDisplay);
            double digitBack2X = xDisplay + (0.37d * wDisplay);
            double digitBack3X = xDisplay + (0.37d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            // Als de inverter aanzet button verborgen is displayen we deze ookniet meer.
            if (!bHideInverterButton) {
                // Box 2 never gets an icon or unit text here; only its frame depends on
                // bHideInverterButton.
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            }
            // Box 3 exists only in full mode; its icon and "V" below follow the same rule.
            if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // netspanningsicoontje
            BufferedImage outletImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-outlet.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
            // Icons are 80% of box height and inset 0.15 and 0.10 of box height, so they fill the
            // middle of the box's left side.
            g2d.drawImage(outletImage, null, (int) (digitBack1X + (0.15d * digitBackH)),
                    (int) (digitBack1Y + (0.10d * digitBackH)));

            if (!bSimpleMode) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            }

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
            // "V" sits on the upper line (0.28 of box height) and "A" on the lower line (0.72),
            // both near the right edge at 0.87 of box width.
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            if (!bSimpleMode) {
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally means the caller always gets this image, even when drawing
            // stopped partway; any exception thrown in the try block is printed and never reaches
            // the caller.
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
            boolean bShowGeneratorInfo) {
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            // This mirrors the AC layout. The cube runs from 0.532 to 1.132 of wDisplay, so it
            // sticks out right of the display and sits under boxes that end at 0.63.
            double xPowerCube = xDisplay + wDisplay - (sPowerCube * 0.78d);
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);

            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);

            // Box 3 is drawn whenever generator info is shown, even in simple mode. Only simple
            // mode without generator info leaves it out.
            if (bShowGeneratorInfo) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            } else if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // ACCU ICOON

            if (!bSimpleMode && !bShowGeneratorInfo) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            } else if (bSimpleMode && bShowGeneratorInfo) {
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-generator.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            }

            // UNIT TEXT

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            // These branches must match the box 3 condition above. Simple mode without generator
            // info draws nothing here, because that box is absent.
            if (!bSimpleMode && !bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (bSimpleMode && bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                // "RPM" starts at 0.75 instead of 0.87 to leave room for three characters.
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (!bSimpleMode && bShowGeneratorInfo) {

                // V/A move left to 0.35 of box width so %/RPM fit on the right half of the same
                // box.
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.35d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.35d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h,
            boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {

        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // The image takes the full width left beside the boxes: with _w = 500 and wDisplay =
            // 400, digitBackW = 248, so the image is 252 wide and square. This uses _w, not
            // wDisplay, so it ignores xDisplay.
            double sVictronSkylla = _w - digitBackW;
            // This reduces to digitBackW, so the image starts at x = 248 in image coordinates in
            // the example above, not relative to xDisplay.
            double xVictronSkylla = _w - sVictronSkylla;
            // When the image is taller than hDisplay, (hDisplay - sVictronSkylla) is negative and
            // the image starts above yDisplay.
            double yVictronSkylla = yDisplay + (hDisplay - sVictronSkylla) * 0.48d;

            // Loaded once because it goes in either box 3 or box 2 below.
            BufferedImage battery2Image = KlokkenBuffer.getInstance()
                    .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-omvormer-victron.png", (int) sVictronSkylla, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xVictronSkylla, (int) yVictronSkylla);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);

            g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);

            // When current-limit adjust is hidden, box 3 is left out and the battery content moves
            // up into box 2.
            if (!bHideCurrentLimitAdjust) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));
            } else {
                g2d.drawImage(battery2Image, null, (int) (digitBack2X + (0.15d * digitBackH)),
                        (int) (digitBack2Y + (0.10d * digitBackH)));
            }

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
            // Box 1 shows only "A", on the lower line.
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            if (!bHideCurrentLimitAdjust) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else {
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack2X + (0.87d * digitBackW)), (int) (digitBack2Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack2X + (0.87d * digitBackW)), (int) (digitBack2Y + (0.72d * digitBackH)), 0.0d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

    @Override
    public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode,
            boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
        BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double xDisplay = getXDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);

            double sPowerCube = (wDisplay * 0.60d);
            double xPowerCube = xDisplay + wDisplay - (sPowerCube * 0.78d);
            double yPowerCube = yDisplay + (hDisplay - sPowerCube) * 0.48d;

            double digitBackW = wDisplay * 0.62d;
            double digitBackH = wDisplay * 0.175d;

            double digitBack1Y = yDisplay + (0.09d * wDisplay);
            double digitBack2Y = yDisplay + (0.31d * wDisplay);
            double digitBack3Y = yDisplay + (0.54d * wDisplay);

            double digitBack1X = xDisplay + (0.01d * wDisplay);
            double digitBack2X = xDisplay + (0.01d * wDisplay);
            double digitBack3X = xDisplay + (0.01d * wDisplay);

            // Draw Powercube

            BufferedImage powercubeImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-powercube-whisperpower.png", (int) sPowerCube, skinColors.colorSliderBack);

            g2d.drawImage(powercubeImage, null, (int) xPowerCube, (int) yPowerCube);

            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor(skinColors.colorKaderLine2);
            g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
            // Only the frame of box 2 depends on this flag; box 2 gets no icon or text.
            if (!bHideCurrentLimitAdjust) {
                g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
            }

            // Generator info takes precedence over simple mode, as in the DC layout.
            if (bShowGeneratorInfo) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            } else if (!bSimpleMode) {
                g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
            }

            // SPANNING ICOON

            BufferedImage shoreImage = KlokkenBuffer.getInstance()
                    .getIcon("icon-shorepower.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
            g2d.drawImage(shoreImage, null, (int) (digitBack1X + (0.15d * digitBackH)),
                    (int) (digitBack1Y + (0.10d * digitBackH)));

            // ACCU ICOON

            if (!bShowGeneratorInfo && !bSimpleMode) {
                // Batterijicoontje 2
                BufferedImage battery2Image = KlokkenBuffer.getInstance()
                        .getIcon("icon-battery2.png", (int) (digitBackH * 0.80d), skinColors.colorSliderFront1);
                g2d.drawImage(battery2Image, null, (int) (digitBack3X + (0.15d * digitBackH)),
                        (int) (digitBack3Y + (0.10d * digitBackH)));

            }

            // UNIT TEXT

            tdm.setColor(skinColors.colorUnitText);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.28d * digitBackH)), 0.0d);
            tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                    (int) (digitBack1X + (0.87d * digitBackW)), (int) (digitBack1Y + (0.72d * digitBackH)), 0.0d);

            // Generator mode shows only %/RPM, and no V/A, in box 3.
            if (bShowGeneratorInfo) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.75d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            } else if (!bSimpleMode) {

                tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.28d * digitBackH)), 0.0d);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30d * digitBackH),
                        (int) (digitBack3X + (0.87d * digitBackW)), (int) (digitBack3Y + (0.72d * digitBackH)), 0.0d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            return biImage;
        }
    }

}
