/*
 * A chart layer that keeps the shared native navigation interface instance and a layer controller
 * handed in through a setter; as written, its init, draw and property-change callbacks leave the
 * GL state and the layer untouched.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.BluePages;

import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class CurrentLayer extends Layer implements PropertyChangeListener{
	protected NavionicsInterface naviSDK = NavionicsInterface.INSTANCE;
	
	protected LayerController layercontroller_only_for_screenshots = null;
	public CurrentLayer(){
	}
	@Override
	public void init(GLU glu, GL gl) {

	}
	
	public void propertyChange(PropertyChangeEvent evt) {
	}
	
	@Override
	public void draw(GLU glu, GL gl) {
	}
	
	/**
	 * Stores the given controller, which may be null, and replaces any controller set before.
	 */
	public void setLayerControllerForScreenshots(LayerController cc){
		this.layercontroller_only_for_screenshots=cc;
	}
}
