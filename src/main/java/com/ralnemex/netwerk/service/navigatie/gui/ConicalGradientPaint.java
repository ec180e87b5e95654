package com.ralnemex.netwerk.service.navigatie.gui;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paint whose colour turns with the angle around a centre point (a conical or sweep gradient).
 * Angles run clockwise on screen from the 3 o'clock direction; the offset (degrees) is added to a
 * point's angle before it is looked up in the stops, so an offset of -a puts stop 0 at angle a.
 * The stops (one per colour, ascending) are angles in degrees when useDegrees is set, else
 * fractions of a full turn (0..1). Between two stops the colour is interpolated. In the part of
 * the turn that no stops cover, each point takes the colour of the nearer end stop, so the seam
 * lies halfway between the last stop and the first.
 */
public class ConicalGradientPaint implements Paint {

	private final Point2D center;
	private final float offset;
	private final float[] stops;
	private final Color[] colors;
	private final int transparency;

	public ConicalGradientPaint(boolean useDegrees, Point2D center, float offset, float[] fractions, Color[] colors) {
		this.center = (Point2D) center.clone();
		this.offset = offset;
		this.stops = new float[fractions.length];
		for (int i = 0; i < fractions.length; i++)
			stops[i] = useDegrees ? fractions[i] : fractions[i] * 360f;
		this.colors = colors.clone();
		boolean opaque = true;
		for (Color c : colors)
			opaque &= c.getAlpha() == 255;
		this.transparency = opaque ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	/**
	 * ARGB colour for an angle in degrees, measured after the offset.
	 */
	int colorAt(double angle) {
		double first = stops[0], last = stops[stops.length - 1];
		// bring the angle into [first, first + 360)
		angle = first + ((angle - first) % 360 + 360) % 360;
		if (angle > last)
			return (angle - last <= first + 360 - angle ? colors[colors.length - 1] : colors[0]).getRGB();
		for (int i = 1; i < stops.length; i++) {
			if (angle <= stops[i]) {
				float span = stops[i] - stops[i - 1];
				float t = span == 0 ? 1f : (float) ((angle - stops[i - 1]) / span);
				return mix(colors[i - 1], colors[i], t);
			}
		}
		return colors[0].getRGB();
	}

	private static int mix(Color a, Color b, float t) {
		int alpha = Math.round(a.getAlpha() + (b.getAlpha() - a.getAlpha()) * t);
		int r = Math.round(a.getRed() + (b.getRed() - a.getRed()) * t);
		int g = Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t);
		int bl = Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t);
		return (alpha << 24) | (r << 16) | (g << 8) | bl;
	}

	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		AffineTransform inverse;
		try {
			inverse = xform.createInverse();
		} catch (NoninvertibleTransformException e) {
			inverse = new AffineTransform();
		}
		final AffineTransform toUser = inverse;
		return new PaintContext() {
			private final ColorModel model = new DirectColorModel(32, 0x00ff0000, 0x0000ff00, 0x000000ff, 0xff000000);

			@Override
			public void dispose() {
			}

			@Override
			public ColorModel getColorModel() {
				return model;
			}

			@Override
			public Raster getRaster(int x, int y, int w, int h) {
				WritableRaster raster = model.createCompatibleWritableRaster(w, h);
				int[] data = new int[w * h];
				double[] pt = new double[2];
				for (int j = 0; j < h; j++) {
					for (int i = 0; i < w; i++) {
						// sample the pixel centre in user space
						pt[0] = x + i + 0.5;
						pt[1] = y + j + 0.5;
						toUser.transform(pt, 0, pt, 0, 1);
						data[j * w + i] = colorAt(Math.toDegrees(Math.atan2(pt[1] - center.getY(), pt[0] - center.getX())) + offset);
					}
				}
				raster.setDataElements(0, 0, w, h, data);
				return raster;
			}
		};
	}

	@Override
	public int getTransparency() {
		return transparency;
	}
}
