/*
 * Builds a Swing data screen from frames (kaders) and background images that share one sequence of
 * integer draw orders across both lists. In edit mode, paintComponent repaints a black background,
 * a grid and every item with outlines, resize triangles and labels on each call. Otherwise it only
 * copies biScreenshot, which DrawScreenshot must have rendered beforehand from the skin background
 * and the same items. Images of type YML are also child components, refreshed with the current
 * screenshot on each animator event. Deleting an item shifts every higher order down by one.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DatascreenAnimator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.w3c.dom.Node;

public class PanelKlokken extends JPanel implements ComponentListener, AnimatorChangeListener
{
	public static final Color colorGrid = new Color(96,96,96);
	public static final Color colorOutlineKaderAndIMG = new Color(250,250,64);
	public static final Color colorOutlineYML = new Color(64,250,64);

	/**
	 * Scale from the design coordinates stored in item bounds to panel pixels; drawing multiplies
	 * by it and the grid size label divides by it.
	 */
	private double designRatio = 1d;
	/**
	 * Cached rendering shown when the panel is not editable; it is null until DrawScreenshot runs
	 * and after DeleteScreenshot.
	 */
	public BufferedImage biScreenshot;

	private boolean bDrawingScreenshot = false;

    LayerKlokkenPaneel parent = null;

	public ArrayList< BgImgController> bgImages = new ArrayList< BgImgController>();
	public ArrayList< KaderController> kaders = new ArrayList< KaderController>();

	private SkinDrawFunctionsAbstract skinDrawFunctions;

	private TextDrawManager tdm;

	private GradientPaint gradient;
	private Graphics2D g2dScreenshot;

	int sizeKadersImages = 0;

    /**
     * Releases the screenshot and destroys every controller, then unregisters with the same 500
     * argument used in the constructor so the animator stops calling animatorChange.
     */
    public void dispose()
    {
    	if (biScreenshot!=null)
    	{
    		biScreenshot.flush();
    		biScreenshot = null;
    	}

    	for (BgImgController ic : bgImages)
    	{
    		ic.destroy();
    	}

    	for (KaderController kc : kaders)
    	{
    		kc.destroy();
    	}

    	DatascreenAnimator.getInstance().removeAnimatorChangeListener(500,this);
    }

    public PanelKlokken(LayerKlokkenPaneel lkp)
    {
    	parent = lkp;
		skinDrawFunctions = SkinManager.getInstance().getActiveSkinDrawFunctions();

        setLayout(null);
        setOpaque(false);

		tdm = new TextDrawManager();
    	tdm.setFont(NavigatieSettings.getInstance().getFontFamily(), NavigatieSettings.getInstance().getFontStyle());

    	// Must stay paired with the removal in dispose; otherwise animatorChange keeps running for
    	// a discarded panel.
    	DatascreenAnimator.getInstance().addAnimatorChangeListener(500,this);
    }

    void setSkinDrawFunctions(SkinDrawFunctionsAbstract sdf)
	{
    	skinDrawFunctions = sdf;
    	repaint();
	}

    @Override
	public void setBounds(Rectangle r)
    {
    	// Enforces a minimum of one grid cell per side and changes the caller's Rectangle in
    	// place; with gridSize 16, a 10x40 request becomes 16x40.
    	if (r.width<parent.gridSize) r.width = parent.gridSize;
    	if (r.height<parent.gridSize) r.height = parent.gridSize;

    	super.setBounds(r);
    }

    public synchronized void DrawScreenshot()
    {
    	// Reuses the buffer only while its size matches the panel; ARGB keeps any pixels the skin
    	// leaves unpainted transparent.
    	if (biScreenshot == null || biScreenshot.getWidth() != getWidth() || biScreenshot.getHeight()!=getHeight()) biScreenshot = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB);
    	g2dScreenshot = biScreenshot.createGraphics();
    	g2dScreenshot.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
    			RenderingHints.VALUE_ANTIALIAS_ON);
    	g2dScreenshot.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING,
    			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		skinDrawFunctions.drawBackgroundDatascreen(g2dScreenshot,getWidth(),getHeight());
		// false leaves the grid, outlines and labels out of the cached image, so only the finished
		// look is stored.
		drawKadersAndImages(g2dScreenshot,false);

		// The graphics context is created for each render and released here, so the field is only
		// non-null during this method.
		g2dScreenshot.dispose();
		g2dScreenshot = null;
    }



    public void setDesignRatio(double d)
    {
    	designRatio = d;
    }

    public double getDesignRatio()
    {
    	return designRatio;
    }

    public synchronized void DeleteScreenshot()
    {
    	biScreenshot = null;
    }

    public void repaint()
    {
    	super.repaint();
    }

	public void paintComponent(Graphics g)
	{
    	Graphics2D g2d = (Graphics2D) g;
    	g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
    			RenderingHints.VALUE_ANTIALIAS_ON);
    	g2d.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING,
    			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);


		// Edit mode redraws from the item lists on every paint; view mode shows only the cached
		// image, so item changes appear there only after DrawScreenshot runs again.
		if (parent.isEditAble())
		{
	    	g2d.setColor(Color.BLACK);
	    	g2d.fillRect(0,0,getWidth(),getHeight());

	    	drawGrid(g2d);
	    	drawKadersAndImages(g2d,true);
		}
		else
		{
			g2d.drawImage(biScreenshot,null,0,0);
		}

		// The Graphics belongs to Swing, which paints the klokken (child components) with it next.
	}

	private void drawGrid(Graphics2D g2d)
	{
		// Covers the whole panel with a grid at parent.gridSize spacing; side arrows appear only
		// when the parent is resizable, and the null object means no item labels.
		drawOutline(g2d,colorGrid,0,0,(int) getBounds().getWidth(),(int) getBounds().getHeight(),parent.gridSize,8,true,true,parent.isResizable(),null);

		tdm.setColor(Color.YELLOW);
		// Label shows the design size without the 8 pixel drag edge, e.g. a width of 408 at ratio
		// 0.5 gives (408-8)/0.5 = 800.
		String s = (int)( 1d / designRatio * (getWidth() - 8) )+"x"+(int)( 1d / designRatio * (getHeight() - 8));
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		// The same label is placed in all four corners, left-aligned on the left side and
		// right-aligned on the right.
		tdm.drawTextOnlyAscentOnSpot(g2d,s, 12, 2, 8,0d);
		tdm.drawTextOnlyAscentOnSpot(g2d,s, 12, 2, getHeight() - 8 - 8,0d);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.drawTextOnlyAscentOnSpot(g2d,s, 12, getWidth() - 8 , 8,0d);
		tdm.drawTextOnlyAscentOnSpot(g2d,s, 12, getWidth() - 8, getHeight() - 8 - 8,0d);

	}

	/**
	 * Returns the highest order in either list, or -1 when both are empty, so the draw loop then
	 * runs zero times.
	 */
	public int determineMaxKadersAndImagesSize()
	{
		int i = -1;

		for (KaderController kader : kaders) i = Math.max(i,kader.getOrder());

        for (BgImgController img : bgImages) i = Math.max(i,img.getOrder());


		return i;
	}

	private void drawKadersAndImages(Graphics2D g2d, boolean bDrawOutline)
	{
		// Walks every order from 0 to the maximum; each order draws at most one item, kaders win
		// over images with the same order, and negative orders or gaps draw nothing.
		for (int iOrder=0; iOrder<=determineMaxKadersAndImagesSize(); iOrder++)
		{
			boolean found = false;

			for (int i=0; i<kaders.size() && !found; i++)
			{
				KaderController kader = kaders.get(i);
				if (kader.getOrder() == iOrder) // is this the one to draw?
				{
					found = true;
					// BOTH draws the fill without an outline and passes the outline to the line
					// pass, so the outline is drawn once, on top; any other kader type draws
					// nothing.
					if (kaders.get(i).getKaderType() == KaderController.KaderType.FILL) drawKaderFill(g2d,kaders.get(i),bDrawOutline);
					else if (kaders.get(i).getKaderType() == KaderController.KaderType.BOTH)
					{
						drawKaderFill(g2d,kaders.get(i),false);
						drawKaderLine(g2d,kaders.get(i),bDrawOutline);
					}
					else if (kaders.get(i).getKaderType() == KaderController.KaderType.LINE) drawKaderLine(g2d,kaders.get(i),bDrawOutline);

				}
				kader = null;
			}

			for (int j=0; j<bgImages.size() && !found; j++)
			{
				BgImgController img = bgImages.get(j);
				if (img.getOrder() == iOrder) // is this the one to draw?
				{
					found = true;
					// Only TYPE_IMG is painted here; YML images are child components that Swing
					// paints itself.
					if (bgImages.get(j).getType()==BgImgController.TYPE_IMG)
					{
						Rectangle r = bgImages.get(j).getBounds();
						BufferedImage bi = null;

						// Resized to the design size first, then drawImage scales by designRatio;
						// a null result skips the drawing but still draws the outline.
						bi = KlokDataTypeFunctionKlok.resize(bgImages.get(j).getImage(),r.width,r.height,RenderingHints.VALUE_INTERPOLATION_BICUBIC);

						if (bi != null)
						{
							g2d.drawImage(bi,(int) (r.x * designRatio), (int) (r.y * designRatio), (int) (r.width * designRatio), (int) (r.height * designRatio),null);
						}

						if (bDrawOutline)
						{
							// A non-negative lTimeSelected marks the item as selected and turns
							// its outline red.
							Color c = (bgImages.get(j).lTimeSelected > -1) ? Color.RED : colorOutlineKaderAndIMG;
							drawOutline(g2d,c,(int) (r.x * designRatio),(int) (r.y * designRatio),(int) (r.width * designRatio),(int) (r.height * designRatio),(int) (designRatio * parent.gridSize),8,false,true,false, bgImages.get(j));
						}

						if (bi != null) bi.flush();
						bi =null;
					}
				}

			}
		}
	}

	private void  drawKaderFill(Graphics2D g2d,KaderController kader, boolean bDrawOutline)
	{
		Rectangle r = kader.getBounds();
		int edgeSize = kader.getEdgeSize();
		// Vertical gradient from the kader's top edge to its bottom edge in panel pixels, using
		// the two fill colours of the active skin.
		gradient = new GradientPaint((float)(r.x * designRatio),(float)(r.y * designRatio),skinDrawFunctions.skinColors.colorKaderFill1,(float)(r.x * designRatio),(float)((r.y + r.height) * designRatio),skinDrawFunctions.skinColors.colorKaderFill2);

		g2d.setPaint(gradient);
		// edgeSize is used as the corner arc as is, without scaling by designRatio.
		if (kader.getEdgeSize() > 0)
		{
			g2d.fillRoundRect((int)(r.x * designRatio),(int)(r.y * designRatio),(int)(r.width * designRatio),(int)(r.height * designRatio),edgeSize,edgeSize);
		}
		else
		{
			g2d.fillRect((int)(r.x * designRatio),(int)(r.y * designRatio),(int)(r.width * designRatio),(int)(r.height * designRatio));
		}

		if (bDrawOutline)
		{
			Color c = (kader.lTimeSelected > -1) ? Color.RED : colorOutlineKaderAndIMG;
			drawOutline(g2d,c,(int) (r.x * designRatio),(int) (r.y * designRatio),(int) (r.width * designRatio),(int) (r.height * designRatio),(int) (designRatio * parent.gridSize),8,false,true,false, kader);
		}
	}

	private void drawKaderLine(Graphics2D g2d,KaderController kader, boolean bDrawOutline)
	{
		Rectangle r = kader.getBounds();
		int lineSize = kader.getLineSize();
		int edgeSize = kader.getEdgeSize();
		KaderController.LineType lt = kader.getLineType();

		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.setStroke(new BasicStroke(lineSize));
		if (lt==KaderController.LineType.ALL)
		{
			if (kader.getEdgeSize() > 0)
			{
				// The -1 offset and +1 size place the stroke from one pixel left and above the
				// bounds up to the right and bottom edge.
				g2d.drawRoundRect((int)(r.x * designRatio)-1,(int)(r.y * designRatio)-1,(int)(r.width * designRatio)+1,(int)(r.height * designRatio)+1,edgeSize,edgeSize);
			}
			else
			{
				g2d.drawRect((int)(r.x * designRatio)-1,(int)(r.y * designRatio)-1,(int)(r.width * designRatio)+1,(int)(r.height * designRatio)+1);
			}
		}
		else
		{	// LineType is LR, L or R
			// Partial lines are shortened by edgeSize at both ends, and right and bottom lines sit
			// one pixel inside the bounds.
			if (lt==KaderController.LineType.LR || lt==KaderController.LineType.L) g2d.drawLine((int)(r.x * designRatio),(int)(r.y * designRatio) + kader.getEdgeSize(),(int)(r.x * designRatio),(int)((r.y + r.height) * designRatio) - kader.getEdgeSize() - 1);
			if (lt==KaderController.LineType.LR || lt==KaderController.LineType.R) g2d.drawLine((int)((r.x + r.width) * designRatio) - 1,(int)(r.y * designRatio) + kader.getEdgeSize(),(int)((r.x + r.width) * designRatio) - 1,(int)((r.y + r.height) * designRatio) - kader.getEdgeSize() - 1);
			//	LineType is TB, T or B
			if (lt==KaderController.LineType.TB || lt==KaderController.LineType.T) g2d.drawLine((int)(r.x * designRatio) + kader.getEdgeSize(),(int)(r.y * designRatio),(int)((r.x + r.width) * designRatio) - kader.getEdgeSize() - 1,(int)(r.y * designRatio));
			if (lt==KaderController.LineType.TB || lt==KaderController.LineType.B) g2d.drawLine((int)(r.x * designRatio) + kader.getEdgeSize(),(int)((r.y + r.height) * designRatio) - 1,(int)((r.x + r.width) * designRatio) - kader.getEdgeSize() - 1,(int)((r.y + r.height) * designRatio) - 1);
		}

		// Restores a 1-pixel stroke so later outlines and text do not inherit the kader line
		// width.
		g2d.setStroke(new BasicStroke(1));

		if (bDrawOutline)
		{
			Color c = (kader.lTimeSelected > -1) ? Color.RED : colorOutlineKaderAndIMG;
			drawOutline(g2d,c,(int) (r.x * designRatio),(int) (r.y * designRatio),(int) (r.width * designRatio),(int) (r.height * designRatio),(int) (designRatio * parent.gridSize),8,false,true,false, kader);
		}
	}

	/**
	 * Does not assign an order, so the caller sets one, e.g. through getNewKaderOrImageOrder; YML
	 * images are also added as visible child components.
	 */
	public void addImage(BgImgController img)
	{
		bgImages.add(img);
		if (img.getType()==BgImgController.TYPE_YML)
		{
			add(img);
			img.setVisible(true);
		}
		repaint();
	}

	public void addKader(KaderController kader)
	{
		kaders.add(kader);
		repaint();
	}


	public synchronized BgImgController deleteImage(BgImgController bgImage)
	{
		// Closes the gap left by the removed order in both lists; orders 0,1,2,3 with 1 deleted
		// become 0,1,2. bgImage must be in bgImages.
		int theOrder = bgImage.getOrder();
		int thisOrder;
		for (KaderController kader : kaders)
		{
			thisOrder = kader.getOrder();
			if (thisOrder>theOrder) kader.setOrder(thisOrder-1);
		}
		for (BgImgController img : bgImages)
		{
			thisOrder = img.getOrder();
			if (thisOrder>theOrder) img.setOrder(thisOrder-1);
		}

		int loc = -1;
		loc = bgImages.indexOf(bgImage);

		BgImgController returnImage = bgImages.remove(loc);
		bgImages.trimToSize();

		// YML images were added as child components in addImage and must be removed from the panel
		// too.
		if (returnImage.getType()==BgImgController.TYPE_YML)
		{
			remove(returnImage);
		}

		returnImage.destroy();
		returnImage = null;

		repaint();

		return returnImage;
	}

	public synchronized KaderController deleteKader(KaderController kader)
	{
		// Same renumbering as deleteImage, applied across kaders and images because both share one
		// order sequence.
		int theOrder = kader.getOrder();
		int thisOrder;
		for (KaderController k : kaders)
		{
			thisOrder = k.getOrder();
			if (thisOrder>theOrder) k.setOrder(thisOrder-1);
		}
		for (BgImgController img : bgImages)
		{
			thisOrder = img.getOrder();
			if (thisOrder>theOrder) img.setOrder(thisOrder-1);
		}

		int loc = -1;
		loc = kaders.indexOf(kader);

		KaderController returnKader = kaders.remove(loc);
		kaders.trimToSize();

		returnKader.destroy();
		returnKader = null;

		repaint();

		return returnKader;
	}

	/**
	 * Draws in panel pixels: an optional grid, an optional border, resize triangles and, for a
	 * controller object, a label block at the top left.
	 */
	private void drawOutline(Graphics2D g2d,Color c2,int iX,int iY,int iWidth,int iHeight,int gridSize,int DRAGEDGE,boolean drawGrid,boolean drawBorder,boolean drawAllResizeSymbols, Object o)
	{
		if (drawGrid)
		{
			g2d.setColor(colorGrid);
			int x = iX;
			// Grid lines stop DRAGEDGE+1 pixels short of the far edges, leaving the drag strip
			// free.
			while (x<iWidth)
			{
				g2d.drawLine(x,iY,x,iHeight- DRAGEDGE - 1);
				x+=gridSize;
			}
			int y = iY;
			while (y<iHeight)
			{
				g2d.drawLine(iX,y,iWidth- DRAGEDGE - 1,y);
				y+=gridSize;
			}
		}

		if (drawBorder)
		{
			g2d.setColor(c2);
			g2d.setStroke(new BasicStroke(2));
			// Inset by one pixel so the 2-pixel stroke stays inside the rectangle.
			g2d.drawRect(iX + 1, iY + 1, iWidth - 2, iHeight - 2);
		}

		//	draw Corner resizer
		g2d.setColor(c2);
		g2d.setStroke(new BasicStroke(2));
		int triangleX, triangleY;
		Point p1, p2, p3;
		int triangleSize = 9;

		// Arrows at the middle of the right and bottom edges, for one-axis resizing; the corner
		// triangle below is always drawn.
		if (drawAllResizeSymbols)
		{
			// draw Left Right
			triangleX = (iX + iWidth - DRAGEDGE / 2) - 5;
			triangleY = iY + iHeight / 2;
			p1 = new Point(triangleX - triangleSize / 2,triangleY - triangleSize / 2);
			p2 = new Point(triangleX - triangleSize / 2,triangleY + triangleSize / 2);
			p3 = new Point(triangleX + triangleSize / 2,triangleY);
			g2d.drawLine(p1.x,p1.y,p2.x,p2.y);
			g2d.drawLine(p2.x,p2.y,p3.x,p3.y);
			g2d.drawLine(p1.x,p1.y,p3.x,p3.y);
			p1 = null;
			p2 = null;
			p3 = null;

			// draw Down Up
			triangleX = iX + iWidth / 2;
			triangleY = (iY + iHeight - DRAGEDGE / 2) - 5;
			p1 = new Point(triangleX - triangleSize / 2,triangleY - triangleSize / 2);
			p2 = new Point(triangleX + triangleSize / 2,triangleY - triangleSize / 2);
			p3 = new Point(triangleX,triangleY + triangleSize / 2);
			g2d.drawLine(p1.x,p1.y,p2.x,p2.y);
			g2d.drawLine(p2.x,p2.y,p3.x,p3.y);
			g2d.drawLine(p1.x,p1.y,p3.x,p3.y);
			p1 = null;
			p2 = null;
			p3 = null;
		}

		// With DRAGEDGE 8 the corner triangle centres 9 pixels in from the bottom-right;
		// triangleSize/2 is 4 in integer division, so it spans 8 pixels.
		triangleX = (iX + iWidth - DRAGEDGE / 2) - 5;
		triangleY = (iY + iHeight - DRAGEDGE / 2) - 5;
		p1 = new Point(triangleX + triangleSize / 2,triangleY - triangleSize / 2);
		p2 = new Point(triangleX - triangleSize / 2,triangleY + triangleSize / 2);
		p3 = new Point(triangleX + triangleSize / 2,triangleY + triangleSize / 2);
		g2d.drawLine(p1.x,p1.y,p2.x,p2.y);
		g2d.drawLine(p2.x,p2.y,p3.x,p3.y);
		g2d.drawLine(p1.x,p1.y,p3.x,p3.y);
		p1 = null;
		p2 = null;
		p3 = null;

		g2d.setStroke(new BasicStroke(1));

		// Each line is drawn twice: black, one pixel down and right, as a shadow, then in colour
		// on top.
		if (o != null)
		{
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(Color.BLACK);

			if (o instanceof BgImgController)
			{
				BgImgController controller = (BgImgController)o;
				String s = controller.getTheFile().getAbsolutePath();
				// Shortens the path to what follows "backgrounds" (11 characters), e.g.
				// ".../backgrounds/sea/a.png" shows as "/sea/a.png".
				int i = s.indexOf("backgrounds");
				if (i>-1)
				{
					s = s.substring(i+11);
				}

				tdm.drawTextOnlyAscentOnSpot(g2d,"file: "+ s, 10, iX + 9, iY + 11,0d);
				// Scales are shown as whole percentages through the FORMAT_NODECIMALS formatter
				// set above.
				tdm.drawTextOnlyAscentOnSpot(g2d,"width: "+ tdm.number2Text(controller.getWidthScale()*100d) + "%",10, iX + 9, iY + 21,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"height: "+ tdm.number2Text(controller.getHeightScale()*100d) + "%",10, iX + 9, iY + 31,0d);

				tdm.setColor(c2);
				tdm.drawTextOnlyAscentOnSpot(g2d,"file: "+ s, 10, iX + 8, iY + 10,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"width: "+ tdm.number2Text(controller.getWidthScale()*100d) + "%",10, iX + 8, iY + 20,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"height: "+ tdm.number2Text(controller.getHeightScale()*100d) + "%",10, iX + 8, iY + 30,0d);
			}
			else if (o instanceof KaderController)
			{
				KaderController controller = (KaderController)o;

				tdm.drawTextOnlyAscentOnSpot(g2d,"type: "+ controller.getKaderType().getKaderTypeName(), 10, iX + 9, iY + 11,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"width: "+ tdm.number2Text(controller.getBounds().getWidth()) + "px",10, iX + 9, iY + 21,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"height: "+ tdm.number2Text(controller.getBounds().getHeight()) + "px",10, iX + 9, iY + 31,0d);

				// Kader labels always use the standard outline colour, even when the outline is
				// red for a selected kader.
				tdm.setColor(colorOutlineKaderAndIMG);
				tdm.drawTextOnlyAscentOnSpot(g2d,"type: "+ controller.getKaderType().getKaderTypeName(), 10, iX + 8, iY + 10,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"width: "+ tdm.number2Text(controller.getBounds().getWidth()) + "px",10, iX + 8, iY + 20,0d);
				tdm.drawTextOnlyAscentOnSpot(g2d,"height: "+ tdm.number2Text(controller.getBounds().getHeight()) + "px",10, iX + 8, iY + 30,0d);

			}
		}
	}

	/**
	 * Removes the clock from the panel before disposing it, then repaints to clear its area.
	 */
	public void removeKlok(KlokDataType kdt)
	{

	    remove(kdt);
	    kdt.dispose();
	    repaint();
	}

	public void componentResized(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentShown(ComponentEvent e)
    {
    }

    /**
     * The panel never takes keyboard focus.
     */
    public boolean isFocusable()
    {
    	return false;
    }

    public void componentHidden(ComponentEvent e)
    {
    }

    /**
     * Returns the live list, so changes by callers bypass the order renumbering and repaint done
     * here.
     */
    public ArrayList<BgImgController> getImages()
    {
    	return bgImages;
    }

	public ArrayList<KaderController> getKaders()
	{
		return kaders;
	}

	/**
	 * Runs only while the parent is visible; each YML image gets the current edit state and
	 * screenshot, which may be null before the first DrawScreenshot.
	 */
	public void animatorChange(int animatorEvent)
	{
		if ( parent.isVisible() )
	    {
			for (int teller = 0; teller < bgImages.size(); teller++)
		    {
		    	BgImgController bgic = bgImages.get(teller);

		    	if (bgic.getType()==BgImgController.TYPE_YML)
		    	{
					bgic.editable=parent.isEditAble();

					bgic.updateBGImage(biScreenshot);

					bgic.repaint();
		    	}
		    }
	    }
	}

	/**
	 * Only YML images are scaled here; TYPE_IMG images are scaled by designRatio when drawn.
	 */
	public void scaleBgImages(double scale)
	{
		for (int teller = 0; teller < bgImages.size(); teller++)
	    {
	    	BgImgController bgic = bgImages.get(teller);

	    	if (bgic.getType()==BgImgController.TYPE_YML)
	    	{
	    		bgic.scaleBgImg(scale);
	    	}
	    }
	}

   	/**
   	 * A missing "order" attribute throws NullPointerException, which ends as -1, and like an
   	 * explicit -1 gets the lowest free order; non-numeric text throws NumberFormatException, which
   	 * is not caught.
   	 */
   	public int getKaderOrImageOrder(Node n)
	{
		int order = -1;
		try
		{
			order = Integer.parseInt(n.getAttributes().getNamedItem("order").getNodeValue());
		}
		catch (NullPointerException e)
		{

		}
		if (order==-1) order = getNewKaderOrImageOrder();
		return order;
	}

   	/**
   	 * Returns the smallest non-negative order used by no kader or image, e.g. 2 when orders 0,1,3
   	 * are taken; the lists are finite, so the loop ends.
   	 */
   	public int getNewKaderOrImageOrder()
	{
		int order = -1;
		boolean bFound = false;
		while (!bFound)
		{
			bFound = true;
			order++;
			for (int i = 0; i < kaders.size() && bFound; i++) if (kaders.get(i).getOrder()==order) bFound=false;
			for (int j = 0; j < bgImages.size() && bFound; j++) if (bgImages.get(j).getOrder()==order) bFound=false;
		}

		return order;
	}

}
