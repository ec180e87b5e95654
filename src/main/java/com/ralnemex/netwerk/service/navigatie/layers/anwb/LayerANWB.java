/*
 * Map layer for ANWB locations. Each coordinate update reloads the location list from DataFactory
 * before the generic location layer recomputes from it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.anwb;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.general.LayerLocationsGeneric;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerANWB extends LayerLocationsGeneric {

	public LayerANWB() {
	}

	protected void updateCoords() {
		DataFactory.getInstance();
		locations = DataFactory.getANWBLocations();

		super.updateCoords();
	}

	public void draw(GLU glu, GL gl) {
		super.draw(glu, gl);
	}

}
