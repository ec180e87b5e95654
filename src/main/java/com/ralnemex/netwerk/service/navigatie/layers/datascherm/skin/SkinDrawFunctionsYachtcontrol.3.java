package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Overrides that paint digital display backgrounds and their icons and labels for the Yachtcontrol skin.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract{


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltShunt(int _w, int _h) {
		// This sits outside the try, so a zero or negative _w or _h throws
		// IllegalArgumentException to the caller instead of being caught. With ARGB, anything not
		// painted stays transparent.
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, _w, _h, offset, edge, border,(int) getHeightOffset(_h),(int) getHeightOffset(_h));
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplay(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplay(_w,_h);
			// edge/4.0 forces floating-point division. With edge=4 and wDisplay=400, the corner
			// arc is 10 px.
			double arcw=(edge/4.0)*0.025*wDisplay;
			double sideoffsetfactorX=0.008,sideoffsetfactorY=0.01;
			// Two columns of 0.45*wDisplay with a 0.008*wDisplay side margin, plus a full-width
			// bottom row of 0.99*wDisplay. With wDisplay=500 and hDisplay=200: columns at x+4 and
			// x+271, each 225 wide. Rows are 60 high at y+2, y+70 (centred) and y+138.
			double digitBackW2=wDisplay*0.99,digitBackW=wDisplay*0.45,digitBackH=hDisplay*0.3,digitBack1X=xDisplay+sideoffsetfactorX*wDisplay,digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack3X=xDisplay+sideoffsetfactorX*wDisplay,digitBack3Y=yDisplay+(hDisplay/2.0-digitBackH/2.0),digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack4Y=yDisplay+((hDisplay/2.0)-digitBackH/2.0),digitBack5X=xDisplay+sideoffsetfactorX*wDisplay,digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
			//digitale achtergronden
			g2d.setStroke(STROKE_10_BUTT);   
			g2d.setColor(skinColors.getDigitBack());
			// Each value is truncated to int separately, so box edges can be off by one pixel from
			// the exact layout.
			g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH,(int)arcw,(int)arcw);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			// Returning from finally means this method never throws after the image exists: any
			// Throwable from the drawing, even one that is not an Exception, is discarded and the
			// partly painted image is still returned.
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int _w, int _h) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, _w, _h, offset, edge, border,(int) getHeightOffset(_h),(int) getHeightOffset(_h));
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplay(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplay(_w,_h);
			double arcw=(edge/4.0)*0.025*wDisplay;
			double sideoffsetfactorX=0.008,sideoffsetfactorY=0.01;
			double digitBackW2=wDisplay*0.99,digitBackW=wDisplay*0.45,digitBackH=hDisplay*0.3,digitBack1X=xDisplay+sideoffsetfactorX*wDisplay,digitBack1Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack2X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack2Y=yDisplay+sideoffsetfactorY*hDisplay,digitBack3X=xDisplay+sideoffsetfactorX*wDisplay,digitBack3Y=yDisplay+(hDisplay/2.0-digitBackH/2.0),digitBack4X=xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay),digitBack4Y=yDisplay+((hDisplay/2.0)-digitBackH/2.0),digitBack5X=xDisplay+sideoffsetfactorX*wDisplay,digitBack5Y=yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay);
			//digitale achtergronden
			g2d.setStroke(STROKE_10_BUTT);   
			g2d.setColor(skinColors.getDigitBack());
			g2d.fillRoundRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack2X,(int)digitBack2Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack3X,(int)digitBack3Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack4X,(int)digitBack4Y,(int)digitBackW,(int)digitBackH,(int)arcw,(int)arcw);
			g2d.fillRoundRect((int)digitBack5X,(int)digitBack5Y,(int)digitBackW2,(int)digitBackH,(int)arcw,(int)arcw);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}


	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm,int _w, int _h) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		return biImage;
	}


	@Override
	public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bHideInverterButton) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			// No total border is drawn here, so y and height use the no-offset variants, while x
			// and width use the regular ones.
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);
			// The cube image is a square of 0.6*wDisplay and is shifted left by 0.22 of its own
			// size, so part of it falls outside the display area. With wDisplay=500: side 300, x =
			// xDisplay-66, and vertically it sits at 0.48 of the spare height.
			double sPowerCube = 0.6*wDisplay, xPowerCube=xDisplay-0.22*sPowerCube, yPowerCube=yDisplay+0.48*(hDisplay-sPowerCube);
			// Row heights and positions scale with wDisplay, not hDisplay, so boxes keep their
			// shape. Row 3 ends at 0.715*wDisplay below yDisplay. With wDisplay=500, the boxes are
			// 310x87 at x = xDisplay+185.
			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.37*wDisplay,digitBack2X=xDisplay+0.37*wDisplay,digitBack3X=xDisplay+0.37*wDisplay;
			//PowerCube plaatje
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			// The second box is only outlined here; no icon or unit text is drawn for it.
			if(!bHideInverterButton) {
				g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			}
			if(!bSimpleMode) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// The icon is 0.8 of the box height and offset 0.1 from the top, so it is vertically
			// centred with a 0.1 margin each side.
			BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-outlet.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
			g2d.drawImage(outletImage, null, (int)(digitBack1X+0.15*digitBackH), (int)(digitBack1Y+0.1*digitBackH));	
			// Om eventuele 2e Batterij weer te geven
			if(!bSimpleMode) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			// Units are 0.3 of the box height, at 0.87 of its width. They are placed at 0.28
			// (upper value) and 0.72 (lower value) of its height.
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bSimpleMode) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int _w, int _h, boolean bSimpleMode, boolean bShowGeneratorInfo) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);
			// This mirrors the AC layout: the cube's right edge is at xDisplay+wDisplay+0.22*side,
			// so it now overhangs the right side.
			double sPowerCube = 0.6*wDisplay, xPowerCube=xDisplay+wDisplay-0.78*sPowerCube, yPowerCube=yDisplay+0.48*(hDisplay-sPowerCube);
			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.01*wDisplay,digitBack2X=xDisplay+0.01*wDisplay,digitBack3X=xDisplay+0.01*wDisplay;
			//PowerCube plaatje
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-powercube-whisperpower.png", (int)sPowerCube, skinColors.colorSliderBack);
			// The image is drawn before the boxes, so box outlines paint over any part where they
			// overlap.
			g2d.drawImage(powercubeImage, null, (int)xPowerCube, (int)yPowerCube);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// The third box is drawn unless the mode is simple and generator info is off.
			if(bShowGeneratorInfo) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			else if(!bSimpleMode) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
			}
			// Om eventuele batterij weer te geven
			if(!bSimpleMode && !bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}else if(bSimpleMode && bShowGeneratorInfo) {
				BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-generator.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.28*digitBackH), 0);
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bSimpleMode && !bShowGeneratorInfo) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}else if(bSimpleMode && bShowGeneratorInfo) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				// RPM starts at 0.75 instead of 0.87 so the wider label still fits inside the box.
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.3*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}else if(!bSimpleMode && bShowGeneratorInfo) {
				// With both voltage/current and generator values in row 3, V/A move to 0.35 of the
				// width and %/RPM stay at the right.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.35*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.35*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "%", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "RPM", (int)(0.3*digitBackH), (int)(digitBack3X+0.75*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}


	@Override
	public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int _w, int _h, boolean bHideCurrentLimitAdjust, boolean bHideSystemStateAdjust) {
		BufferedImage biImage=new BufferedImage(_w,_h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d=biImage.createGraphics();
		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);
			double xDisplay=getXDisplay(_w,_h);
			double yDisplay=getYDisplayNoOffsets(_w,_h);
			double wDisplay=getWDisplay(_w,_h);
			double hDisplay=getHDisplayNoOffsets(_w,_h);

			double digitBackW=wDisplay*0.62,digitBackH=wDisplay*0.175,digitBack1Y=yDisplay+wDisplay*0.09,digitBack2Y=yDisplay+wDisplay*0.31,digitBack3Y=yDisplay+wDisplay*0.54,digitBack1X=xDisplay+0.01*wDisplay,digitBack2X=xDisplay+0.01*wDisplay,digitBack3X=xDisplay+0.01*wDisplay;
			// The size comes from the whole image width _w, not wDisplay, and x works out to
			// exactly digitBackW, so the image spans from digitBackW to the right edge of the
			// image. With _w=600 and wDisplay=500: digitBackW=310, so the image is 290 px wide at
			// x=310.
			double sVictronSkylla = _w - digitBackW, xVictronSkylla=_w-sVictronSkylla, yVictronSkylla=yDisplay+0.48*(hDisplay-sVictronSkylla);

			// Om eventuele batterij weer te geven
			BufferedImage battery2Image = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(0.8*digitBackH), skinColors.colorSliderFront1);
			//Omvormer Victron
			BufferedImage powercubeImage=KlokkenBuffer.getInstance().getIcon("icon-omvormer-victron.png", (int)sVictronSkylla, skinColors.colorSliderBack);
			g2d.drawImage(powercubeImage, null, (int)xVictronSkylla, (int)yVictronSkylla);
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			// When the current limit row is hidden, the battery icon and its V/A labels move up
			// into row 2.
			if(!bHideCurrentLimitAdjust) {
				g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBackW, (int)digitBackH);
				g2d.drawImage(battery2Image, null, (int)(digitBack3X+0.15*digitBackH), (int)(digitBack3Y+0.1*digitBackH));	
			}
			else {
				g2d.drawImage(battery2Image, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));	
			}
			//teksten
			tdm.setColor(skinColors.colorUnitText);
			tdm.setAlignment(0);
			// Row 1 carries only an "A" unit, in the lower half.
			tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack1X+0.87*digitBackW), (int)(digitBack1Y+0.72*digitBackH), 0);
			if(!bHideCurrentLimitAdjust) {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack3X+0.87*digitBackW), (int)(digitBack3Y+0.72*digitBackH), 0);
			}
			else {
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(0.3*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.28*digitBackH), 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(0.3*digitBackH), (int)(digitBack2X+0.87*digitBackW), (int)(digitBack2Y+0.72*digitBackH), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			g2d.dispose();
			return biImage;
		}
	}
}
