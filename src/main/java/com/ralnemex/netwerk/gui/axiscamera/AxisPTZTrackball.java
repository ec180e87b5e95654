package com.ralnemex.netwerk.gui.axiscamera;

import com.ralnemex.netwerk.gui.ImagesBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Clase encargada del dibujo del control virtual para orientar la cámara PTZ.
 *
 */
public class AxisPTZTrackball {

	/**
	 * The fields below are all in screen pixels. The control covers the controlX/Y/W/H rectangle,
	 * and the trackball is inset inside it.
	 */
	private SkinColors skinColors;
	
	/**
	 * Only the two absolute modes use these limits. The relative mode ignores them and scales by
	 * speed instead.
	 */
	private double minValueX=0, maxValueX=100, minValueY=0,  maxValueY=100;
	private double currentValueX=0, currentValueY=0;
	
	private double trackballX=0, trackballY=0, trackballW=0, trackballH=0;	//Size and position of the trackball.
	private double controlX=0, controlY=0;									//Size and position of the whole control.
	private double controlW=100, controlH=100; 
	
	/**
	 * Sets the scale of relative output. Each axis ranges from -speed/2 to +speed/2, so a speed of
	 * 100 gives -50..50.
	 */
	private double speed =100;
	
	public AxisPTZTrackball(){
	}
	
	public void setLimits(double minValueX, double maxValueX, double minValueY, double maxValueY){
		this.minValueX = minValueX;
		this.maxValueX = maxValueX;
		this.minValueY = minValueY;
		this.maxValueY = maxValueY;
	}
	
	
	public void setSpeed(double speed){
		this.speed = speed;
	}
	
	public void setValue(double valueX, double valueY){
		currentValueX = valueX;
		currentValueY = valueY;
	}

	/**
	 * Define a rectangle in which the ptzTrackball can draw itself.
	 * 
	 * @param paneelWidth
	 * @param paneelHeight
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void setBounds(double paneelWidth, double paneelHeight, double x, double y, double w, double h){
		this.trackballX = this.controlX = x;
		this.trackballY = this.controlY = y;
		this.trackballW = this.controlW = w;
		this.trackballH = this.controlH = h;
		
		// The trackball is inset 5% on each side of the control. For example, x=0 and w=200 give
		// trackballX=10 and trackballW=180.
		this.trackballX = this.controlX + (w * .05);
		this.trackballY = this.controlY + (h * .05);
		this.trackballW = this.controlW - (w * .10);
		this.trackballH = this.controlH - (h * .10);
	}
	
	/**
	 * Returns a NaN pair when the click is outside the trackball plus a 2-pixel margin. Because of
	 * that margin the fraction can be slightly below 0 or above 1, and the edge snap pulls it back
	 * to exactly 0 or 1.
	 */
	public Double[] determineRelativeValueAtMousePressed(int eX, int eY){
		Double[] da = {Double.NaN, Double.NaN}; //Double.NaN betekent geen klikwaarde.
		
		//Only calculate a value if the mouseclick was inside the knop.
		if(eX >= trackballX-2 && eX <= trackballX+trackballW+2
		&& eY >= trackballY-2	&& eY <= trackballY+trackballH+2){

			double percClickedX=-1;
			double percClickedY=-1;

			//Determine how far from top-left the click was.	
			percClickedX = (eX - trackballX) / trackballW;
			// Y is flipped so that the top edge gives 1 and the bottom edge gives 0.
			percClickedY = 1 - ((eY - trackballY) / trackballH);

			//Geef HoE knop ansich de mogelijkheid om een rand aan de onder- en bovenkant te hebben waar de max en de minimum te bereiken zijn.
			if(percClickedX < .025){
				percClickedX = 0;
			} else if(percClickedX > .975){
				percClickedX = 1;
			}
			if(percClickedY < .025){
				percClickedY = 0;
			} else if(percClickedY > .975){
				percClickedY = 1;
			}
			
			
			//Reposition zodat het midden (.5) ook het midden is
			percClickedX -= 0.5;
			percClickedY -= 0.5;
			
			// The cast truncates toward zero at two decimals. A fraction of -0.37655 with speed
			// 100 gives -37.655, then -3765, then -37.65.
			if(percClickedX!=-1)da[0] = (int)((speed * percClickedX)*100)/100.;
			if(percClickedY!=-1)da[1] = (int)((speed * percClickedY)*100)/100.;
		}
		
		return da;
	}
	
	/**
	 * Maps the clicked position onto the absolute range between the limits.
	 */
	public Double[] determineAbsoluteValueAtMousePressedMode1(int eX, int eY){
		Double[] da = {Double.NaN, Double.NaN}; //Double.NaN betekent geen klikwaarde.
		
		//Only calculate a value if the mouseclick was inside the knop.
		if(eX >= trackballX-2 && eX <= trackballX+trackballW+2
		&& eY >= trackballY-2	&& eY <= trackballY+trackballH+2){

			double percClickedX=-1;
			double percClickedY=-1;

			//Determine how far from top-left the click was.	
			percClickedX = (eX - trackballX) / trackballW;
			percClickedY = 1 - ((eY - trackballY) / trackballH);

			//Geef HoE knop ansich de mogelijkheid om een rand aan de onder- en bovenkant te hebben waar de max en de minimum te bereiken zijn.
			if(percClickedX < .025){
				percClickedX = 0;
			} else if(percClickedX > .975){
				percClickedX = 1;
			}
			if(percClickedY < .025){
				percClickedY = 0;
			} else if(percClickedY > .975){
				percClickedY = 1;
			}
			
			// This is a linear map. With limits 0..100, a click 30% from the left gives 30, and
			// edge snapping makes the min and max exactly reachable.
			da[0] = (percClickedX * (maxValueX - minValueX)) + minValueX;
	        da[1] = (percClickedY * (maxValueY - minValueY)) + minValueY;
		}
		
		return da;
	}
	
