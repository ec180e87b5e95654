/*
 * Draws a control for a dimmable RGBW or white light and turns mouse and web actions into EmpirBus
 * messages on NMEA 2000. Each visit first sends any queued command and polls the shared EmpirBus
 * record for hue, saturation, brightness, temperature and mode. It then redraws only when a value,
 * the size or the changed flag has moved, or when 5 s have passed. When the control is locked, a
 * press picks a mode button, the outer hue or temperature ring, the upper saturation arc or the
 * bulb. Drags update that value and queue a send, and release queues a final one. The value fields
 * are shared by the drawing, input, web and bus code, and their prev copies decide what gets
 * repainted.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All geometry fractions below are relative to size, the smaller of width and height. The square
 * control sits at the bottom of the component, centred horizontally.
 */
public class RGBWControl1 extends KlokDataTypeExtended {
	
		private static final String sFileFull = "rgbw/light_full.png";
		private static final String sFileOverlay = "rgbw/light_overlay.png";
	public	static final String sFileColor = "rgbw/button_color.png";
	public	static final String sFileSelected = "rgbw/button_selected.png";
	public	static final String sFileWhite = "rgbw/button_white.png";
	public	static final String sFileWhiteWarm = "rgbw/button_white_warm.png";
	public	static final String sFileWhiteCool = "rgbw/button_white_cool.png";

	/**
	 * Rotates the saturation arc in doSaturation. Saturation 0 starts 30° above the left
	 * horizontal and 100 ends 30° above the right horizontal.
	 */
	public	static final int SATANGLE = 30;
	/**
	 * mousePressed shrinks this by 0.92 and 0.98, so the hue ring hit area starts beyond 0.3516 *
	 * size from the centre.
	 */
	public		static final double RADIUSHUE1 = 0.39;
	public		static final double RADIUSHUE2 = 0.47;
	/**
	 * After the 0.82 and 0.98 factors in mousePressed, the saturation arc starts beyond about
	 * 0.249 * size from the centre.
	 */
	public		static final double RADIUSSAT = 0.31;
	/**
	 * Mode button diameter as a fraction of size; visit and mousePressed both keep it at 8 px or
	 * more.
	 */
	public		static final double BUTTONSIZE = 0.16;
	/**
	 * Fill edges as fractions of the bulb image height: brightness 100 puts the fill top at 0.228
	 * and brightness 0 at 0.78 (FILLSTART). doBrightness uses the same pair to map a y back to a
	 * percentage.
	 */
	public 		static final double FILLEND = 0.228;
	public		static final double FILLSTART = 0.78;
	
	/**
	 * Gesture started by the current press: set in mousePressed, read in mouseDragged and reset in
	 * mouseReleased.
	 */
	public static int NONE = 0;
	public static int SLIDER_HUE = 1;
	public static int SLIDER_SATURATION = 2;
	public static int SLIDER_BRIGHTNESS = 3;
	private int activeCommand = NONE;
	
	/**
	 * Scales temperature into HSB saturation at hue 1/8 (45°): temperature 100 gives saturation
	 * 0.75, temperature 0 gives white.
	 */
	public static final float FACTOR_WARM_WHITE = 0.75f;	// 75%
	/**
	 * The order matches the combo box entries of initComboBoxId and identifier[0] in postInit.
	 * Checks with <= give types 0–2 mode buttons, 0–3 a saturation arc and 0–4 a drawn background.
	 */
	public	static final int TYPE_RGBW_PLUS = 0;
	public	static final int TYPE_RGBW_WARM = 1;
	public	static final int TYPE_RGBW_COOL = 2;
	public	static final int TYPE_RGB = 3;
	public	static final int TYPE_WHITE_WARM_COOL = 4;
	public	static final int TYPE_WHITE_WARM = 5;
	public	static final int TYPE_WHITE_COOL = 6;
	private int activeType = TYPE_RGBW_PLUS;
	
	/**
	 * DoModeColor sends command 4 and DoModeWhite sends 2; DoActionsAndCollectData maps Data6 bits
	 * 4 and 2 back to these two modes.
	 */
	public	static final int MODE_COLOR = 0;
	public	static final int MODE_WHITE = 1;
	private int activeMode = MODE_COLOR;
	
	/**
	 * Cached bulb with its fill and overlay. It is rebuilt only when a value, the size or the
	 * force flag changed.
	 */
	BufferedImage biLight;

	/**
	 * A brightness drag only starts once the pointer moves more than 5 px vertically from
	 * pressBrightnessY. A press and release without that movement toggles the light instead.
	 */
	private boolean bLightSliderMoved = false;
	private int pressBrightnessY = 0;
	
