package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the static backgrounds of the digital displays: icons, value frames and unit letters.
 * Every position and size is a fraction of the display rectangle taken from the base class.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	@Override
	public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, final int _w, final int _h, boolean bSimpleMode, boolean bShowGeneratorInfo) {
		// An ARGB image starts fully transparent, so only the drawn icons, frames and units show
		// when it is layered over other content.
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double sPowerCube = 0.6 * wDisplay;			
			// The cube overhangs the display's right edge by 22% of its size. With wDisplay 500
			// the size is 300 and x is xDisplay + 266, so it reaches xDisplay + 566.
			final double xPowerCube = (xDisplay + wDisplay) - 0.78 * sPowerCube;
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			// Frame rows are scaled by the display width, not its height. The third frame ends at
			// 0.715 * wDisplay, so the display must be at least that tall to show it whole.
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			///// powerCube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube,skinColors.colorSliderBack);
			// The cube is drawn before the frames, so where it overlaps them (from xDisplay + 266
			// to the frame end at xDisplay + 315, for wDisplay 500) the frame lines stay on top.
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			// The stroke and colour are set once and shared by every frame drawn below.
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			// The third frame is left out only in simple mode without generator info.
			if (bShowGeneratorInfo) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			} else if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);			
			}

			///// batterij symbool ////////
			if (!bSimpleMode && !bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));							
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			/// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0.0);
			/// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			// The third frame's units follow the same flag combinations as its icon. In simple
			// mode without generator info, where no third frame is drawn, no units are drawn
			// either.
			if (!bSimpleMode && !bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);											
			} else if (!bSimpleMode && bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			}

          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              // Disposing releases only the graphics context; the returned image stays usable.
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}
	

	@Override
	public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, final int _w, final int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			// Because the icon's size is _w minus the frame width, x comes out equal to digitBackW
			// and the icon's right edge lands on _w. For example, with _w 600 and wDisplay 500,
			// the frame width is 310, so size = 290 and x = 310.
			final double sVictronSkylla = _w - digitBackW;			
			final double xVictronSkylla = _w - sVictronSkylla;
			// If the icon size exceeds hDisplay, the offset goes negative and the icon starts
			// above yDisplay.
			final double yVictronSkylla = yDisplay + 0.48 * (hDisplay - sVictronSkylla);

			///// batterij symbool ////////
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);

			///// victronSkylla
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)sVictronSkylla,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xVictronSkylla, (int)yVictronSkylla);
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			// When the current limit adjust is hidden, the third frame is dropped and the battery
			// icon and V/A units move up into the second frame. The second frame is always drawn
			// here.
			if (!bHideCurrentLimitAdjust) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));
			} else {
				g2d.drawImage(battery2Image, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + 0.10*digitBackH));
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			
			/// 1x A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			if (!bHideCurrentLimitAdjust) {
				/// 1x V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// 1x A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else {
				/// 1x V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0.0);
				/// 1x A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0.0);			
			}
			
          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}

	@Override
	public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, final int _w, final int _h, boolean bSimpleMode, boolean bShowGeneratorInfo, boolean bHideCurrentLimitAdjust) {
		final BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			final double xDisplay = getXDisplay(_w,_h);
			final double yDisplay = getYDisplayNoOffsets(_w,_h);
			final double wDisplay = getWDisplay(_w,_h);
			final double hDisplay = getHDisplayNoOffsets(_w,_h);
			final double sPowerCube = 0.6 * wDisplay;			
			final double xPowerCube = (xDisplay + wDisplay) - 0.78 * sPowerCube;
			final double yPowerCube = yDisplay + 0.48 * (hDisplay - sPowerCube);
			final double digitBackW = 0.62 * wDisplay;
			final double digitBackH = 0.175 * wDisplay;
			final double digitBack1Y = yDisplay + 0.09 * wDisplay;
			final double digitBack2Y = yDisplay + 0.31 * wDisplay;
			final double digitBack3Y = yDisplay + 0.54 * wDisplay;
			final double digitBack1X = xDisplay + 0.01 * wDisplay;
			final double digitBack2X = xDisplay + 0.01 * wDisplay;
			final double digitBack3X = xDisplay + 0.01 * wDisplay;

			///// powerCube
			BufferedImage powercubeImage = KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube,skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			
			/////// 3 kaders ////////
			g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
			// Here hiding the current limit adjust only removes the second frame; nothing moves
			// into its place.
			if (!bHideCurrentLimitAdjust) {
				g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
			}
			if (bShowGeneratorInfo) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
			} else if (!bSimpleMode) {
				g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);			
			}

			///// stopcontact symbool ////////
			BufferedImage shoreImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
			// The shore power icon always marks the first frame, whatever the flags.
			g2d.drawImage(shoreImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.10*digitBackH));			

			///// batterij symbool ////////
			if (!bShowGeneratorInfo && !bSimpleMode) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.80*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.10*digitBackH));			
			}

			////////////// letters
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			
			/// V
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0.0);
			/// A
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0.0);
			// Only these two flag combinations label the third frame. With generator info but not
			// simple mode, the frame is drawn without units.
			if (!bSimpleMode && !bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			} else if (bSimpleMode && bShowGeneratorInfo) {
				/// V
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// A
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.30*digitBackH),(int) (digitBack3X + 0.35*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);
				/// %
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int) (0.30*digitBackH),(int) (digitBack3X + 0.87*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0.0);
				/// RPM
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int) (0.30*digitBackH),(int) (digitBack3X + 0.75*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0.0);			
			}

          } catch (Exception e1) {
            e1.printStackTrace();
          } finally {
              g2d.dispose();
              // returning here also swallows errors thrown while drawing
              return biImage;
		}
	}


}
