/*
 * Draws every AIS vessel held by DataFactory on the chart and opens a details popup when a left
 * click lands on a vessel icon. On each visible draw, the icon size is worked out from the
 * navigation settings, the own-ship position is read from the NMEA data, and both are handed to
 * each AISData's drawAIS. mouseClicked reuses that same size as its hit box, so clicks are only
 * matched after at least one visible draw. Animator events registered in the constructor drive two
 * things: a periodic cleanup of old AIS data, and the blink flag passed to drawAIS.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

public class LayerAIS extends Layer implements AnimatorChangeListener{

	public AISData clickedObject;
	public static final double allowedTimeDiffRangeSeconds = 300; // 300 seconds = 5 minutes
	public static final double CALC_DIST_NM = 10;

    public static final int AIS_BOAT_SIZE = 8;
	public static final int AIS_BOAT_SCALE_FACTOR = 2;
	/**
	 * Counts animator events with value 1000 and goes back to 0 once it reaches 10.
	 */
	private int iCleanupCounter = 0;
	/**
	 * Half-width in pixels of a vessel icon, shared by draw and mouseClicked; it stays 0 until the
	 * first visible draw, and a 0 box never matches because the hit test uses strict comparisons.
	 */
	private int size = 0;
	private DecimalFormat df = new DecimalFormat("0");
	private DecimalFormat df1 = new DecimalFormat("0.0");
	
	private LayerController layercontroller_only_for_screenshots = null;
	protected GLUT glut = new GLUT();

	/**
	 * Flipped by each animator event with value 500 and passed to every drawAIS call, so its value
	 * alternates from one event to the next.
	 */
	boolean toggleDrawAlarmBorderLine = false;
	
	/**
	 * Constructor
	 */
	public LayerAIS(){
		setName("LayerAIS");
		showOnBuitenscherm = true;
		
		// Registration with the shared GUIAnimator is what makes animatorChange receive events.
		GUIAnimator.getInstance().addAnimatorChangeListener(this);
	}
	
	@Override
	public void init(GLU glu, GL gl) {
	}

	@Override
	public void draw(GLU glu, GL gl) {
        if (visible && NavigatieSettings.getInstance().isShowAISOverlay()) {

            gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnable(GL.GL_BLEND);

            // For example, a boat_icon setting of 3 gives 8 + 3 * 2 = 14 pixels.
            size = AIS_BOAT_SIZE + NavigatieSettings.getInstance().getBoat_icon() * AIS_BOAT_SCALE_FACTOR;

            try {
                // The own-ship position is built once per frame and handed to every vessel, so all
                // vessels are drawn against the same position.
                NMEALocation boatLocation = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon());

                for (int i = 0; i < DataFactory.getInstance().getAllAISData().size(); i++) {

                    AISData aisData = DataFactory.getInstance().getAllAISData().get(i);

                    if (aisData != null) {
                        // An exception from any vessel ends drawing for the rest of the list in
                        // this frame; the finally block still sets the line width back to 1.
                        aisData.drawAIS(gl, glu, glut, projection, boatLocation, size, toggleDrawAlarmBorderLine, this);
                    } else {
                        System.err.println("obj == null");
                    }

                }
                gl.glLineWidth(1);
            } catch (Exception aisException) {
                aisException.printStackTrace();
            } finally {
                gl.glLineWidth(1);
            }
        } else {
            return;
        }

	}

	@Override
	public boolean mouseClicked(MouseEvent e, Point mousePoint){
		
		// Clicks with any other button are ignored.
		if (e.getButton() != MouseEvent.BUTTON1)
			return false;
		
		int pixelSize = size; 

		clickedObject = null;
		
		for (int i=0; i < DataFactory.getInstance().getAllAISData().size(); i++){
			AISData aisData = DataFactory.getInstance().getAllAISData().get(i);
			
			// Vessels without a fix, or that skipVessel reports should be skipped, can never be
			// clicked.
			if (aisData.hasFix && !aisData.skipVessel()){
				
				try{
					double objectLat = aisData.getObjectLocation().getX();
					double objectLon = aisData.getObjectLocation().getY();
					
					// translateCoord gets the location's Y value first and its X value second.
					Point p = projection.translateCoord(objectLon, objectLat);

					// The box test is strict on each axis; with size 14 the click must be less
					// than 14 pixels from the icon centre. The first vessel in list order that
					// matches wins, so overlapping icons pick the earliest entry.
					if (	mousePoint.x < p.getX() + pixelSize && 
							mousePoint.x > p.getX() - pixelSize && 
							mousePoint.y < p.getY() + pixelSize &&
							mousePoint.y > p.getY() - pixelSize){
						clickedObject = aisData;
						break;
					}
				}catch(NullPointerException NPex){System.err.println("AIS Object lat|lon == null");}
			}
		}// for
		
		// clickedObject is cleared after the popup, so it is only non-null while this method runs;
		// the method returns false in every case.
		if(clickedObject != null){
			showObjectInfoPopup(e, clickedObject);
			clickedObject = null;
		}
		
		return false;
	}
	
	public void setLayerControllerForScreenshots(LayerController cc){
		layercontroller_only_for_screenshots = cc;
	}
	
	private void showObjectInfoPopup(MouseEvent e, AISData aisData) {
		if (aisData == null)
			return;
		
		JFrame parent = DataFactory.getInstance().getParentFrame();
		AISDetailsPopup info = new AISDetailsPopup(parent, aisData);
		// Utils.getPopupLocation places the popup relative to the click event.
		info.setLocation(Utils.getPopupLocation(e, info));
		info.setVisible(true);
	}
	
	@Override
	public void animatorChange(int animatorEvent) {
		// Only every tenth event with value 1000 runs cleanUpOldAISData.
		if (animatorEvent == 1000){
			iCleanupCounter++;
			if(iCleanupCounter >= 10){
				DataFactory.getInstance().cleanUpOldAISData();
				iCleanupCounter = 0;
			}
		}
		if (animatorEvent == 500){
			toggleDrawAlarmBorderLine = !toggleDrawAlarmBorderLine;
		}
	}
	
} // Einde LayerAIS
