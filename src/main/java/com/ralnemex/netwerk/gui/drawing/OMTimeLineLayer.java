package com.ralnemex.netwerk.gui.drawing;

import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Layer that draws a timeline with a number of selectable nodes
 * and a position marker on the map.
 */
public class OMTimeLineLayer extends OMGraphicHandlerLayer implements MouseMotionListener, MouseListener
{

    /**
     * Reference-point types for the constructors and setLocation. With POINT_CORNER the given
     * point is shifted by half the background size, so afterwards pLoc always holds the middle of
     * the timeline.
     */
    public static final int POINT_MIDDLE = 0;
    public static final int POINT_CORNER = 1;

    public static final int OFFSET_TOPLEFT = 0;
    public static final int OFFSET_BOTTOMLEFT = 1;
    public static final int OFFSET_TOPRIGHT = 2;
    public static final int OFFSET_BOTTOMRIGHT = 3;

    public boolean bVisible = true;
    public boolean bActive = true;
    
    private boolean bClicked = false;
    private boolean bDragged = false;
    private boolean bPressed = false;
    private boolean bReleased = true;
    private boolean bOver = false;

    /**
     * Index of the node the position marker is drawn on, from 0 to iSize-1. The mouse handlers set
     * it, and callers read it.
     */
    public int iCurrentImage = 0;   // for public reference
    private DrawImage diTimeLineBack;
    private DrawImage diTimeLinePos;
    private DrawImage diTimeLineNode;

    /**
     * One DrawImage per node, used for drawing and hit-testing. Both the constructor path and
     * setNrPositions give each node its own instance.
     */
    private ArrayList<DrawImage> vTimeLineNode = new ArrayList<DrawImage>();

    private int iSize = 0;
    private Point pLoc;
    private int iPointOffsetType;
    private int iPointLocType;
	private float fAlpha;
	
	private int iHeight;
	private double xOffset;
	private double xSteps;
	
	private final float fLatPanFactor = 10000000f;              // backfactor for geographically
	private final float fLonPanFactor = 5000000f;               // navigation
	/**
	 * Horizontal inset in pixels between each end of the background image and the first or last
	 * node.
	 */
	private final double dTemp = 16;
	
	/**
	 * Kept so setNrPositions can build new node images without loading the file again.
	 */
	private BufferedImage bTimeLineNode;

    /**
     * Constructor. <br>
     * INPUT PARAMETERS: <code>String _sFileName</code>: root name of the <br>
     * image files without suffix, <br>
     * <code>int _iNrPositions</code>: number of nodes on the timeline<br>
     * <code>Point _pLoc</code>: Point (x,y) of the line on the map point <br>
     * to be anchored <br>
     * <code>int  _iPointLocType</code>: see definition at constants <br>
     * <code>int _iPointOffsetType</code>: see definitions at constants<br> 
     *  
     *
     * @param _sFileName        root name of the images
     * @param _iNrPositions     nr of time Nodes to be shown
     * @param _pLoc             location
     * @param _iPointLocType    see definition at constants
     * @param _iPointOffsetType see definition at constants
     * @param _fAlpha           alpha channel value
     */ 
	
    public OMTimeLineLayer(String _sFileName, int _iNrPositions, Point _pLoc, int _iPointLocType, int _iPointOffsetType, float _fAlpha)
    {
    	initOMTimeLineLayer(_sFileName, _iNrPositions, _pLoc, _iPointLocType,_iPointOffsetType, _fAlpha);
    }

    /**
     * Simplified Constructor. This Constructor uses full opacity for the Images 
     *
     * @param _sFileName        root name of the images
     * @param _iNrPositions     nr of time Nodes to be shown
     * @param _pLoc             location
     * @param _iPointLocType    see definition at constants
     * @param _iPointOffsetType see definition at constants
     */

    public OMTimeLineLayer(String _sFileName, int _iNrPositions, Point _pLoc, int _iPointLocType, int _iPointOffsetType)
    {
    	initOMTimeLineLayer(_sFileName, _iNrPositions, _pLoc, _iPointLocType,_iPointOffsetType, 1.0f);
    }
    
    /**
     * Initialization of all objects
     * 
     * @param _sFileName        root name of the images
     * @param _iNrPositions     nr of time Nodes to be shown
     * @param _pLoc             location
     * @param _iPointLocType    see definition at constants
     * @param _iPointOffsetType see definition at constants
     * @param _fAlpha           alpha channel value
     */
    private void initOMTimeLineLayer(String _sFileName, int _iNrPositions, Point _pLoc, int _iPointLocType, int _iPointOffsetType, float _fAlpha)
    {
        iSize = _iNrPositions;
        pLoc  = _pLoc;
        iPointOffsetType = _iPointOffsetType;
        iPointLocType    = _iPointLocType;
        fAlpha			 = _fAlpha;
        initImages(_sFileName);
        // initImages must run first, because the background image supplies the height, the node
        // spacing and the corner shift.
        iHeight = diTimeLineBack.getHeight();
        // Node x positions are relative to pLoc, the middle of the background. For example, a
        // background 232 px wide with 5 nodes gives xOffset -100 and xSteps 50, so the nodes sit
        // at -100, -50, 0, 50 and 100.
        xOffset = -(diTimeLineBack.getWidth()/2)+dTemp;
        // With a single node the divisor is 0. The division is in floating point, so xSteps
        // becomes infinite instead of throwing.
        xSteps = (diTimeLineBack.getWidth()-(dTemp*2)) / (iSize-1);
        calculateLocation();        
    }
    
