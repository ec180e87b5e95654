/*
 * Base class for chart layers drawn on a shared OpenGL canvas. Subclasses override init and draw
 * for rendering and override the mouse hooks for input. The boolean hooks return false here, so an
 * event passes on to the next layer. The controller hands in the projection through updateView,
 * which also marks the view as changed.
 */
package com.ralnemex.netwerk.service.navigatie.chart;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JComponent;

public class Layer extends JComponent {
	public static final int TYPE_DEFAULT = 0;						
	public static final int TYPE_SHAPE = 1;							
	public static final int TYPE_NAVIONICS = 2;						
	
	/**
	 * Set by updateView and not cleared in this class; a subclass can test and reset it before it
	 * rebuilds what it draws.
	 */
	protected boolean viewchanged = false;
	protected boolean visible = false;
	
	protected MyProjection projection;
	protected int myID = 0;
	
	public boolean showOnBuitenscherm = false;				// Wel of niet op het buitenscherm tonen
	
	public Layer() {
	}
	
	public void init(GLU glu, GL gl) {}
	
	public void draw(GLU glu, GL gl) {}
	
	public void updateView(MyProjection newProjection) {
		this.projection = newProjection;
		viewchanged = true;
	}	

	public int getID() {
		return myID;
	}
	
	/**
	 * Only records the flag; super.setVisible is not called, so the Swing component's own
	 * visibility stays as it was.
	 */
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public MyProjection getProjection() {
		return this.projection;
	}
	
	public void mouseMoved(MouseEvent e, Point p) {}
	public boolean mouseDragged(MouseEvent e, Point p){ return false;}
	public boolean mouseClicked(MouseEvent e, Point p) {return false;}
	public boolean mousePressed(MouseEvent e, Point p) {return false;}
	public boolean mouseReleased(MouseEvent e, Point p) {return false;}
	public void mouseEntered(MouseEvent e, Point p) {}
	public void mouseExited(MouseEvent e, Point p) {}
	
	public boolean mouseWheelMoved(MouseWheelEvent e) {return false;}
}
