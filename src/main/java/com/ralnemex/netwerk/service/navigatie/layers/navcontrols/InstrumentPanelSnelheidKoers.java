/*
 * Shows speed through water, speed over ground and course over ground in a draggable panel 160
 * wide and 160 high. Each draw reloads position and visibility from NavigatieSettings and draws
 * the shared frame. It then fetches the NMEAData object once and formats both speeds with one
 * decimal and the selected speed unit, and the course in whole degrees. The hooks write position
 * and visibility back to the settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.Point;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Panel dat de snelheid en de koers toont (STW).
 */
public class InstrumentPanelSnelheidKoers extends InstrumentPanel {

	/**
	 * df1 gives the speeds one decimal place.
	 */
	private DecimalFormat df1 = new DecimalFormat("0.0");
	/**
	 * Rounds the course to whole degrees; for example, 359.6 shows as 360.
	 */
	private DecimalFormat df0 = new DecimalFormat("0");
	private String speedTroughWater;
	private String speedOverGround;
	private String cog;
	
    /**
     * Constructor.
     */
    public InstrumentPanelSnelheidKoers(){
    	super();
    	menuWidth = 160;
    	menuHeight = 160;
    }
    
    @Override
	protected void updateInfo(){;
	}
	
    @Override
	public void DrawInstrumentPanel(GLU glu, GL gl)   {
    	
    	// get menu info.
    	pMenuOffset = NavigatieSettings.getInstance().pointSnelheidKoersMenuOffset;
    	showInstrument = NavigatieSettings.getInstance().showSnelheidKoersInstrument;
    	if(!showInstrument) return;
    	
    	// draw menu background
    	DrawMenuBackGround(gl, labels.getString("lbl_speed_title"));
    	
    	// draw the speed text
    	NMEAData nd = DataFactory.getInstance().getNMEA();
    	speedTroughWater = df1.format(nd.getSTW()) + " " + NavigatieSettings.getInstance().getSelectedSpeedUnit();
    	speedOverGround = df1.format(nd.getSOG()) + " " + NavigatieSettings.getInstance().getSelectedSpeedUnit();
    	// A NaN course shows as two dashes; otherwise char 176 appends the degree sign.
    	if(!Double.isNaN(nd.getCOG())){
    		cog = df0.format(nd.getCOG()) + (char) 176;
    	}
    	else{
    		cog = "--";
    	}

		// Six rows at 20 pixel steps, from 40 to 140, fit inside the 160 pixel panel height.
		gl.glRasterPos2i(pDraw.x+10, pDraw.y + 40);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, labels.getString("clockSpeed"));
		
		gl.glRasterPos2i(pDraw.x+20, pDraw.y + 60);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, speedTroughWater);
		
		gl.glRasterPos2i(pDraw.x+10, pDraw.y + 80);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "SOG:");
		
		gl.glRasterPos2i(pDraw.x+20, pDraw.y + 100);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, speedOverGround);
		
		gl.glRasterPos2i(pDraw.x+10, pDraw.y + 120);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, "COG:");

		gl.glRasterPos2i(pDraw.x+20, pDraw.y + 140);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, cog);

 }

 
	
    @Override
	protected void SetInstrumentPanelOffset(Point _offset) {
    	// Written to the field DrawInstrumentPanel reads at the start of each frame.
    	NavigatieSettings.getInstance().pointSnelheidKoersMenuOffset = _offset;
   	}
    
    @Override
    protected void HideInstrumentPanel() {
      NavigatieSettings.getInstance().showSnelheidKoersInstrument = false;
    }
}
