/*
 * Draws four instrument clocks in the quarters of an OpenGL multimonitor display and lets the user
 * cycle what each one shows. The constructor builds the clocks from the four types saved in the
 * navigation settings. init loads the textures and text renderers, and display needs these. Each
 * display call draws the background, places every clock in its quarter and sets its button, then
 * draws name, unit, value and switch button. A night-mode tint is laid over the top when night
 * mode is on. A left click on a clock's button changes its type, saves the new set of types and
 * asks for a repaint.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.sun.opengl.util.j2d.TextRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

public class DisplayFourClocks extends DisplayGeneric{
	 
	private TextRenderer valueRenderer, unitRenderer, smallRenderer;
	private Texture texBackground, texSwitch;
	/**
	 * Index order matches the saved type array: 0 top left, 1 top right, 2 bottom left, 3 bottom
	 * right.
	 */
	private ClockContainer[] clocks = new ClockContainer[4];
	
	public DisplayFourClocks(Dimension size) {
		super(size);
		// The saved array must hold at least four entries, one per clock.
		final int[] clockTypes = NavigatieSettings.getInstance().getMULTISCREEN_LARGE_CLOCK_TYPES();
		clocks[0] = new ClockContainer(clockTypes[0]);
		clocks[1] = new ClockContainer(clockTypes[1]);
		clocks[2] = new ClockContainer(clockTypes[2]);
		clocks[3] = new ClockContainer(clockTypes[3]);
		}
	
	/**
	 * Only the left button is handled, and only the first clock that accepts the click is changed
	 * and saved; the return ends the loop there.
	 */
	public void mouseClicked(MouseEvent e){
		if (this.isVisible() == false)
			return;
		
		if (e.getButton() == MouseEvent.BUTTON1) {
			for (int index = 0; index < clocks.length; index++) {
				ClockContainer clk = clocks[index];
				if (clk.handleMouseClick(e)) {
					final int[] clockTypes = NavigatieSettings.getInstance().getMULTISCREEN_LARGE_CLOCK_TYPES();
					// Writes the new type into the array read from the settings and stores it
					// back, so the choice is kept through save.
					clockTypes[index] = clk.type;
					NavigatieSettings.getInstance().setMULTISCREEN_LARGE_CLOCK_TYPES(clockTypes);
					NavigatieSettings.getInstance().save(false);
					firePropertyChange("REPAINT", -1, 1);
					return;
				}
			}
		}
	}
	
	public void init(GLAutoDrawable drawable) {
	    super.init(drawable);
	    System.out.println("DisplayFourClocks.init()");
	    initClass();
	}
	
	/**
	 * Creates the textures and renderers used by display; it runs from init, where the GL context
	 * is available.
	 */
	public void initClass() {
		texBackground = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/scherm2.png");
	    texSwitch = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/klok_switch_normal.png");		
		valueRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 75));
		valueRenderer.setColor(Color.BLACK);
		unitRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 35));
		unitRenderer.setColor(Color.BLACK);
		smallRenderer = new TextRenderer(new Font("Sans", Font.BOLD, 27));
		smallRenderer.setColor(Color.BLACK);
	}
	
	public void display(GLAutoDrawable drawable){
		if (this.isVisible() == false)
			return;
		  final GL gl = drawable.getGL();
		  gl.glMatrixMode(GL.GL_MODELVIEW);
		  gl.glLoadIdentity();
		  gl.glClear(GL.GL_COLOR_BUFFER_BIT);
		  gl.glColor4f(1, 1, 1, 0);
		  gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
		  gl.glEnable(GL.GL_BLEND);

		  
		  NavigatieSettings.getInstance().getBuitenSchermResolutieIndex();
		  // Scales the layout to the display width relative to the first listed resolution; a
		  // display twice that width gives 2.0.
		  final float scale = ((float)this.size.width / (float)Multimonitor.BUITENSCHERM_RESOLUTIES[0].width);
		  
		  
		  //DRAW THE BACKGROUND IMAGE
		  JoglUtils.drawTexture(gl, texBackground, 0, 0, scale);
		  // x is minus half the extra width of the drawable over the display, y is half the extra
		  // height; only y is used below, to move the text anchors.
		  final Point screenoffset = new Point((-1*((drawable.getWidth()/2)-(this.size.width/2))),((drawable.getHeight()/2) - (this.size.height/2)));
		  
		  //FILL THE UL POINTS
		  final int btnOffset = (int)(10 * scale);
		  // Text anchors are set from the top of each quarter with y increasing upward, while
		  // button points count down from the top; both are recomputed every frame from the
		  // current size.
		  clocks[0].setUL(new Point(0,this.size.height + (2*screenoffset.y)),new Point(btnOffset,btnOffset));
		  clocks[1].setUL(new Point(this.size.width/2,this.size.height + (2*screenoffset.y)),new Point(btnOffset+this.size.width/2,btnOffset));
		  clocks[2].setUL(new Point(0,this.size.height/2 + (2*screenoffset.y)), new Point(btnOffset,btnOffset+this.size.height/2));
		  clocks[3].setUL(new Point(this.size.width/2,this.size.height/2 + (2*screenoffset.y)), new Point(btnOffset+this.size.width/2,btnOffset+this.size.height/2));
		  
		  //DRAW ALL CLOCKS
		  for (ClockContainer clk : clocks) {
			  drawClock(drawable, clk, scale);
		  }

		  // The night tint blends a translucent colored quad over the whole display area, using
		  // the alpha from the night-mode settings.
		  if(NightModeOverlay.getInstance().getNightMode()){
			    gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			    gl.glEnable(GL.GL_BLEND); 		
				Color c = NightModeOverlay.getInstance().getNightModeColor();
				float alpha = NightModeOverlay.getInstance().getNightModeAlpha();
				gl.glColor4f(c.getRed()/255f, c.getGreen()/255f, c.getBlue()/255f, alpha);
				gl.glBegin (GL.GL_QUADS);
				gl.glVertex2f(0,this.size.height);
				gl.glVertex2f(0,0);
				gl.glVertex2f(this.size.width,0);
				gl.glVertex2f(this.size.width,this.size.height);
				gl.glEnd ();
		  }

	}
	
	private void drawClock(GLAutoDrawable drawable, ClockContainer clk, float scale) {
		// Refreshes the reading first, so each frame shows current values.
		clk.update();
		final GL gl = drawable.getGL();
		unitRenderer.beginRendering(drawable.getWidth(), drawable.getHeight());
		unitRenderer.draw(clk.name, clk.ul.x + (int)(35 * scale), clk.ul.y - (int)(40 * scale));
		// The unit goes near the lower right of the clock's quarter, 100 by 60 scaled pixels in
		// from that corner.
		unitRenderer.draw(clk.unit, clk.ul.x + (this.size.width/2) - (int)(100 * scale), clk.ul.y - ((this.size.height/2) - (int)(60 * scale)));
		unitRenderer.endRendering();
		unitRenderer.flush();
		Rectangle2D strBounds = valueRenderer.getBounds(clk.value);
		// The font is picked by width: 75 point if the value is under 275 pixels wide, otherwise
		// the 35 point renderer if that fits, otherwise 27 point.
		if (strBounds.getWidth() < 275) {
			valueRenderer.beginRendering(drawable.getWidth(), drawable.getHeight());
			valueRenderer.draw(clk.value, clk.ul.x + (int)(35 * scale), clk.ul.y - (int)(125 * scale));
			valueRenderer.endRendering();
			valueRenderer.flush();
			} else {
				strBounds = unitRenderer.getBounds(clk.value);
				if (strBounds.getWidth() < 275) {
					unitRenderer.beginRendering(drawable.getWidth(), drawable.getHeight());
					unitRenderer.draw(clk.value, clk.ul.x + (int)(35 * scale), clk.ul.y - (int)(125 * scale));
					unitRenderer.endRendering();
					unitRenderer.flush();
		  } else {
			  smallRenderer.beginRendering(drawable.getWidth(), drawable.getHeight());
			  smallRenderer.draw(clk.value, clk.ul.x + (int)(35 * scale), clk.ul.y - (int)(125 * scale));
			  smallRenderer.endRendering();
			  smallRenderer.flush();
		  }
		}
		
		// Resets the current color to opaque white before the switch texture is drawn.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);		
		
		JoglUtils.drawTexture(gl, texSwitch, clk.realUL.x, clk.realUL.y);
		
	}
	
	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
		super.reshape(drawable, x, y, w, h);
	}
	
	
}
