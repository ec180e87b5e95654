/*
 * Wraps one BufferedImage and paints it centered on a point, optionally scaled or rotated, at a
 * set alpha. Each draw method saves the Graphics2D transform, applies translate, rotate and scale,
 * draws, then restores the transform and sets an opaque composite. Every draw records the center
 * it used, and scaled draws also record the scale. The isMouseOnImage tests read that recorded
 * placement, so they return false until the image has been drawn once.
 */
package com.ralnemex.netwerk.gui.drawing;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

///////////////////////////////////////////////////////////////
//
//          DrawImage
//
///////////////////////////////////////////////////////////////
public class DrawImage {

	public static final int POINT_MIDDLE = 0;
	public static final int POINT_CORNER = 1;
			
	private BufferedImage bImage;
	private AffineTransform aTPrevious;
	private AlphaComposite ac;
	private AlphaComposite acDefault;
	
 	public Point pMiddle = null;
	private double dScale = 1.0;
	private int width;
	private int height;
	
	///////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////
	//------------------------------------------------------------
	public DrawImage(BufferedImage _bImage, float _alpha) {
		bImage = _bImage;
		
		// Width and height are stored one less than the image size, and the draw methods center
		// with these. A 21-pixel-wide image gives width 20 and a left edge at middle x minus 10.
		width = bImage.getWidth()-1;
		height = bImage.getHeight()-1;
		// AlphaComposite.getInstance throws IllegalArgumentException for an alpha outside 0.0 to
		// 1.0.
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_alpha));
		// Every draw method leaves this composite set afterwards, so the caller sees fully opaque
		// SRC_OVER rather than its own earlier composite.
		acDefault = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f);
		}		

	///////////////////////////////////////////////////////////////
	// Get Functions
	///////////////////////////////////////////////////////////////
	public boolean isMouseOnImage(Point _p) {
		// The unscaled case uses integer halves of the full image size, so a 41-pixel-wide image
		// centered at x 100 is hit for x between 80 and 120.
		if (pMiddle != null && bImage != null && _p != null) {
			// when a scale factor is used
			if (dScale != 1.0) {
				// The comparisons are strict, so edges do not count. At scale 0.5, a 40-pixel-wide
				// image centered at x 100 is hit only for x strictly between 90 and 110.
				if (_p.getX()>pMiddle.getX()-((bImage.getWidth()*dScale)/2) && _p.getX()< pMiddle.getX()+((bImage.getWidth()*dScale)/2) && _p.getY()>pMiddle.getY()-((bImage.getHeight()*dScale)/2) && _p.getY()< pMiddle.getY()+((bImage.getHeight()*dScale)/2))
					return true; }
			// when no scaling is used
			else if (_p.getX()>pMiddle.getX()-(bImage.getWidth()/2) && _p.getX()< pMiddle.getX()+(bImage.getWidth()/2) && _p.getY()>pMiddle.getY()-(bImage.getHeight()/2) && _p.getY()< pMiddle.getY()+(bImage.getHeight()/2)) 
				return true; }
		return false;
		}
	//------------------------------------------------------------
	public boolean isMouseOnImage(Point _p, int _extraWidth, int _extraHeight) {
		// The extra margins widen the box on every side, and a negative margin returns false
		// outright. An unscaled 40x40 image centered at (100,100) with extras 5 and 0 accepts x in
		// (75,125) and y in (80,120).
		if (pMiddle != null && bImage != null && _p != null && _extraWidth>=0 && _extraHeight>=0) {
			// when a scale factor is used
			if (dScale != 1.0) {
				if (_p.getX()>pMiddle.getX()-(((bImage.getWidth()*dScale)/2)+_extraWidth) && _p.getX()< pMiddle.getX()+(((bImage.getWidth()*dScale)/2)+_extraWidth) && _p.getY()>pMiddle.getY()-(((bImage.getHeight()*dScale)/2)+_extraHeight) && _p.getY()< pMiddle.getY()+(((bImage.getHeight()*dScale)/2)+_extraHeight))
					return true; }
			// when no scaling is used
			else if (_p.getX()>pMiddle.getX()-((bImage.getWidth()/2)+_extraWidth) && _p.getX()< pMiddle.getX()+((bImage.getWidth()/2)+_extraWidth) && _p.getY()>pMiddle.getY()-((bImage.getHeight()/2)+_extraHeight) && _p.getY()< pMiddle.getY()+((bImage.getHeight()/2)+_extraHeight)) 
				return true; }
		return false;
		}
	
	///////////////////////////////////////////////////////////////
	// Set Functions
	///////////////////////////////////////////////////////////////
	//------------------------------------------------------------
	public void setAlpha(float _a) {
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_a));
		}
	
	///////////////////////////////////////////////////////////////
	// Draw Functions
	///////////////////////////////////////////////////////////////	
	public void drawAngledScaledImage(Graphics2D g2D, Point _pMiddle, double _dScale, int _angle) {
		// The center is copied, so later changes to the caller's Point do not move the hit-test
		// area.
		pMiddle = new Point(_pMiddle.getLocation());
		dScale = _dScale;
		
		// width & height
		double newWidth = (double)width*dScale;
		double newHeight = (double)height*dScale;
		// calculate angle
		double angle = deg2rad(_angle); //degrees to radians function
		double sina = Math.abs(Math.sin(_angle));
		double cosa = Math.abs(Math.cos(_angle));
		
		// The transforms compose so the image is first scaled at its origin, then rotated about
		// the center of the scaled box, then moved so that box is centered on _pMiddle. With width
		// 100, scale 0.5 and middle (200,200), the box's top-left lands at (175,175).
		aTPrevious = g2D.getTransform();	
		// calculate middle point
		g2D.translate((_pMiddle.getX())-(newWidth/2),(_pMiddle.getY())-(newHeight/2));
		// calculate angle
		g2D.rotate(angle,(newWidth/2),(newHeight/2));
		// calculate scale
		g2D.scale(dScale, dScale);
		// draw image
		g2D.setComposite(ac);
		g2D.drawRenderedImage(bImage, null);
		g2D.setComposite(acDefault);
		
		// Restoring the saved transform keeps this rotation and scale out of later drawing on the
		// same Graphics2D.
		g2D.setTransform(aTPrevious);
		}
	//------------------------------------------------------------
	public void drawScaled(Graphics2D g2D, Point _pMiddle, double _dScale) {
		pMiddle = new Point(_pMiddle.getLocation());
		dScale = _dScale;
		
		// width & height
		double newWidth = (double)width*dScale;
		double newHeight = (double)height*dScale;
		
		// The translation is cast to int, so the scaled image's top-left snaps to whole pixels.
		aTPrevious = g2D.getTransform();	
		// calculate middle point
		g2D.translate((int)((_pMiddle.getX())-(newWidth/2)),(int)((_pMiddle.getY())-(newHeight/2)));
		// calculate scale
		g2D.scale(dScale, dScale);
		// draw image
		g2D.setComposite(ac);	
		g2D.drawRenderedImage(bImage, null);
		// return previous settings
		g2D.setTransform(aTPrevious);
		g2D.setComposite(acDefault);
		}
	//------------------------------------------------------------
	public void drawAngled(Graphics2D g2D, Point _pMiddle, int _angle) {
		// Only the center is recorded here. dScale keeps the value from any earlier scaled draw,
		// so later hit tests still use that scale.
		pMiddle = new Point(_pMiddle.getLocation());
		
		// calculate angle
		double angle = deg2rad(_angle); //degrees to radians function
		double sina = Math.abs(Math.sin(_angle));
		double cosa = Math.abs(Math.cos(_angle));
		
		aTPrevious = g2D.getTransform();
		// calculate middle point
		g2D.translate((_pMiddle.getX())-(width/2),(_pMiddle.getY())-(height/2));
		// calculate angle
		g2D.rotate(angle,(width/2),(height/2));
		// draw image
		g2D.setComposite(ac);
		g2D.drawRenderedImage(bImage, null);
		// return previous settings
		g2D.setTransform(aTPrevious);
		g2D.setComposite(acDefault);
		}	
	//------------------------------------------------------------
	public void drawImage(Graphics2D g2D, Point _pMiddle) {
		pMiddle = new Point(_pMiddle.getLocation());
		
		// The top-left is the middle minus integer halves of width and height. Middle (50,50) with
		// a 21x11 image (stored 20x10) gives (40,45).
		aTPrevious = g2D.getTransform();
		// calculate middle point
		g2D.translate(_pMiddle.getX()-(width/2),_pMiddle.getY()-(height/2));
		// draw image
		g2D.setComposite(ac);
		g2D.drawRenderedImage(bImage, null);
		// return previous settings
		g2D.setTransform(aTPrevious);
		g2D.setComposite(acDefault);
		}
	//------------------------------------------------------------
	// Function to get the next angle to move to
	//------------------------------------------------------------
	private double calcAngle(double movetoAngle, double currentAngle) {		
		// calculate next new angle
		double difference = movetoAngle - currentAngle;
		// Wraps the difference into -π..π so the step takes the shorter way round, then moves one
		// eighth of it. Current 0.1 and target 6.2 give a difference of 6.1, which wraps to about
		// -0.183, and a new angle of about 0.077.
		if (difference < -Math.PI)
			difference = (2*Math.PI) + difference;
		else if (difference > Math.PI)
			difference = -1.0 * ((2*Math.PI) - difference);
				
		movetoAngle = currentAngle + (difference / 8.0);
		
		// Keeps the result between 0 and 2π.
		if (movetoAngle < 0)
			movetoAngle += 2*Math.PI;
		else if (movetoAngle > 2*Math.PI)
			movetoAngle -= 2*Math.PI;
		
		// return new angle
		return movetoAngle;
		}
	
	//------------------------------------------------------------
	// Function to convert degres to radians
	//------------------------------------------------------------
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}
	
	//------------------------------------------------------------
	// Function to get graphics configuration for an image
	//------------------------------------------------------------
	private GraphicsConfiguration getDefaultConfiguration() {
		GraphicsEnvironment ge =
				GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		return gd.getDefaultConfiguration();
		}
	
	///////////////////////////////////////////////////////////////
	// Get Functions
	///////////////////////////////////////////////////////////////
	//------------------------------------------------------------
	public int getWidth() {
		// Returns the stored value, one less than the image's pixel width.
		return width;
		}
	//------------------------------------------------------------
	public int getHeight() {
		return height;
		}
}
