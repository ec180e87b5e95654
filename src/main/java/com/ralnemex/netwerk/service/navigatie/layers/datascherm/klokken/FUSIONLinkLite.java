/*
 * Draws an audio remote panel scaled to the widget: a logo, two text lines, a source button and
 * label, and a volume bar with up and down buttons. It also draws previous, play or pause, and
 * next buttons. Button positions and sizes are fractions of the widget size, so the layout follows
 * resizing. While the widget is locked, a left or middle click marks each button under the pointer
 * as pressed. Release clears them all and requests an update when any was down. Besides the common
 * properties, only the serial value is saved and loaded as XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class FUSIONLinkLite extends KlokDataTypeFusion
{	
	private String serial = "";
	private boolean showlogo = true;
	
	public String getSerial()
	{
		return serial;
	}
	
	public void setSerial(String s)
	{
		serial = s;
	}
	
	public boolean isShowLogo() {
		return showlogo;
	}
	
	public void setShowLogo(boolean selected) {
		showlogo = selected;
	}

	/**
	 * Image button placed by its centre. locX and locY are fractions of width and height, and
	 * scale is a fraction of height; state selects iconDown over iconUp.
	 */
	public class FUSIONAudioButton {
		public String iconUp = "";
		public String iconDown = "";
		public double locX = 0.0;
		public double locY = 0.0;
		public double scale = 1.0;
		public boolean state = false;

		public FUSIONAudioButton(String _iconUp, String _iconDown, double _locX, double _locY, double _scale) {
			this.iconUp = _iconUp;
			this.iconDown = _iconDown;
			this.locX = _locX;
			this.locY = _locY;
			this.scale = _scale;
		}

		public void draw(Graphics2D g2d, int w, int h) {
			// Side length is truncated to whole pixels; e.g. h=200, w=300 and scale 0.25 at (0.5,
			// 0.61) give a 50 px icon drawn from (125, 97).
			double size = (int)(scale * h);
			if (!state)
			{
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconUp, (int)(size), (int)(size), state,
						bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp),
						null, (int)(locX*w-size/2), (int)(locY*h-size/2));
			} else
			{
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(iconDown, (int)(size), (int)(size), state,
						bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp),
						null, (int)(locX*w-size/2), (int)(locY*h-size/2));
			}
		}
		
		/**
		 * Returns whether the state actually changed, so release handling can tell which buttons
		 * had been down.
		 */
		private boolean setState(boolean newState) {
			boolean b = state != newState;
			state = newState;
			return b;
		}
		
		private boolean checkMousePressed(int eX, int eY, int w, int h) {
			double size = (int)(scale * h);
			// Hit test on the square around the centre with strict bounds, so a click exactly on
			// the edge misses; a hit only sets the state to pressed.
			if(eX > locX*w-size/2 && eX < locX*w+size/2 && eY > locY*h-size/2 && eY < locY*h+size/2) {
				state = true;
				return true;
			}
			return false;
		}
	}

	/**
	 * Layout rectangles as fractions {x, y, width, height}; x and width scale with the widget
	 * width, y and height with its height, except where visit notes otherwise.
	 */
	private double[] logoBounds = {0.3, 0.0, 0.4, 0.1};
	private double[] progBounds = {0.1, 0.08, 0.8, 0.1};

	private FUSIONAudioButton button_track_prev = new FUSIONAudioButton("audio/button-previous.png", "audio/button-previous.png", 0.25, 0.61, 0.25);
	private FUSIONAudioButton button_play = new FUSIONAudioButton("audio/button-play.png", "audio/button-play.png", 0.5, 0.61, 0.25);
	/**
	 * Same spot as play; visit draws only one of the two, chosen by paused.
	 */
	private FUSIONAudioButton button_pause = new FUSIONAudioButton("audio/button-pause.png", "audio/button-pause.png", 0.5, 0.61, 0.25);
	private FUSIONAudioButton button_track_next = new FUSIONAudioButton("audio/button-next.png", "audio/button-next.png", 0.75, 0.61,0.25);
	
	private double[] volBounds = {0.095, 0.71, 0.8, 0.1};
	
	private FUSIONAudioButton button_mute = new FUSIONAudioButton("audio/icon-volume-mute.png", "audio/icon-volume-mute.png", 0.1, 0.76, 0.14);
	private FUSIONAudioButton button_volume_up = new FUSIONAudioButton("audio/icon-volume-up.png", "audio/icon-volume-up.png", 0.9, 0.76, 0.14);
	/**
	 * Same spot and size as button_mute.
	 */
	private FUSIONAudioButton button_volume_down = new FUSIONAudioButton("audio/icon-volume-down.png", "audio/icon-volume-down.png", 0.1, 0.76, 0.14);
	private FUSIONAudioButton button_source = new FUSIONAudioButton("audio/button-source.png", "audio/button-source.png", 0.45, 0.92, 0.14);
	/**
	 * The width entry is not used; the label starts at 52% of the width, with a text height of
	 * 4.5% of the widget height.
	 */
	private double[] srcTxtBounds = {0.52, 0.92, 0.0, 0.045};
	
	private double[] markings = {};

	private boolean muted = false;
	private boolean paused = false;
	private int volume = 100;
	
	private String line1 = "";
	private String line2 = "";
	private String line3 = "";
	private String lineSource = "";
	
	public FUSIONLinkLite() {
		width = 8;
		height = 8;
		iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode)
	{
		try
		{
			int w = getWidth();
			int h = getHeight();
			// A zero-sized widget draws nothing and skips collection.
			if (w == 0 || h == 0)
				return;
			DoActionsAndCollectData();
			g2d = getGraphics2D(drawMode);
			
			// Logo height is taken from the width, not the height, so it keeps a 4:1 shape as the
			// widget changes proportions.
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("logo-fusion.png", (int)(logoBounds[2]*w), (int)(logoBounds[3]*w), false, null, null, false), 
					null, (int)(logoBounds[0]*w), (int)(logoBounds[1]*h));

			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.setStyle(Font.BOLD);
			// line1 is bold at 6% of the height and line2 plain at 16%, both centred horizontally.
			tdm.drawTextOnSpot(g2d, line1, (int)(0.06*h), (int)(0.5*w), (int)(0.2*h), 0.0);
			tdm.setStyle(Font.PLAIN);
			tdm.drawTextOnSpot(g2d, line2, (int)(0.16*h), (int)(0.5*w), (int)(0.38*h), 0.0);

			button_source.draw(g2d, w, h);
			
			button_volume_down.draw(g2d, w, h);
			button_volume_up.draw(g2d, w, h);
			g2d.drawImage(KlokkenBuffer.getInstance().getDimmerBackGround(markings, id, (int)(volBounds[2]*w), 
					(int)(volBounds[3]*h), null, null, tdm, null, iTitleAlignment, getDesignRatioFontSize()), 
					null, (int)(volBounds[0]*w), (int)(volBounds[1]*h));
			// The bar level is drawn from the constant 50.0, not from volume.
			skinDrawFunctions.drawDimmerValue(g2d, false, 0, (int)(volBounds[0]*w), (int)(volBounds[1]*h), (int)(volBounds[2]*w), (int)(volBounds[3]*h), 50.0);
			
			button_track_prev.draw(g2d, w, h);
			button_track_next.draw(g2d, w, h);
			// Play and pause share a position, so only the one matching paused is drawn.
			if(paused) button_pause.draw(g2d, w, h);
			else button_play.draw(g2d, w, h);
			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setStyle(Font.BOLD);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d, "FM" + lineSource, (int)(srcTxtBounds[3]*h), (int)(srcTxtBounds[0]*w), (int)(srcTxtBounds[1]*h), 0.0);
			if(drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
			g2d.dispose();
		}
		catch (Exception e)
		{
			System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
			e.printStackTrace();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Presses count only while locked and not with the right button; when unlocked, only super
		// handles the event.
		if(bLocked && e.getButton() != e.BUTTON3) {
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			int w = getWidth();
			int h = getHeight();
			// thingsChanged is never cleared, so every such click calls DoUpdateForActions whether
			// or not a button was hit.
			boolean thingsChanged = true;

			button_source.checkMousePressed(eX, eY, w, h);
			button_volume_up.checkMousePressed(eX, eY, w, h);
			button_volume_down.checkMousePressed(eX, eY, w, h);
			button_track_prev.checkMousePressed(eX, eY, w, h);
			button_track_next.checkMousePressed(eX, eY, w, h);
			// Play and pause overlap, so a click there presses both, including the hidden one.
			button_play.checkMousePressed(eX, eY, w, h);
			button_pause.checkMousePressed(eX, eY, w, h);
			if(thingsChanged) DoUpdateForActions();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(!bLocked) {
			super.mouseReleased(e);
			return;
		}
		// All eight buttons are reset before the update check, including button_mute, which
		// mousePressed never sets.
		boolean bSrc = button_source.setState(false);
		boolean bMute = button_mute.setState(false);
		boolean bVolDown = button_volume_down.setState(false);
		boolean bVolUp = button_volume_up.setState(false);
		boolean bTrackPrev = button_track_prev.setState(false);
		boolean bTrackNext = button_track_next.setState(false);
		boolean bPlay = button_play.setState(false);
		boolean bPause = button_pause.setState(false);

		if(bSrc || bMute || bVolUp || bVolDown || bTrackPrev || bTrackNext || bPlay || bPause) DoUpdateForActions();
		
		super.mouseReleased(e);
	}

	@Override
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\n" ;
		xml = xml + addCommonToXMLLines();
		// Serial follows the common lines without its own line break; the stderr print logs the
		// saved value.
		xml = xml + "<serial>" + serial + "</serial>";
		System.err.println("saving: " + serial);
		xml += "</klok>\n" ;
		return xml;
	}

	@Override
	public void fromXML(Node hoofdmenu)
	{
		try
		{
			NodeList nl = hoofdmenu.getChildNodes();

			for(int j = 0 ; j < nl.getLength() ; j ++)
			{
				Node n = nl.item(j);
				// Common properties take precedence; only a node they do not claim is tested for
				// the serial element.
				if(checkCommonFromXMLLines(n)) {

				}
				else if(n.getNodeName().equalsIgnoreCase("serial")) {
					serial = Utils.getValue(n);
					System.err.println("loading: " + serial);
				}
			}
		}
		catch (Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public String getType()
	{
		return "fusionlinklitecontroltype";
	}

	/**
	 * Collects nothing; visit still calls it before each draw.
	 */
	public void DoActionsAndCollectData()
	{
	}

	@Override
	public String CollectWebserverData() {
		return "";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
}
