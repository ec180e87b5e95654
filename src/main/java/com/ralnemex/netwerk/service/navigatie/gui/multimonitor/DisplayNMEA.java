/*
 * Draws one full-screen instrument page on a shared OpenGL canvas: a scaled background texture,
 * six switchable clocks in two columns of three, a wind-speed value with a red wind needle, a
 * cross-track panel with the active waypoint name, and, for a valid active waypoint, a boat symbol
 * and a cross-track dot on a scale. initClass must run (through init) before display, because
 * display and drawClock use the textures and text renderers it creates. The constructor takes the
 * six clock types from the navigation settings. A left click that changes a clock writes its new
 * type back to the same settings slot and fires REPAINT. display returns at once while the page is
 * hidden.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ActiveWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

public class DisplayNMEA extends DisplayGeneric {
	
	/**
	 * Three renderers for the same black bold font at 45, 22 and 13 points; drawClock picks the
	 * largest one that fits a value.
	 */
	private TextRenderer valueRenderer, unitRenderer, smallRenderer;
	private Texture texBackground,texSwitch; 
	
	/**
	 * Each position here matches the same position in the settings clock-type array, which
	 * mouseClicked relies on when it saves a changed type.
	 */
	private ClockContainer clocks[] = new ClockContainer[6];
	
	
	private DecimalFormat df1 = new DecimalFormat ("0.0");
	private TextRenderer staticTextRenderer;
	
	public DisplayNMEA(Dimension size) {	 
		super(size); 
		// The settings array must hold at least six entries; each slot gives the starting type of
		// the clock at the same index.
		int[] clockTypes = NavigatieSettings.getInstance().getMULTISCREEN_NMEA_CLOCK_TYPES();
		
		clocks[0] = new ClockContainer(clockTypes[0]);
		clocks[1] = new ClockContainer(clockTypes[1]);
		clocks[2] = new ClockContainer(clockTypes[2]);
		clocks[3] = new ClockContainer(clockTypes[3]);
		clocks[4] = new ClockContainer(clockTypes[4]);
		clocks[5] = new ClockContainer(clockTypes[5]);
		
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		if(!isVisible()) return;
		
		if(e.getButton() == MouseEvent.BUTTON1) {
			for(int i=0; i< clocks.length; i++) {
				ClockContainer clk = clocks[i];
				// Only the first clock that reports handling the click is saved, and the method
				// returns, so one click never changes two clocks.
				if(clk.handleMouseClick(e)) {
					int[] clockTypes = NavigatieSettings.getInstance().getMULTISCREEN_NMEA_CLOCK_TYPES();
					// The clock's current type goes into its own slot, then the whole array is
					// stored back and saved.
					clockTypes[i] = clk.type;
					NavigatieSettings.getInstance().setMULTISCREEN_NMEA_CLOCK_TYPES(clockTypes);
					NavigatieSettings.getInstance().save(false);
					// The parent frame listens for REPAINT and redraws the canvas at once instead
					// of waiting for the next timed refresh.
					firePropertyChange("REPAINT",-1,1);
					return;
				}
			}
		}
	}

	
	public void init(GLAutoDrawable gLAutoDrawable){  
		super.init(gLAutoDrawable);
		System.out.println("DisplayNMEA.init()");
		// Textures and renderers are created here rather than in the constructor because they need
		// the GL context that init provides.
		initClass();
	}
   
	public void initClass() {
		
		texBackground = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/scherm1.png");
		texSwitch = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/klok_switch_normal.png");
		
		valueRenderer  = new TextRenderer(new Font("Sans", Font.BOLD, 45));
		valueRenderer.setColor(Color.BLACK);
		
		unitRenderer   = new TextRenderer(new Font("Sans", Font.BOLD, 22));
		unitRenderer.setColor(Color.BLACK);
		
		smallRenderer   = new TextRenderer(new Font("Sans", Font.BOLD, 13));
		smallRenderer.setColor(Color.BLACK);
		
		staticTextRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 12));
	}
	
		
	public void display(GLAutoDrawable gLAutoDrawable) {
		if(!isVisible()) return;
		
		try { 
			GL gl = gLAutoDrawable.getGL();	
			gl.glMatrixMode(GL.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glClear(GL.GL_COLOR_BUFFER_BIT); 
			gl.glColor4f(1.0f,1.0f,1.0f,0.0f);
			// Premultiplied-alpha blending for the background texture; the needle code switches it
			// to source-alpha blending, which then stays for the rest of the frame.
			gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_BLEND);
			
			// Scale from the base resolution to this page's width; e.g. a page twice as wide as
			// the base gives 2.0, and every scaled offset below is multiplied by it.
			float texscale = (float)size.width/Multimonitor.BUITENSCHERM_RESOLUTIES[0].width;
			
			JoglUtils.drawTexture(gl, texBackground, 0, 0, texscale );
			
			// Offset of the page inside a larger drawable; e.g. an 800x600 drawable with a
			// 480-high page gives y = 300 - 240 = 60.
			Point screenoffset = new Point(-1*((gLAutoDrawable.getWidth()/2)-(size.width/2)), (gLAutoDrawable.getHeight()/2)-(size.height/2));
			
			// Continuing the example, 480 + 2*60 = 600, the drawable's top edge, so text drawn
			// over the whole drawable with beginRendering is measured down from there.
			int upperY = size.height + (2*screenoffset.y);
			
			int btnOffset= (int)(10*texscale);
			
			// Left column, top to bottom, at 0, 158 and 315 scaled units below the top; the second
			// point is measured downward, so the row offset is added to it instead of subtracted.
			clocks[0].setUL(new Point(0,upperY), new Point(btnOffset,btnOffset));
			clocks[1].setUL(new Point(0,upperY-(int)(158*texscale)), new Point(btnOffset, btnOffset+(int)(158*texscale)));
			clocks[2].setUL(new Point(0,upperY-(int)(315*texscale)), new Point(btnOffset, btnOffset+(int)(315*texscale)));
			
			// Right column starts 460 scaled units across, with its second point 10 units further
			// right, in the same three rows.
			clocks[3].setUL(new Point((int)(460*texscale),upperY), new Point((int)(470*texscale), btnOffset));
			clocks[4].setUL(new Point((int)(460*texscale),upperY-(int)(158*texscale)), new Point((int)(470*texscale), btnOffset+(int)(158*texscale)));
			clocks[5].setUL(new Point((int)(460*texscale),upperY-(int)(315*texscale)), new Point((int)(470*texscale), btnOffset+(int)(315*texscale)));
			
			
			for(ClockContainer clk : clocks) {
				drawClock(gLAutoDrawable,clk, texscale);
			}
					
			NMEAData nmea = DataFactory.getInstance().getNMEA(); 
			
			// Speed from the selected wind device with one decimal, e.g. 12.34 becomes 12.3.
			String value = df1.format(nmea.getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1));
			unitRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());	
			unitRenderer.draw( value,(int)(300*texscale),upperY-(int)(221*texscale) );
			unitRenderer.endRendering();
			unitRenderer.flush();
			
			/** Draw wind needle */
			
			Point start   = new Point((size.width/2)+1,(int)(169*texscale));
			// Subtracting 90, adding 360 and taking % 360 puts any direction from -270 upward into
			// [0, 360); e.g. 0 becomes 270, whose cosine 0 and sine -1 put the needle end 115
			// pixels along -y from the start.
			double tangle = nmea.getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), 1)-90; /** Set 0 to top */ 
			tangle        += 360;
			tangle        %= 360;
			
			// Needle length is in plain pixels and, unlike the start point, is not multiplied by
			// texscale.
			int r  = 115; 
			int endx  = start.x +(int)(Math.cos(Math.toRadians(tangle)) * r);
			int endy  = start.y +(int)(Math.sin(Math.toRadians(tangle)) * r);
			
			gl.glEnable(GL.GL_LINE_SMOOTH);
			gl.glEnable( GL.GL_BLEND );
	        // Smoothed lines need alpha blending, and this blend mode stays in force for the rest
	        // of this frame.
	        gl.glBlendFunc( GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA );
	        gl.glHint( GL.GL_LINE_SMOOTH_HINT, GL.GL_DONT_CARE );
	        gl.glColor4f( 1f, 0f, 0f, 1.0f );
			
			gl.glLineWidth(8f);
			gl.glBegin( GL.GL_LINES );
			gl.glVertex2f(start.x, start.y);
			gl.glVertex2f(endx, endy);
			gl.glEnd();
			
			JoglUtils.DrawCircle(gl, 10.0, start.x, start.y, new float[] { 1.0f,0f,0f }, 1.0f);
			
			gl.glDisable( GL.GL_LINE_SMOOTH );
			
			/** XTE ********************************************************************************************/
			ClockContainer clkXTE = new ClockContainer(11);
			clkXTE.setUL(new Point((int)(210*texscale),upperY-size.height+(int)(125*texscale)), new Point(0,0));
			
			String wpName = "-";
			if(DataFactory.getInstance().getActiveWaypointInfo()!=null) {
				wpName = DataFactory.getInstance().getActiveWaypointInfo().getWaypointName();
			}
			 
			clkXTE.update();
			
			unitRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());
			 
			unitRenderer.draw(clkXTE.name, clkXTE.ul.x,clkXTE.ul.y);
			unitRenderer.draw(wpName, clkXTE.ul.x+(int)(80*texscale),clkXTE.ul.y);
			// Value and unit go 102 scaled units below the title line.
			unitRenderer.draw(clkXTE.value + " " + clkXTE.unit,clkXTE.ul.x,clkXTE.ul.y-(int)(102*texscale));		
			
			unitRenderer.endRendering();
			unitRenderer.flush();
			
			/** Draw Autopilot Corridor */
			
			ActiveWaypoint activeWaypoint = DataFactory.getInstance().getActiveWaypointInfo();
			
			// The boat and the cross-track scale are drawn only for a valid active waypoint;
			// otherwise this area shows only the XTE text.
			if(activeWaypoint != null && activeWaypoint.isValid()) {
				int shipSize = 10;
				// Outline of the right half as five (x, y) points; the left half uses the same
				// points with x negated. With shipSize 10 they are (0,11), (5,11), (6,10), (6,-2)
				// and (0,-18).
				int[][] halfBoat = new int[5][2];
				halfBoat[0][0]=0;
				halfBoat[0][1]=(int)(shipSize*1.1);
				
				halfBoat[1][0]=(int)(shipSize*0.5);
				halfBoat[1][1]=(int)(shipSize*1.1);
				
				halfBoat[2][0]=(int)(shipSize*0.6);
				halfBoat[2][1]=(int)(shipSize*1);

				halfBoat[3][0]=(int)(shipSize*0.6);
				halfBoat[3][1]=(int)(shipSize*(-0.2));
				
				halfBoat[4][0]=0;
				halfBoat[4][1]=(int)(shipSize*(-1.8));
				
				
				Point shipPoint = new Point(size.width/2, size.height);
				
				double dCourse = nmea.getCOG();
				if(Double.isNaN(dCourse)) dCourse=0;
				// Rotation of the boat relative to the track; e.g. a COG of 95 with a CTW of 90
				// turns it 5 degrees, and a missing COG counts as 0.
				double schipHeading = dCourse - activeWaypoint.getCTW();
				
		 
				gl.glMatrixMode(GL.GL_MODELVIEW);
			    // Reset so that only the boat gets this translation and rotation.
			    gl.glLoadIdentity();
			    gl.glTranslated(shipPoint.x,shipPoint.y-25,0 ); //Place boat above centerpoint
				
				gl.glRotated(schipHeading,0,0,1);
				
				gl.glColor4f(0f,0f,0f,1);
				
				gl.glBegin( GL.GL_TRIANGLES );
			    for (int i=0;i<halfBoat.length;i++) {
			    	// Each edge from i to j, together with the origin, forms one triangle,
			    	// mirrored for the left half. j wraps to 0 so the last edge closes the
			    	// outline; both of its ends have x 0, so that triangle has no width.
			    	int j = (i+1)%(halfBoat.length);
			    	
			    	/** Rechterkant */
			    	gl.glVertex2d(halfBoat[i][0],halfBoat[i][1]);
			    	gl.glVertex2d(halfBoat[j][0],halfBoat[j][1]);
			    	gl.glVertex2d(0,0);
			    	
			    	gl.glVertex2d(-1*halfBoat[i][0],halfBoat[i][1]);
			    	gl.glVertex2d(-1*halfBoat[j][0],halfBoat[j][1]);
			    	gl.glVertex2d(0,0);
			    }
			    
				gl.glEnd();
				
				
				/** Draw axis */
				gl.glMatrixMode(GL.GL_MODELVIEW);
			    // Reset again so the scale and the night-mode quad below are not rotated with the
			    // boat.
			    gl.glLoadIdentity();
				Point centerPoint = new Point(shipPoint.x, shipPoint.y-52);
				
				double scale = 2;
				// The scale is 2, or 4 for an XTE above 2; a NaN XTE fails the test and keeps 2.
				if(activeWaypoint.getXTE()>2) scale = 4;
				int scaleWidth = 56;
				gl.glColor4f(0,0,0,1);
				
				gl.glPointSize(7f);
				GLUT glut = new com.sun.opengl.util.GLUT();
				int font = 7;
				gl.glRasterPos2d(centerPoint.x+scaleWidth-10, centerPoint.y-12);
				glut.glutBitmapString(font, ""+scale); 
				gl.glRasterPos2d(centerPoint.x-scaleWidth-10, centerPoint.y-12);
				glut.glutBitmapString(font, ""+scale); 
	 
				// Position of the dot as a multiple of scaleWidth: e.g. XTE 3 gives scale 4 and
				// -0.75, which is 42 pixels left of centre, or right when the direction to steer
				// is "R".
				double scaleDist = -1 * (activeWaypoint.getXTE() / scale); //2 = max XTE
				
				if(activeWaypoint.getDirToSteer().equalsIgnoreCase("R")) scaleDist*=-1;
				// NaN survives the sign flip and fails both clamp tests, so it has to be zeroed
				// before the clamp.
				if(Double.isNaN(activeWaypoint.getXTE())) scaleDist = 0;
				// The clamp holds the dot within two scale widths; e.g. XTE 10 gives -2.5, clamped
				// to -2, which is 112 pixels from centre.
				if(scaleDist >2) scaleDist = 2;
				if(scaleDist <-2) scaleDist = -2;
					
				gl.glColor4f(0,0,0,1);			
				gl.glBegin(GL.GL_POINTS);
				gl.glVertex2d(centerPoint.x + (scaleWidth*scaleDist),centerPoint.y);
				gl.glEnd();
				
				
			}
			
			/** Nightmode?*/
			if(NightModeOverlay.getInstance().getNightMode()) {
				// The quad covers the page with the night-mode colour at its alpha, tinting
				// everything drawn before it.
				gl.glBlendFunc( GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
				Color c = NightModeOverlay.getInstance().getNightModeColor();
				float alpha = NightModeOverlay.getInstance().getNightModeAlpha();
				gl.glColor4f(((float)c.getRed()/255f),((float)c.getGreen()/255f),((float)c.getBlue()/255f),alpha);
				gl.glBegin (GL.GL_QUADS);
				gl.glVertex2f (0, size.height);
				gl.glVertex2f (0, 0);
				gl.glVertex2f (size.width, 0);
				gl.glVertex2f (size.width, size.height);
				gl.glEnd ();
				 
			} 
		
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/** Draws a clock at given position from upper left corner*/
	private void drawClock(GLAutoDrawable gLAutoDrawable, ClockContainer clk, float scale ) {
		 
		// The clock is updated first so that the text below uses its latest name, value and unit.
		clk.update();
		
		GL gl = gLAutoDrawable.getGL();
		
		 
		 unitRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());
		 
		 
		 unitRenderer.draw( clk.name, clk.ul.x+(int)(35*scale),clk.ul.y-(int)(40*scale) );
		 unitRenderer.draw( clk.unit, clk.ul.x+(int)(110*scale),clk.ul.y-(int)(115*scale) );
		 
		 
		 unitRenderer.endRendering();
		 unitRenderer.flush();
		 
		 // The value falls back from 45 to 22 to 13 points, taking the first renderer whose width
		 // is under 130 pixels; the 13-point renderer is used whatever its width, and the limit is
		 // not scaled by texscale.
		 Rectangle2D strBounds = valueRenderer.getBounds(clk.value);  
		 
		 if(strBounds.getWidth() < 130) {
			 
			 valueRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());
			 valueRenderer.draw( clk.value,clk.ul.x+(int)(35*scale),clk.ul.y-(int)(90*scale) ); 
			 
			 valueRenderer.endRendering();
			 valueRenderer.flush();
			 
		 } else {
			 
			 strBounds = unitRenderer.getBounds(clk.value);  
			 if(strBounds.getWidth() < 130) {
				 
				 unitRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());
				 unitRenderer.draw( clk.value,clk.ul.x+(int)(35*scale),clk.ul.y-(int)(90*scale) ); 
				 unitRenderer.endRendering();
				 unitRenderer.flush();
				 
			 } else {
				 smallRenderer.beginRendering(gLAutoDrawable.getWidth(),gLAutoDrawable.getHeight());
				 smallRenderer.draw( clk.value,clk.ul.x+(int)(35*scale),clk.ul.y-(int)(90*scale) ); 
				 smallRenderer.endRendering();
				 smallRenderer.flush();
			 }
			 
		 }
		 
		
		gl.glEnable( GL.GL_BLEND );
		// Opaque white so the switch texture is drawn untinted.
		gl.glColor4f(1f,1f,1f,1f);		
		JoglUtils.drawTexture(gl, texSwitch, clk.realUL.x, clk.realUL.y );
		
	}

	/**
	 * Only delegates; display recomputes the layout from size on every call.
	 */
	public void reshape(GLAutoDrawable gLAutoDrawable, int x, int y,int w, int h) { 
		super.reshape(gLAutoDrawable,x,y,w,h);
	}
}