	/**
	 * setForceUpdate zeroes this so the 5 s check in visit expires at once.
	 */
	private long lastDraw = 0;
	private long lastCommand = 0;					// commando verstuurd dus expected data
	private long lastUpdate = 0;					// regelmatig data ophalen dus niet op een currrent moment
	private boolean bForceUpdate= false;
	
	/**
	 * Set by drags and releases and consumed by DoActionsAndCollectData, so a drag sends at most
	 * one bus message per visit rather than one per mouse event.
	 */
	private boolean bQueueActions = false;
	
	/**
	 * Last drawn size. The mouse handlers reuse it for their geometry, so input before the first
	 * draw works on an 8 x 8 area.
	 */
	private int w = 8;
	private int prevW = w;
	private int h = 8;
	private int prevH = h;

	/**
	 * hue is kept in 0..179 and doubled to degrees when drawn; the other three values run 0..100.
	 * Each prev value starts different from its current value so the first visit repaints, and
	 * setting a prev to -1 forces a repaint.
	 */
	private int temperature = 0;
	private int prevTemperature = 100;
	private int hue = 0;
	private int prevHue = 180;
	private int saturation = 100;
	private int prevSaturation = 0;
	private int brightness = 0;
	private int prevBrightness = 100;
	
	
	/**
	 * Tints for the current type and mode, set in visit. The saturated color fills the bulb, the
	 * dark one marks the band up to minValue, and the full color is passed to the value text.
	 */
	private Color cNormalColor;
	private Color cNormalSaturatedColor;
	private Color cDarkSaturatedColor;

	public RGBWControl1()
	{
		iUpdateSpeed = 100;
	}
	
