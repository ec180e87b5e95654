/*
 * Holds the line and fill colors, stroke and alpha composites shared by the concrete shapes, and
 * subclass constructors call initShape to set them. drawLineFill runs the subclass's drawFill and
 * then drawLine, so the outline is painted over the fill. It then leaves the Graphics2D with an
 * opaque composite.
 */
package com.ralnemex.netwerk.gui.drawing;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

///////////////////////////////////////////////////////////
//
//          DrawShape
//
///////////////////////////////////////////////////////////
public class DrawShape {

	protected Color lineColor;
	protected Color fillColor;
	/**
	 * Holds a BasicStroke built from a width alone, so caps and joins are BasicStroke's defaults.
	 */
	protected BasicStroke lineThickness;
	protected AlphaComposite acDefault;
	protected AlphaComposite acLine;
	protected AlphaComposite acFill;
	
	/**
	 * The last center and size passed to a draw call. Both are null until the first draw, and
	 * subclass hit tests read them.
	 */
	protected Point pMiddle;
	protected Dimension dSize;
	
	///////////////////////////////////////////////////
	// Initialize Function
	///////////////////////////////////////////////////
	protected void initShape(Color _lineColor, Color _fillColor, float _lineThickness, float _alphaLine, float _alphaFill) {
		acDefault = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(1.0f));
		// getInstance rejects alpha values outside 0.0 to 1.0 with IllegalArgumentException.
		// initShape and the alpha setters must therefore get values in that range.
		acLine = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_alphaLine));
		acFill = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_alphaFill));
		lineThickness = new BasicStroke(_lineThickness);
		lineColor = _lineColor;
		fillColor = _fillColor;
		
		pMiddle = null;
		dSize = null;			
		}
	
	///////////////////////////////////////////////////
	// Draw Functions
	///////////////////////////////////////////////////
	//-----------------------------------------------
	public void drawLineFill(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		drawFill(g2D,_pMiddle,_dSize);
		drawLine(g2D,_pMiddle,_dSize);
		g2D.setComposite(acDefault);
		}	
	//-----------------------------------------------
	public void drawFill(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		pMiddle = _pMiddle;
		dSize = _dSize;
		
		// Subclasses that do not override drawFill or drawLine get the text Error at the middle
		// point instead of a shape.
		g2D.drawString("Error",(int)_pMiddle.getX(),(int)_pMiddle.getY());
		}	
	//-----------------------------------------------
	public void drawLine(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		pMiddle = _pMiddle;
		dSize = _dSize;
		
		g2D.drawString("Error",(int)_pMiddle.getX(),(int)_pMiddle.getY());	
		}
	
	///////////////////////////////////////////////////
	// Set Functions
	///////////////////////////////////////////////////
	//-----------------------------------------------
	public void setLineColor(Color _color) {
		lineColor = _color;
		}
	//-----------------------------------------------
	public void setFillColor(Color _color) {
		fillColor = _color;
		}
	//-----------------------------------------------
	public void setLineThickness(float _f) {
		lineThickness = new BasicStroke(_f);
		}
	//-----------------------------------------------
	public void setAlphaLine(float _alpha) {
		acLine = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_alpha));
		}
	//-----------------------------------------------
	public void setAlphaFill(float _alpha) {
		acFill = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(_alpha));
		}
}