	/**
	 * This function can be used for relative move.
	 * Calculate the clicked relative position and keep the value and add the relative move to the current value.
	 */
	public Double[] determineAbsoluteValueAtMousePressedMode2(int eX, int eY){
		Double[] da = {Double.NaN, Double.NaN}; //Double.NaN betekent geen klikwaarde.
		
		//Only calculate a value if the mouseclick was inside the knop.
		if(eX >= trackballX-2 && eX <= trackballX+trackballW+2
		&& eY >= trackballY-2	&& eY <= trackballY+trackballH+2){

			double percClickedX=-1;
			double percClickedY=-1;

			//Determine how far from top-left the click was.	
			percClickedX = (eX - trackballX) / trackballW;
			percClickedY = 1 - ((eY - trackballY) / trackballH);

			//Geef HoE knop ansich de mogelijkheid om een rand aan de onder- en bovenkant te hebben waar de max en de minimum te bereiken zijn.
			if(percClickedX < .025){
				percClickedX = 0;
			} else if(percClickedX > .975){
				percClickedX = 1;
			}
			if(percClickedY < .025){
				percClickedY = 0;
			} else if(percClickedY > .975){
				percClickedY = 1;
			}
			
			
			//Reposition zodat het midden (.5) ook het midden is
			percClickedX -= 0.5;
	        percClickedY -= 0.5;
			
			double offsetX = (percClickedX * (maxValueX - minValueX));
	        double offsetY = (percClickedY * (maxValueY - minValueY));
			
	        //Calculate value in the middle of the trackball. (based on the current position of the trackball knop).
	        //Correct if the requested Y value is higher/lower than the allowed limits.
	        double valueY = ((currentValueY - minValueY) + offsetY) + minValueY;
	        // Tilt is clamped. With limits 0..90, a current value of 80 and an offset of +45 give
	        // 125, which is stored as 90.
	        valueY = Math.min(maxValueY, Math.max(minValueY, valueY)); //Maximaliseren en minimaliseren van de absoluut gevraagde Y-waarde.
	        
	        // Pan wraps around instead of clamping. With limits -180..180, a current value of 170
	        // and an offset of +180 give 350+180=530, then 530%360=170, then minus 180 gives -10.
	        double valueX = (currentValueX - minValueX) + offsetX;
	        valueX = (((valueX % (maxValueX - minValueX)) + (maxValueX - minValueX)) % (maxValueX - minValueX)) + minValueX;
	        
			
	        //Calculate the scaled absolute value.
			da[0] = valueX;
			da[1] = valueY;
		}
		
		return da;
	}
	
	
	/**
	 * Returns raw centred fractions with no edge snapping or scaling. Values run roughly -0.5..0.5
	 * and go slightly beyond that within the 2-pixel margin.
	 */
	public Double[] determineButtonValueAtMousePressed(int eX, int eY){
		Double[] da = {Double.NaN, Double.NaN}; //Double.NaN betekent geen klikwaarde.
		
		if(eX >= trackballX-2 && eX <= trackballX+trackballW+2
		&& eY >= trackballY-2	&& eY <= trackballY+trackballH+2){

			double percClickedX=-1;
			double percClickedY=-1;

			//Determine how far from top-left the click was.	
			percClickedX = (eX - trackballX) / trackballW;
			percClickedY = 1 - ((eY - trackballY) / trackballH);

			//Reposition zodat het midden (.5) ook het midden is
			percClickedX -= 0.5;
			percClickedY -= 0.5;
			
			da[0] = percClickedX;
			da[1] = percClickedY;
			
		}
		
		return da;
	}
	
	
	
	public void draw(int id, Graphics2D g2d, TextDrawManager tdm){
		skinColors = SkinManager.getInstance().getActiveSkinColors(); //De kleuren in de pagina pas ophalen als er getekend gaat worden. Tijdens constructie is dit niet nodig.
		// Draws over the whole control rectangle, not the inset trackball area.
		drawPTZTrackballImage(id, g2d, (int)controlX, (int)controlY, (int)controlW, (int)controlH);
	}

	private void drawPTZTrackballImage(int id, Graphics2D g2d, int x, int y, int w, int h) {
		
		//Cannot draw the trackball on a smaller than 1x1 pixels rectangle.
		if(w < 1) w = 1;
		if(h < 1) h = 1;
		
		// The image comes from the shared buffer, sized to the control and keyed by id. flush()
		// then releases the image's cached resources after every draw.
		BufferedImage bi = ImagesBuffer.getInstance().getPTZTrackball(id, w, h);
		g2d.drawImage(bi, null, x, y);
		
		if(bi != null){
			bi.flush();
		}
		bi = null;
		
	}

}
