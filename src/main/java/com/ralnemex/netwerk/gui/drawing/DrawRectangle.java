/*
 * Draws an axis-aligned rectangle centered on a point. It also keeps the last drawn center and
 * size so the mouse tests can check a point against that rectangle.
 */
package com.ralnemex.netwerk.gui.drawing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

///////////////////////////////////////////////////////////////
//
//          DrawRectangle
//
///////////////////////////////////////////////////////////////
public class DrawRectangle extends DrawShape {

	public DrawRectangle(Color _lineColor, Color _fillColor, float _lineThickness, float _alphaLine, float _alphaFill) {
		initShape(_lineColor,_fillColor,_lineThickness,_alphaLine,_alphaFill);
	}
	
	public boolean isMouseOnImage(Point _p) {
		// Returns false until drawFill or drawLine has run, and _p must not be null. Edges are
		// excluded, so middle (100,50) with size 40x20 accepts x in (80,120) and y in (40,60).
		if (pMiddle != null && dSize != null) {
			if (_p.getX()>pMiddle.getX()-(dSize.getWidth()/2) && 
					_p.getX()< pMiddle.getX()+(dSize.getWidth()/2) && 
					_p.getY()>pMiddle.getY()-(dSize.getHeight()/2) && 
					_p.getY()< pMiddle.getY()+(dSize.getHeight()/2))
				return true; }
		return false;
		}
	
	public boolean isMouseOnImage(Point _p, int _extraWidth, int _extraHeight) {
		// The extras widen every side, and either one being negative gives false.
		if (pMiddle != null && dSize != null && _extraWidth>=0 && _extraHeight>=0) {
			if (_p.getX()>pMiddle.getX()-((dSize.getWidth()/2)+_extraWidth)
					&& _p.getX()< pMiddle.getX()+((dSize.getWidth()/2)+_extraWidth)
					&& _p.getY()>pMiddle.getY()-((dSize.getHeight()/2)+_extraHeight)
					&& _p.getY()< pMiddle.getY()+((dSize.getHeight()/2)+_extraHeight)) 
				return true; }
		return false;
		}
	


	public void drawFill(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		// Stores the caller's Point and Dimension objects themselves, so later changes to them
		// also move the hit-test area.
		pMiddle = _pMiddle;
		dSize = _dSize;
		
		// fill
		g2D.setComposite(acFill);
		g2D.setColor(fillColor);
		g2D.fill(new Rectangle2D.Double(_pMiddle.getX()-(_dSize.getWidth()/2),
				_pMiddle.getY()-(_dSize.getHeight()/2), 
				_dSize.getWidth(),_dSize.getHeight()));
		}	
	
	public void drawLine(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		pMiddle = _pMiddle;
		dSize = _dSize;
		
		// Line
		g2D.setComposite(acLine);
		g2D.setStroke(lineThickness);
		g2D.setColor(lineColor);
		g2D.draw(new Rectangle2D.Double(_pMiddle.getX()-(_dSize.getWidth()/2),
				_pMiddle.getY()-(_dSize.getHeight()/2), 
				_dSize.getWidth(),_dSize.getHeight()));		
		}	
}
