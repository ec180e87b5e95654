/*
 * Shows details of the active waypoint: its position, the current course over ground, the course
 * and distance to it, the cross track error with a steering hint, and the time to go and arrival
 * time. updateInfo builds display strings from the active waypoint info in DataFactory, the NMEA
 * data and the waypoint held by RouteManager2. DrawInstrumentPanel only prints those cached
 * strings, so the shown values change only when updateInfo is called. Invalid waypoint info turns
 * the values into dashes but keeps the last position. Valid info without a waypoint location
 * blanks every value.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ActiveWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.Point;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Panel dat waypoint properties toont.
 */
public class InstrumentPanelWaypoints extends InstrumentPanel {
	
	/**
	 * Course and distance get one decimal place.
	 */
	private DecimalFormat df1;
	/**
	 * Cross track error gets two decimal places; for example, 0.057 shows as 0.06.
	 */
	private DecimalFormat df2;
	
	// private vars (labels)
	private String lblLatVal;
	private String lblLonVal;
	private String lblCourseVal;
	private String lblCTWVal;
	private String lblDTWVal;
	private String lblXTEVal;
	private String lblXTGDirVal;
	private String lblTTGVal;
	private String lblETAVal;
	
    /**
     * Constructor.
     */
    public InstrumentPanelWaypoints(){
    	super();
      df1 = new DecimalFormat("0.0");
      df2 = new DecimalFormat("0.00");
      // All values start empty, so the panel prints only labels until updateInfo runs.
      lblLatVal = "";
      lblLonVal = "";
      lblCourseVal = "";
      lblCTWVal = "";
      lblDTWVal = "";
      lblXTEVal = "";
      lblXTGDirVal = "";
      lblTTGVal = "";
      lblETAVal = "";
    	
    	// Height 240 holds ten text rows at 20 pixel steps, from 40 to 220 below the top.
    	menuWidth = 160;
    	menuHeight = 240;
    }
    
   
 
  @Override 
  protected void updateInfo(){
  	
  	// get de actieve waypoint.
  	ActiveWaypoint si = DataFactory.getInstance().getActiveWaypointInfo();
  	// als de si niet geldig is, toon streepjes.
  	if(si.isValid() == false){
  		// Invalid info shows dashes for the computed values but keeps lblLatVal and lblLonVal from
  		// the last valid update.
  		doClear();
  	}
  	else{
  		// check: bestaat er daadwerkelijk een waypoint?
        NMEAData nmea = DataFactory.getInstance().getNMEA();
        WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
        // Valid info alone is not enough; a waypoint with a location must also exist, otherwise
        // every value is blanked.
        if (wp != null && wp.getLocation() != null){
 	            GeoLocation wpLocation = wp.getLocation();
 	            lblLatVal = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wpLocation.getLat(), 1);
 	            lblLonVal = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wpLocation.getLon(), 2);
 	            double dCOG = nmea.getCOG();
 	    		// COG comes from the NMEA data, not from the waypoint info, and shows as two
 	    		// dashes when it is NaN.
 	    		if(!Double.isNaN(dCOG)) lblCourseVal = df1.format(dCOG) + (char) 176;
 	    		else lblCourseVal = "--";

 	    		lblCTWVal =  df1.format(si.getCTW()) + (char) 176;
 		        // Distance and cross track error both use the selected distance unit.
 		        lblDTWVal = df1.format(si.getDTW()) + " " + NavigatieSettings.getInstance().getSelectedDistanceUnit();
 		        lblXTEVal = df2.format(si.getXTE()) + " " + NavigatieSettings.getInstance().getSelectedDistanceUnit();
 	       		// Matched case-insensitively: "L" shows "< B", "R" shows "> S", and any other
 	       		// value shows dashes.
 	       		String dir2Steer = si.getDirToSteer();
         		// bepaal de stuurrichting.
         		if(dir2Steer.equalsIgnoreCase("L")){
         			lblXTGDirVal = "Steer: < B";
         		}
         		else if(dir2Steer.equalsIgnoreCase("R")){
         			lblXTGDirVal = "Steer: > S";
         		}
         		else{
         			lblXTGDirVal = "Steer: ---";
         		}
 	    		
         		// TTG and ETA are shown exactly as the waypoint info supplies them, with no
         		// formatting here.
         		lblTTGVal = si.getTTG();
 	    		lblETAVal = si.getETA();
        }
        else{
        	clearLabels();
        }
  	}
  	

  }

  /**
   * Uses single dashes and leaves the position strings untouched, unlike clearLabels.
   */
  private void doClear(){
  
  	lblCourseVal = "-";
	    lblCTWVal = "-";
	    lblDTWVal = "-";
	    lblXTEVal = "-";
	    lblXTGDirVal = "-";
	    lblTTGVal = "-";
	    lblETAVal = "-";
  }

  /**
   * Blanks every value, including the position.
   */
  private void clearLabels(){
	    lblLatVal = "";
	    lblLonVal = "";
	    lblCourseVal = "";
	    lblCTWVal = "";
	    lblDTWVal = "";
	    lblETAVal = "";
	    lblTTGVal = "";
      lblXTEVal = "";
      lblXTGDirVal = "";
  }	 	

  /**
   * Gedraag je als een InstrumentPanel.
   */
  
  
  @Override
  protected void SetInstrumentPanelOffset(Point _offset) {
  	NavigatieSettings.getInstance().pointWaypointsMenuOffset = _offset;
  }

  @Override
  protected void HideInstrumentPanel() {
    NavigatieSettings.getInstance().showWaypointsInstrument = false;
  }

  @Override
  public void DrawInstrumentPanel(GLU glu, GL gl)   {
    	// get menu info.
    	pMenuOffset = NavigatieSettings.getInstance().pointWaypointsMenuOffset;
    	// When hidden, nothing is drawn, and the cached strings stay as updateInfo last left them.
    	showInstrument = NavigatieSettings.getInstance().showWaypointsInstrument;
    	if(!showInstrument) return;
    	
    	// draw menu background
    	DrawMenuBackGround(gl, labels.getString("lbl_waypoint"));
    	
    	// draw labels
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 40);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "Lat:");
			
		  	// Values start 40 pixels right of their labels so they line up in one column.
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 40);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblLatVal);
			
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 60);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "Lon:");
		  	
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 60);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblLonVal);
			
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 80);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "COG:");
		  	
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 80);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblCourseVal);

		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 100);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "CTW:");
		  	
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 100);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblCTWVal);
			
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 120);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "DTW:");
		  		
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 120);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblDTWVal);
			
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 140);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "XTE:");
			
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 140);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblXTEVal);
		  	
		  	// The steering hint has no label of its own and sits in the value column under the XTE
		  	// value.
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 160);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblXTGDirVal);
			
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 180);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "TTG:");
		  		
		  	gl.glRasterPos2i(pDraw.x+50, pDraw.y + 180);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblTTGVal);
		  	
		  	gl.glRasterPos2i(pDraw.x+10, pDraw.y + 200);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "ETA:");
		  	
		  	// The ETA value goes on the row below its label at the smaller indent, unlike the
		  	// other values, which share their label's row.
		  	gl.glRasterPos2i(pDraw.x+20, pDraw.y + 220);
		  	glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, lblETAVal);
  }
}
