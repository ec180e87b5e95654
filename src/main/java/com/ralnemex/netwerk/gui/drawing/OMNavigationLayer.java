package com.ralnemex.netwerk.gui.drawing;

import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.gui.BasicMapPanel;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Proj;
import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

/**
 * This Layer offers special navigation functionality.
 * You can pan the map, zoom in/out by using a special widget.
 *
 */
public class OMNavigationLayer extends OMGraphicHandlerLayer implements MouseMotionListener, MouseListener
{

    public boolean bVisible = true;                             // is widget visible
    public boolean bActive = true;                              // does widget respond
    public boolean bIsOnNavigation = false;                     // is mouse on/over widget

    private MapBean map;                                        // the OpenMap itself

    private final int MAXBUTTONS = 6;                           // we have 6 buttons l/r, in/out, u/d
    private final int MAXSTATES = 3;                            // each button has 3 states
    /**
     * Indexed by button; the value picks the image column in cNav: 0 normal, 1 mouse over, 2
     * pushed, matching the file names loaded in SetImages.
     */
    private int[] iNBState = new int[MAXBUTTONS];               // current state of buttons
    /**
     * Row order is fixed by SetImages and used by paint and the mouse handlers: 0 left, 1 down, 2
     * up, 3 right, 4 zoom in, 5 zoom out. All 18 entries must be filled before the first paint or
     * mouse event.
     */
    private DrawImage[][] cNav = new DrawImage[MAXBUTTONS][MAXSTATES]; // list of all images

    //-- drawing as of yet not in use
    private final Color colorRectangleLine = Color.BLACK;
    private final Color colorRectangleFill = Color.WHITE;

    private final int xOffset = 76;
    private final int yOffset = 76;
    private final int iArrowOffset = 50;                        // distance between up/down and left/right arrow
    private final int iButtonOffset = 16;                       // button dimensions

    /**
     * The pan step in degrees is the current scale divided by these factors. The longitude factor
     * is half the latitude one, so a horizontal step covers twice as many degrees as a vertical
     * one.
     */
    private final float fLatPanFactor = 10000000f;              // backfactor for geographically
    private final float fLonPanFactor = 5000000f;               // navigation

    private float fAlpha = 0.5f;                               // alpha value for images

    /**
     * Constructor for the OMNavigationLayer
     *
     * @param _map              the own OpenMap
     * @param _fAlpha           float value for alpha transparency (0.0f - 1.0f)
     */
    public OMNavigationLayer(BasicMapPanel _map, float _fAlpha)
    {
        this.map = _map.getMapBean();
        // Must be set before SetImages, because each DrawImage receives the alpha value when it is
        // built. Changing fAlpha later does not reach images that already exist.
        fAlpha = _fAlpha;
        SetImages();
        for(int lus=0;lus<MAXBUTTONS;lus++)
        {
            iNBState[lus] = 0;
        }
    }

