/*
 * Tests how ProjectionNavionics keeps its zoom level and centre, used through the MyProjection
 * interface. Levels run from 0 to 15, and the asserted ranges double with each level, from 0.125
 * at level 0 to 0.125 x 2^15 = 4096 at level 15. Setting a level or a centre also writes it to the
 * NavigatieSettings singleton. Those values therefore carry over between tests, so each test sets
 * its own starting level.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class ProjectionNavionicsTest {

	@Test
	void setZoomLevelClampsToTheLevelsAndStoresTheStartupLevel() {
		MyProjection projection = new ProjectionNavionics();

		projection.setZoomLevel(20);
		assertEquals(15, projection.getZoomLevel());
		assertEquals(4096.0, projection.getRange());
		assertEquals(15, NavigatieSettings.getInstance().getStartupZoomLevel());

		projection.setZoomLevel(-1);
		assertEquals(0, projection.getZoomLevel());
		assertEquals(0.125, projection.getRange());
		assertEquals(0, NavigatieSettings.getInstance().getStartupZoomLevel());
	}

	@Test
	void addZoomLevelStopsAtTheFirstAndLastLevel() {
		MyProjection projection = new ProjectionNavionics();
		projection.setZoomLevel(14);

		// 14 + 3 would be 17 and is clamped to 15; then 15 - 2 = 13, and 13 - 20 is clamped to 0.
		projection.addZoomLevel(3);
		assertEquals(15, projection.getZoomLevel());

		projection.addZoomLevel(-2);
		assertEquals(13, projection.getZoomLevel());

		projection.addZoomLevel(-20);
		assertEquals(0, projection.getZoomLevel());
	}

	@Test
	void setZoomLevelFromActualTakesTheFirstLevelAtOrAboveTheRange() {
		MyProjection projection = new ProjectionNavionics();
		projection.setZoomLevel(0);

		// With range 0.125 x 2^level, 3.0 falls between level 4 (2.0) and level 5 (4.0), so level
		// 5 is taken and 1 reports the change; 4.0 then maps to level 5 again and returns -1.
		assertEquals(1, projection.setZoomLevelFromActual(3.0f));
		assertEquals(5, projection.getZoomLevel());
		assertEquals(5, NavigatieSettings.getInstance().getStartupZoomLevel());
		// The same level again reports no change.
		assertEquals(-1, projection.setZoomLevelFromActual(4.0f));
		assertEquals(5, projection.getZoomLevel());

		assertEquals(1, projection.setZoomLevelFromActual(2.0f));
		assertEquals(4, projection.getZoomLevel());

		// Past the largest range the last level is taken, below the smallest the first.
		projection.setZoomLevelFromActual(5000f);
		assertEquals(15, projection.getZoomLevel());
		projection.setZoomLevelFromActual(0.01f);
		assertEquals(0, projection.getZoomLevel());
	}

	@Test
	void keepsItsCentreAndViewSize() {
		MyProjection projection = new ProjectionNavionics();
		projection.setZoomLevel(7);

		assertEquals(1, projection.setViewsize(800, 600));
		assertEquals(new Dimension(800, 600), projection.getViewsize());
		assertEquals(7, projection.getZoomLevel());

		assertEquals(1, projection.setCenterCoord(52.5, 5.25));
		GeoLocation centre = projection.getCenterCoord();
		assertEquals(52.5, centre.getLat(), 1e-5);
		assertEquals(5.25, centre.getLon(), 1e-5);
		assertEquals(52.5, NavigatieSettings.getInstance().getDefaultLatCenter(), 1e-5);
		assertEquals(5.25, NavigatieSettings.getInstance().getDefaultLonCenter(), 1e-5);

		// A null centre is refused with -1, and the previous centre stays.
		assertEquals(-1, projection.setCenterCoord((GeoLocation) null));
		assertEquals(52.5, projection.getCenterCoord().getLat(), 1e-5);
	}

	@Test
	void zoomToAnAreaWiderThanTheLargestRangeTakesTheLastLevel() {
		MyProjection projection = new ProjectionNavionics();
		projection.setZoomLevel(3);

		// a GRIB area of most of the world, as its panel zooms to it
		projection.setZoomRectangle(new GeoLocation(70.0, -170.0), new GeoLocation(-70.0, 170.0));
		// An area this wide is beyond the range of every level, so the last level, 15, is taken.
		assertEquals(15, projection.getZoomLevel());
	}
}
