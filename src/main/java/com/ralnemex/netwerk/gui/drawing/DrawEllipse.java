/*
 * Draws an ellipse centered on a given point, using the colors, stroke and alpha composites held
 * by DrawShape; the base class's drawLineFill calls the fill here and then the outline.
 */
package com.ralnemex.netwerk.gui.drawing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

///////////////////////////////////////////////////////////////
//
//          DrawEllipse
//
///////////////////////////////////////////////////////////////
public class DrawEllipse extends DrawShape {

	public DrawEllipse(Color _lineColor, Color _fillColor, float _lineThickness, float _alphaLine, float _alphaFill) {
		initShape(_lineColor,_fillColor,_lineThickness,_alphaLine,_alphaFill);
	}

	public void drawFill(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		// fill
		g2D.setComposite(acFill);
		g2D.setColor(fillColor);
		// The bounding box is centered on _pMiddle, so middle (50,40) with size 20x10 gives a box
		// starting at (40,35). The inherited pMiddle and dSize are left as they are.
		g2D.fill(new Ellipse2D.Double(_pMiddle.getX()-(_dSize.getWidth()/2),
				_pMiddle.getY()-(_dSize.getHeight()/2), 
				_dSize.getWidth(),_dSize.getHeight()));
		}	
	
	public void drawLine(Graphics2D g2D, Point _pMiddle, Dimension _dSize) {
		// Line
		g2D.setComposite(acLine);
		g2D.setStroke(lineThickness);
		g2D.setColor(lineColor);
		g2D.draw(new Ellipse2D.Double(_pMiddle.getX()-(_dSize.getWidth()/2),
				_pMiddle.getY()-(_dSize.getHeight()/2), 
				_dSize.getWidth(),_dSize.getHeight()));		
	}	
}
