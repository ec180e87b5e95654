/*
 * Provides the shared frame for movable instrument panels: a title bar with a close button drawn
 * above a body area, plus mouse handling that lets the user drag the panel by its title bar. The
 * mouse handlers update pMousePos and the drag state. DrawMenuBackGround reads that state to place
 * the panel at a snapped position and sets pDraw, which subclasses then use to lay out their text,
 * so it must run before any subclass drawing. On release or close the class calls the
 * SetInstrumentPanelOffset or HideInstrumentPanel hook, which subclasses use to write into
 * NavigatieSettings, and then saves those settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.sun.opengl.util.texture.Texture;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * A class that represents the base for all instrument panels
 */
public class InstrumentPanel {
  
	/**
	 * Grid size in pixels that a dragged panel's position is snapped to.
	 */
	private static final int SNAP = 16;
	
	protected int menuTopHeight = 20;
	protected int menuWidth = 160;
	protected int menuHeight = 140;
	/**
	 * True from a press on the title bar until release or close; while set, the panel is drawn at
	 * the mouse position instead of at pMenuOffset.
	 */
	protected boolean bMenuTopPressed = false;
	/**
	 * Distance from the panel's top-left corner to the point where the title bar was grabbed, so
	 * the panel does not jump to the cursor when dragging starts.
	 */
	protected int iMenuTopPressedXOffset = 0;
	protected int iMenuTopPressedYOffset = 0;
	public com.sun.opengl.util.GLUT glut = new com.sun.opengl.util.GLUT();
	/**
	 * Top-left corner of the panel in window pixels; subclasses reload it from NavigatieSettings
	 * at the start of each draw.
	 */
	public Point pMenuOffset;
	protected Point pMousePos;
	/**
	 * Position actually used for the current frame, set by DrawMenuBackGround; it equals
	 * pMenuOffset unless a drag is in progress.
	 */
	protected Point pDraw;
	protected boolean showInstrument;
	
	// voor de close button.
	private final int iCloseButtonXOffset = 24;
	/**
	 * Close button hit area, measured from the panel's right edge (x) and top edge (y); with width
	 * 160 and offset (0,0) it covers x strictly between 136 and 157 and y strictly between 2 and
	 * 17.
	 */
	private final int iCloseButtonYOffset = 2;
	private final int iCloseButtonWidth = 21;
	private final int iCloseButtonHeight = 15;
	private Texture texCloseButton;
	private Texture texCloseOverButton;
	protected DecimalFormat df = new DecimalFormat("0");
	/**
	 * Whether the mouse was last seen over the close button; it selects the highlighted button
	 * when drawing.
	 */
	boolean bOverCloseButton = false;
	
	// resources
    protected ResourceBundle labels;
    
    /**
     * Constructor.
     */
    public InstrumentPanel(){
    	// Labels come from the language_navigatie bundle for the language chosen in Settings.
    	labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
    	pMenuOffset = new Point(0,0);
    	pMousePos = new Point(0,0);
    	showInstrument = true;
    }
    
    /**
     * Draw the panel.
     * @param glu
     * @param gl
     */
    public void DrawInstrumentPanel(GLU glu, GL gl){
    } 
    
    /**
     * Update the info in the panel.
     */
    protected void updateInfo(){}
    
    /**
     * Draw the background of the menu.
     * @param gl
     * @param sTitle
     */
  protected void DrawMenuBackGround(GL gl, String sTitle) {
  	// Recomputed on every frame so that a drag in progress moves the panel; subclasses read pDraw
  	// after this call.
  	pDraw = getDrawOffset();
  	
      gl.glLoadIdentity();
      // The body starts below the title bar, so its height is menuHeight minus menuTopHeight.
      JoglUtils.DrawOutlineSquare(gl, pDraw.x, pDraw.y + menuTopHeight, menuWidth, menuHeight-menuTopHeight, new float[] {0.3f, 0.45f, 0.6f}, new float[] {0.8f, 0.9f, 1f}, 0.9f, 0.9f);
  	  JoglUtils.DrawOutlineSquare(gl, pDraw.x, pDraw.y, menuWidth, menuTopHeight, new float[] {0.2f, 0.35f, 0.5f}, new float[] {0.8f, 0.9f, 1f}, 0.85f, 0.9f);
  	  
  	  
  	  // label van menu laten zien.
  	  gl.glColor3f(.8f, .9f, 1f);
  	  gl.glRasterPos2i(pDraw.x+10, pDraw.y + 14);
  	  glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, sTitle);
  	  
  	  // close button.
  	if (NavigatieSettings.getInstance().isUseTextures())
    {
      // Textures are loaded on the first draw with textures enabled and reused afterwards; if
      // either is still null, both are loaded again on the next draw.
      if(texCloseButton == null || texCloseOverButton == null){
        // laad de close button textures.
        texCloseButton =  JoglUtils.loadTexture(Utils.getApplicationPath()+"media\\instrumentClose.png");
        texCloseOverButton =  JoglUtils.loadTexture(Utils.getApplicationPath()+"media\\instrumentCloseOver.png");
      }
    }
  	  // Drawn at the same spot the hit area in checkMouseOverCloseButton tests; style 2 or the
  	  // Over texture is used while hovered, and style 1 or the normal texture otherwise.
  	  if(bOverCloseButton){
  		if (!NavigatieSettings.getInstance().isUseTextures())
  			JoglUtils.DrawCloseButton(gl, 2, pDraw.x+menuWidth-24, pDraw.y+2);
  		else
  			JoglUtils.drawTexture(gl, texCloseOverButton, pDraw.x+menuWidth-24, pDraw.y+2);
  	  }
  	  else{
  		if (!NavigatieSettings.getInstance().isUseTextures())
  			JoglUtils.DrawCloseButton(gl, 1, pDraw.x+menuWidth-24, pDraw.y+2);
  		else
  			JoglUtils.drawTexture(gl, texCloseButton, pDraw.x+menuWidth-24, pDraw.y+2);
  	  }
  		
