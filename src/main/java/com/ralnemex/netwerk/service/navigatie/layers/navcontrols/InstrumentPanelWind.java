/*
 * Draws a wind panel with the wind angle as text, the wind speed with its selected unit, and a
 * clock texture with a red needle at that angle. Each draw first reads its position and visibility
 * from NavigatieSettings. It then refreshes windDir and windspeed through updateInfo, so the shown
 * values are fetched again on every visible frame. Dragging and hiding write back to those same
 * settings through SetInstrumentPanelOffset and HideInstrumentPanel, and the next draw picks the
 * change up.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navcontrols;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.Point;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class InstrumentPanelWind extends InstrumentPanel{
	private Texture texWindInstrument;
	private static final int iClockOffsetX=68;
	private static final int iClockOffsetY=35;
	private static final int iLineOffsetX=36;
	private static final int iLineOffsetY=35;
	protected double windDir=0;
	protected double windspeed=0;
	
	
	public InstrumentPanelWind(){
		menuWidth=160;
		menuHeight=128;
	}
	@Override
	public void DrawInstrumentPanel(GLU glu,GL gl){
		pMenuOffset = NavigatieSettings.getInstance().pointWindMenuOffset;
		showInstrument = NavigatieSettings.getInstance().showWindInstrument;
		// Returns before updateInfo, so a hidden panel refreshes its wind values only when
		// updateInfo is called from elsewhere.
		if (showInstrument==false) {
			return;
		}
		DrawMenuBackGround(gl, labels.getString("tblWind") );
		updateInfo();
		if (Double.isNaN(windDir)){
			windDir=0;
		}
		String sDir = "";
		// Folds angles past 180 into the negative range so the sign picks the side suffix below;
		// for example, 270 becomes -90.
		if (windDir>180){
			windDir=windDir-360;
		}
		gl.glRasterPos2i(pDraw.x + 10,pDraw.y + 40);

		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, labels.getString("lbl_windangle") + ":");
		
		// Math.round yields a long, so dividing by 100 truncates to whole degrees: 45.67 gives
		// 4567, then 45. Negative angles are negated first, so -30.4 shows as 30 with the "B"
		// suffix.
		if (windDir>0){
			sDir = (Math.round(windDir * 100) / 100) + "º S";
		}else if(windDir<0){
			sDir = (Math.round(windDir * -100) / 100) + "º B";
		}else{
			sDir = (Math.round(windDir * -100) / 100) + "º";
		}
		gl.glRasterPos2i(pDraw.x + 20,pDraw.y + 60);
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, sDir);
		gl.glRasterPos2i(pDraw.x + 10,pDraw.y + 80);
		glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, labels.getString("lbl_speed") + ":");
		gl.glRasterPos2i(pDraw.x + 20,pDraw.y + 100);
		// A NaN speed is shown as a dash instead of a number.
		if (Double.isNaN(windspeed)){
			glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "-");		
		}else{
			glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, this.df.format(windspeed) + " " + NavigatieSettings.getInstance().getSelectedWindSpeedUnit());
		}
		// The texture is loaded on the first visible draw, inside the GL call, and is reused after
		// that.
		if (texWindInstrument==null){
			texWindInstrument = JoglUtils.loadTexture(ImageFactory.getInstance().getBufferedImage("yc_nav_windclock_relative.png"));
		}
		gl.glEnable(GL.GL_BLEND);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		JoglUtils.drawTexture(gl, texWindInstrument, pDraw.x +iClockOffsetX,pDraw.y + iClockOffsetY);
		try{
			gl.glColor4f(1f, 0f, 0f, 1f);
			// The needle starts at the clock offset plus the line offset and is drawn at windDir.
			// An exception here is printed and the method returns normally.
			JoglUtils.drawLine(glu, gl, pDraw.x +iClockOffsetX + iLineOffsetX,pDraw.y + iClockOffsetY + iLineOffsetY,windDir, 28, 2);
		}catch (Exception ex){
			System.err.println(ex.toString());
		}
	}
	@Override
	protected void updateInfo(){
		windDir = DataFactory.getInstance().getNMEA().getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), 1);
		windspeed = DataFactory.getInstance().getNMEA().getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1);
	}
	@Override
	protected void SetInstrumentPanelOffset(Point p) {
		// Stored in the settings, so the next DrawInstrumentPanel reads the new position into
		// pMenuOffset.
		NavigatieSettings.getInstance().pointWindMenuOffset = p;
	}
	@Override
	protected void HideInstrumentPanel() {
		NavigatieSettings.getInstance().showWindInstrument = false;
	}

}
