/*
 * Transparent Swing panel that, while night mode is on, paints a translucent colour over
 * everything beneath it and sets the display gamma to the chosen brightness. Its settings are
 * static, so every panel shows the same tint, and one setter call changes them all. Each change
 * repaints and fires a property-change event. Double right-clicks jump the mouse pointer to
 * another screen, and other clicks are passed on to the parent frame.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.eventhandler.PropChangeHandler;
import com.sun.opengl.util.Gamma;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class NightModeOverlayPanel extends JPanel implements MouseListener {

	public PropChangeHandler propChangeHandler = new PropChangeHandler(this);
	/**
	 * Same event name as the overlay's constant, so listeners can match either one.
	 */
	public static final String EVT_NIGHTMODEOVERLAY_CHANGED = "NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED"; // NO-I18N
			
	private static boolean nightModeActive = false;
	private static float alpha = 0.1f;
	private static Color theColor = new Color(0,0,0);
	private static int brightness = GammaValue.BRIGHTNESS_DEFAULT;

	private static final String fileNightModeProperties 	= "nightmode.properties";

	/**
	 * Not opaque, so Swing paints the components behind it first and the tint is laid over them.
	 */
	public NightModeOverlayPanel() {
		this.setOpaque(false);
		this.setLayout(null);
	}

	/**
	 * Paints nothing at all when night mode is off, leaving the panel fully see-through.
	 */
	public void paintComponent(Graphics g){
		if(nightModeActive){
			super.paintComponent(g);
			// Works on a copy of the Graphics so the alpha composite does not carry over to later
			// painting; alpha 0.1 with black darkens the content by about a tenth.
			Graphics2D g2d = (Graphics2D)g.create();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			g2d.setColor(theColor);
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			g2d.dispose();
		}
	}
	
	public boolean getNightMode(){
		return nightModeActive;
	}
	
	public float getNightModeAlpha(){
		return alpha;
	}
	
	public Color getNightModeColor(){
		return theColor;
	}
	
	public int getBrightness(){
		return brightness;
	}
	
	public void setNightMode(boolean bMode){
		nightModeActive = bMode;
		this.repaint();
		// Switching the mode also switches the gamma between the chosen brightness and the
		// default.
		setBrightness();
		propChangeHandler.firePropertyChange(EVT_NIGHTMODEOVERLAY_CHANGED,-1,1);
	}
	
	public void setNightModeAlpha(float f){
		alpha = f;
		// The value is stored even when the mode is off, so the next activation uses it without a
		// repaint now.
		if(nightModeActive){
			this.repaint();
			propChangeHandler.firePropertyChange(EVT_NIGHTMODEOVERLAY_CHANGED,-1,1);
		}
	}
	
	public void setNightModeColor(Color c){
		theColor = c;
		if(nightModeActive){
			this.repaint();
			propChangeHandler.firePropertyChange(EVT_NIGHTMODEOVERLAY_CHANGED,-1,1);
		}
	}
	
	public void setBrightness(int b){
		brightness = b;
		setBrightness();
	}
	
	/**
	 * Gamma failures are swallowed, so the display keeps whatever gamma it had; the three array
	 * values are passed as gamma, brightness and contrast.
	 */
	protected void setBrightness(){
		if(nightModeActive){
			try{
				float[] values = GammaValue.getValuesArray(GammaValue.GAMMA_DEFAULT,brightness,GammaValue.CONTRAST_DEFAULT);
				Gamma.setDisplayGamma(values[0],values[1],values[2]);
			}
			catch(Exception e){}
		}
		else{
			try{
				// With the mode off, only default values are applied, which undoes any brightness
				// set earlier.
				float[] values = GammaValue.getValuesArray(GammaValue.GAMMA_DEFAULT,GammaValue.BRIGHTNESS_DEFAULT,GammaValue.CONTRAST_DEFAULT);
				Gamma.setDisplayGamma(values[0],values[1],values[2]);
			}
			catch(Exception e){}
		}
	}
	
	@Override
  public void mouseClicked(MouseEvent e) {
		
		if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON3){
			// With only one screen the double right-click does nothing.
			if(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1){
				// move mouse to the center of a screen other than the default one.
				try{
					// Uses screen 0 unless it is the default screen, in which case screen 1 is
					// used; any third screen is never chosen.
					GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0];
					if(gd.getIDstring().equalsIgnoreCase(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getIDstring())){
						gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[1];
					}
					Robot r = new Robot(gd);
					// Centre is the screen origin plus half its size; a screen at x 1920 that is
					// 1280 wide puts the pointer at x 2560.
					r.mouseMove(gd.getDefaultConfiguration().getBounds().x + gd.getDisplayMode().getWidth()/2, gd.getDefaultConfiguration().getBounds().y + gd.getDisplayMode().getHeight()/2);	
				}
				catch(AWTException ex){
					System.err.println("error creating/movind robot!");
				}
			}
		}
		else{
			// Every other click, single or double, is forwarded to the parent frame so the overlay
			// does not swallow it.
			DataFactory.getParentFrame().dispatchEvent(e);
		}
	}

	/**
	 * Press, release, enter and exit events are not forwarded, only clicks are.
	 */
	@Override
	public void mousePressed(MouseEvent e) {	}

	@Override
	public void mouseReleased(MouseEvent e) {	}

	@Override
	public void mouseEntered(MouseEvent e) {	}

	@Override
	public void mouseExited(MouseEvent e) {	}
}