  	   // Resets the colour to opaque white so later drawing does not inherit the label colour.
  	   gl.glColor4f(1, 1, 1, 1);
   }

	/**
	 * Tests the stored pMenuOffset rather than the drag position, with strict bounds, so a press
	 * exactly on the edge misses. A hit records the grab offset; for example, offset (32,48) and a
	 * press at (50,55) give a grab offset of (18,7).
	 */
	protected boolean checkMouseOverPanelTop() {
		if( pMousePos.getX() > pMenuOffset.x && pMousePos.getX() < pMenuOffset.x+menuWidth && pMousePos.getY() > pMenuOffset.y  && pMousePos.getY() < (pMenuOffset.y+menuTopHeight) ){
			bMenuTopPressed = true;
			iMenuTopPressedXOffset = pMousePos.x - pMenuOffset.x;
			iMenuTopPressedYOffset = pMousePos.y - pMenuOffset.y;
			return true;
		}
		return false;
	}
  
  /**
   * Called on every mouse move so the hover flag stays current for drawing; during a drag it still
   * tests the stored pMenuOffset.
   */
  public boolean checkMouseOverCloseButton(){
    if( pMousePos.getX() > pMenuOffset.x+menuWidth-iCloseButtonXOffset && pMousePos.getX() < pMenuOffset.x+menuWidth-iCloseButtonXOffset+iCloseButtonWidth 
    		&& pMousePos.getY() > pMenuOffset.y+iCloseButtonYOffset  
    		&& pMousePos.getY() < pMenuOffset.y+iCloseButtonYOffset+iCloseButtonHeight){
    	bOverCloseButton = true;
      return true;
    }
    bOverCloseButton = false;
    return false;
  }
  
  /**
   * Integer division truncates before Math.round sees the value, so the result is the multiple of
   * SNAP nearest zero. For example, mouse x 259 with grab offset 10 gives 249/16 = 15, so x = 240.
   */
  private Point getDrawOffset(){
	 int x = pMenuOffset.x;
	 int y = pMenuOffset.y;
	  if(bMenuTopPressed && pMousePos != null){
		  x = Math.round( (pMousePos.x - iMenuTopPressedXOffset) / SNAP) * SNAP;
		  y = Math.round( (pMousePos.y - iMenuTopPressedYOffset) / SNAP) * SNAP;
	  }
	  return new Point(x,y);
	  
  }
  
  /**
   * Mouse drag.
   * @param evt
   * @return
   */
  boolean mouseDragged(MouseEvent evt) {
	// Returns true only while the title bar is held, so the caller can treat the drag as handled
	// by this panel.
	pMousePos = evt.getPoint();
	if(bMenuTopPressed){
  		return true;
  	}
	return false;
  }
  
  
  /**
   * Click on mouse.
   * @param evt
   * @return
   */
  public boolean mouseClicked(MouseEvent evt) {
  
  	// Tests the position recorded by the last handled mouse event, not the click's own point.
  	if(checkMouseOverCloseButton()){
  		close();
  		return true;
  	}
  	return false;
  }

  public boolean mousePressed(MouseEvent evt)   {
  	
    pMousePos = evt.getPoint(); 
    if(checkMouseOverPanelTop()){
      bMenuTopPressed = true;
      return true;
    }
    return false;
  }
  
  
  /**
   * Mouse released.
   * @param evt
   * @return
   */
  public boolean mouseReleased(MouseEvent evt)   {
  
    pMousePos = evt.getPoint(); 
    
    // Commits the snapped position shown during the drag, hands it to the subclass hook and saves
    // the settings; a release that did not start on the title bar is not consumed.
    if(bMenuTopPressed){
    	// zet de pixeloffset naar de huidige pertect positie.
    	pMenuOffset = getDrawOffset();
    	SetInstrumentPanelOffset(pMenuOffset);
    	NavigatieSettings.getInstance().save();
    	bMenuTopPressed = false;
    	return true;
    }
    else{
    	bMenuTopPressed = false;
    	return false;
    }
  }
  
  
  /**
   * Mouse moved.
   * @param evt
   */
  public void mouseMoved(MouseEvent evt) {
  	
  	pMousePos = evt.getPoint();
  	checkMouseOverCloseButton();
	}

	/**
	 * Clears any drag so a later release stores no position, then hides the panel through the
	 * subclass hook and saves.
	 */
	public void close(){
		bMenuTopPressed = false;
		HideInstrumentPanel();
		NavigatieSettings.getInstance().save();
	}
    
  /**
   * Hook for subclasses to store the new position; here it is empty, so a plain InstrumentPanel
   * keeps its position only in memory.
   */
  protected void SetInstrumentPanelOffset(Point _offset) {
	
  }

  protected void HideInstrumentPanel() {
	
  }
}
