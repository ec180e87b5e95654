/*
 * Holds a lat/lon rectangle, as upper-left and lower-right corners, plus how to shade outside it.
 * BoundsLayer reads every field, while YCMouseMode.setBounds reads only the two corners.
 */
package com.ralnemex.netwerk.openmap;

import com.bbn.openmap.LatLonPoint;

import java.awt.Color;

public class LatLonBounds {
	protected LatLonPoint ul,lr;
	protected Color fill;
	/**
	 * Passed to AlphaComposite.getInstance, which accepts only values from 0.0 to 1.0.
	 */
	protected float alpha;
	protected boolean useTexture;
	
	public LatLonBounds(LatLonPoint ul,LatLonPoint lr,Color fill,float alpha,boolean useTexture) {
		this.ul = ul;
		this.lr = lr;
		this.fill = fill;
		this.alpha = alpha;
		this.useTexture = useTexture;
	}
	
	public LatLonPoint getUL() {
		return ul;
	}
	
	public LatLonPoint getLR() {
		return lr;
	}
	
	public Color getFill() {
		return fill;
	}
	
	public float getAlpha() { 
		return alpha;
	}
	
	public boolean useTexture() {
		return useTexture;
	}
}
