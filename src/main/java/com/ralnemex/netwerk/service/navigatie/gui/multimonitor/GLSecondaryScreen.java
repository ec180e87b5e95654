/*
 * Holds a frame on a given graphics configuration that shows one of four instrument pages on a
 * single OpenGL canvas sharing the layer controller's GL context. setLayercontroller must be
 * called to build the canvas, the four pages and two buttons (next page, move the mouse to the
 * default screen); until then switching and redrawing do nothing. An animator listener registered
 * in the constructor redraws the canvas once the settings' refresh interval has passed and, while
 * auto switching, moves to the next page after each timeout. switchDisplay hides every page but
 * one, and a page's REPAINT or SWITCH property change comes back through propertyChange.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.AWTImageButton;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

public class GLSecondaryScreen extends JFrame implements PropertyChangeListener {
 
	
	private GLCanvas openglCanvas = null;
	private GLU glu = new GLU();
	private LayerController lc;
	
	/**
	 * Slots 0 to 3 hold the chart, NMEA, four-clock and radar pages, in the order used by
	 * switchDisplay's index and by startScreen.
	 */
	private DisplayGeneric[] displays = new DisplayGeneric[4]; 
	
	
	/**
	 * Index of the page the next switchDisplay(-1) will show, not of the page on screen.
	 */
	private int index = 0;
	public boolean isAutoSwitching = false;		 /** Are we auto switching? */
	private long lastAutoSwitch = 0; /** Store our last Auto switch. Timeout is set in navigatiesettings */
	private long lastDisplayUpdate = 0; /** Last Screen refresh */
	private String monitor = "";
	
	private AWTImageButton btnRobotMouse, btnSwitchPanel;
	/** Registered with the general animator in the constructor and removed again in dispose. */
	private AnimatorChangeListener animatorListener;
	 
	
	public GLSecondaryScreen(GraphicsConfiguration gc) {
		super(gc);
		setIconImage(FrmMain.YC_ICO);
		setName(monitor);
		this.monitor = gc.getDevice().getIDstring(); 
		System.err.println("SETTING MONITOR: [" + monitor + "]");
		
		GeneralAnimator.getInstance().addAnimatorChangeListener(100, animatorListener = new AnimatorChangeListener() {
			public void animatorChange(int animatorEvent) {
				
				// No redraw or switch while the multimonitor controller is changing.
				if(MultimonitorController.getInstance().isChanging) return;
				
				// Redraw at most once per refresh interval in milliseconds; e.g. with an interval
				// of 200, an event 150 ms after the last redraw is skipped.
				if(openglCanvas!=null && lastDisplayUpdate + NavigatieSettings.getInstance().getWSRefreshRate() < System.currentTimeMillis()) {
					lastDisplayUpdate = System.currentTimeMillis();
					openglCanvas.display();
				}
				 
				if(isAutoSwitching) {
					int time = NavigatieSettings.getInstance().getMultiMonitorTimeout() ; 
					// The timeout is in seconds; lastAutoSwitch starts at 0, so the first event
					// after startTimedSwitch switches at once if no timed switch has happened
					// before.
					if(lastAutoSwitch + (time*1000) < System.currentTimeMillis()) {
						lastAutoSwitch = System.currentTimeMillis();
						switchDisplay(-1);
					}
				} 
			}
		});
	}
	
	public void startTimedSwitch() {
		isAutoSwitching =true;
	}
	
	public void stopTimedSwitch() {
		isAutoSwitching = false;
	}
	
	/** Pass -1 to switch to next panel. Keep in mind last display. */
	public void switchDisplay(int _index) {
		// An explicit index restarts the cycle from that page; values past the end wrap to 0.
		if(_index!=-1) {
			if(_index>=displays.length) _index =0;
			index = _index;
		}
		try {
			// Returns without showing or advancing when the page or the canvas is missing, so
			// before setLayercontroller only the stored index can change.
			if(displays[index] == null) {
				return;
			}
			if(openglCanvas == null) {
				return;
			}
			
			for(DisplayGeneric dsp : displays) {
				if(dsp!=null) dsp.setVisible(false);
			}
			displays[index].setVisible(true);
			// After a page is shown, index moves on so the next -1 call shows the page after it;
			// e.g. switchDisplay(1) shows page 1 and leaves 2, then -1 calls show 2, 3 and 0.
			index++;
			if(index>=displays.length) index=0;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void moveCursorToDisplay1 () { 
        try { 
            // Create a Robot-object to move the mouse
            GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            // Bounds of the default screen device, in the desktop coordinates that Robot.mouseMove
            // uses.
            Rectangle bounds = gd.getDefaultConfiguration().getBounds();
            Robot robot = new Robot(); 
            
            /** Set the mouse to the center of display 0 */
            robot.mouseMove(bounds.x + bounds.width/2, bounds.y + bounds.height/2);
            
            /** Set YC to active window , cause the mousemove causes lost of focus! */
            DataFactory.getInstance().getParentFrame().requestFocus();
            
        } catch (AWTException ex) {
            System.err.println("error creating/moving robot! \n " + ex.getMessage());
        }
    }
	
	public void setLayercontroller(LayerController layerController, Dimension dim, int startScreen) throws Exception {
		
		System.err.println("GLSECONDARY SCREEN DIMENSION: "+dim);
		
		// Only the first call builds anything; later calls just repaint the two buttons, which
		// therefore exist by then.
		if(lc == null) {
			lc = layerController;

			// Sharing the layer controller's context lets this canvas use the GL objects created
			// in it.
			openglCanvas = new GLCanvas(new GLCapabilities(), null, lc.getContext(), null);
			openglCanvas.addMouseListener(new MouseListenerMargin() {
				public void mouseClicked(MouseEvent e) {
					// The click goes only to the visible page.
					for(DisplayGeneric dsp : displays) {
						if(dsp.isVisible()) dsp.mouseClicked(e);
					}
				}
			}); 
			
			/** Can be null , so set default */
			if(dim==null) {
				// DisplayNMEA scales its layout by this same entry's width, so with the default
				// its scale is 1.
				dim = Multimonitor.BUITENSCHERM_RESOLUTIES[0];
				System.out.println("Failed to load buitenscherm resolutie. Using default 640x480 instead.");
			}
			
			/** Create all displays */
			
			displays[0] = new DisplayChart(this,dim,lc);
			displays[1] = new DisplayNMEA(dim); 
			displays[2] = new DisplayFourClocks(dim);
			displays[3] = new DisplayRadar(this,dim,lc); 
			
			// Each page listens for GL events, so every canvas redraw reaches all four;
			// DisplayNMEA returns at once when hidden.
			for(DisplayGeneric dsp : displays) {
				openglCanvas.addGLEventListener(dsp);
				dsp.addPropertyChangeListener("REPAINT", this);
				openglCanvas.addMouseMotionListener(dsp);
			}
			
			/** Set one active */
			switchDisplay(startScreen);
			
			/** Add Canvas **/
			
			setLayout(null);
			openglCanvas.setBounds(0,0,dim.width,dim.height );
			
			btnSwitchPanel = new AWTImageButton(ImageFactory.getInstance().getImageIcon("nav_switch.png"));
			btnRobotMouse  = new AWTImageButton(ImageFactory.getInstance().getImageIcon("yc_nav_mousemove.png"));
			
			btnSwitchPanel.setBounds(0, 0, 40, 40);
			// Both buttons sit in the top-right corner: next page at width-40, mouse button at
			// width-84, leaving a 4-pixel gap between them.
			btnSwitchPanel.setLocation(dim.width-40, 0);
			
			btnSwitchPanel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					switchDisplay(-1);
				}
			});
			
			btnRobotMouse.setBounds(0, 0, 40, 40 );
			btnRobotMouse.setLocation(dim.width-(84), 0);
			
			btnRobotMouse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveCursorToDisplay1();
				}
			});
			
			add(btnSwitchPanel);
			add(btnRobotMouse);
			add(openglCanvas);
			
			invalidate();
			repaint();
		}
		
		btnSwitchPanel.repaint();
		btnRobotMouse.repaint();
	}

	/**
	 * A disposed frame is never shown again (a new one is built on the next enable), so it stops
	 * listening to the animator here, and its displays to the settings and radar panels.
	 */
	@Override
	public void dispose() {
		GeneralAnimator.getInstance().removeAnimatorChangeListener(100, animatorListener);
		for(DisplayGeneric dsp : displays) {
			if(dsp!=null) dsp.dispose();
		}
		super.dispose();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// SWITCH moves to the next page; every event, REPAINT included, then forces an immediate
		// redraw.
		if(evt.getPropertyName().equalsIgnoreCase("SWITCH")) {
			switchDisplay(-1);
		}
		
		/** Issue a screen refresh */
		if(openglCanvas!=null) openglCanvas.display();
	}

}
