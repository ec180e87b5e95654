/*
 * Draws city markers and names on an OpenGL map. The public drawCity first drops cities outside
 * the visible rectangle, then applies a population threshold that rises with zoom, unless all
 * cities are forced on. The second drawCity turns the zoom level into a half-size in degrees,
 * widens or shrinks it by population class, converts the square's two corners to screen pixels and
 * hands them to one of the style methods. Those draw a filled, outlined circle with drawCircle and
 * put the name to the right of it.
 */
package com.ralnemex.netwerk.layers;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class CityDrawer {

	/**
	 * Indexed by the zoom level, so only zoom levels 0 to 14 have an entry.
	 */
	protected static double[] sizes = { .011, .011, .011, .011, .011, .02, .03, .04, 0.05, .06, .07, .08, .09, .10,
			.11 };

	public static void drawCity(final GLU glu, final GL gl, final GLUT glut, final MyProjection projection,
			final City c, final GeoLocation ul, final GeoLocation lr, final boolean drawAllCities) {

		// is visible in screen?
		final boolean visibleInScreen = LayerGeoUtils.fitsInRectangle(new GeoLocation(c.getLatitude(), c.getLongitude()), ul, lr);
		if (visibleInScreen == false) {
			return;
		}

		// visible at current zoom level?
		if (drawForZoom(projection.getZoomLevel(), c.getPopulation(), drawAllCities) == false) {
			return;
		}

		drawCity(glu, gl, glut, projection, c);
	}

	/**
	 * For example, zoom 9.5 with 250000 inhabitants passes the 200000 threshold; places under
	 * 50000 pass only when drawAllCities is true.
	 */
	protected static boolean drawForZoom(final float zoom, final long population, final boolean drawAllCities) {
		if (drawAllCities) {
			return true;
		}
		if ((zoom < 8) && (population >= 50000)) {
			return true;
		}
		if ((zoom >= 8) && (zoom < 9) && (population >= 100000)) {
			return true;
		}
		if ((zoom >= 9) && (zoom < 10) && (population >= 200000)) {
			return true;
		}
		if ((zoom >= 10) && (zoom < 13) && (population >= 400000)) {
			return true;
		}
		if ((zoom >= 13) && (population >= 500000)) {
			return true;
		}

		return false;
	}

	protected static void drawCity(final GLU glu, final GL gl, final GLUT glut, final MyProjection projection,
			final City c) {
		// default size
		final int index = projection.getZoomLevel();

		// Half-side of the marker square in degrees: at zoom 7, sizes[7] is 0.04, so size is 0.02.
		double size = sizes[index] / 2;

		Point p1, p2; // pixel coords on screen

		// At zoom 7 a city of 600000 gets 0.03, one of 300000 keeps 0.02 and one of 150000 gets
		// 0.01; below 100000 nothing is drawn, even when drawForZoom allowed it.
		if (c.getPopulation() >= 500000) {
			size = size + 0.010;
			// very large city
			p1 = projection.translateCoord(new GeoLocation(c.getLatitude() + size, c.getLongitude() - size));
			p2 = projection.translateCoord(new GeoLocation(c.getLatitude() - size, c.getLongitude() + size));
			CityDrawer.drawCityVeryLarge(glu, gl, glut, p1, p2, c);
		} else if (c.getPopulation() >= 250000) {
			// larger city
			p1 = projection.translateCoord(new GeoLocation(c.getLatitude() + size, c.getLongitude() - size));
			p2 = projection.translateCoord(new GeoLocation(c.getLatitude() - size, c.getLongitude() + size));
			CityDrawer.drawCityLarge(glu, gl, glut, p1, p2, c);
		} else if (c.getPopulation() >= 100000) {
			// normal city
			if (size > 0.010) {
				size = size - 0.010;
			}
			p1 = projection.translateCoord(new GeoLocation(c.getLatitude() + size, c.getLongitude() - size));
			p2 = projection.translateCoord(new GeoLocation(c.getLatitude() - size, c.getLongitude() + size));
			CityDrawer.drawCityNormal(glu, gl, glut, p1, p2, c);
		}
	}

	/**
	 * Draws a red filled rectangle between the two corners, a black outline and the name in an 18
	 * point font, larger than the other styles.
	 */
	protected static void drawCityCapital(final GLU glu, final GL gl, final GLUT glut, final Point p1, final Point p2,
			final City c) {

		gl.glColor4f(1, 0, 0, 1);

		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(p1.x, p1.y);
		gl.glVertex2f(p2.x, p1.y);
		gl.glVertex2f(p2.x, p2.y);
		gl.glVertex2f(p1.x, p2.y);
		gl.glEnd();

		gl.glColor4f(0, 0, 0, 1);

		gl.glBegin(GL.GL_LINES);
		gl.glVertex2f(p1.x, p1.y);
		gl.glVertex2f(p2.x, p1.y);

		gl.glVertex2f(p2.x, p1.y);
		gl.glVertex2f(p2.x, p2.y);

		gl.glVertex2f(p2.x, p2.y);
		gl.glVertex2f(p1.x, p2.y);

		gl.glVertex2f(p1.x, p2.y);
		gl.glVertex2f(p1.x, p1.y);
		gl.glEnd();

		// plaats label
		gl.glColor3f(0, 0, 0);
		// The label starts 2 pixels to the right of p2.x, level with p1.y.
		gl.glRasterPos2i(p2.x + 2, p1.y);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, c.getName());

	}

	protected static void drawCityVeryLarge(final GLU glu, final GL gl, final GLUT glut, final Point p1, final Point p2,
			final City c) {

		// The center is p1 shifted by half the absolute width and height, and the radius comes
		// from the width only.
		final int w = Math.abs(p2.x - p1.x);
		final int h = Math.abs(p2.y - p1.y);
		final int x = p1.x + w / 2;
		final int y = p1.y + h / 2;

		// w / 2 is integer division before the conversion to float, so a width of 7 gives radius
		// 3.
		final float radius = w / 2;

		CityDrawer.drawCircle(gl, radius, x, y, new float[] { 1, 0, 0 }, new float[] { 0, 0, 0 }, true);

		// plaats label
		gl.glColor3f(0, 0, 0);
		gl.glRasterPos2i(p2.x + 2, p1.y);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, c.getName());

	}

	protected static void drawCityLarge(final GLU glu, final GL gl, final GLUT glut, final Point p1, final Point p2,
			final City c) {

		final int w = Math.abs(p2.x - p1.x);
		final int h = Math.abs(p2.y - p1.y);
		final int x = p1.x + w / 2;
		final int y = p1.y + h / 2;

		final float radius = w / 2;

		CityDrawer.drawCircle(gl, radius, x, y, new float[] { 1, 0, 0 }, new float[] { 0, 0, 0 }, true);

		// plaats label
		gl.glColor3f(0, 0, 0);
		gl.glRasterPos2i(p2.x + 2, p1.y);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, c.getName());

	}

	protected static void drawCityNormal(final GLU glu, final GL gl, final GLUT glut, final Point p1, final Point p2,
			final City c) {

		final int w = Math.abs(p2.x - p1.x);
		final int h = Math.abs(p2.y - p1.y);
		final int x = p1.x + w / 2;
		final int y = p1.y + h / 2;

		final float radius = w / 2;

		// Same as the large style but with a white fill instead of red.
		CityDrawer.drawCircle(gl, radius, x, y, new float[] { 1, 1, 1 }, new float[] { 0, 0, 0 }, true);

		// plaats label
		gl.glColor3f(0, 0, 0);
		gl.glRasterPos2i(p2.x + 2, p1.y);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, c.getName());

	}

	/**
	 * Fills the circle as a fan of 361 thin triangles around (x, y) and, when drawOutLine is set,
	 * traces the rim with short line segments in lineColor.
	 */
	protected static void drawCircle(final GL gl, final double radius, final int x, final int y,
			final float[] fillColor, final float[] lineColor, final boolean drawOutLine) {
		double angle = 0.0;
		float vectorY1 = y;
		float vectorX1 = x;
		final double increase = 1.0;
		for (int i = 0; i <= 360 * increase; i++) {
			// Converts i degrees to radians, since 57.2957... is the number of degrees in one
			// radian.
			angle = (float) (i / increase / 57.29577957795135);
			// Using sin for x and cos for y starts the first point straight up or down from the
			// center at (x, y + radius), depending on screen orientation.
			final float vectorX = x + (float) radius * (float) Math.sin(angle);
			final float vectorY = y + (float) radius * (float) Math.cos(angle);
			gl.glColor4f(fillColor[0], fillColor[1], fillColor[2], 1f);
			gl.glBegin(GL.GL_TRIANGLES);
			gl.glVertex2f(x, y);
			gl.glVertex2f(vectorX1, vectorY1);
			gl.glVertex2f(vectorX, vectorY);
			gl.glEnd();

			// At i = 0 the previous point is still the center, so drawing a line then would draw a
			// radius instead of a piece of the rim.
			if (i > 0) {
				if (drawOutLine) {
					gl.glColor4f(lineColor[0], lineColor[1], lineColor[2], 1f);
					gl.glLineWidth(1f);
					gl.glBegin(GL.GL_LINES);
					gl.glVertex2f(vectorX1, vectorY1);
					gl.glVertex2f(vectorX, vectorY);
					gl.glEnd();
				}
			}
			// current point becomes the start of the next segment
			vectorY1 = vectorY;
			vectorX1 = vectorX;

		}

	}
}
