/*
 * Checks that a ProjectionShape on a Mercator projection accepts zoom level 15 and reports 15
 * back.
 */
package com.ralnemex.netwerk.service.navigatie.layers.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Mercator;

import org.junit.jupiter.api.Test;

class ProjectionShapeTest {

	@Test
	void setZoomLevelFifteenZoomsOutPastFourteen() {
		ProjectionShape projection = new ProjectionShape(new Mercator(new LatLonPoint(52f, 4f), 100000f, 800, 600));

		// Level 15 is one step past 14 and is set directly, with no lower level set first.
		projection.setZoomLevel(15);
		assertEquals(15, projection.getZoomLevel());
	}
}