    /**
     * Prepare the OMGraphics for rendering.
     *
     * @return the list with Graphics to render. If returned list
     * is same as internal list, then the list is being used by
     * rendering thread, and you shouldn't change it. If you
     * replace the list, it means you don't want the current list
     * rendered. If you modify the list, then you may mess up the
     * rendering thread.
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
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
       rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        G2D.setRenderingHints(rh);
        // The cross is centred 76 px in from the right edge and 76 px down from the top, so it
        // follows the right edge when the layer is resized. The arrows sit 50 px off centre, and
        // zoom in and out sit 16 px above and below the centre.
        cNav[0][iNBState[0]].drawImage(G2D,new Point(getWidth()-xOffset-iArrowOffset,xOffset));
        cNav[1][iNBState[1]].drawImage(G2D,new Point(getWidth()-xOffset,xOffset+iArrowOffset));
        cNav[2][iNBState[2]].drawImage(G2D,new Point(getWidth()-xOffset,xOffset-iArrowOffset));
        cNav[3][iNBState[3]].drawImage(G2D,new Point(getWidth()-xOffset+iArrowOffset,xOffset));
        cNav[4][iNBState[4]].drawImage(G2D,new Point(getWidth()-xOffset,xOffset-iButtonOffset));
        cNav[5][iNBState[5]].drawImage(G2D,new Point(getWidth()-xOffset,xOffset+iButtonOffset));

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
    }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseMoved(MouseEvent e)
    {
        if (!bActive) return;
        Point currentMousePos = e.getPoint();
        boolean bChanged = false;
        for(int lus=0;lus<MAXBUTTONS;lus++)
        {
             // Hit-testing always uses the normal image of each button, whatever state is
             // currently shown.
             boolean bOnImage = cNav[lus][0].isMouseOnImage(currentMousePos);
             // A button already in state 1 is left alone, so moving within it causes no repaint. A
             // pushed button (state 2) drops back to the over state on the next move over it.
             if(bOnImage && iNBState[lus]!=1)
             {
                 bChanged = true;
                 bIsOnNavigation = true;
                 iNBState[lus]=1;
             }
             else if(!bOnImage && iNBState[lus]>=1)
             {
                 // Leaving a button clears both the over and the pushed state.
                 bChanged = true;
                 iNBState[lus]=0;
                 bIsOnNavigation = false;
             }
        }
        // Repaint only when some button changed state, not on every mouse move.
        if(bChanged) repaint();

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
        float fLat;
        float fLon;
        float fScale;
        Point currentMousePos = e.getPoint();

        // Panning works on the current centre. setProjection hands the changed projection back to
        // the map bean so the new centre takes effect.
        Proj p = (Proj)map.getProjection();
        fLat = p.getCenter().getLatitude();
        fLon = p.getCenter().getLongitude();
        fScale = p.getScale();
        if(cNav[0][0].isMouseOnImage(currentMousePos))
        {
            iNBState[0]=2;
            // For example, with a scale of 10,000,000 a left or right click moves the centre 2
            // degrees, and an up or down click moves it 1 degree.
            fLon-=fScale/fLonPanFactor;
            p.setCenter(fLat, fLon);
            map.setProjection(p);
        }
        else if(cNav[1][0].isMouseOnImage(currentMousePos))
        {
            iNBState[1]=2;
            // Down lowers the latitude of the centre; up (row 2) raises it.
            fLat-=fScale/fLatPanFactor;
            p.setCenter(fLat,fLon);
            map.setProjection(p);
        }
        else if(cNav[2][0].isMouseOnImage(currentMousePos))
        {
            iNBState[2]=2;
            fLat+=fScale/fLatPanFactor;
            p.setCenter(fLat,fLon);
            map.setProjection(p);
        }
        else if(cNav[3][0].isMouseOnImage(currentMousePos))
        {
            iNBState[3]=2;
            fLon+=fScale/fLonPanFactor;
            p.setCenter(fLat, fLon);
            map.setProjection(p);
        }
        else if(cNav[4][0].isMouseOnImage(currentMousePos))
        {
           iNBState[4]=2;
           // Zoom in and zoom out pass reciprocal factors, 0.5 and 2.0.
           map.zoom(new ZoomEvent(map, 301, 0.5f));
        }
        else if(cNav[5][0].isMouseOnImage(currentMousePos))
          {
             iNBState[5]=2;
             map.zoom(new ZoomEvent(map, 301, 2.0f));
          }
        // Repaint runs even when no button was hit. The pushed image stays until a later mouse
        // move changes the state.
        repaint();
    }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mousePressed(MouseEvent e) { }

    /**
     * The method will only be called if MouseDelegator decides to allow
     * it based on what the MapMouseListeners returns as MouseMode
     * interests.
     */
    public void mouseReleased(MouseEvent e) { }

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


    //*********************************************************************************************
    //    Object Creation
    //*********************************************************************************************
    /**
     * Create the images ...
     *
     */
    private void SetImages()
    {
        // Each file fills one cell of cNav as [button][state]. Up and down are assigned out of
        // file order, so up goes to row 2 and down to row 1.
        BufferedImage bTemp = ImageFactory.getInstance().getBufferedImage("navLeftNormal.gif");
        cNav[0][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navUpNormal.gif");
        cNav[2][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navDownNormal.gif");
        cNav[1][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navRightNormal.gif");
        cNav[3][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navInNormal.gif");
        cNav[4][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navOutNormal.gif");
        cNav[5][0] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navLeftOver.gif");
        cNav[0][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navUpOver.gif");
        cNav[2][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navDownOver.gif");
        cNav[1][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navRightOver.gif");
        cNav[3][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navInOver.gif");
        cNav[4][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navOutOver.gif");
        cNav[5][1] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navLeftPushed.gif");
        cNav[0][2] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navDownPushed.gif");
        cNav[1][2] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navUpPushed.gif");
        cNav[2][2] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navRightPushed.gif");
        cNav[3][2] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navInPushed.gif");
        cNav[4][2] = new DrawImage(bTemp, fAlpha);
        bTemp = ImageFactory.getInstance().getBufferedImage("navOutPushed.gif");
        cNav[5][2] = new DrawImage(bTemp, fAlpha);
    }

}
