package com.ralnemex.netwerk.data.nmea2000;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.junit.jupiter.api.Test;

/**
 * With averaging on, the engine speed and the tank level shown after the first readings are the
 * mean of the readings received so far, not of a window still partly empty.
 */
class AveragedReadingsTest {

	@Test
	void firstReadingsAreShownAsTheyArrive() {
		NavigatieSettings.getInstance().bAverageRPM = true;
		NavigatieSettings.getInstance().iAverageRPMDelay = 4;
		NavigatieSettings.getInstance().bAverageTank = true;
		NavigatieSettings.getInstance().iAverageTankDelay = 4;

		EngineData.setInstances(0, 0);
		EngineData engine = EngineData.getInstanceForDataSetting();
		engine.setEngSpeed_(800);
		assertEquals(800, engine.getEngSpeed_(), 0.001);
		engine.setEngSpeed_(900);
		assertEquals(850, engine.getEngSpeed_(), 0.001);

		TankData.setInstances(0, 0);
		TankData.setFluidType(0);
		TankData tank = TankData.getInstanceForDataSetting();
		tank.setFluidLevel(60);
		assertEquals(60, tank.getFluidLevel(), 0.001);
	}
}
