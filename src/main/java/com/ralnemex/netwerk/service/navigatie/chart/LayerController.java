/*
 * Renders a stack of layers on one OpenGL canvas, with the chart layer drawn first as background
 * and the other layers over it in the order they were added. An animator callback drives redraws:
 * it counts ticks against the configured frame rate, applies a pending render update from another
 * thread under this object's lock, and then either applies the wheel zoom it has gathered or
 * pushes the projection to every layer and displays. Mouse events are converted for the view size
 * factor and offered to layers in mouse-priority order; the first layer returning true consumes
 * the event. Otherwise the controller itself pans, zooms to a dragged box or recenters on a right
 * click. Layers can replace the shared projection by firing EVT_UPDATE_PROJECTION.
 */
package com.ralnemex.netwerk.service.navigatie.chart;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.openmap.MapPanningSingleton;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.MultimonitorController;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.sun.jna.Pointer;
import com.sun.opengl.util.Screenshot;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

public class LayerController extends GLCanvas implements GLEventListener, MouseWheelListener, PropertyChangeListener	{	
	/**
	 * Pixel distance the pointer must move from the press point before a drag counts, and the
	 * minimum width and height of a zoom box.
	 */
	public final static int DRAG_OFFSET = 20;
	public final static String EVT_UPDATE_PROJECTION = "update_projection";
	public static final String EVT_UPDATE_CURSOR = "update_cursor";
	public static final String EVT_RESET_CURSOR = "reset_cursor";

	private ArrayList<Layer> layersDrawPriority = new ArrayList<Layer>();	// Lagen op volgorde van tekenen
	/**
	 * Holds indices into layersDrawPriority, not layers; removeLayers clears both lists together
	 * so these indices never outlive their targets.
	 */
	private ArrayList<Integer> layersMousePriority = new ArrayList<Integer>();	// Volgorde van events op muis

	private Layer layerChart = null;										// Onafhankelijk van zoom/range moet dit nog beneden alle lagen getekend worden

	private GLU glu;
	
	private MyProjection projection = null;
	
	/**
	 * Set by a left press that no layer consumed; together with mouseDraggedLoc it drives the pan
	 * offset or the zoom box in display.
	 */
	private Point mousePressedLoc = null;									// Mouse coordinates
	private Point mouseDraggedLoc = null;
	private long lastRepaint = -1;
	private boolean isDragging = false;
	private boolean isPanningEnabled = false;
	
	private boolean insideComponent = false;
	private Cursor customCursor = null;
	
	/**
	 * Flipped on every move event, so layers and the cursor see only every other mouse move.
	 */
	private boolean mouseMoveInterrupt = true;
	
	private MyMouseListener mouseListener;
	private int w = 0;
	private int h = 0;
	/**
	 * Wheel notches summed between animator ticks; the next tick turns the sum into one zoom call
	 * and resets it to zero.
	 */
	private int iMouseWheelCounter = 0;
	/**
	 * One-shot flag set by display(drawable, true), read and cleared at the start of the next
	 * display.
	 */
	private boolean _bBuitenscherm = false;
	
	/**
	 * Static, so the tick count and repaintNeeded are shared by every instance of this class.
	 */
	private static int counter_fps = 0;
	public static boolean repaintNeeded = true;
	
	private int prevAngle = 0;

	// Variablen om in de nunmerieke thread aan te geven dat een rerender nodig is;
	private boolean newRenderUpdate = false;
	private float newRenderZoom = 1.0f;
	private int newRenderRotation = 0;
	private double newRenderPos[] = new double[]{0,0};
	
	/**
	 * Called from another thread. A second call before the next tick overwrites the first, so only
	 * the latest zoom, rotation and position are applied.
	 */
	public synchronized void setNewRenderUpdate(float zoom, int rotation, double lat, double lon){
		newRenderZoom = zoom;
		newRenderRotation = rotation;
		newRenderPos[0] = lat;
		newRenderPos[1] = lon;
		newRenderUpdate = true;
	}
	
	public LayerController() {
		super();
		Init();
	}

