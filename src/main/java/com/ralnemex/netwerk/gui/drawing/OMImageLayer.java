/*
 * An OpenMap layer that paints one image at a location fixed relative to a corner of the layer.
 * The image comes either from a base file name, loaded as that name plus .gif through
 * ImageFactory, or from a ready BufferedImage. Either way it is wrapped in a DrawImage with the
 * layer's alpha. Location and offset types follow the same rules as OMButtonLayer, and setLocation
 * and setImage each trigger a repaint.
 */
package com.ralnemex.netwerk.gui.drawing;

import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

///////////////////////////////////////////////////////////////
//
//          OMImageLayer
//
///////////////////////////////////////////////////////////////
public class OMImageLayer extends OMGraphicHandlerLayer {
 
	public static final int POINT_MIDDLE = 0;
	public static final int POINT_CORNER = 1;
	
	public static final int OFFSET_TOPLEFT = 0;
	public static final int OFFSET_BOTTOMLEFT = 1;
	public static final int OFFSET_TOPRIGHT = 2;
	public static final int OFFSET_BOTTOMRIGHT = 3;
	
	
	public boolean bActive = true;
	public boolean bIsOnNavigation = false;
	private Point pLoc;
	private int iPointLocType;
	private int iPointOffsetType;
	private int iNBState = 0;
	private DrawImage cDrawImage;
	
    /**
     * Kept so setImage can wrap a replacement image with the alpha given at construction.
     */
    private float fAlpha = 1f;
	
	///////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////
	//------------------------------------------------------------
	public OMImageLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
		initOMImageLayer(_sFileName,_pLoc,_iPointLocType,_iPointOffsetType,_fAlpha);
		}
	//------------------------------------------------------------
	public OMImageLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType) {
		initOMImageLayer(_sFileName,_pLoc,_iPointLocType,_iPointOffsetType,1.0f);
		}
	//------------------------------------------------------------
	public OMImageLayer(BufferedImage _bImage, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
		initOMImageLayer(_bImage,_pLoc,_iPointLocType,_iPointOffsetType,_fAlpha);
		}
	//------------------------------------------------------------
	public OMImageLayer(BufferedImage _bImage, Point _pLoc, int _iPointLocType, int _iPointOffsetType) {
		initOMImageLayer(_bImage,_pLoc,_iPointLocType,_iPointOffsetType,1.0f);
		}
	
	private void initOMImageLayer(String _sFileName, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
		pLoc = _pLoc;
		iPointOffsetType = _iPointOffsetType;
		iPointLocType = _iPointLocType;
		fAlpha = _fAlpha;
		initImage(_sFileName);
		calculateLocation();
		}
	
	/**
	 * The image must be set before calculateLocation, which reads its size to convert a corner
	 * location.
	 */
	private void initOMImageLayer(BufferedImage _bImage, Point _pLoc, int _iPointLocType, int _iPointOffsetType,float _fAlpha) {
		pLoc = _pLoc;
		iPointOffsetType = _iPointOffsetType;
		iPointLocType = _iPointLocType;
		fAlpha = _fAlpha;
		cDrawImage = new DrawImage(_bImage,fAlpha);
		calculateLocation();
		}
	
	//------------------------------------------------------------
	private void initImage(String sFileName) {
		BufferedImage bTemp = ImageFactory.getInstance().getBufferedImage(sFileName+".gif");
		cDrawImage = new DrawImage(bTemp,fAlpha);
		}
	
	//------------------------------------------------------------
	private void calculateLocation() {
		// if top illustrated corner of image is used
		if(iPointLocType == POINT_CORNER) {
			// Corner (0,0) with a 41x21 image (stored 40x20) becomes center (20,10).
			pLoc = new Point((int)(pLoc.getX()+(cDrawImage.getWidth()/2)),(int)(pLoc.getY()+(cDrawImage.getHeight()/2))); }
		}
	
	//------------------------------------------------------------
	public void setLocation(Point _pLoc, int _iPointLocType, int _iPointOffsetType) {
		// The new point replaces pLoc before conversion, so calling setLocation twice with the
		// same POINT_CORNER point does not shift it twice.
		pLoc = _pLoc;
		iPointLocType = _iPointLocType;
		iPointOffsetType = _iPointOffsetType;
		calculateLocation();
		repaint();
		}
	
	//------------------------------------------------------------
	public void setImage(BufferedImage _bImage) {
		// The new DrawImage takes its size from the new image, but pLoc keeps any corner shift
		// computed from the old image.
		cDrawImage = new DrawImage(_bImage,fAlpha);
		repaint();
		}
	
	//------------------------------------------------------------
	public void paint(Graphics g) {
		// For right or bottom offsets, pLoc is measured from that edge of the layer. In a layer
		// 400 wide, pLoc (50,20) with OFFSET_TOPRIGHT centers the image at (350,20).
		Graphics2D G2D = (Graphics2D)g.create();
		
		if(iPointOffsetType == OFFSET_TOPLEFT) {
			cDrawImage.drawImage(G2D,pLoc); }
		else if(iPointOffsetType == OFFSET_BOTTOMLEFT) {
			cDrawImage.drawImage(G2D,new Point((int)pLoc.getX(),(int)(this.getHeight()-pLoc.getY()))); }
		else if(iPointOffsetType == OFFSET_TOPRIGHT) {
			cDrawImage.drawImage(G2D,new Point((int)(this.getWidth()-pLoc.getX()),(int)pLoc.getY())); }
		else if(iPointOffsetType == OFFSET_BOTTOMRIGHT) {
			cDrawImage.drawImage(G2D,new Point((int)(this.getWidth()-pLoc.getX()),(int)(this.getHeight()-pLoc.getY()))); }
		
		G2D.dispose();
		}
	
	
	/**
	 * Receives ProjectionChanged events from the MapHandler.
	 * 
	 * @param projectionEvent
	 *            Projection Event
	 */
	public void projectionChanged(ProjectionEvent projectionEvent) {
		// Passes projection changes straight to OMGraphicHandlerLayer. pLoc is used as screen
		// pixels, and nothing here recomputes it.
		super.projectionChanged(projectionEvent);
		}

	
	/**
	 * Uses the default preparation of OMGraphicHandlerLayer.
	 * 
	 * @return OMGraphicList object which knows how to project itself.
	 */
	public OMGraphicList prepare() {
		return super.prepare();
		}

	/**
	 * Uses the default preparation of OMGraphicHandlerLayer.
	 */
	public void doPrepare() {
		super.doPrepare();
		}
	
} // End OMImageLayer class
