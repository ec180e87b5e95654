package com.ralnemex.netwerk.service.navigatie.layers.lijnnaarwp;

import com.ralnemex.netwerk.service.navigatie.chart.Layer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 *
 * * Layer voor de lijn naar het volgende waypoint; tekent nog niets.
 */
public class LayerLijnNaarWP extends Layer {  

    /**
     * Both overrides are empty, so this layer draws nothing yet.
     */
    @Override
    public void init(GLU glu, GL gl) {
    }

    @Override
  	public void draw(GLU glu, GL gl) {
  	}
}
