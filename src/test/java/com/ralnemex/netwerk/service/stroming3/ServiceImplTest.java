/*
 * Checks that saveSettings of the currents ServiceImpl copies the area shown by the chart's
 * projection into the DataContainer singleton as its upper-left and lower-right corners. The
 * service gets its LayerController by reflection: the test writes the layerController field that
 * ChartServiceGeneric declares. It then compares the stored corners with those of the projection.
 */
package com.ralnemex.netwerk.service.stroming3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Mercator;
import com.ralnemex.netwerk.service.generic.ChartServiceGeneric;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.shape.ProjectionShape;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/**
 * The currents service on its own: Select in the area selection panel keeps the area shown on the
 * chart.
 */
class ServiceImplTest {

	@Test
	void selectKeepsTheAreaShownOnTheChart() throws Exception {
		ServiceImpl service = new ServiceImpl();
		LayerController lc = new LayerController();
		MyProjection projection = new ProjectionShape(new Mercator(new LatLonPoint(52f, 4f), 5e6f, 800, 600));
		lc.setProjection(projection);
		// getDeclaredField searches only ChartServiceGeneric, the class that declares the field,
		// and setAccessible lets the test write it whatever its access is.
		Field field = ChartServiceGeneric.class.getDeclaredField("layerController");
		field.setAccessible(true);
		field.set(service, lc);

		service.saveSettings();
		// The singleton is read after saveSettings, so the assertions see the area that call
		// stored, compared to within 1e-9 degrees.
		assertEquals(projection.getUpperLeftCoord().getLat(), DataContainer.getInstance().GetUpperLeftArea().getLat(), 1e-9);
		assertEquals(projection.getLowerRightCoord().getLon(), DataContainer.getInstance().GetLowerRightArea().getLon(), 1e-9);
	}
}
