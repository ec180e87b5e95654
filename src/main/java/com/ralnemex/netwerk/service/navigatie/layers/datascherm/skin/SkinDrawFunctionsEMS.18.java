package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	/**
	 * Draws the frame of the digital value indicator and picks the text color. Layout is computed
	 * as fractions of the display rectangle, so it scales with _w and _h.
	 */
	@Override
	public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator.WPIndicatorObject stObj){
		// Any exception from layout or drawing is printed and swallowed, so the caller never sees
		// a failure here.
		try {
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			double sMainIcon = 0.15*wDisplay;

			double xMainIcon = xDisplay+0.05*sMainIcon;
			// The icon side is 15% of the display width and it sits 58% down the free vertical
			// space. With wDisplay=200 and hDisplay=100: sMainIcon=30, and
			// yMainIcon=yDisplay+0.58*70=yDisplay+40.6.
			double yMainIcon = yDisplay+0.58*(hDisplay-sMainIcon);

			// The columns start at 0.182 and 0.525 of the width and are 0.304 wide, leaving a gap
			// of 0.039 of the width between them.
			double digitBackW = 0.304*wDisplay;
			double digitBackH = 0.365*hDisplay;
			double digitBack1Y;double digitBack2Y;double digitBack1X;double digitBack2X;
			double digitBack3Y;double digitBack4Y;double digitBack3X;double digitBack4X;

			digitBack1Y = yDisplay+0.185*hDisplay;
			digitBack2Y = yDisplay+0.65*hDisplay;

			digitBack1X = xDisplay+0.182*wDisplay;
			digitBack2X = xDisplay+0.182*wDisplay;

			digitBack3Y = yDisplay+0.185*hDisplay;
			digitBack4Y = yDisplay+0.65*hDisplay;

			digitBack3X = xDisplay+0.525*wDisplay;
			digitBack4X = xDisplay+0.525*wDisplay;

			// Modes 20, 21 and 22 draw nothing and leave the tdm color unchanged.
			switch(drawMode){
			case 20:
			case 21:
			case 22:

				break;
			default:
				g2d.setStroke(STROKE_10_SQUARE);

				g2d.setColor(skinColors.colorKaderLine2);
				g2d.drawRect((int)xDisplay,(int)yDisplay,(int)wDisplay,(int)hDisplay);
				g2d.drawRect((int)digitBack1X,(int)digitBack1Y,(int)digitBackW,(int)digitBackH);

				// Every mode that draws uses colorUnitText, except modes 0 and 51, which use
				// colorTitleText1.
				tdm.setColor(skinColors.colorUnitText);
				if(drawMode==0 || drawMode==51){
					tdm.setColor(skinColors.colorTitleText1);
				}
				if(drawMode==0){
					tdm.setColor(skinColors.colorTitleText1);
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a w by h ARGB image with antialiasing hints set. Nothing is painted, so every pixel
	 * keeps BufferedImage's initial transparent value. w and h must be positive, because
	 * BufferedImage rejects zero or negative sizes.
	 */
	@Override
	public BufferedImage drawCapi2Background(int w, int h){

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Disposing in finally releases the graphics context even if setting a hint throws.
			g2d.dispose();
		}

		return biImage;
	}

	/**
	 * Draws a two-position rocker switch. Only pressed 0 and 1 draw anything; any other value
	 * draws nothing but still leaves the stroke set to STROKE_10_BUTT.
	 */
	@Override
	public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h){
		double kX= x;
		// The body fills the lower 80% of h. Faces rise at most fo*kH above kY, so with h=100 the
		// top edge is at y+20-16=y+4 and stays inside the box.
		double kY=    y+(0.2)*h;;
		double kW= w;
		double kH= 0.8*h;

		double fo = 0.2;
		double ho = 0.5*fo;

		// qo is negative, so kX-qo*kH moves inward from the left edge and kX+kW+qo*kH moves inward
		// from the right. With kH=80, that is 2.4 px.
		double qo = -0.15*fo;
		double ow = 0.25*fo;
		double oh = 0.75*fo;

		// Order matters: the shadow base, then the side faces, then the gradient top face, then
		// the symbols. Each later fill paints over the earlier ones.
		g2d.setColor(new Color(40,40,40));
		if(pressed==0){
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			int aX[] = {(int)(kX+ho*kH),(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-fo*kH),(int)(kY+kH-ho*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(pressed==0){
			g2d.setColor(new Color(20,20,20));
			int aX[] = {(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ho*kH)};
			int aY[] = {(int)(kY-fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(120,120,120));
			aX = new int[] {(int)(kX),(int)(kX-qo*kH),(int)(kX-qo*kH),(int)(kX)};
			aY = new int[] {(int)(kY),(int)(kY-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-fo*kH),(int)(kY+kH-fo*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW+qo*kH)};
			aY = new int[] {(int)(kY-ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(pressed==0){
			// The gradient is acyclic, so the end colors hold outside 10% to 90% of the width. The
			// pressed state uses a darker pair of colors than the unpressed state.
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(80,80,80), (int)(kX+0.9*kW), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX+kW-ho*kH),(int)(kX+kW-ho*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX-qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(pressed==1){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(60,60,60), (int)(kX+0.9*kW), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX+kW+qo*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+kW+qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}

		Color colorLeft = new Color ( 255, 40, 40 );
		Color colorRight = new Color ( 40, 255, 40 );

		double factor = w*0.04;

		// With w=100: (int)2.8+1 gives 3; any w below 36 gives 1.
		float lineThickness = (int)(w*0.028)+1;
		g2d.setStroke(new BasicStroke(lineThickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));

		if(pressed==0){
			// The symbol for the current position is scaled by -0.1 and the other symbol by -0.85.
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
			g2d.drawOval((int)(x+0.27*w-2.5*factor),
					(int)(y+0.5*h-2.1*factor),(int)(5.4*factor),(int)(5.5*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.71*w),
					(int)(y+0.5*h-2.2*factor),
					(int)(x+0.71*w),
					(int)(y+0.5*h+2.2*factor));


		}else if(pressed==1){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.3*w-2.4*factor),
					(int)(y+0.5*h-2.5*factor),(int)(5.2*factor),(int)(5.5*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
			g2d.drawLine((int)(x+0.75*w),
					(int)(y+0.5*h-1.5*factor),
					(int)(x+0.75*w),
					(int)(y+0.5*h+3.0*factor));
		}

		// The stroke is left as STROKE_10_BUTT; the color stays whatever the last symbol set.
		g2d.setStroke(STROKE_10_BUTT);
	}

	/**
	 * Draws a three-position wiper switch with the same geometry as the two-position switch, plus
	 * a middle state.
	 */
	@Override
	public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, final int max, final int x, final int y, final int w, final int h, final double xOffsetFactor){
		System.err.println("drawRuitenwisserSchakelaarEMS");
		// The state is clamped to 0..2, so -1 draws as 0 and 5 draws as 2; one of the three states
		// is always drawn.
		iButtonState = Math.min(2, Math.max(0, iButtonState));

		// With w=75, factor is 2.0, and symbol offsets and sizes scale linearly with it.
		double factor = (double)w/(double)37.5;

		// This is integer division before widening: w=100 gives 3, and w=49 gives 1.
		float lineThickness = w/50+1;



		double kX= x;
		double kY=    y+(0.2)*h;;
		double kW= w;
		double kH= 0.8*h;

		double fo = 0.2;
		double ho = 0.5*fo;

		double qo = -0.15*fo;
		double ow = 0.25*fo;
		double oh = 0.75*fo;

		g2d.setColor(new Color(40,40,40));
		if(iButtonState==0){
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			int aX[] = {(int)(kX+ow*kH),(int)(kX+kW-ow*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-oh*kH),(int)(kY+kH-oh*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			int aX[] = {(int)(kX+ho*kH),(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX)};
			int aY[] = {(int)(kY+kH-fo*kH),(int)(kY+kH-ho*kH),(int)(kY+kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(iButtonState==0){
			g2d.setColor(new Color(20,20,20));
			int aX[] = {(int)(kX+kW-ho*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ho*kH)};
			int aY[] = {(int)(kY-fo*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-fo*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(120,120,120));
			aX = new int[] {(int)(kX),(int)(kX-qo*kH),(int)(kX-qo*kH),(int)(kX)};
			aY = new int[] {(int)(kY),(int)(kY-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ow*kH),(int)(kX+ow*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-oh*kH),(int)(kY+kH-oh*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW-ow*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW-ow*kH)};
			aY = new int[] {(int)(kY-oh*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-oh*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			g2d.setColor(new Color(120,120,120));
			int aX[] = {(int)(kX),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX)};
			int aY[] = {(int)(kY),(int)(kY-fo*kH),(int)(kY+kH-fo*kH),(int)(kY+kH)};
			g2d.fillPolygon(aX, aY, aX.length);
			g2d.setColor(new Color(20,20,20));
			aX = new int[] {(int)(kX+kW+qo*kH),(int)(kX+kW),(int)(kX+kW),(int)(kX+kW+qo*kH)};
			aY = new int[] {(int)(kY-ho*kH),(int)(kY),(int)(kY+kH),(int)(kY+kH-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}
		if(iButtonState==0){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(80,80,80), (int)(kX+0.9*kW), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX-qo*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX+kW-ho*kH),(int)(kX+kW-ho*kH),(int)(kX+kW/2.0+kH*qo),(int)(kX-qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==1){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(70,70,70), (int)(kX+0.9*kW), (int)(kY), new Color(110,110,110), false);
			g2d.setPaint(grad);
			// In the middle state both ends rise by oh*kH and the center by ho*kH, so the face
			// stays level. With kH=80, that is 12 px at the ends and 8 px in the center.
			int aX[] = {(int)(kX+kW-ow*kH),(int)(kX+kW/2.0-kH*ow),(int)(kX+ow*kH),(int)(kX+ow*kH),(int)(kX+kW/2.0-kH*ow),(int)(kX+kW-ow*kH)};
			int aY[] = {(int)(kY+kH-oh*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-oh*kH),(int)(kY-oh*kH),(int)(kY-ho*kH),(int)(kY-oh*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}else if(iButtonState==2){
			GradientPaint grad = new GradientPaint((int)(kX+ 0.1*kW),(int)(kY), new Color(60,60,60), (int)(kX+0.9*kW), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			int aX[] = {(int)(kX+kW+qo*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+ho*kH),(int)(kX+ho*kH),(int)(kX+kW/2.0-kH*qo),(int)(kX+kW+qo*kH)};
			int aY[] = {(int)(kY+kH-ho*kH),(int)(kY+kH-ho*kH),(int)(kY+kH-fo*kH),(int)(kY-fo*kH),(int)(kY-ho*kH),(int)(kY-ho*kH)};
			g2d.fillPolygon(aX, aY, aX.length);
		}



		Color colorLeft = new Color ( 255, 40, 40 );
		Color colorMid = new Color ( 40, 255, 40 );
		Color colorRight = new Color ( 40, 255, 40 );


		g2d.setStroke(new BasicStroke(lineThickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));


		if(iButtonState==0){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
			g2d.drawOval((int)(x+0.22*w-2.4*factor),
					(int)(y+0.5*h-1.8*factor),(int)(4.8*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
			g2d.drawLine((int)(x+0.49*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.49*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.72*w),
					(int)(y+0.5*h-2.45*factor),
					(int)(x+0.72*w),
					(int)(y+0.5*h+1.75*factor));
			g2d.drawLine((int)(x+0.78*w),
					(int)(y+0.5*h-2.85*factor),
					(int)(x+0.78*w),
					(int)(y+0.5*h+1.35*factor));
		}else if(iButtonState==1){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.23*w-2.4*factor),
					(int)(y+0.5*h-2.3*factor),(int)(4.9*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
			g2d.drawLine((int)(x+0.5*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.5*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
			g2d.drawLine((int)(x+0.74*w),
					(int)(y+0.5*h-1.9*factor),
					(int)(x+0.74*w),
					(int)(y+0.5*h+2.3*factor));
			g2d.drawLine((int)(x+0.8*w),
					(int)(y+0.5*h-2.05*factor),
					(int)(x+0.8*w),
					(int)(y+0.5*h+2.15*factor));
		}else if(iButtonState==2){
			g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
			g2d.drawOval((int)(x+0.25*w-2.4*factor),
					(int)(y+0.5*h-3.0*factor),(int)(4.8*factor),(int)(5.0*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
			g2d.drawLine((int)(x+0.51*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.51*w),
					(int)(y+0.5*h+2.65*factor));

			g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
			g2d.drawLine((int)(x+0.75*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.75*w),
					(int)(y+0.5*h+2.65*factor));
			g2d.drawLine((int)(x+0.81*w),
					(int)(y+0.5*h-1.55*factor),
					(int)(x+0.81*w),
					(int)(y+0.5*h+2.65*factor));
		}
		g2d.setStroke(STROKE_10_BUTT);
	}

}
