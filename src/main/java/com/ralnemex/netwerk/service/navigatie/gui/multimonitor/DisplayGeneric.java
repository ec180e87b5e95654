package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JComponent;

/**
 * Base of the views drawn on a shared GL canvas (outer screen panels, data screen chart). Each
 * view has a fixed size; the canvas hands every view its GL events and mouse moves, and a view
 * that is not visible ignores them.
 */
public class DisplayGeneric extends JComponent implements GLEventListener, MouseMotionListener {
	protected Dimension size;
	protected GLU glu = new GLU();

	public DisplayGeneric(Dimension size) {
		this.size = size;
	}

	public void setDisplaySize(Dimension size) {
		this.size = size;
	}

	@Override
	public void init(GLAutoDrawable drawable) {
	}

	@Override
	public void display(GLAutoDrawable drawable) {
	}

	/**
	 * Origin at the top left with y growing downward, in pixels of the drawable.
	 */
	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
		GL gl = drawable.getGL();
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		glu.gluOrtho2D(0, w, h, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
	}

	/** The frame that holds the canvas is disposed; listeners this view added elsewhere go here. */
	public void dispose() {
	}

	/** A click on the canvas while this view is shown. */
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
