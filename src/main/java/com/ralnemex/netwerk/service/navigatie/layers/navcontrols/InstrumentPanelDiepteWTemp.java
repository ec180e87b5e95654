/*
 * Shows water depth and water temperature in a draggable panel 160 wide and 128 high. Each draw
 * reloads position and visibility from NavigatieSettings, draws the shared frame, then converts
 * the current NMEA depth and temperature through NMEAFunctions and prints them with one decimal
 * and the selected unit. The hooks write back into the same settings fields that drawing reads, so
 * a drag or close takes effect once the base class saves.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Point;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Panel dat de diepte en de watertemperatuur toont.
 */
public class InstrumentPanelDiepteWTemp extends InstrumentPanel {

	/**
	 * One decimal place; for example, 3.456 shows as 3.5.
	 */
	private DecimalFormat df1 = new DecimalFormat("0.0");
	private String strDepth;
	private String strTemp;

    /**
     * Constructor.
     */
    public InstrumentPanelDiepteWTemp(){
    	super();
    	menuWidth = 160;
    	menuHeight = 128;
    }
    
    /**
     * update info
     */
    @Override
	protected void updateInfo(){;
	}
    
    /**
     * Teken de diepte en temperatuur in het panel.
     * @param glu
     * @param gl
     */
    @Override
	public void DrawInstrumentPanel(GLU glu, GL gl)   {
    	
    	// get menu info.
    	pMenuOffset = NavigatieSettings.getInstance().pointDiepteWTempMenuOffset;
    	// Visibility is read again on each frame, so closing the panel or changing the setting
    	// elsewhere takes effect on the next draw.
    	showInstrument = NavigatieSettings.getInstance().showDiepteWTempInstrument;
    	if(!showInstrument) return;
    	
    	// draw menu background
    	DrawMenuBackGround(gl, labels.getString("tblDepth"));
    	
    	// draw the depth and temperature text
    	strDepth = df1.format(NMEAFunctions.getDepthCalc( DataFactory.getInstance().getNMEA().getDepthMeters())) + NavigatieSettings.getInstance().getSelectedDepthUnit();
    	// The unit suffix is appended directly, without a separating space.
    	strTemp = df1.format(NMEAFunctions.getTempCalc( DataFactory.getInstance().getNMEA().getWaterTempInCelcius())) + NavigatieSettings.getInstance().getSelectedTemperatureUnit();

		// Rows sit 20 pixels apart, starting 40 below the panel top and ending at 100, inside the
		// 128 pixel height; values are indented 10 pixels more than their labels.
		gl.glRasterPos2i(pDraw.x+10, pDraw.y + 40);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, labels.getString("tblDepth")+":");
		
		gl.glRasterPos2i(pDraw.x+20, pDraw.y + 60);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, strDepth);
		
		gl.glRasterPos2i(pDraw.x+10, pDraw.y + 80);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, labels.getString("lbl_watertemp")+":");
		
		gl.glRasterPos2i(pDraw.x+20, pDraw.y + 100);
		glut.glutBitmapString(com.sun.opengl.util.GLUT.BITMAP_HELVETICA_12, strTemp);

  }

 
	
    @Override
	protected void SetInstrumentPanelOffset(Point _offset) {
    	// Written to the same field DrawInstrumentPanel reads, so the dragged position is used
    	// from the next frame on.
    	NavigatieSettings.getInstance().pointDiepteWTempMenuOffset = _offset;
   	}
    
    @Override
    protected void HideInstrumentPanel() {
      NavigatieSettings.getInstance().showDiepteWTempInstrument = false;
    }
}
