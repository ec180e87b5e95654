/*
 * Chart layer that draws three draggable panels showing the live position, wind and water readings
 * from DataFactory's NMEA data. init loads the shared panel texture, and draw does nothing until
 * that texture exists. Each mouse press picks the first panel under the pointer and stores its
 * grab offset. Drag events then move that panel, and release drops it, each firing a REPAINT
 * property change so the chart redraws.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerNMEA extends Layer {

	private DecimalFormat decimalFormat = new DecimalFormat("#0.00") ;
	private NMEAClock latLon;
	private NMEAClock wind;
	private NMEAClock speed;
	private Texture tex;
	// GLUT bitmap font ids
	private int font_small = 6;
	private int font_large = 7;
	private GLUT glut ;

	private ArrayList<NMEAClock> clocks = new ArrayList<NMEAClock>();
	
	

	public LayerNMEA(){
		latLon = new NMEAClock(100, 100, "Position", "Lat: ", "Lon: ");
		wind = new NMEAClock(250,100, "Wind", "winddir: ", "windspd: ");
		speed = new NMEAClock(400, 100, "Water", "depth: ", "watertmp: ");
		clocks.add(latLon);
		clocks.add(wind);
		clocks.add(speed);
		
	}


	/**
	 * Initialization of layer. Constructors should be lightweight, the initialization of layer
	 * should be done here. This is also to prevent no gl issues.
	 */
	@Override
	public void init(GLU _glu, GL _gl) {
		// Every panel draws with this one texture. If it stays null, draw exits early and no panel
		// is drawn.
		tex = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/nmeaclock.png");
	}

	/**
	 * Draws this layer.
	 */
	@Override
	public void draw(GLU _glu, GL _gl) {
		//don't perform actions when the texture isn't loaded.
		if(tex==null)
			return;

		DataFactory.getInstance();
		NMEAData nmea = DataFactory.getNMEA();
		
		// Each NMEAClock.draw sets the blend function again to GL_SRC_ALPHA before drawing, so
		// this premultiplied setting only lasts until the first panel.
		_gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
		_gl.glEnable(GL.GL_BLEND);
		_gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		tex.enable();
		tex.bind();

		
		// Values are shown with two decimals, for example 12.345 becomes "12.35". The water panel
		// labelled "depth" shows feet, and the wind values come from the device selected in
		// N2kSettings.
		latLon.draw(_gl, decimalFormat.format(nmea.getLat()), decimalFormat.format(nmea.getLon()));
		wind.draw(_gl, decimalFormat.format(nmea.getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), 1)), decimalFormat.format(nmea.getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1)));
		speed.draw(_gl,  decimalFormat.format(nmea.getDepthFeet()), decimalFormat.format(nmea.getWaterTempInCelcius()));


		
		tex.disable();
		
	}

	/**
	 * Handle the mouse press on the layer.
	 */
	@Override
	public boolean mousePressed(MouseEvent e, Point p){
		// Clocks are tested in list order (position, wind, water), so where they overlap the first
		// one wins. The offset keeps the grab point fixed under the pointer.
		for(NMEAClock c : clocks){
			if(c.contains(p.x, p.y)){
				System.out.println("found pressed; " + c.prefix1);
				c.setOffset(p.x, p.y);
				c.dragging = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle the mouse drag on the layer.
	 */
	@Override
	public boolean mouseDragged(MouseEvent e, Point p){
		// Moves the first clock flagged as dragging. A panel at x=100 pressed at 130 has offsetX
		// -30, so dragging to 200 puts it at 170.
		for(NMEAClock c : clocks){
			if(c.dragging){
				System.out.println("found dragged; " + c.prefix1 + "x=" + c.x + " p.x=" + p.x);
				c.x = p.x +c.offsetX;
				c.y = p.y +c.offsetY;
				firePropertyChange("REPAINT", -1, 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle the mouse release on the layer.
	 */
	@Override
	public boolean mouseReleased(MouseEvent e, Point p){
		// Places the panel one last time and clears the flag, so later drags do nothing until
		// another press hits a panel.
		for(NMEAClock c : clocks){
			if(c.dragging){
				System.out.println("found released; " + c.prefix1 + "x=" + c.x + " p.x=" + p.x);
				c.dragging = false;
				c.x = p.x +c.offsetX;
				c.y = p.y +c.offsetY;
				firePropertyChange("REPAINT", -1, 1);
				return true;
			}
		}
		return false;
	}


	/**
	 * Clock subclass to handle the draggable clocks. All data inside the class.
	 */
	class NMEAClock{
		int x = 0;
		int y = 0;
		int offsetX = 0;
		int offsetY = 0;
		double value = 0;
		String name = "";
		String prefix1 = "";
		String prefix2 = "";
		boolean clock_visible = true;
		boolean dragging = false;

		public NMEAClock(int x, int y, String name, String prefix1, String prefix2){
			this.x=x;
			this.y=y;
			this.name=name;
			this.prefix1=prefix1;
			this.prefix2=prefix2;
		}

		public boolean contains(int x2, int y2) {
			// The hit box is a fixed 100 by 100 area with inclusive edges, whatever the texture
			// size. A panel at (100,100) accepts points from 100 to 200 on each axis.
			return (x <= x2 && x+100 >= x2 && y <= y2 && y+100 >= y2);
		}
		
		public void setOffset(int x2, int y2){
			this.offsetX = this.x - x2;
			this.offsetY = this.y - y2;
		}

		public void draw(GL gl, String value1, String value2){
			if(!clock_visible) return;
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_BLEND);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			JoglUtils.drawTexture(gl, tex, x, y);

			//draw coordinates
			glut = new GLUT();

			gl.glColor4f(1.0f,  1.0f,  1.0f, 1.0f);
			// Text positions are offsets from the panel's own x and y, so moving the panel moves
			// its labels with it.
			gl.glRasterPos2i(x+35, y+17);
			glut.glutBitmapString(font_large, name);

			gl.glRasterPos2i(x+20, y+37);
			glut.glutBitmapString(font_small, prefix1);
			
			gl.glRasterPos2i(x+20, y+52);
			glut.glutBitmapString(font_large, value1);		
			
			gl.glRasterPos2i(x+20, y+65);
			glut.glutBitmapString(font_small, prefix2);
			
			gl.glRasterPos2i(x+20, y+80);
			glut.glutBitmapString(font_large, value2);		

		}

	}


}
