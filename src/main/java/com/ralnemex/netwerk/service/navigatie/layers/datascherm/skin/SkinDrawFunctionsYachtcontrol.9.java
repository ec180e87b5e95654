package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    /**
     * Builds the analog background: a bevelled panel, then a top arc with two side flanks,
     * hollowed to the background colour. The image is returned even if a step fails.
     */
    @Override
    public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String sDataFunction) {
        double yFactor = 0.575;
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int cx = offset;
            int cy = offset;
            int cw = w - 2 * cx;
            int ch = h - 2 * cy;
            // The corner arc is four times edge; edge = 5 gives arcw = 20. The inner ring uses
            // 0.75 of it.
            int arcw = (int) ((edge / 4.0) * 16);
            int cx2 = cx + edge + border;
            int cy2 = cy + edge + border;
            int cw2 = w - 2 * cx2;
            int ch2 = h - 2 * cy2;

            // 3de achtergrond als basis onder plaatje
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            // The dark fill comes first and the light one is drawn over it, short by edge on the
            // right and bottom. Only a dark strip of width edge stays visible there, which gives
            // the bevel.
            g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
            g2d.fillRoundRect(cx, cy, cw - edge, ch - edge, arcw, arcw);

            // onderkant links
            g2d.setPaint(gradient = new GradientPaint((int) (cx + ((double) arcw * 0.30)),
                    (int) (cy + ch - arcw + ((double) arcw * 0.30)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25),
                    (int) (cx + ((double) arcw * 0.70)),
                    (int) (cy + ch - arcw + ((double) arcw * 0.70)), CommonDrawFunctions
                            .scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
            // This circle blends light into dark in the bottom-left corner, where the two shades
            // meet. The top-right circle below does the same.
            g2d.fillOval(cx, (cy + ch - arcw), arcw, arcw);

            // bovenkant rechts
            g2d.setPaint(gradient = new GradientPaint((int) (cx + cw - arcw + ((double) arcw * 0.30)),
                    (int) (cy + ((double) arcw * 0.30)), CommonDrawFunctions.scaleColor(
                            skinColors.colorInstrumentPanel1, +0.25),
                    (int) (cx + cw - arcw + ((double) arcw * 0.70)),
                    (int) (cy + ((double) arcw * 0.70)), CommonDrawFunctions
                            .scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
            g2d.fillOval((cx + cw - arcw), cy, arcw, arcw);

            // 4de ring
            g2d.setColor(skinColors.colorInstrumentPanel1);
            g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge,	(int) (arcw * 0.75), (int) (arcw * 0.75));

            // 1ee ring
            cx = offset + r.x;
            cy = offset + r.y;
            cw = w - 2 * cx;
            ch = h - 2 * cy;
            cx2 = cx + edge + border;
            cy2 = cy + edge + border;
            cw2 = w - 2 * cx2;
            ch2 = h - 2 * cy2;

            // dSize is the diameter of the inner arc filled last, so the points below lie on its
            // rim.
            double dSize = (double) (cw2 - (2 * edge));

            // grijze zirkel
            int xrechtsbottom = w / 2 + (int) (Math.cos(Math.toRadians(25.0)) * 0.5 * dSize);
            int yrechtsbottom = h / 2 + (int) (Math.sin(Math.toRadians(25.0)) * 0.5 * dSize) + edge;
            int xlinksbottom = w / 2 + (int) (Math.cos(Math.toRadians(155.0)) * 0.5 * dSize);
            int ylinksbottom = h / 2 + (int) (Math.sin(Math.toRadians(155.0)) * 0.5 * dSize) + edge;

            int xrechtstop = w / 2 + (int) (Math.cos(Math.toRadians(25.0)) * 0.5 * dSize);
            int yrechtstop = h / 2 + (int) (Math.sin(Math.toRadians(25.0)) * 0.5 * dSize);
            int xlinkstop = w / 2 + (int) (Math.cos(Math.toRadians(155.0)) * 0.5 * dSize);
            int ylinkstop = h / 2 + (int) (Math.sin(Math.toRadians(155.0)) * 0.5 * dSize);

            // drawoval midden grijze wereld
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            g2d.fillOval(xlinkstop - edge, ylinkstop - edge, 2 * edge, 2 * edge);
            g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
            g2d.fillOval(xrechtstop - edge, yrechtstop - edge, 2 * edge, 2 * edge);

            g2d.setPaint(gradient = new GradientPaint(
                    (int) (cx + ((double) cw * 0.40)),
                    (int) (cy + ((double) ch * 0.40)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                    (int) (cx + ((double) cw * 0.60)),
                    (int) (cy + ((double) ch * 0.60)),
                    CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25)));

            // Java2D arc angles run counter-clockwise. Starting at 335 (-25) and sweeping 230 ends
            // at 205, so the arc spans the top between the two 25-degree points computed above.
            g2d.fillArc(cx2, cy2, cw2, ch2, 335, 230);

            g2d.setColor(skinColors.colorInstrumentBackground1);
            // The pie fill reaches the centre. This rectangle repaints the part below the centre
            // line between the left and right points.
            g2d.fillRect(xlinkstop, h / 2, xrechtstop - xlinkstop, ylinkstop - (h / 2));

            // teken een grijze driehoek en een donkergrijze driehoek op
            // links en rechtsonder
            h = r.height;
            g2d.setColor(skinColors.colorInstrumentPanel1);

            // The flank tips sit at 0.575 of r.height plus r.y; r.height = 200 puts them at 115 +
            // r.y.
            int xpoints[] = { w / 2, w / 2, xrechtsbottom };
            int ypoints[] = { (int) (h * yFactor) + edge - 2 + r.y,
                    (int) (h * yFactor) + edge + yrechtstop - (h / 2), yrechtsbottom };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);
            xpoints = new int[] { w / 2, w / 2, xlinksbottom };
            ypoints = new int[] { (int) (h * yFactor) + edge - 2 + r.y,
                    (int) (h * yFactor) + edge + ylinkstop - (h / 2), ylinksbottom };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(CommonDrawFunctions.scaleColor(
                    skinColors.colorInstrumentPanel1, -0.25));

            xpoints = new int[] { w / 2, w / 2, xrechtsbottom, xrechtstop };
            ypoints = new int[] { (int) (h * yFactor) + r.y,
                    (int) (h * yFactor) + edge + r.y, yrechtsbottom, yrechtstop };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(CommonDrawFunctions.scaleColor(
                    skinColors.colorInstrumentPanel1, +0.25));

            xpoints = new int[] { w / 2, w / 2, xlinksbottom, xlinkstop };
            ypoints = new int[] { (int) (h * yFactor) + r.y,
                    (int) (h * yFactor) + edge + r.y, ylinksbottom, ylinkstop };
            g2d.fillPolygon(xpoints, ypoints, xpoints.length);

            g2d.setColor(skinColors.colorInstrumentBackground1);
            // This must come after the flanks: it covers their parts inside the inner arc, and
            // only the rim stays visible.
            g2d.fillArc((cx2 + edge), (cy2 + edge), cw2 - 2 * edge, ch2 - 2 * edge, 335, 230);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            g2d.dispose();
            // Returning from finally always hands back the image, partly drawn if a step threw,
            // and no exception reaches the caller.
            return biImage;
        }
    }

	/**
	 * Builds the radar background: a bevelled panel, a gradient disc with a black face, and
	 * markers at the vertical and horizontal centres.
	 */
	@Override
	public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			g2d = CommonDrawFunctions.setRenderingHints(g2d);


			int cx = offset;
			int cy = offset;
			int cw = w - 2 * cx;
			int ch = h - 2 * cy;
			int arcw = (int) ((edge / 4.0) * 16);
			int cx2 = cx + edge + border;
			int cy2 = cy + edge + border;
			int cw2 = w - 2 * cx2;
			int ch2 = h - 2 * cy2;

			// 3de achtergrond als basis onder plaatje
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));
			g2d.fillRoundRect(cx, cy, cw - edge, ch - edge, arcw, arcw);

			// onderkant links
			g2d.setPaint(gradient = new GradientPaint((int) (cx + ((double) arcw * 0.30)),
					(int) (cy + ch - arcw + ((double) arcw * 0.30)),
					CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25),
					(int) (cx + ((double) arcw * 0.70)),
					(int) (cy + ch - arcw + ((double) arcw * 0.70)), CommonDrawFunctions
							.scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
			g2d.fillOval(cx, (cy + ch - arcw), arcw, arcw);

			// bovenkant rechts
			g2d.setPaint(gradient = new GradientPaint((int) (cx + cw - arcw + ((double) arcw * 0.30)),
					(int) (cy + ((double) arcw * 0.30)), CommonDrawFunctions.scaleColor(
							skinColors.colorInstrumentPanel1, +0.25),
					(int) (cx + cw - arcw + ((double) arcw * 0.70)),
					(int) (cy + ((double) arcw * 0.70)), CommonDrawFunctions
							.scaleColor(skinColors.colorInstrumentPanel1, -0.25)));
			g2d.fillOval((cx + cw - arcw), cy, arcw, arcw);

			// 2dde ring
			g2d.setColor(skinColors.colorInstrumentPanel1);
			g2d.fillRoundRect(cx + edge, cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw * 0.75),
							  (int) (arcw * 0.75));

			// Copies of w and h kept for the aspect checks and the centre lines.
			int trueWidth = w; int trueHeight = h;

			// With cx and cy at 0, cx2 is offset + edge + border and cw2 is w - 2 * cx2, so the
			// disc is centred on w/2, h/2.
			cy = 0;
			cx = 0;

			cw = w - 2 * offset + cx;
			ch = h - 2 * offset + cy;
			cx2 = offset + edge + border;
			cy2 = offset + edge + border;
			cw2 = w - 2 * cx2;
			ch2 = h - 2 * cy2;

			cx2 += cx;
			cy2 += cy;

			// drawoval midden grijze wereld
			g2d.setPaint(
					gradient = new GradientPaint(
							cx + (int) ((double) cw * 0.40),
							cy + (int) ((double) ch * 0.40),
							CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
							cx + (int) ((double) cw * 0.60),
							cy + (int) ((double) ch * 0.60),
							CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25)
					)
			);

			g2d.fillOval(cx2, cy2, cw2, ch2);

			// 3de ring
			g2d.setColor(Color.BLACK);

			g2d.fillOval((cx2 + edge), (cy2 + edge), cw2 - 2 * edge, ch2
					- 2 * edge);

			// isTall and isBroad are tested separately, so both marker pairs can be drawn. While
			// the tall markers are drawn, cx is moved one pixel right and restored afterwards.
			if (isTall(trueWidth, trueHeight)) {
				// teken links en rechts een donkergrijze driehoek boven en een lichtgrijze onder het midden
				cx+=1;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));

				int xpoints[] = { cx + edge, cx + edge + border, cx + edge + border + edge, cx };
				int ypoints[] = { trueHeight / 2 - edge, trueHeight / 2 - edge, trueHeight / 2, trueHeight / 2};

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] { cx + cw - edge, cx + cw - edge - border, cx + cw - edge - border - edge, cx + cw };
				ypoints = new int[] { trueHeight / 2 - edge, trueHeight / 2 - edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, +0.25));

				xpoints = new int[] { cx + edge, cx + edge + border, cx + edge + border + edge, cx };
				ypoints = new int[] { trueHeight / 2 + edge, trueHeight / 2 + edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] {cx + cw - edge, cx + cw - edge - border, cx + cw - edge - border - edge, cx + cw };
				ypoints = new int[] {trueHeight / 2 + edge, trueHeight / 2 + edge, trueHeight / 2, trueHeight / 2 };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cx-=1;
			}

			// cy is moved one pixel down for these markers and restored afterwards.
			if (isBroad(trueWidth, trueHeight)) {
				// teken boven en onder een donkergrijze driehoek links en een lichtgrijze
				// driehoek rechts van het midden
				cy+=1;
				g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));

				int xpoints[] = { trueWidth / 2, trueWidth / 2, trueWidth / 2 - edge, trueWidth / 2 - edge };
				int ypoints[] = { cy, cy + edge + border + edge, cy + border + edge, cy + edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] { trueWidth / 2, trueWidth / 2, trueWidth / 2 - edge, trueWidth / 2 - edge };
				ypoints = new int[] { cy + ch, cy + ch - edge	- border - edge, cy + ch - border - edge, cy + ch - edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				g2d.setColor(CommonDrawFunctions
						.scaleColor(skinColors.colorInstrumentPanel1, +0.25));

				xpoints = new int[] { trueWidth / 2, trueWidth / 2, trueWidth / 2 + edge, trueWidth / 2 + edge };
				ypoints = new int[] { cy, cy + edge + border + edge, cy + border	+ edge, cy + edge };

				g2d.fillPolygon(xpoints, ypoints, xpoints.length);

				xpoints = new int[] {	trueWidth / 2, trueWidth / 2, trueWidth / 2 + edge, trueWidth / 2 + edge };
				ypoints = new int[] { cy + ch, cy + ch - edge - border - edge, cy + ch - border - edge, cy + ch - edge };
				g2d.fillPolygon(xpoints, ypoints, xpoints.length);
				cy-=1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();
			return biImage;
		}
	}

	/**
	 * Draws a vertical bar rising from the bottom of the clock area, its height proportional to
	 * value.
	 */
	@Override
	public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color c, double value, double minValue, double maxValue, boolean bRender) {

		try {
			// The margins are truncated to whole pixels: w = 100 gives clockX = 14.
			double clockX = (int) (w * .14);
			double clockY = (int) (h * .09);
			double clockWidth = (int) (w - 2 * clockX);
			double clockHeight = (int) (h - 2 * clockY);

			double startHeight;
			double endHeight;
			double x1;
			double x2;
			double diffHeight;
			double diffValue;
			double valueH;

			// The value is clamped to the range, so the bar never leaves its track.
			if (value < minValue)
				value = minValue;
			else if (value > maxValue)
				value = maxValue;

			// The track spans 12.5% to 87.5% of the clock height. h = 200 gives clockY = 18, start
			// 38.5, end 161.5 and diffHeight 123.
			startHeight = (clockHeight * .125) + clockY;
			endHeight = (clockHeight * .875) + clockY;
			x1 = (clockWidth * .1) + clockX;
			x2 = (clockWidth * .5) + clockX;
			diffHeight = (endHeight - startHeight);
			diffValue = (maxValue - minValue);
			// With the example above, a value halfway gives valueH = 61.5 and a top edge at 100.
			// If maxValue equals minValue the quotient is NaN, and the int casts below turn it
			// into 0.
			valueH = ((value - minValue) * (diffHeight)) / diffValue;

			// A cyclic gradient, dark to c over 0.3 of w, repeats across the bar.
			g2d.setPaint(gradient = new GradientPaint(
					(int) x1,
					(int) (h / 2.0),
					CommonDrawFunctions.scaleColor(c, -0.25),
					(int) (x1 + (w * 0.3)),
					(int) (h / 2.0),
					c, true));

			// Each size gets one extra pixel, so at minValue the bar is still 1 pixel high.
			g2d.fillRect((int) x1, (int) (startHeight + (diffHeight - valueH)), (int) (x2 - x1) + 1, (int)(diffHeight - (diffHeight - valueH)) + 1);

		} catch (Exception e) {
			System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