    /**
     * Initialization of all images
     *
     * @param sFileName   root name of the images
     */
    private void initImages(String sFileName)
    {
    	BufferedImage bTemp = null;
        bTemp = ImageFactory.getInstance().getBufferedImage(sFileName + "_back.gif");
        diTimeLineBack = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage(sFileName + "_position.gif");
        // The position marker is always drawn at full opacity, whatever alpha the other images
        // use.
        diTimeLinePos = new DrawImage(bTemp, 1.0f);
        bTimeLineNode = ImageFactory.getInstance().getBufferedImage(sFileName + "_node.gif");
        diTimeLineNode = new DrawImage(bTimeLineNode, fAlpha);
        for(int lus = 0; lus < iSize; lus++)
        {
            vTimeLineNode.add(new DrawImage(bTimeLineNode, fAlpha));
        }
    }

    /**
     * method to calculate the reference point of the OM timeline,
     * i.e. a corner location is moved to the middle of the timeline
     */
    private void calculateLocation()
    {
        // Any value other than POINT_CORNER leaves the point as given and treats it as the middle.
        // For example, corner (10,20) with a 200x40 background becomes (110,40).
        if(iPointLocType == POINT_CORNER)
        {
            pLoc = new Point((int)(pLoc.getX()+(diTimeLineBack.getWidth()/2)),(int)(pLoc.getY()+(diTimeLineBack.getHeight()/2)));
        }
    }
    
    /**
     * Set a new location for this layer and update the location
     *
     * @param _pLoc new location
     * @param _iPointLocType type for Middle or Corner
     * @param _iPointOffsetType type for Offset
     */
    public void setLocation(Point _pLoc, int _iPointLocType, int _iPointOffsetType)
    {
        pLoc = _pLoc;
        iPointLocType = _iPointLocType;
        iPointOffsetType = _iPointOffsetType;
        // Must run after the fields are set, because it reads the new point and type.
        calculateLocation();
        repaint();
    }

    /**
     * Method to set a new nr of time nodes for the time line
     * @param _iNrPositions nr of time Nodes to be shown
     */

    public void setNrPositions(int _iNrPositions)
    {
        iSize = _iNrPositions;
        iCurrentImage = Math.min(iCurrentImage, Math.max(iSize - 1, 0));
        // These two lines read the 16 px field dTemp. From the next line on, dTemp names the local
        // DrawImage that hides the field.
        xOffset = -(diTimeLineBack.getWidth()/2)+dTemp;
        xSteps = (diTimeLineBack.getWidth()-(dTemp*2)) / (iSize-1);
        DrawImage dTemp;
        // The old node images are dropped, and each node gets its own DrawImage built from the
        // cached node image.
        vTimeLineNode.clear();
        for(int lus = 0; lus < iSize; lus++)
        {
        	dTemp = new DrawImage(bTimeLineNode, fAlpha);
            vTimeLineNode.add(dTemp);
        }
        repaint();
    }
    /**
     * Prepare the OMGraphics for rendering.
     *
     * @return the list with Graphics to render. If returned list
     *         is same as internal list, then the list is being used by
     *         rendering thread, and you shouldn't change it. If you
     *         replace the list, it means you don't want the current list
     *         rendered. If you modify the list, then you may mess up the
     *         rendering thread.
     */
    public OMGraphicList prepare()
    {
         return super.prepare();
        // Note that OMGraphicHandlerLayer does its own
        // doPrepare because it is a special case. It only
        // changes the OMGraphics when the projection has
        // changed, and sometimes the projection changes
        // like crazy, so OMGraphicHandlerLayer keeps track
        // to make them don't do too much work.
    }

    /**
     * Do whatever it takes to get this layer prepared for
     * rendering with user feedback. Note: This method will be
     * called in the event dispatch thread and may not bog down
     * the GUI.
     */
    public void doPrepare()
    {
        // here we'd usually call our update routine, maybe in thread
    	super.doPrepare();
    }

    /**
     * Paint the medium graphics after the graphics have been
     * projected.
     */
    public void paint(Graphics g)
    {
        if (!bVisible) return;
        Graphics2D G2D = (Graphics2D) g.create();
        diTimeLineBack.drawImage(G2D,pLoc);
        Point pTemp;
        for(int lus = 0; lus < iSize; lus++)
        {
        	// Node 0 is placed from xOffset alone. With one node xSteps is infinite, and infinity
        	// times 0 is NaN, which casts to x = 0.
        	if(lus==0)
        	{
        		pTemp = new Point((int)(pLoc.getX()+xOffset),(int)pLoc.getY());
        	}
        	else
        	{	
        		pTemp = new Point((int)(pLoc.getX()+xOffset+(xSteps*lus)),(int)pLoc.getY());
        	}
        	diTimeLineNode = vTimeLineNode.get(lus);
        	diTimeLineNode.drawImage(G2D,pTemp);
        }
        // The marker follows the same rule: index 0 skips the xSteps product.
        if(iCurrentImage==0)
        {
        	pTemp = new Point((int)(pLoc.getX()+xOffset),(int)pLoc.getY());
        }
        else
        {	
        	pTemp = new Point((int)(pLoc.getX()+xOffset+(xSteps*(iCurrentImage))),(int)pLoc.getY());
        }
        // Drawn after the nodes so the marker lies on top of them.
        diTimeLinePos.drawImage(G2D,pTemp);
        G2D.dispose();
    }