	private void Init() {
		this.glu = new GLU();
		
		this.mouseListener = new MyMouseListener();
		addGLEventListener(this);
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		addMouseWheelListener(this);

		GUIAnimator.getInstance().addAnimatorChangeListener(100, new AnimatorChangeListener() {
			@Override
			public void animatorChange(int animatorEvent) {
				counter_fps++;
				// Ticks between repaints: a frame rate of 2 gives (1/2)*10 = 5, so every fifth
				// tick sets repaintNeeded; 3 gives 3.33, truncated to 3; 10 or more gives 1 or 0,
				// so every tick repaints.
				int teller = (int)((1.0/NavigatieSettings.getInstance().getFPS())*10.0);
				if(counter_fps >= teller){
					counter_fps = 0;
					repaintNeeded = true;
				}

				// True als er een update is vanuit de numerieke thread en die binnen komt op het moment dat de renderer idle is.
				synchronized(LayerController.this){
					if(newRenderUpdate && (projection != null)){ 
						newRenderUpdate = false;
						NavionicsManager3.getInstance().SetChartChanged();
						projection.setZoomLevelFromActual(newRenderZoom);
						projection.setRotation(newRenderRotation);
						projection.setCenterCoord(newRenderPos[0], newRenderPos[1]);
					}
				}
				// Wheel input takes precedence: on such a tick nothing is drawn and repaintNeeded
				// stays set, so the redraw comes on a later tick.
				if(iMouseWheelCounter != 0){
					zoom(iMouseWheelCounter);
					iMouseWheelCounter = 0;
				}else if(repaintNeeded){
					updateView();
					display();
					repaintNeeded = false;
				}
			}
		});
	}