	/**
	 * Draws the bulb, mode buttons, background and values for the given draw mode.
	 */
	@Override
	public void visit(int iDrawMode)
	{	
		// Nothing is polled or drawn before the component has a size.
		if ( getWidth() == 0 || getHeight() == 0 ) return;
		
		DoActionsAndCollectData();

		bForceUpdate = Utils.counterExpired(lastDraw, 5000 );
		// bForceUpdate becomes true once 5 s have passed since the last draw, so a stable light
		// still repaints at that interval.
		if (!(bChanged || bForceUpdate || (prevHue != hue) || (saturation != prevSaturation || (brightness != prevBrightness) || (temperature != prevTemperature)))) return;
		lastDraw = System.currentTimeMillis();

		w = getWidth();
		h = getHeight();
		if ( iDrawMode == DRAWMODE_BACKGROUND_2 ) {
			g2d = getGraphics2DWithBackground();
		} else {
			g2d = getGraphics2D( iDrawMode);
		}
		
		// The control is bottom-aligned, so offsetY is its centre. For example, w 300 and h 200
		// give size 200 and centre (150, 100).
		int size =  Math.min(w, h);
		double offsetX = 0.5 * w;
		double offsetY =  h - 0.5 * size;
		// At size 200 this gives a 32 px button and a 160 px bulb.
		int buttonSize = (int) Math.max( 8, BUTTONSIZE * size );
		double bulbSize =  0.80 * size;
		
		BufferedImage biOverlay = KlokkenBuffer.getInstance().getIcon( sFileOverlay, (int) bulbSize, null );

		// Preview mode shows only a grey box over the middle 80% of the area.
		if ( iDrawMode == DRAWMODE_BACKGROUND ) {
			g2d.setColor( new Color(128,128,128) );
			g2d.fillRect( (int) (0.1 * w), (int) (0.1 * h), (int) (0.8 * w), (int) (0.8 * h) );
		}
		
		// Setup colors
		switch ( activeType ) {
		// 2 * hue / 360 turns the stored value into an HSB fraction, e.g. hue 60 gives 120/360 =
		// 0.333. Saturation comes from 0..100; brightness is 1, or 0.75 for the dark band.
		case TYPE_RGBW_PLUS : 
			if ( activeMode == MODE_COLOR ) {
				cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) (2 * hue) / 360, (float) saturation / 100, 1 ) );
				cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, (float) saturation / 100, 0.75f ) );
				cNormalColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, 1, 1 ) );
			} else {
				// Example: temperature 40 gives HSB saturation 40 * 0.75 / 100 = 0.3 at a 45° hue.
				cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 1 ) );
				cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 0.75f ) );
				cNormalColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 1 ) );
			}
			break;
		case TYPE_RGBW_WARM : 
			if ( activeMode == MODE_COLOR ) {
				cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) (2 * hue) / 360, (float) saturation / 100, 1 ) );
				cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, (float) saturation / 100, 0.75f ) );
				cNormalColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, 1, 1 ) );
			} else {
				// Warm white uses a fixed tint, whatever the temperature.
				cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) 1 / 8, 0.75f, 1 ) );
				cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) 1 / 8, 0.75f, 0.75f ) );
				cNormalColor = new Color( Color.HSBtoRGB( (float) 1/8, 0.75f, 1 ) );
			}	
			break;
		case TYPE_RGBW_COOL : 
			if ( activeMode == MODE_COLOR ) {
				cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) (2 * hue) / 360, (float) saturation / 100, 1 ) );
				cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, (float) saturation / 100, 0.75f ) );
				cNormalColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, 1, 1 ) );
			} else {
				// Cool white draws pure white.
				cNormalSaturatedColor = Color.WHITE;
				cDarkSaturatedColor = Color.WHITE;
				cNormalColor = Color.WHITE;
			}	
			break;
		case TYPE_RGB : 
			cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) (2 * hue) / 360, (float) saturation / 100, 1 ) );
			cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, (float) saturation / 100, 0.75f ) );
			cNormalColor = new Color( Color.HSBtoRGB( (float) (2*hue) / 360, 1, 1 ) );
			break;
		case TYPE_WHITE_WARM_COOL : 
			cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 1 ) );
			cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 0.75f ) );
			cNormalColor = new Color( Color.HSBtoRGB( (float) 1/8, (float) temperature*FACTOR_WARM_WHITE / 100, 1 ) );
			break;
		case TYPE_WHITE_WARM : 
			cNormalSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, 0.75f, 1 ) );
			cDarkSaturatedColor = new Color( Color.HSBtoRGB( (float) 1/8, 0.75f, 0.75f ) );
			cNormalColor = new Color( Color.HSBtoRGB( (float) 1/8,  0.75f, 1 ) );
			break;
		case TYPE_WHITE_COOL : 
			cNormalSaturatedColor = Color.WHITE;
			cDarkSaturatedColor = Color.WHITE;
			cNormalColor = Color.WHITE;
			break;
		}

		// Achtergrond
		if ( activeType <= TYPE_WHITE_WARM_COOL ) {
			// Types 5 and 6 get no background image here. BACKGROUND_3 and BACKGROUND_4 always
			// render the color and white variants, whatever the active mode.
			switch ( iDrawMode ) {
				case DRAWMODE_NORMAL :
					g2d.drawImage( KlokkenBuffer.getInstance().getRGBWControl1BackGround( id, w, h, tdm, getTitle(), iTitleAlignment, getDesignRatioFontSize(), activeType, activeMode), null, 0, 0 );
					break;
				case DRAWMODE_BACKGROUND_3 :
					g2d.drawImage( KlokkenBuffer.getInstance().getRGBWControl1BackGround( id, w, h, tdm, getTitle(), iTitleAlignment, getDesignRatioFontSize(), activeType, MODE_COLOR), null, 0, 0 );
					break;
				case DRAWMODE_BACKGROUND_4 :
					g2d.drawImage( KlokkenBuffer.getInstance().getRGBWControl1BackGround( id, w, h, tdm, getTitle(), iTitleAlignment, getDesignRatioFontSize(), activeType, MODE_WHITE), null, 0, 0 );
					break;
			}
		}
		
		// Bovenin kantelbuttons
		if ( activeType <= TYPE_RGBW_COOL && ( iDrawMode == DRAWMODE_NORMAL || iDrawMode == DRAWMODE_BACKGROUND_2 ) ) {
			// Pale discs behind both buttons, 0.6 button size wide, centred 0.2 * size left and
			// right of the centre and 0.2 * size below it.
			g2d.setColor( new Color( Color.HSBtoRGB( (float) 1/8, 0.05f, 0.95f ) ) );
			g2d.fillOval( (int) (offsetX - 0.2 * size - 0.3 * buttonSize), (int) (offsetY + 0.2 * size - 0.3 * buttonSize), (int) (0.6 * buttonSize), (int) (0.6 * buttonSize) );
			g2d.fillOval( (int) (offsetX + 0.2 * size - 0.3 * buttonSize), (int) (offsetY + 0.2 * size - 0.3 * buttonSize), (int) (0.6 * buttonSize), (int) (0.6 * buttonSize) );
			
			if ( iDrawMode == DRAWMODE_NORMAL ) {
				// The selection ring goes under the left button in color mode and the right button
				// in white mode.
				g2d.drawImage( KlokkenBuffer.getInstance().getIcon(sFileSelected, buttonSize, Color.BLACK), null, (int) (offsetX + (activeMode == MODE_COLOR ? -1 : 1) * 0.2 * size - 0.5 * buttonSize), (int) (offsetY + 0.2 * size - 0.5 * buttonSize) );
			}
			g2d.drawImage( KlokkenBuffer.getInstance().getIcon(sFileColor, buttonSize, null), null, (int) (offsetX - 0.2 * size - 0.5 * buttonSize), (int) (offsetY + 0.2 * size - 0.5 * buttonSize) );
			// The right button icon follows the type; the left one is always the color icon.
			switch ( activeType ) {
			case TYPE_RGBW_PLUS : 
				g2d.drawImage( KlokkenBuffer.getInstance().getIcon(sFileWhite, buttonSize, null), null, (int) (offsetX + 0.2 * size - 0.5 * buttonSize), (int) (offsetY + 0.2 * size - 0.5 * buttonSize) );
				break;
			case TYPE_RGBW_WARM : 
				g2d.drawImage( KlokkenBuffer.getInstance().getIcon(sFileWhiteWarm, buttonSize, null), null, (int) (offsetX + 0.2 * size - 0.5 * buttonSize), (int) (offsetY + 0.2 * size - 0.5 * buttonSize) );
				break;
			case TYPE_RGBW_COOL : 
				g2d.drawImage( KlokkenBuffer.getInstance().getIcon(sFileWhiteCool, buttonSize, null), null, (int) (offsetX + 0.2 * size - 0.5 * buttonSize), (int) (offsetY + 0.2 * size - 0.5 * buttonSize) );
				break;
			}
		}
		
		// Licht
		if ( iDrawMode == DRAWMODE_NORMAL || iDrawMode == DRAWMODE_BACKGROUND_2 || iDrawMode == 2 ) {
			// Draw mode value 2 and BACKGROUND_2 always rebuild the cached bulb.
			if ( iDrawMode == 2 || iDrawMode == DRAWMODE_BACKGROUND_2 ) bForceUpdate = true;
			if ( biLight == null || saturation != prevSaturation || brightness != prevBrightness || hue != prevHue || temperature != prevTemperature || w != prevW || h != prevH || bForceUpdate ) {
				double startFill = FILLSTART * bulbSize;
				// Example: bulbSize 160 gives startFill 124.8 and a top limit of 36.48; at
				// brightness 50, endFill = 124.8 - 88.32 * 0.5 = 80.64.
				double endFill = startFill - (startFill - bulbSize * FILLEND ) * ((double) brightness / 100);
				BufferedImage biFull = KlokkenBuffer.getInstance().getIcon( sFileFull, (int) bulbSize, null);
				biLight = new BufferedImage( (int) bulbSize, (int) bulbSize, BufferedImage.TYPE_INT_ARGB );
				Graphics2D g2dLight = biLight.createGraphics();
				CommonDrawFunctions.setRenderingHints( g2dLight );
				// The full bulb is drawn first so the later SRC_ATOP fills only tint pixels
				// already inside the bulb shape.
				g2dLight.drawImage( biFull, null, 0, 0 );
				// In draw mode value 2, DST_OUT erases the bulb from the top down to startFill.
				if ( iDrawMode == 2 ) {
					Composite prevComp = g2dLight.getComposite();
					g2dLight.setComposite( AlphaComposite.getInstance(AlphaComposite.DST_OUT, 1.0f ) );
					g2dLight.fillRect( 0, 0, w, (int) startFill );
					g2dLight.setComposite( prevComp );
				}
				if ( iDrawMode == DRAWMODE_NORMAL ) {
					// Same mapping as endFill, but for minValue.
					double minFill = startFill - (startFill - bulbSize * FILLEND ) * (minValue / 100);
					
					g2dLight.setStroke(new BasicStroke( Math.max(1,(float) (0.006 * size)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					// 25% black darkens everything from minFill to the bottom of the image.
					g2dLight.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,0.25f ) );
					g2dLight.setColor( Color.BLACK );
					g2dLight.fillRect( 0, (int) minFill, (int) bulbSize, (int) (bulbSize-minFill) );
					
					g2dLight.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,1) );
					g2dLight.setColor( cNormalSaturatedColor );
					// Colored fill from endFill down to startFill; at brightness 0 its height is
					// 0.
					g2dLight.fillRect( 0, (int) endFill, (int) bulbSize, (int) (startFill-endFill ) );
					// The dark band from minFill to startFill is shown only when a minimum is set
					// and brightness has reached it.
					if ( minValue > 0 && brightness >= minValue ) {
						g2dLight.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,1 ) );
						g2dLight.setColor( cDarkSaturatedColor );
						g2dLight.fillRect( 0, (int) minFill, (int) bulbSize, (int) (startFill-minFill) );
					}
					g2dLight.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,1.0f ) );
					g2dLight.setColor( Color.BLACK );
					g2dLight.drawLine( 0, (int) endFill, w, (int) endFill );
				}
				// The overlay is baked into the cache except in BACKGROUND_2.
				if ( iDrawMode != DRAWMODE_BACKGROUND_2 ) {
					g2dLight.drawImage( biOverlay, null, 0, 0 );
				}
				g2dLight.dispose();
			}
			if ( iDrawMode == DRAWMODE_BACKGROUND_2 ) {
				// In BACKGROUND_2 the bulb and overlay are drawn with DST_OUT, cutting the bulb
				// shape out of the background. The composite stays set until g2d is disposed.
				g2d.setComposite( AlphaComposite.getInstance(AlphaComposite.DST_OUT, 1.0f ) );
			}
			g2d.drawImage( biLight, null, (int) (offsetX - 0.5 * bulbSize), (int) (offsetY - 0.5 * bulbSize ) );
			g2d.drawImage( biOverlay, null, (int) (offsetX - 0.5 * bulbSize), (int) (offsetY - 0.5 * bulbSize ) );
		}

		// Values
		if ( iDrawMode == DRAWMODE_NORMAL ) {
			skinDrawFunctions.drawRGBWControl1Value( g2d, 0, 0, w, h, hue, saturation, temperature, activeType, activeMode, cNormalColor );
		}
		// Resize
		if ( iDrawMode == DRAWMODE_NORMAL && !bLocked ) {
			drawResizeAndOptionLines(g2d);
		}

		// The prev copies update only after a completed draw, so a skipped visit leaves its
		// changes pending for the next one.
		g2d.dispose();
		bChanged = false;
		prevW = w;
		prevH = h;
		prevHue = hue;
		prevSaturation = saturation;
		prevBrightness = brightness;
		prevTemperature = temperature;
	}
	
	/**
	 * Converts HSB fractions to a Color by sectors: h picks one of six sectors, f is the position
	 * within it, and p, q and t are the channel levels. Example: hue 0.5, saturation 1, brightness
	 * 1 gives sector 3, f 0 and (0, 255, 255). Sector 5 and a hue of exactly 1 use the last
	 * return; a sector above 6 returns null.
	 */
	public static Color HSB2RGB( float hue, float saturation, float brightness ) {
	    int h = (int)(hue * 6);
	    float f = hue * 6 - h;
	    float p = brightness * (1 - saturation);
	    float q = brightness * (1 - f * saturation);
	    float t = brightness * (1 - (1 - f) * saturation);

	    switch (h) {
	      case 0: return new Color((int) (255*brightness+0.5),(int) (255*t+0.5),(int) (255*p+0.5));
	      case 1: return new Color((int) (255*q+0.5),(int) (255*brightness+0.5),(int) (255*p+0.5));
	      case 2: return new Color((int) (255*p+0.5),(int) (255*brightness+0.5),(int) (255*t+0.5));
	      case 3: return new Color((int) (255*p+0.5),(int) (255*q+0.5),(int) (255*brightness+0.5));
	      case 4: return new Color((int) (255*t+0.5),(int) (255*p+0.5),(int) (255*brightness+0.5));
	    }
	    if (h > 6) return null;
	    return new Color((int) (255*brightness+0.5),(int) (255*p+0.5),(int) (255*q+0.5));
	  }

	/**
	 * Makes the next visit redraw and rebuild the bulb.
	 */
	public void setForceUpdate() {
		bForceUpdate = true;
		lastDraw = 0;
	}
		
	/**
	 * When the control is unlocked or the right button is used, the base class handles the event.
	 */
	@Override
	public void mousePressed( MouseEvent e) { // first click
		if ( !bLocked || e.getButton() == MouseEvent.BUTTON3 ) { super.mousePressed(e); return; }
		
		int size = Math.min(w, h);
		double offsetX = 0.5 * w;
		double offsetY = h - 0.5 * size;
		
		double rHue1 = RADIUSHUE1 * 0.92;
		double rSat = RADIUSSAT * 0.82;
		
		// Presses above the square control are ignored.
		if ( e.getY() <= h - size ) return;
		double dDistanceFromCenter = Point2D.distance(offsetX, offsetY, e.getX(), e.getY() );
		
		int buttonSize = (int) Math.max( 8, BUTTONSIZE * size );
		// Mode buttons are tested before the rings. Each hit box spans ±0.55 button size around
		// its button centre and exists only for types 0–2.
		if ( (activeType == TYPE_RGBW_PLUS || activeType == TYPE_RGBW_WARM || activeType == TYPE_RGBW_COOL ) && e.getX() > offsetX - 0.2 * size - 0.55 * buttonSize && e.getX() < offsetX - 0.2 * size + 0.55 * buttonSize && e.getY() > offsetY + 0.2 * size - 0.55 * buttonSize && e.getY() < offsetY + 0.2 * size + 0.55 * buttonSize ) {
			activeMode = MODE_COLOR;
			DoModeColor();
			// -1 forces the next visit to repaint.
			prevHue = -1;
		} else if ( (activeType == TYPE_RGBW_PLUS || activeType == TYPE_RGBW_WARM || activeType == TYPE_RGBW_COOL ) && e.getX() > offsetX + 0.2 * size - 0.55 * buttonSize && e.getX() < offsetX + 0.2 * size + 0.55 * buttonSize && e.getY() > offsetY + 0.2 * size - 0.55 * buttonSize && e.getY() < offsetY + 0.2 * size + 0.55 * buttonSize ) {
			activeMode = MODE_WHITE;
			DoModeWhite();
			prevTemperature = -1;
		} else if ( dDistanceFromCenter > rHue1 * 0.98 * size ) {
				// Only types up to 4 start a drag, but the value is set and sent for any type.
				if (activeType <= TYPE_WHITE_WARM_COOL ) activeCommand = SLIDER_HUE;
				if ( activeMode == MODE_COLOR ) {
					doHue(e.getPoint(), offsetX, offsetY);
				} else {
					doTemperature(e.getPoint(), offsetX, offsetY);
				}

				DoActions();
		} else if ( dDistanceFromCenter > rSat * 0.98 * size && e.getY() < offsetY ) {
			// The arc counts only in the upper half and only for types 0–3 in color mode;
			// otherwise the press sets no value.
			if ( activeType <= TYPE_RGB && activeMode == MODE_COLOR ) {
				activeCommand = SLIDER_SATURATION;
				doSaturation(e.getPoint(), offsetX, offsetY);
				
				DoActions();
			}
		} else {
			// A press on the bulb only records Y; the value changes on drag or release.
			activeCommand = SLIDER_BRIGHTNESS;
			bLightSliderMoved = false;
			pressBrightnessY = e.getY();
			
			DoActions();
		}
		bChanged = true;

		// lastCommand holds off bus polling for 2.5 s, so read-back data cannot overwrite the
		// value just set.
		lastCommand = System.currentTimeMillis();
				
		
	}
	/**
	 * Updates the value chosen by the press and queues a send instead of sending on every event.
	 */
	@Override
	public void mouseDragged( MouseEvent e) {
		if ( !bLocked || e.getButton() == MouseEvent.BUTTON3 ) { super.mouseDragged(e); return; }

		int size = Math.min(w, h);
		double offsetX = 0.5 * w;
		double offsetY = h - 0.5 * size;
		
		if ( activeCommand == SLIDER_HUE ) {
			if ( activeMode == MODE_COLOR ) {
				doHue(e.getPoint(), offsetX, offsetY);
			} else {
				doTemperature(e.getPoint(), offsetX, offsetY);
			}
			bQueueActions = true;
		} else if ( activeCommand == SLIDER_SATURATION ) {
			if ( e.getY() < offsetY ) {
				doSaturation(e.getPoint(), offsetX, offsetY);
				bQueueActions = true;
			}
		} else if ( activeCommand == SLIDER_BRIGHTNESS ) {
			int dragBrightnessY = e.getY();
			// Once the 5 px threshold is passed it stays latched for the rest of the drag.
			if ( !bLightSliderMoved ) bLightSliderMoved = Math.abs( dragBrightnessY - pressBrightnessY ) > 5;
			if ( bLightSliderMoved) {
				doBrightness( e.getPoint(), offsetY);
				bQueueActions = true;
			}
		}
		bChanged = true;
		lastCommand = System.currentTimeMillis();
	}
	/**
	 * Ends the gesture and queues a final send of the current values.
	 */
	@Override
	public void mouseReleased( MouseEvent e) {		
		if ( !bLocked || e.getButton() == MouseEvent.BUTTON3 ) { super.mouseReleased(e); return; }
		
		if ( activeCommand != NONE ) bQueueActions = true;
		// A bulb press without a drag toggles brightness between 0 and 100. The send is queued and
		// made later, so the toggled value is what goes out.
		if ( activeCommand == SLIDER_BRIGHTNESS && !bLightSliderMoved) doBrightness(e.getPoint(),-1);
		activeCommand = NONE;
		bChanged = true;
		lastCommand = System.currentTimeMillis();
	}

	/**
	 * Screen angles run clockwise from the right. Adding 270 and clamping to 90..270 maps left to
	 * 0, top to 50 and right to 100, and the lower half sticks to the nearer end. Example:
	 * straight up is -90°, giving 180, then 90, then 90 / 1.8 = 50.
	 */
	private void doTemperature(Point e, double offsetX, double offsetY ) {
		double d = Math.toDegrees( Math.atan2( e.getY() - offsetY, e.getX() - offsetX ) );
		d = (d + 270) % 360;
		d = Math.max(90, Math.min( 270, d ) ) - 90;
		temperature = (int) (d / 1.8);
	}

	/**
	 * The angle is snapped to the nearest 6° and halved counterclockwise, so hue moves in steps of
	 * 3. Example: straight up is 270°, giving 0.5 * 90 = 45; right gives 180 % 180 = 0.
	 */
	private void doHue(Point e, double offsetX, double offsetY) {
		double d = Math.toDegrees( Math.atan2( e.getY() - offsetY, e.getX() - offsetX ) );
		d = (d + 360) % 360;
		d = ((int) ((d+3) / 6 )) * 6;
		hue = (int) Math.round( 0.5 * (360-d) ) % 180;
	}
	/**
	 * Adding 150° puts the arc start at 0, and the clamp to 0..120 covers 30° above left through
	 * top to 30° above right. Java's % keeps a negative sign, which the clamp catches. Example:
	 * straight up is -90°, giving 60 and saturation 50.
	 */
	private void doSaturation(Point e, double offsetX, double offsetY) {
		double d = Math.toDegrees( Math.atan2( e.getY() - offsetY, e.getX() - offsetX ) );
		d = (d + 180 - SATANGLE) % 360;
		d = Math.min(120, Math.max(0, d) );
		saturation = (int) ((d / 120) * 100);
	}
	/**
	 * endFill maps to 100 and startFill to 0. Example: size 200 and h 200 give endFill 56.48 and
	 * startFill 144.8, so y 100 gives 100 - 49.3 = 50.
	 */
	private void doBrightness(Point e, double offsetY) {
		// offsetY == -1: click without drag toggles the light
		if ( offsetY == -1 ) {
			brightness = brightness > 0 ? 0 : 100;
		} else {
			int size = Math.min(w, h);
			double iconSize = 0.8 * size;
			double offsetBrightness = offsetY - 0.5 * iconSize;
			double startFill = FILLSTART * iconSize + offsetBrightness;
			double endFill = FILLEND * iconSize + offsetBrightness;
			int i = (int) Math.min(100, 100 - ( (e.getY() - endFill) / (startFill - endFill) )  * 100);
			if ( i <= 0 ) {
				brightness = 0;
			} else {
				// A non-zero result is raised to minValue, so brightness is either 0 or at least
				// minValue.
				brightness = Math.max((int) minValue, i);
			}
		}
	}

	/**
	 * Returns the current state as div elements whose ids name each value, for the web page.
	 */
	@Override
	public String CollectWebserverData() {
		return 
			"<div id=\"type\">" + activeType + "</div>"
			+ "<div id=\"mode\">" + activeMode + "</div>"
			+ "<div id=\"hue\">" + hue + "</div>"
			+ "<div id=\"saturation\">" + saturation  + "</div>"
			+ "<div id=\"brightness\">" + brightness + "</div>"
			+ "<div id=\"temperature\">" + temperature + "</div>"
			;
	}

	/**
	 * Mode actions apply only to types 0–2; other names are matched against the value names.
	 * Unparseable numbers return "failed" and success returns an empty string. DoUpdateForActions
	 * runs after any name, known or not.
	 */
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			// Ontvang hier de actions van de webpagina
			try {
				if ( activeType <= TYPE_RGBW_COOL && actionName.equals("button_color") ) {
					activeMode = MODE_COLOR;
					DoModeColor();
					bForceUpdate = true;
				} else if ( activeType <= TYPE_RGBW_COOL && actionName.equals("button_white") ) {
					activeMode = MODE_WHITE;
					DoModeWhite();
					bForceUpdate = true;
				} else if (actionName.equals("hue")) {
					hue = Integer.parseInt(actionValue);
					DoActions();
					prevHue = -1;
				} else if (actionName.equals("saturation")) {
					saturation = Integer.parseInt(actionValue);
					DoActions();
					prevSaturation = -1;
				} else if (actionName.equals("brightness")) {
					brightness = Integer.parseInt(actionValue);
					DoActions();
					prevBrightness = -1;
				} else if (actionName.equals("temperature")) {
					temperature = Integer.parseInt(actionValue);
					DoActions();
					prevTemperature = -1;
				}
					
				DoUpdateForActions();
				return "";
			} catch (Exception e) {
				e.printStackTrace();
				return ("failed");
			}
		}
		catch ( Throwable e ) {
			return("failed");
		}

	}

	/**
	 * Sends any queued values, then reads the bus at most every 500 ms, and only once 2.5 s have
	 * passed since the last user command.
	 */
	@Override
	public void DoActionsAndCollectData() {
		
		if ( bQueueActions ) {
        	bQueueActions = false;
        	DoActions();
        }
		
		if ( !Utils.counterExpired(lastUpdate, 500) || !Utils.counterExpired(lastCommand, 2500)) return;

		// Reading uses device[0] and instance[0], while sending goes to instance[1].
		ManProprietarySFNonAddressedEmpirBus prop = ManProprietarySFNonAddressedEmpirBus.getInstance( device[0], instance[0] );
		if ( prop != null) {
			// A NaN or a byte of 255 leaves the field unchanged.
			if (!Double.isNaN(prop.getData2()) && (byte) prop.getData2() != (byte) 255 ) hue = (int) prop.getData2();
			if (!Double.isNaN(prop.getData3()) && (byte) prop.getData3() != (byte) 255 ) saturation = (int) prop.getData3();
			if (!Double.isNaN(prop.getData4()) && (byte) prop.getData4() != (byte) 255 ) brightness = (int) prop.getData4();
			if (!Double.isNaN(prop.getData5()) && (byte) prop.getData5() != (byte) 255 ) temperature = (int) prop.getData5();
			if ( activeType <= TYPE_RGBW_COOL && !Double.isNaN(prop.getData6()) && (byte) prop.getData6() != (byte) 255 ) {
				// Bit 4 (color) is checked before bit 2 (white); the prev reset makes the mode
				// switch repaint.
				if ( ((byte) prop.getData6() & 4 ) > 0 ) {
					if (activeMode != MODE_COLOR ) {
						activeMode = MODE_COLOR;
						prevHue = -1;
					}
				} else if ( ((byte) prop.getData6() & 2 ) > 0 ) {
					if (activeMode != MODE_WHITE ) {
						activeMode = MODE_WHITE;
						prevTemperature = -1;
					}
				}
			}
		} else {
			// When no record exists yet, the pair is passed to setInstances and polling is tried
			// again after 500 ms.
			ManProprietarySFNonAddressedEmpirBus.setInstances( device[0], instance[0] );
		}
		lastUpdate = System.currentTimeMillis();
	}
	
	/**
	 * Sends all four values with command byte 255.
	 */
	private void DoActions() {
		byte commandByte = (byte) 255;
		N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance[1], hue, saturation, brightness, temperature, commandByte );
	}
	/**
	 * Sends -1 for every value with command 4, the bit that DoActionsAndCollectData reads back as
	 * color mode.
	 */
	private void DoModeColor() {
		byte commandByte = 4;
		N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance[1], -1, -1, -1, -1, commandByte );
	}
	/**
	 * Sends -1 for every value with command 2, the bit read back as white mode.
	 */
	private void DoModeWhite() {
		byte commandByte = 2;
		N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance[1], -1, -1, -1, -1, commandByte );
	}

	
	/**
	 * Types 0–3 start in color mode and 4–6 in white mode; any other identifier keeps the current
	 * mode.
	 */
	@Override
	public void postInit() {
		super.postInit();

		bChanged = true;
		activeType = identifier[0];
		switch ( activeType ) {
		case 0: case 1: case 2: case 3 :
			activeMode = MODE_COLOR;
			break;
		case 4: case 5: case 6 :
			activeMode = MODE_WHITE;
			break;
		}
	}


	/**
	 * Only the common fields and the min and max values are saved; the light values come from the
	 * bus.
	 */
	@Override
	public String toXml() {
		String xml = "";

		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "<minvalue>" + Double.valueOf(minValue) + "</minvalue>\n";
		xml += "<maxvalue>" + Double.valueOf(maxValue) + "</maxvalue>\n";
		xml += "</klok>\n";
		
		return xml;
	}
	
	/**
	 * Children the common parser does not handle are matched to minvalue and maxvalue, and other
	 * names are ignored. A parse error ends the loop and skips postInit.
	 */
	@Override
	public void fromXML( Node node ) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				if ( !checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("minvalue")) {
						 minValue = Double.parseDouble(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
						 maxValue = Double.parseDouble(Utils.getValue(n));
					} 
				}
			}
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	public String getType() {
		return "rgbwcontrol1type";
	}

	/**
	 * The entry order matches the TYPE_ constants 0–6, so id serves as both the index and the
	 * type.
	 */
	public static void initComboBoxId( JLabel lbl, JComboBox jcb, int id ) {
		lbl.setText("Type:");
		jcb.removeAllItems();
		jcb.addItem("RGBW+");
		jcb.addItem("RGBW Warm");
		jcb.addItem("RGBW Cool");
		jcb.addItem("RGB");
		jcb.addItem("White Warm + Cool");
		jcb.addItem("White Warm");
		jcb.addItem("White Cool");
		jcb.setSelectedIndex(id);
	}
}