    /**
     * Do whatever it takes to get the graphics ready to be
     * rendered. No user feedback, just engine work. Happens in
     * the calling thread, not the event dispatch thread.
     */
    public void projectionChanged(ProjectionEvent projectionEvent)
    {
        super.projectionChanged(projectionEvent);
    }

    //*********************************************************************************************
    //    Mouse handling
    //*********************************************************************************************
    // MouseMotionListener:
    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseDragged(MouseEvent e)
    {
        if (!bActive) return;
        Point currentMousePos = e.getPoint();
        // The loop does not stop at a hit, so where hit areas overlap the highest index wins. Only
        // the index and the flag change here; the marker moves on the next paint.
        for(int lus = 0; lus < vTimeLineNode.size(); lus++)
        {
            if(vTimeLineNode.get(lus).isMouseOnImage(currentMousePos,30,20))
            {
                iCurrentImage = lus;
                bDragged = true;
            }
        }
    }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseMoved(MouseEvent e)
    {
        // There is no bActive check here, so isMouseOver keeps tracking the pointer while the
        // layer is inactive.
        Point currentMousePos = e.getPoint();
        
        if(diTimeLineBack.isMouseOnImage(currentMousePos,30,20))
        {
            bOver = true;
        }
        else
        {
        	bOver = false;
        }
    }
    // MouseListener
    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (!bActive) return;
        Point currentMousePos = e.getPoint();
        for(int lus = 0; lus < vTimeLineNode.size(); lus++)
        {
            if(vTimeLineNode.get(lus).isMouseOnImage(currentMousePos,30,20))
            {
                iCurrentImage = lus;
                bClicked = true;
            }
        }
}

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     * 
     * special hack: mousePressed (down) & mouseReleased (up) will only be set if
     * the layer is active
     */
    public void mousePressed(MouseEvent e)
    {
    	if (!bActive) return;
    	Point currentMousePos = e.getPoint();
        for(int lus = 0; lus < vTimeLineNode.size(); lus++)
        {
            if(vTimeLineNode.get(lus).isMouseOnImage(currentMousePos,30,20))
            {
                iCurrentImage = lus;
                bPressed = true;
                // Only a press on a node changes the flags; a press elsewhere leaves them as they
                // were.
                bReleased = false;
            }
        }
    }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     * 
     * special hack: mousePressed (down) & mouseReleased (up) will only be set if
     * the layer is active
     */
    public void mouseReleased(MouseEvent e)
    {
    	if (!bActive) return;
    	Point currentMousePos = e.getPoint();
    	for(int lus = 0; lus < vTimeLineNode.size(); lus++)
        {
            if(vTimeLineNode.get(lus).isMouseOnImage(currentMousePos,30,20))
            {
                iCurrentImage = lus;
                bPressed = false;
                // Only a release over a node changes the flags; a release elsewhere leaves
                // bPressed as it was.
                bReleased = true;
            }
        }
    }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseEntered(MouseEvent e) { }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseExited(MouseEvent e) { }

    /**
     * Method that returns if Mouse pressed.
     * 
     * @return <code>boolean</code> is mouse pressed or not 
     */
    public boolean isMousePressed()
    {
    	// Read-and-clear: a press is reported once, to the first caller after it happened.
    	// isMouseDragged, isMouseReleased and isMouseClicked work the same way.
    	if(bPressed)
    	{
    		bPressed = false;
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Method that returns if Mouse is dragged.
     * 
     * @return <code>boolean</code> is mouse dragged
     */
    public boolean isMouseDragged()
    {
    	if(bDragged)
    	{
    		bDragged = false;
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Method that returns if Mouse Button is released.
     * 
     * @return <code>boolean</code> is mouse button released
     */
    public boolean isMouseReleased()
    {
    	// bReleased starts as true, so the first call returns true even if no press has happened
    	// yet.
    	if(bReleased)
    	{
    		bReleased = false;
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Method that returns if mouse is clicked.
     * 
     * @return <code>boolean</code> is mouse clicked
     */
    public boolean isMouseClicked()
    {
    	if(bClicked)
    	{
    		bClicked = false;
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Method that returns if mouse is hovering over the timeline.
     * 
     * @return <code>boolean</code> is mouse over
     */
    public boolean isMouseOver()
    {
    	// Unlike the other queries, this flag is not cleared on read; it reflects the last mouse
    	// move.
    	return bOver;
    }
}
