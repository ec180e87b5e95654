package com.ralnemex.netwerk.gui;

import java.awt.AlphaComposite;
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

/**
 * AWT button that paints an image centred on a white background with a
 * black border, covered by the night-mode overlay when night mode is active.
 */
@SuppressWarnings("serial")
public class AWTImageButton extends Button{

	protected Image img;
	
	private PropertyChangeListener nightModeListener;
	
	/** The overlay panel that holds the listener; getPanel() makes a new panel on every call. */
	private NightModeOverlayPanel nightModePanel;
	
	public AWTImageButton(BufferedImage img){
		this.img = img;
		initializeListeners();
	}
	
	public AWTImageButton(ImageIcon icon){
		if(icon != null){
			this.img = icon.getImage();
		}
		initializeListeners();
	}
	protected void initializeListeners(){
		nightModeListener = 
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt){
						System.out.println("NightModeOverlay changed");
						repaint();
					}
		};
		nightModePanel = NightModeOverlay.getInstance().getPanel();
		nightModePanel.addPropertyChangeListener(
				"NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED", nightModeListener);
	}
	@Override
	public void addNotify(){
		super.addNotify();
		if(nightModeListener != null){
			nightModePanel.removePropertyChangeListener(
					"NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED", nightModeListener);
			nightModePanel.addPropertyChangeListener(
					"NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED", nightModeListener);
		}
	}
	@Override
	public void removeNotify(){
		if(nightModeListener != null){
			nightModePanel.removePropertyChangeListener(
					"NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED", nightModeListener);
		}
		super.removeNotify();
	}
	@Override
	public void paint(Graphics g){
		int wd = getWidth();
		int ht = getHeight();
		
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, wd, ht);
		g.setColor(Color.BLACK);
		g.drawRect(0, -1, wd-1, ht);
		if (img != null) {
			int iWD = img.getWidth(null);
		    int iHT = img.getHeight(null);
			g.drawImage(img, (wd-iWD)/2, (ht-iHT)/2, null);
		}
		if(NightModeOverlay.getInstance().getNightMode()){
			//Should draw over this
	    	Graphics2D g2d = (Graphics2D)g.create();
	        //Set the alpha accordingly
	    	g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, NightModeOverlay.getInstance().getNightModeAlpha()));
	    	//Set the color to be used
	    	g2d.setColor(NightModeOverlay.getInstance().getNightModeColor());
	    	//Fill the whole button
	    	g2d.fillRect(0, 0, wd, ht);
	        //Finally our good old Graphic must be released
	        g2d.dispose();
		}
	}
	public void setImage(Image img){
		this.img = img;
		repaint();
	}
	
	public void setImage(ImageIcon img){
		if(img == null) return;
		setImage(img.getImage());
	}
}
