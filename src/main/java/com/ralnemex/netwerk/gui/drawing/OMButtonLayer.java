/*
 * An OpenMap layer that paints a three-state button image at a location fixed relative to a layer
 * corner, and switches between the normal, over and pushed images on mouse input. Each mouse
 * handler hit-tests against the image of the current state, then changes iNBState and repaints.
 * That image's center is known only after paint has drawn it. A press and release over the button
 * sets a flag that a caller polls with isMouseClicked, which clears it.
 */
package com.ralnemex.netwerk.gui.drawing;

import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

///////////////////////////////////////////////////////////////
//
//          OMButtonLayer
//
///////////////////////////////////////////////////////////////
public class OMButtonLayer extends OMGraphicHandlerLayer implements MouseMotionListener, MouseListener {
 
	public static final int POINT_MIDDLE = 0;
	public static final int POINT_CORNER = 1;
	
	public static final int OFFSET_TOPLEFT = 0;
	public static final int OFFSET_BOTTOMLEFT = 1;
	public static final int OFFSET_TOPRIGHT = 2;
	public static final int OFFSET_BOTTOMRIGHT = 3;
	
	public final int MAXSTATES = 3;
	public boolean bVisible = true;
	public boolean bActive = true;
	private boolean bIsOnButton = false;
	
	private Point pLoc;
	private int iPointLocType;
	private int iPointOffsetType;
	private int iNBState = 0;
	/**
	 * Indexed by iNBState: 0 normal, 1 over and 2 pushed, in the order loaded by initImages.
	 */
	private DrawImage cDrawImage[] = new DrawImage[MAXSTATES];
	
    private float fAlpha = 1f;
    
    private boolean bClicked = false;
	
	///////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////
	//------------------------------------------------------------
	public OMButtonLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
		initOMButtonLayer(_sFileName,_pLoc,_iPointLocType,_iPointOffsetType,_fAlpha);
		}
	//------------------------------------------------------------
	public OMButtonLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType) {
		initOMButtonLayer(_sFileName,_pLoc,_iPointLocType,_iPointOffsetType,1.0f);
		}
    
    /**
     * The images must be loaded before calculateLocation, which reads the current image's size.
     */
    private void initOMButtonLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
        pLoc = _pLoc;
        iPointOffsetType = _iPointOffsetType;
        iPointLocType = _iPointLocType;
        fAlpha = _fAlpha;
        initImages(_sFileName);
        calculateLocation();
		}
    
	
	//------------------------------------------------------------
	private void calculateLocation() {
		// if top illustrated corner of image is used
		if(iPointLocType == POINT_CORNER) {
			// A corner location is shifted by half the image size to get the center that DrawImage
			// expects. Corner (10,10) with a 21x21 image (stored 20x20) becomes (20,20). This
			// rewrites pLoc, so each caller sets pLoc fresh just before.
			pLoc = new Point((int)(pLoc.getX()+(cDrawImage[iNBState].getWidth()/2)),(int)(pLoc.getY()+(cDrawImage[iNBState].getHeight()/2))); }
		}
	//------------------------------------------------------------
	private void initImages(String sFileName) {
		BufferedImage bTemp = ImageFactory.getInstance().getBufferedImage(sFileName+"_normal.gif");
		cDrawImage[0] = new DrawImage(bTemp,fAlpha);
		bTemp = ImageFactory.getInstance().getBufferedImage(sFileName+"_over.gif");
		cDrawImage[1] = new DrawImage(bTemp,fAlpha);
		bTemp = ImageFactory.getInstance().getBufferedImage(sFileName+"_pushed.gif");
		cDrawImage[2] = new DrawImage(bTemp,fAlpha);
		}
	
	//------------------------------------------------------------
	public void setLocation(Point _pLoc, int _iPointLocType, int _iPointOffsetType) {
		pLoc = _pLoc;
		iPointLocType = _iPointLocType;
		iPointOffsetType = _iPointOffsetType;
		calculateLocation();
		}
	//------------------------------------------------------------
	public void paint(Graphics g) {
		if(bVisible==false) {return;}
		
		// Drawing happens on a copy of the Graphics that is then disposed, so the composite this
		// sets does not reach the caller's Graphics.
		Graphics2D G2D = (Graphics2D)g.create();
		
		if(iPointOffsetType == OFFSET_TOPLEFT) {
			cDrawImage[iNBState].drawImage(G2D,pLoc); }
		else if(iPointOffsetType == OFFSET_BOTTOMLEFT) {
			// For bottom or right offsets, pLoc gives distances from the bottom or right edge of
			// the layer. In a layer 300 high, pLoc (40,30) centers the button at (40,270). An
			// unknown offset type draws nothing.
			cDrawImage[iNBState].drawImage(G2D,new Point((int)pLoc.getX(),(int)(this.getHeight()-pLoc.getY()))); }
		else if(iPointOffsetType == OFFSET_TOPRIGHT) {
			cDrawImage[iNBState].drawImage(G2D,new Point((int)(this.getWidth()-pLoc.getX()),(int)pLoc.getY())); }
		else if(iPointOffsetType == OFFSET_BOTTOMRIGHT) {
			cDrawImage[iNBState].drawImage(G2D,new Point((int)(this.getWidth()-pLoc.getX()),(int)(this.getHeight()-pLoc.getY()))); }
		
		G2D.dispose();
		}
	
	public void mouseDragged(MouseEvent e) {
		if(bActive == true) {
			}
		}
	
	public void mouseMoved(MouseEvent e) {
		if(bActive == true) {
			Point currentMousePos = e.getPoint();
			
			boolean bChanged = false;
			
			// Entering the button from any other state sets the over state, so moving while pushed
			// also drops back to over. Leaving from over or pushed returns to normal.
			boolean bOnImage = cDrawImage[iNBState].isMouseOnImage(currentMousePos);
			
			if(bOnImage==true && iNBState!=1) {
				bIsOnButton = true;
				iNBState = 1;
				repaint();
				}
			
			else if(bOnImage==false && iNBState>=1) {
				iNBState = 0;
				bIsOnButton = false;
				repaint();
				}
			}
		}
	
	/*
	 * METHODS REQUIRED BY THE MOUSE LISTENER INTERFACE
	 */

	public void mouseClicked(MouseEvent e) {
		// this doesn't get called if mouse moves between
		// press and release - for that we need to use
		// drag and mouse up/down listeners
		}

	public void mousePressed(MouseEvent e) {
		if(bActive == true) {
			Point currentMousePos = e.getPoint();
			
			// A press outside the button leaves the state as it is.
			boolean bOnImage = cDrawImage[iNBState].isMouseOnImage(currentMousePos);
			
			if(bOnImage==true) {
				
				iNBState = 2;
				repaint();
				}
			}
		}
	
	public void mouseReleased(MouseEvent e) {
		if(bActive == true) {
			Point currentMousePos = e.getPoint();
			
			boolean bOnImage = cDrawImage[iNBState].isMouseOnImage(currentMousePos);
			
			if(bOnImage==true) {
				iNBState = 1;
				repaint();
				
				
				// The flag stays set until isMouseClicked reads it, so several releases before one
				// poll report a single click.
				bClicked = true;
				}
			}
		}

	public void mouseEntered(MouseEvent e) {
		}

	public void mouseExited(MouseEvent e) {
		}

	public boolean isMouseClicked() {
		// The flag is read and cleared, so a second call after one release returns false.
		if(bClicked == true)
		{
			bClicked = false;
			return true;
		}
		else
		{
			return false;
		}
	}	
	
} // End OMButtonLayer class
