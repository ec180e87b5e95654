/*
 * Shows the current latitude and longitude from the NMEA data in a draggable panel 160 wide and
 * 128 high. Each draw reloads position and visibility from NavigatieSettings, draws the shared
 * frame, then formats both coordinates with GeoUtils and prints them under fixed English labels.
 * The hooks write the position and visibility back into those settings fields.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Point;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Klasse die de lat en lon toont.
 */
public class InstrumentPanelLocation extends InstrumentPanel {
   
    /**
     * Constructor.
     */
    public InstrumentPanelLocation(){
       super();
       menuWidth = 160;
       menuHeight = 128;
    }
    
    
    @Override
  	protected void updateInfo(){;
  	}
  	
    @Override
  	public void DrawInstrumentPanel(GLU glu, GL gl)   {
    
	  	// get info van menu
	  	pMenuOffset = NavigatieSettings.getInstance().pointLocationMenuOffset;
	  	// When hidden, the method returns before anything, including the frame, is drawn.
	  	showInstrument = NavigatieSettings.getInstance().showLocationInstrument;
	  	if(!showInstrument) return;
	  	
	  	// draw menu background
	  	DrawMenuBackGround(gl, labels.getString("tblLocation"));
	  	
	  	// draw the location.
	  	String sLat = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(DataFactory.getInstance().getNMEA().getLat(), 1);
	  	// Both coordinates use the same converter; only the last argument differs, 1 for latitude
	  	// and 2 for longitude.
	  	String sLon = GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(DataFactory.getInstance().getNMEA().getLon(), 2);
    
			// Four rows at 20 pixel steps, from 40 to 100 below the top; values are indented past
			// their labels.
			gl.glRasterPos2i(pDraw.x+10, pDraw.y + 40);
			glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "Latitude:");
			
			gl.glRasterPos2i(pDraw.x+20, pDraw.y + 60);
			glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, sLat);
			
			gl.glRasterPos2i(pDraw.x+10, pDraw.y + 80);
			glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "Longitude:");
			
			gl.glRasterPos2i(pDraw.x+20, pDraw.y + 100);
			glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, sLon);
  	}
  	 
  	@Override
  	protected void SetInstrumentPanelOffset(Point _offset) {
  		NavigatieSettings.getInstance().pointLocationMenuOffset = _offset;
  	}
  	
  	@Override
	protected void HideInstrumentPanel() {
      // Clearing this flag makes the next DrawInstrumentPanel return before drawing anything.
      NavigatieSettings.getInstance().showLocationInstrument = false;
    }
}
