/*
 * Owns five instrument panels and passes drawing and mouse input to them in array order. A
 * GUIAnimator listener registered in the constructor refreshes every panel's data through
 * updateInfo at interval 500, separately from drawing. Press, release, click and drag stop at the
 * first panel that reports the event as handled. Mouse moves reach every panel.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerNavControls extends Layer {
	
	protected DecimalFormat df = new DecimalFormat("#0.00");
	
	/**
	 * Array order is the draw order and also the order in which panels get the first chance at a
	 * mouse event.
	 */
	private InstrumentPanel[] instrumentPanelArray = new InstrumentPanel[]{						
				new InstrumentPanelLocation(),
				new InstrumentPanelWaypoints(),
				new InstrumentPanelWind(),
				new InstrumentPanelSnelheidKoers(),
				new InstrumentPanelDiepteWTemp()
	};
	
	public LayerNavControls(){		
		showOnBuitenscherm=false;	
			GUIAnimator.getInstance().addAnimatorChangeListener(500, new AnimatorChangeListener() {
				@Override
				public void animatorChange(int animatorcounter) {
					for(InstrumentPanel ip : instrumentPanelArray){
						ip.updateInfo();
					}
				}
		});
	}
	@Override
	public void init(GLU glu,GL gl) {
		
	}

	@Override
	public void draw(GLU glu,GL gl) {
		// A hidden layer draws no panels, though the animator listener keeps calling updateInfo on
		// them.
		if(visible==false) return;		
		for(InstrumentPanel ip : instrumentPanelArray){
			ip.DrawInstrumentPanel(glu, gl);
		}
	}


	@Override
	public boolean mousePressed(MouseEvent e,Point pRel) {
		for(InstrumentPanel ip : instrumentPanelArray){
			if(ip.mousePressed(e)==true) return true;
		}
		return false;
	}

	@Override
	public boolean mouseReleased(MouseEvent e,Point pRel) {
		for(InstrumentPanel ip : instrumentPanelArray){
			if(ip.mouseReleased(e)==true) return true;
		}
		return false;
	}


	@Override
	public boolean mouseClicked(MouseEvent e,Point pRel) {
		for(InstrumentPanel ip : instrumentPanelArray){
			if(ip.mouseClicked(e)==true) return true;
		}
		
		return false;
	}	
	
	@Override
	public boolean mouseDragged(MouseEvent e,Point pRel) {
		for(InstrumentPanel ip : instrumentPanelArray){
			// Only a handled drag fires the REPAINT property change, so listeners redraw after a
			// panel moves.
			if(ip.mouseDragged(e)==true) {
				this.firePropertyChange("REPAINT", -1, 1);
				return true;
			}
		}	
		return false;
	}

	@Override
	public void mouseMoved(MouseEvent e,Point pRel) {
		// Every panel receives the move and none can consume it.
		for(InstrumentPanel ip : instrumentPanelArray){
			ip.mouseMoved(e);
		}
	}

	
	
}