	public void setRepaintNeeded(){
		repaintNeeded = true;
	}
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Only accumulated here; for example, three notches before a tick give a single zoom(3),
		// moving the zoom index by 3.
		iMouseWheelCounter += e.getWheelRotation();
	}
	
	public Layer getLayerChart() {
		return layerChart;
	}

	public void setLayerChart(Layer layer) {
		// The projection may still be null here. Unlike addLayer, no projection listener is
		// attached, so this layer is not put in the draw list and its EVT_UPDATE_PROJECTION events
		// are not heard.
		layer.updateView(projection);
		this.layerChart = layer;
	}
	
	/**
	 * Reads the given area from this canvas into a BufferedImage.
	 * The area is given in absolute screen coordinates and is converted
	 * to coordinates relative to this canvas.
	 */
	public BufferedImage getScreenshot(Rectangle area){
		if(area == null){
			return null;
		}
		else if(area.getWidth() <= 0 || area.getHeight() <= 0){
			return null;
		}
		else if(!this.isShowing()){
			return null;
		}
		try{
			// The context must be current on this thread for the pixel read; the finally block
			// releases it only if it is still current.
			this.getContext().makeCurrent();
			int x_offset = this.getLocationOnScreen().x;	
			int y_offset = this.getLocationOnScreen().y;
			// OpenGL rows count from the bottom, so y is flipped: a canvas at screen y 100 and 600
			// high, with an area at y 150 and 50 high, reads from row 600-150-50+100 = 500.
			BufferedImage dialogImage =  Screenshot.readToBufferedImage(area.x - x_offset, this.getHeight() - area.y - area.height + y_offset,area.width, area.height, false);
			return dialogImage;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(GLContext.getCurrent() == this.getContext()){
				this.getContext().release();
			}
		}
		return null;
	}
	
	public void addLayer(Layer layer) {
		// Defaults to top mouse priority.
		addLayer(layer, 1);
	}
	
	public void addLayer(Layer layer, int evtDispatchPriority) {
		layer.updateView(projection);
		layersDrawPriority.add(layer);
		
		// 1 puts the layer first in mouse order, 2 at the middle position (with 3 entries, index
		// 1), and 3 last. Any other value draws the layer but never offers it a press, drag,
		// release or click; move, enter and exit still reach every drawn layer. If the same layer
		// is added twice, indexOf stores its first position.
		switch(evtDispatchPriority){
			case 1: // Top
				layersMousePriority.add(0, layersDrawPriority.indexOf(layer));
				break;
			case 2: // Middle
				layersMousePriority.add(layersMousePriority.size()/2, layersDrawPriority.indexOf(layer));
				break;
			case 3: // Bottom
				layersMousePriority.add(layersDrawPriority.indexOf(layer));
			default:
				
				break;
		}

		layer.addPropertyChangeListener(EVT_UPDATE_PROJECTION, new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The new projection replaces the shared one, is pushed to the chart and every
				// layer, and a redraw is requested.
				projection = (MyProjection)evt.getNewValue();
				try {
					updateView();
					setRepaintNeeded();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
		
	public void setProjection(MyProjection newProjection) {
		this.projection = newProjection;
	}

	public MyProjection getProjection() {
		return this.projection;
	}
	
	/**
	 * The chart layer comes first, then each layer in draw order; each one stores the projection
	 * and marks its view changed.
	 */
	public void updateView() {
		if (layerChart != null)
			layerChart.updateView(this.projection);
		if (layersDrawPriority != null)
			for (int i=0;i<layersDrawPriority.size();i++)
				layersDrawPriority.get(i).updateView(this.projection);
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		try {
			GL gl = drawable.getGL();
			if(Settings.DEBUG){
				System.out.println("OPENGL_VENDOR = "+gl.glGetString(GL.GL_VENDOR));
				System.out.println("OPENGL_RENDERER = "+gl.glGetString(GL.GL_RENDERER));
				System.out.println("OPENGL_VERSION = "+gl.glGetString(GL.GL_VERSION));
				
				GLCapabilities cap = drawable.getChosenGLCapabilities();
				Settings.printMsg(cap.toString());
			}
			// With no chart layer set, none of the layers is initialised.
			if (layerChart == null)
				return;
			layerChart.init(glu,gl);
			for (int i=0;i<layersDrawPriority.size();i++)
				layersDrawPriority.get(i).init(glu,gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void display(GLAutoDrawable drawable, boolean isBuitenscherm){
		// Makes the next draw include only layers with showOnBuitenscherm set and skip the drag
		// overlay.
		_bBuitenscherm = isBuitenscherm;
		display(drawable);
	}
	
	@Override
	public synchronized void display(GLAutoDrawable drawable) {
		// Nothing is drawn while the multimonitor layout is changing; the flag set by
		// display(drawable, true) is then still pending.
		if(MultimonitorController.getInstance().isChanging)
			return;
		
		// Copied and cleared first, so a later plain display draws all layers again.
		boolean bBuitenscherm = _bBuitenscherm;
		_bBuitenscherm = false;
		
		// Check if view has been resized then update view
		validateView();

		try {
			GL gl = drawable.getGL();
			
			gl.glMatrixMode(GL.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glClear(GL.GL_COLOR_BUFFER_BIT);
	
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.0f);

			// The chart is blended as premultiplied alpha; the overlay layers use the standard
			// source-alpha blend set after it.
			gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_LINE_SMOOTH);
	        gl.glHint(GL.GL_LINE_SMOOTH_HINT, GL.GL_NICEST);
			gl.glEnable(GL.GL_BLEND);

			// Teken eerst de kaartlaag als achtergrond
			if (layerChart == null)
				return;
			// Without a chart layer the method has already returned, so no other layer draws and
			// the viewport is not reset.
			layerChart.draw(glu, gl);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

			// While a pan drag is in progress, the overlay layers are left out and only the
			// shifted chart shows.
			if(mousePressedLoc == null || mouseDraggedLoc == null || !isPanningEnabled){
				for (int i=0; i<layersDrawPriority.size(); i++)
					if(!bBuitenscherm || (bBuitenscherm && layersDrawPriority.get(i).showOnBuitenscherm))
						layersDrawPriority.get(i).draw(glu, gl);
			}
			
			if(!bBuitenscherm && mousePressedLoc != null && mouseDraggedLoc != null){
					if(isPanningEnabled){
		            	// Drag offset, with y reversed because the viewport counts from the
		            	// bottom. A press at (100,100) dragged to (130,80) shifts the viewport by
		            	// (30,20): right 30, up 20. It is set after the chart is drawn and is not
		            	// reset while panning, so it applies to the next frame's chart.
		            	gl.glViewport(
		            			mouseDraggedLoc.x - mousePressedLoc.x, 
		            			mousePressedLoc.y - mouseDraggedLoc.y, 
		            			getWidth(), 
		            			getHeight());
					}else{
						gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			            // Translucent grey box from the press point to the drag point, in the
			            // converted mouse coordinates that match the ortho from reshape.
			            gl.glColor4f(0.2f,0.2f,0.2f,0.5f);
			            
				        gl.glBegin(GL.GL_QUADS);
				           gl.glVertex2f(mousePressedLoc.x, mouseDraggedLoc.y);
				           gl.glVertex2f(mousePressedLoc.x, mousePressedLoc.y);
				           gl.glVertex2f(mouseDraggedLoc.x, mousePressedLoc.y);
				           gl.glVertex2f(mouseDraggedLoc.x, mouseDraggedLoc.y);
				        gl.glEnd();
					}
			}
			
			if(mousePressedLoc == null || mouseDraggedLoc == null || !isPanningEnabled)
				gl.glViewport(0, 0, getWidth(), getHeight());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h) {
		// Stored for validateView to compare with the projection's view size.
		this.w = w;
		this.h = h;
		
		try {
			GL gl = drawable.getGL();
			gl.glViewport(0, 0, w, h);
			gl.glMatrixMode(GL.GL_PROJECTION);
			gl.glLoadIdentity();
			
			NavionicsManager3.getInstance().getViewSizeFactor();
			// Pixels map with y pointing down. With view size factor 2, only the middle half of
			// each axis is mapped (width 800 shows x 200 to 600), which doubles the picture;
			// convertMousePoint mirrors this.
			if (NavionicsManager3.getInstance().getViewSizeFactor() == 2) {
				glu.gluOrtho2D(w*0.25, w*0.75, h*0.75, h*0.25);
			} else {
				glu.gluOrtho2D(0, w, h, 0);
			}
			validateView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks if the viewsize of the projection matches the size of this canvas.
	 * If not, the projection is resized around its current center and the chart
	 * zoom and position are updated.
	 */
	protected void validateView() {
		// Does nothing if there is no projection or view size, or if the sizes already match.
		// Otherwise the center is read before resizing and set again afterwards, and then the zoom
		// level and center are pushed to the chart manager.
		if (projection != null && projection.getViewsize() != null && (this.w != projection.getViewsize().width || this.h != projection.getViewsize().height)) {
			GeoLocation center = this.projection.getCenterCoord();
			this.projection.setViewsize(this.w,this.h);
			this.projection.setCenterCoord(center);
			NavionicsManager3.getInstance().UpdateZoomByIndex(this.projection.getZoomLevel());
			NavionicsManager3.getInstance().UpdatePosition(this.projection.getCenterCoord().lat, this.projection.getCenterCoord().lon);
		}
	}

	@Override
	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged,boolean deviceChanged) {}

	public void removeLayers() {
		// Both lists are cleared together. The chart layer stays, and the projection listeners
		// stay on the removed layers.
		layersMousePriority.clear();
		layersDrawPriority.clear();
	}
	
	@Override
	public Cursor getCursor(){
		// A cursor set through EVT_UPDATE_CURSOR overrides the hand cursor used while panning.
		if(customCursor != null){
			return customCursor;
		}
		if(isPanningEnabled)
			return new Cursor(Cursor.HAND_CURSOR);
		return new Cursor(Cursor.DEFAULT_CURSOR);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if(name.equalsIgnoreCase(EVT_UPDATE_CURSOR)){
			try{
				// A value that is not a Cursor raises an exception that is caught and logged,
				// leaving the previous custom cursor in place.
				this.customCursor = (Cursor) evt.getNewValue();
			}catch(Exception e){
				System.err.println("Failed to set cursor. " + e.getMessage());
			}
		}
		else if(name.equalsIgnoreCase(EVT_RESET_CURSOR)){
			this.customCursor = null;
		}
		// Applied at once only while the pointer is inside; otherwise the next move or drag picks
		// it up.
		if(insideComponent){
			this.setCursor(getCursor());
		}
	}
	
	/**
	 * Each handler converts the point and offers it to layers by mouse priority; the controller
	 * does its own pan, zoom box or recentering only when no layer consumed the event.
	 */
	class MyMouseListener extends MouseListenerMargin{
		@Override
		public void mouseDragged(MouseEvent e) {
			Point p = convertMousePoint(e.getPoint());
			if(mousePressedLoc != null){
				// A drag counts only beyond DRAG_OFFSET: a press at (0,0) dragged to (15,15) is
				// about 21.2 pixels away, so it counts.
				isDragging = (mousePressedLoc.distance(p) > DRAG_OFFSET);
			}
			if(isDragging){
				setCursor(getCursor());
				for (Integer index : layersMousePriority){
					boolean processed = layersDrawPriority.get(index).mouseDragged(e, p);
					if(processed){
						return;
					}
				}
				// Stays null unless a left press not consumed by a layer set the press point.
				if(mousePressedLoc != null){
					mouseDraggedLoc = p;
				}
				setRepaintNeeded();
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			Point p = convertMousePoint(e.getPoint());
			isDragging = false;
			mousePressedLoc = null;
			// Panning mode is read again on each press from the shared panning singleton.
			isPanningEnabled = MapPanningSingleton.getInstance().isIspanning();
			for (Integer index : layersMousePriority){
				boolean processed = layersDrawPriority.get(index).mousePressed(e, p);
				if(processed){
					return;
				}
			}
			if(e.getButton() == MouseEvent.BUTTON1){
				mousePressedLoc = p;
			}else{
				mousePressedLoc = null;
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			Point p = convertMousePoint(e.getPoint());
			// A layer that consumes the release returns early, leaving the press and drag points
			// as they are.
			for (Integer index : layersMousePriority){
				boolean processed = layersDrawPriority.get(index).mouseReleased(e, p);
				if(processed){
					return;
				}
			}
			if(e.getButton() == MouseEvent.BUTTON1 && mousePressedLoc != null){
				if(isPanningEnabled){
					if(mouseDraggedLoc != null){
		            	// Moves the center opposite to the drag. On an 800x600 canvas, a press at
		            	// (400,300) dragged to (500,350) gives pixel (300,250), which is
		            	// translated to a position and made the new center.
		            	int x = (getWidth()/2) + (mousePressedLoc.x - mouseDraggedLoc.x);
		            	int y = (getHeight()/2) + (mousePressedLoc.y - mouseDraggedLoc.y);
		            	Pointer pDrag = NavionicsManager3.getInstance().TranslatePixel(x,y,getWidth(),getHeight());
		            	if(pDrag != null){
		            		double[] coordsDrag = pDrag.getDoubleArray(0, 2);
		            		NavionicsManager3.getInstance().UpdatePosition(coordsDrag[0], coordsDrag[1]);
		            	}
					}
				}else{
					Point stopDrag = p;
					// A zoom box needs both sides wider than DRAG_OFFSET. Dragging down and to the
					// right zooms in; any other direction zooms out.
					if(Math.abs(stopDrag.x - mousePressedLoc.x) > DRAG_OFFSET && Math.abs(stopDrag.y - mousePressedLoc.y) > DRAG_OFFSET){
						boolean bZoomIn = false;
		            	if(stopDrag.x > mousePressedLoc.x && stopDrag.y > mousePressedLoc.y)
		            		bZoomIn = true;
		            	int dragWidth = Math.abs(stopDrag.x - mousePressedLoc.x);
		            	int dragHeight = Math.abs(stopDrag.y - mousePressedLoc.y);
		            	int centerX = (dragWidth/2) + Math.min(stopDrag.x, mousePressedLoc.x);
		            	int centerY = (dragHeight/2) + Math.min(stopDrag.y, mousePressedLoc.y);
		            	Pointer pZoom = NavionicsManager3.getInstance().TranslatePixel(centerX,centerY,getWidth(),getHeight());
		            	if(pZoom != null){
		            		// A 200x100 box on an 800x600 canvas gives max(0.25, 0.167) = 0.25.
		            		// Zooming in sets the range to a quarter of the current range, zooming
		            		// out to four times it, and the view is centred on the box center.
		            		double perc = Math.max((double)dragWidth/(double)getWidth(), (double)dragHeight/(double)getHeight());
		            		double currentRange = projection.getRange();
		            		NavionicsManager3.getInstance().UpdateZoomByLevel((float) ((bZoomIn ? currentRange*perc : currentRange/perc)));
		            		double[] coordsZoom = pZoom.getDoubleArray(0, 2);
		            		NavionicsManager3.getInstance().UpdatePosition(coordsZoom[0], coordsZoom[1]);
		            	}
					}
				}
			}
			
			// State is cleared only after an actual drag; a plain click keeps the press point
			// until the next press.
			if(mouseDraggedLoc != null){
				mousePressedLoc = null;
				mouseDraggedLoc = null;
				setRepaintNeeded();
			}
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			Point p = convertMousePoint(e.getPoint());
			isDragging = false;
			for (Integer index : layersMousePriority){
				boolean processed = layersDrawPriority.get(index).mouseClicked(e, p);
				if(processed){
					return;
				}
			}
			// A right click recenters on the clicked point unless ship centering is on and the
			// ship data has a valid chart rotation.
			if(e.getButton() == MouseEvent.BUTTON3){
				NMEAData nmeaClick = DataFactory.getInstance().getNMEA();
				if(!NavigatieSettings.getInstance().isCenterShip() || nmeaClick == null || Double.isNaN(nmeaClick.getChartRotation())){
			    	Pointer pCenterRightClick = NavionicsManager3.getInstance().TranslatePixel(p.x,p.y,getWidth(),getHeight());
			    	if(pCenterRightClick != null){
			    		double[] coordsRightClick = pCenterRightClick.getDoubleArray(0, 2);	
		        		NavionicsManager3.getInstance().UpdatePosition(coordsRightClick[0], coordsRightClick[1]);
			    	}
				}
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			Point p = convertMousePoint(e.getPoint());
			if(mouseMoveInterrupt){
				setCursor(getCursor());
				for (Layer layer : layersDrawPriority){
					layer.mouseMoved(e, p);
				}
			}
			mouseMoveInterrupt = !mouseMoveInterrupt;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			Point p = convertMousePoint(e.getPoint());
			insideComponent = true;
			// Panning mode is sampled again on entry, so the cursor from getCursor matches it.
			isPanningEnabled = MapPanningSingleton.getInstance().isIspanning();
			for (Layer layer : layersDrawPriority){
				layer.mouseEntered(e, p);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			Point p = convertMousePoint(e.getPoint());
			insideComponent = false;
			for (Layer layer : layersDrawPriority){
				layer.mouseExited(e, p);
			}
			// The custom cursor is kept, but the default cursor is shown outside the canvas.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void zoom(int direction) {
		try {
			// For a negative direction with ship centering and ship offset both on, the center
			// first moves halfway to the ship: ship latitude 52.0 and center 52.2 give 52.1.
			if(direction < 0 && NavigatieSettings.getInstance().isCenterShip() && NavigatieSettings.getInstance().isUseShipOffset()){
				NMEAData nmeaData = DataFactory.getInstance().getNMEA();
				if(nmeaData != null){
					NMEALocation shipPOS = nmeaData.getNMEALocation();
					GeoLocation center = projection.getCenterCoord();
					double diffLat = (shipPOS.getLatDM()+center.getLat())/2d;
					double diffLon = (shipPOS.getLonDM()+center.getLon())/2d;
					NavionicsManager3.getInstance().UpdatePosition(diffLat, diffLon);
				}
			}
			// The wheel sum is added to the current zoom index; the manager receives the new
			// index.
			NavionicsManager3.getInstance().UpdateZoomByIndex(projection.getZoomLevel()+direction);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void zoomTo(int id) {
		try {
			// Only ids 3 and 4 act, each with its saved zoom level; any other id is ignored.
			switch(id){
				case 3:
					NavionicsManager3.getInstance().UpdateZoomByIndex(NavigatieSettings.getInstance().getZoomLevelPort());
					break;
				case 4:
					NavionicsManager3.getInstance().UpdateZoomByIndex(NavigatieSettings.getInstance().getZoomLevelSea());
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Bij een view size factor van 2 wordt alleen het middelste deel getoond; muiscoordinaten daarop omrekenen
	private Point convertMousePoint(Point p){
		if(projection != null){
			if (NavionicsManager3.getInstance().getViewSizeFactor() == 2) {
				// Halves the distance from the view center: width 800 and x 700 give
				// (700-400)/2+400 = 550, matching the ortho set in reshape. The Point passed in is
				// changed in place.
				int x = (p.x - projection.getViewsize().width/2)/2 + projection.getViewsize().width/2;
				int y = (p.y - projection.getViewsize().height/2)/2 + projection.getViewsize().height/2;
				p.setLocation(x, y);
			}
		}
		return p;
	}
}
