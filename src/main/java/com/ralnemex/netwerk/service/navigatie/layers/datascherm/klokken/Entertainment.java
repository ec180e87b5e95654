/*
 * Draws an audio-entertainment control panel on a canvas, runs it by mouse, and mirrors it to a
 * web client. Each visit first pulls fresh state from EntertainmentManager through
 * DoActionsAndCollectData. It then draws, per render pass, either a source list, a settings menu,
 * zone volume sliders or a per-source playback view, chosen from flags on the shared
 * entertainmentData. Mouse handlers (only while bLocked) and DoWebserverAction both route into the
 * private do* helpers, which flip those flags and issue fapi* calls. The fromWebserver argument
 * decides whether local button highlights and redraws are touched. CollectWebserverData serializes
 * the same view state as div fragments, and toXml/fromXML persist the type id and volume mode.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.entertainment.EntertainmentManager;
import com.ralnemex.netwerk.data.entertainment.EntertainmentButton;
import com.ralnemex.netwerk.data.entertainment.EntertainmentMenuItem;
import com.ralnemex.netwerk.data.entertainment.EntertainmentSettings;
import com.ralnemex.netwerk.data.entertainment.EntertainmentSlider;
import com.ralnemex.netwerk.data.entertainment.EntertainmentSource;
import com.ralnemex.netwerk.data.entertainment.EntertainmentSourceType;
import com.ralnemex.netwerk.data.entertainment.EntertainmentType;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/**
 * Panel state lives mostly in the entertainmentData object fetched each frame; this class keeps
 * only layout, button and slider objects, the slider subset and the HTML buffer.
 */
public class Entertainment extends KlokDataTypeEntertainment {
	
	/**
	 * Used both as a pixel size for the dimmer button in pass 22 and as the minimum percentage in
	 * calcDrawDimVal once a value reaches minValue.
	 */
	private static final double DIM_MARK = 15.0;
	
	/**
	 * Only reassigned when entertainmentData is non-null, so with no data CollectWebserverData
	 * returns whatever was built on the previous call.
	 */
	private String sHTML = "";

	/**
	 * Recomputed on every DoActionsAndCollectData; a non-empty value replaces the track texts so
	 * the status line shows it instead.
	 */
	private String announcement = "";
	
	private Color bgColor4Logo = Color.BLACK;
	private String sColorAddition;

	/**
	 * Fractions {x, y, width, height}; visit scales x, width and height by w and only y by h.
	 */
	private double logoBounds[] = new double[] { 0.3, 0, 0.4, 0.1 };
	/**
	 * Fractions {x, y, width, height} for the track progress bar; x and width scale by w, y and
	 * height by h. Pass 0 draws it at the scaled position, pass 52 draws the same background at
	 * the origin.
	 */
	public double progBounds[] = new double[] { 0.1, 0.525, 0.8, 0.1 };
	public EntertainmentButton button_power = new EntertainmentButton("audio/button-power.png", "audio/button-power.png", 0.075, 0.9, 0.15);
	public EntertainmentButton button_source = new EntertainmentButton("audio/button-source.png", "audio/button-source.png", 0.2, 0.9, 0.15);
	/**
	 * Index 0 is scaled by w as the label x, index 1 by h as the label y, and index 3 by h as the
	 * text size; index 2 is not read here.
	 */
	public double srcTxtBounds[] = new double[] { 0.27, 0.9, 0, 0.06 };
	public double settingsBounds[] = new double[] { 0.15, 0.2, 0.8, 0.9 };
	public EntertainmentButton button_track_prev = new EntertainmentButton("audio/button-previous.png", "audio/button-previous.png", 0.3, 0.725, 0.25);
	/**
	 * Play and pause share one placement; visit draws only the one that matches
	 * currentSource.pause, and mousePressed only tests that same one, so a click never hits the
	 * hidden button.
	 */
	public EntertainmentButton button_play = new EntertainmentButton("audio/button-play.png", "audio/button-play.png", 0.5, 0.725, 0.25);
	public EntertainmentButton button_pause = new EntertainmentButton("audio/button-pause.png", "audio/button-pause.png", 0.5, 0.725, 0.25);
	public EntertainmentButton button_track_next = new EntertainmentButton("audio/button-next.png", "audio/button-next.png", 0.7, 0.725, 0.25);
	public EntertainmentButton button_mute = new EntertainmentButton("audio/icon-volume-mute.png", "audio/icon-volume-mute.png", 0.68, 0.9, 0.15);
	public EntertainmentButton button_volume_down = new EntertainmentButton("audio/icon-volume-down.png", "audio/icon-volume-down.png", 0.79, 0.9, 0.15);
	public EntertainmentButton button_volume_up = new EntertainmentButton("audio/icon-volume-up.png", "audio/icon-volume-up.png", 0.9, 0.9, 0.15);
	public EntertainmentButton button_settings_menu = new EntertainmentButton("audio/button-menu.png", "audio/button-menu.png", 0.5, 0.9, 0.15);
	/**
	 * One slider per zone, index 0 to 3, built in the constructor. active_sliders holds the
	 * enabled subset in zone order; only its first activeSliderCount entries are valid and they
	 * are rebuilt every DoActionsAndCollectData.
	 */
	public EntertainmentSlider[] entertainment_slider = new EntertainmentSlider[4];
	public EntertainmentSlider[] active_sliders = new EntertainmentSlider[4];
	public int activeSliderCount = 1;
	
	static final double settingHorizontalSeperator = 0.09;
	static final double SETTINGSHOFFSET = 0.36;
	static final double SETTINGSHORIZONTALSEPERATOR = 0.5;
	static final double SETTINGSHORIZONTALOFFSET = 0.35;
	/**
	 * Menu and source rows are centred at (THESETTINGSVOFFSET + i * THESETTINGSVSEPARATOR) * h:
	 * row 0 at 0.27h, row 5 at 0.67h. The hit test uses the same formula, so row -1 falls at 0.19h
	 * (the header TOPROW) and row 6 at 0.75h (the down-arrow SCREENHOFFSET).
	 */
	static final double THESETTINGSVSEPARATOR = 0.08;
	static final double THESETTINGSVOFFSET = 0.27;
	static final double THESETTINGSHOFFSET = 0.08;
	double zoneButtonHeight = 0.10;
	static final double ZONEBUTTONHOFFSET = -0.12;
	
	/**
	 * Set true at the end of fromXML even when parsing threw.
	 */
	private boolean initDone = false;

	/**
	 * Slider images are numbered 1 to 4 while slider indices run 0 to 3; zone N uses
	 * "button-zone-N.png".
	 */
	public Entertainment(){
		super();
		bounds.width = 8;
		bounds.height = 8;
		this.iUpdateSpeed = 500;
		
		for (int iter = 0; iter < 4; iter++) {
			entertainment_slider[iter] = new EntertainmentSlider(
					iter,
					"audio/button-zone-" + (iter + 1) + ".png");
		}
	}
	
	/**
	 * Always empty here; passed to getDimmerBackGround for the progress bar background.
	 */
	private double[] markings = new double[0];
	
	/**
	 * Called once per render pass; pass selects the layer, and drawing errors are caught and
	 * logged so one bad frame does not stop later passes.
	 */
	@Override
	public void visit(Graphics2D gfx2d, int pass){
		try{
			// Refreshes data on every pass, so update speed, announcement and the active slider
			// list are recomputed before anything is drawn.
			DoActionsAndCollectData();

			// The logo is drawn on passes 0 and 51; both its width and height are scaled by w, so
			// it keeps its aspect regardless of h.
			if (entertainmentType != null && !entertainmentType.getLogo().isEmpty() && 
					(pass == DRAWMODE_NORMAL || pass == DRAWMODE_BACKGROUND) ) {
				gfx2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(
						"logo-" + entertainmentType.getLogo() + ".png", 
						(int)(logoBounds[2] * w),
						(int)(logoBounds[3] * w),
						false, null, null, false),
						null, 
						(int)(logoBounds[0] * w),
						(int)(logoBounds[1] * h));
			}
			// Pass 0 draws the interactive content; 8, 23 and 53 delegate to EntertainmentSlider's
			// static drawers; 22 draws the dimmer knob; 52 draws the progress background at the
			// origin. Any other pass draws only the logo when eligible.
			switch (pass){
				case DRAWMODE_NORMAL:
					// Null or inactive data falls to the else branch, which shows the NC source
					// name and the always-present power and volume buttons.
					if (entertainmentData != null && entertainmentData.isActive()) {
						button_source.setState(entertainmentData.sourceOpened);
						button_source.draw(gfx2d, this, w, h);
						if (entertainmentData.power) {
							tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
							tdm.setStyle(Font.BOLD);
							tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
							tdm.drawTextOnSpot(gfx2d, "Source",
									(int) (srcTxtBounds[3] * h), 
									(int) (srcTxtBounds[0] * w), 
									(int) (srcTxtBounds[1] * h), 0.0D);
							button_settings_menu.setState(entertainmentData.menuOpened);
							button_settings_menu.draw(gfx2d, this, w, h);
							// View priority is source list, then settings menu, then volume
							// sliders while the volume timeout runs, then the playback view for
							// the current source type. mousePressed tests in the same order, so
							// clicks land on what is drawn.
							if (entertainmentData.sourceOpened) {
								int iconSize = (int) (0.08 * h);

								// Print sources
								double TOPROW = 0.19;
								double iconOffset = 0.08 * getWidth();
								double drawRange = (getWidth() - iconOffset * 2);
								
								// Page indicator with six rows per page. Example: 14 sources at
								// guiMenuPosition 6 gives (6/6)+1 = 2 over ((14-1)/6)+1 = 3, shown
								// as "2/3".
								if (entertainmentData.getActiveSourceCount() > 6) {
									tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
									tdm.drawTextOnSpot(gfx2d, (entertainmentData.guiMenuPosition / 6) + 1 + "/" + (((entertainmentData.getActiveSourceCount() - 1) / 6) + 1), (int)(0.045 * h), (int)(iconOffset + drawRange), (int)(TOPROW * h), 0D);
								}
								
								// Up arrow only off the first page; the down arrow shows while
								// position + 6 is below the count, e.g. position 6 with 14 sources
								// gives 12 < 14.
								if (entertainmentData.guiMenuPosition > 0) {
									gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-up.png", iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(0.5 * getWidth() - 0.5 * iconSize), (int)(TOPROW * h - 0.5 * iconSize));
								}
								
								double SCREENHOFFSET = 0.75;
								if ((entertainmentData.guiMenuPosition + 6) < entertainmentData.getActiveSourceCount()) {
									gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-down.png", iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(0.5 * getWidth() - 0.5 * iconSize), (int)(SCREENHOFFSET * h - 0.5 * iconSize));
								}

								tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
								tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

									// Six rows per page starting at guiMenuPosition; a null source
									// leaves its row blank. Names are cut to 32 characters and
									// upper-cased.
									for (int i = 0; i < 6; i++) {
										double rowOffset = THESETTINGSVOFFSET + (i * THESETTINGSVSEPARATOR);
										EntertainmentSource item = entertainmentData.getActiveSource(entertainmentData.guiMenuPosition + i);

										if (item != null) {
											String description = item.sourceName.length() > 32 ? item.sourceName.substring(0, 32) : item.sourceName;
											tdm.drawTextOnSpot(gfx2d,
													description.toUpperCase(),
													(int) (0.05 * h), 
													(int) (iconOffset + 0.5 * drawRange), 
													(int) (rowOffset * h), 0.0D);
										}
									}
							}
							else if (entertainmentData.menuOpened) {
								int iconSize = (int) (0.08 * h);

								// Print menustatus
								double TOPROW = 0.19;
								double iconOffset = 0.08 * getWidth();
								double drawRange2 = (getWidth() - iconOffset * 2);

								// Same paging as the source list but counted over
								// currentSource.menuItemCount and right-aligned (alignment 2).
								if (entertainmentData.currentSource.menuItemCount > 6) {
									tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
									tdm.drawTextOnSpot(gfx2d, (entertainmentData.guiMenuPosition / 6) + 1 + "/" + (((entertainmentData.currentSource.menuItemCount - 1) / 6) + 1), (int)(0.045 * h), (int)(iconOffset + drawRange2), (int)(TOPROW * h), 0D);
								}
								
								// The back icon is always drawn at the left of the header row;
								// mousePressed treats header presses within the left 20% of the
								// width as back.
								gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-back.png", iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(0.08 * getWidth() - 0.5 * iconSize), (int)(TOPROW * h - 0.5 * iconSize));
								
								if (entertainmentData.guiMenuPosition > 0) {
									gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-up.png", iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(0.5 * getWidth() - 0.5 * iconSize), (int)(TOPROW * h - 0.5 * iconSize));
								}
								
								double SCREENHOFFSET = 0.75;
								if ((entertainmentData.guiMenuPosition + 6) < entertainmentData.currentSource.menuItemCount) {
									gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-down.png", iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(0.5 * getWidth() - 0.5 * iconSize), (int)(SCREENHOFFSET * h - 0.5 * iconSize));
								}


								int spinnerIconSize = (int) (0.05 * h);
								double iconHorizontalOffset = 0.08 * getWidth();

								for (int i = 0; i < 6; i++) {
									// A null item for position + i leaves the row blank, which is
									// how the last page ends short.
									EntertainmentMenuItem item = entertainmentData.menuItems.get(entertainmentData.guiMenuPosition + i);
									
									if (item != null) {
										double rowOffset = THESETTINGSVOFFSET + (i * THESETTINGSVSEPARATOR);

										// Items without flagEnabled use the second title colour.
										tdm.setColor(item.flagEnabled ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2);
										
										String description = (item.name.length() > 32 ? item.name.substring(0, 32) : item.name).toUpperCase();
										// Spinner layout: the right arrow sits at the right edge,
										// the left arrow at 0.8 of the range, and the value near
										// 0.9. mousePressed maps presses beyond 0.875 of the range
										// to +1 and between 0.7 and 0.875 to -1, matching these
										// icons.
										if (item.type == EntertainmentMenuItem.TYPE.SPINNER) {

											// RIGHT ARROW - +
											gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-right.png", spinnerIconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(iconHorizontalOffset + drawRange2 - spinnerIconSize), (int)(rowOffset * h - 0.5 * spinnerIconSize));

											// LEFT ARROW - -
											gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-left.png", spinnerIconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(iconHorizontalOffset + (drawRange2 * 0.8) - spinnerIconSize), (int)(rowOffset * h - 0.5 * spinnerIconSize));

											// VALUE
											tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
											tdm.drawTextOnSpot(
													gfx2d,
													entertainmentData.getStyledSpinnerValue(item),
													(int) (0.045 * h), 
													(int) (iconHorizontalOffset + (0.9 * drawRange2) - 0.5 * spinnerIconSize), 
													(int) (rowOffset * h), 0.0D);
										} else if (item.flagSubmenu_Type) {

											// submenu arrow
											gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/button-subdir.png", spinnerIconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(iconHorizontalOffset + drawRange2 - spinnerIconSize), (int)(rowOffset * h - 0.5 * spinnerIconSize));

										} else if (item.flagTick_Type) {

											// The checkbox icon reflects flagChecked; toggling
											// happens through doItemAction on press.
											gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon(item.flagChecked ? "audio/checkbox-checked.png" : "audio/checkbox-unchecked.png", spinnerIconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int)(iconHorizontalOffset + drawRange2 - spinnerIconSize), (int)(rowOffset * h - 0.5 * spinnerIconSize));

										}

										// The label is left-aligned at the row start for every
										// item type, after any icons are drawn.
										tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
										tdm.drawTextOnSpot(gfx2d, description,
												(int) (0.045 * h), 
												(int) (iconHorizontalOffset), 
												(int) (rowOffset * h), 0.0D);
									}
								}

							}
							else if (!(Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT)))
							{
								// Sliders are shown while tsLastVolumeAdjustment is within
								// VOLUMEADJUSTTIMEOUT; each gets its slot index and the count so
								// it can lay itself out among the active zones.
								for (int iter = 0; iter < activeSliderCount; iter++) {
									active_sliders[iter].draw(gfx2d, this, entertainmentData, tdm, w, h, iter, activeSliderCount);
								}
							}
							else {
								// Media sources with track information. DAB shares the names and
								// transport buttons but skips times, progress bar and playlist
								// text.
								if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Media_App
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Android_Audio
									|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.DAB) {

									tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);

									if (entertainmentData.currentSource.sourceType != EntertainmentSourceType.DAB) {
										tdm.setStyle(Font.PLAIN);
										tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
										// Current time is right-aligned at 0.15w and end time
										// left-aligned at 0.85w, both at (0.525 + 0.6 * 0.1) =
										// 0.585 of h, inside the progress bar band.
										tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.trackCurTime, (int) (0.05 * h), (int) (0.15 * w), (int) ((progBounds[1] + (0.6D * progBounds[3])) * h), 0.0D);
										tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
										tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.trackEndTime, (int) (0.05 * h), (int) (0.85 * w), (int) ((progBounds[1] + (0.6D * progBounds[3])) * h), 0.0D);


										gfx2d.drawImage(KlokkenBuffer.getInstance().getDimmerBackGround(
												markings,
												id,
												(int) (progBounds[2] * w), (int) (progBounds[3] * h),
												null,
												null,
												tdm,
												null,
												iTitleAlignment,
												getDesignRatioFontSize()),
												null, //observer
												(int) (progBounds[0] * w), (int) (progBounds[1] * h));

										// Fills the progress bar with trackProgressPerc over the
										// same rectangle as the background drawn just above.
										skinDrawFunctions.drawDimmerValue(
												gfx2d,
												false,
												1,
												(int) (progBounds[0] * w), //value x bounds 
												(int) (progBounds[1] * h), //value y bounds 
												(int) (progBounds[2] * w), //value w bounds 
												(int) (progBounds[3] * h), //value h bounds
												entertainmentData.currentSource.trackProgressPerc //value
												);

										tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
										tdm.setStyle(Font.BOLD);
										tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.playListProgress, (int) (0.05 * h), (int) (0.5 * w), (int) (0.19 * h), 0.0D);
									}

									tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
									tdm.setStyle(Font.PLAIN);
									// When an announcement is active, DoActionsAndCollectData has
									// emptied trackName and albumName and put the announcement
									// into artistName, so it appears on this middle line.
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.trackName.trim(), (int) (0.07 * h), (int) (0.5 * w), (int) (0.29 * h),  0.0D);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.artistName.trim(), (int) (0.05 * h), (int) (0.5 * w), (int) (0.39 * h), 0.0D);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.albumName.trim(), (int) (0.05 * h), (int) (0.5 * w), (int) (0.48 * h), 0.0D);

									// The pause button is shown while playing and play while
									// paused; mousePressed tests the matching one.
									if (!entertainmentData.currentSource.pause) {
										button_pause.draw(gfx2d, this, w, h);
									} else {
										button_play.draw(gfx2d, this, w, h);
									}
									button_track_prev.draw(gfx2d, this, w, h);
									button_track_next.draw(gfx2d, this, w, h);


								}
								else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM
										|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM) {

									// Tuner view: RDS text, the local AUTO/MANUAL scan mode, the
									// large frequency and its unit. Here the play button toggles
									// scan mode instead of playing.
									tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);

									tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
									tdm.setStyle(Font.PLAIN);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.tunerRDS.trim(), (int) (0.07 * h), (int) (0.5 * w), (int) (0.22 * h), 0.0D);

									tdm.setStyle(Font.BOLD);
									tdm.drawTextOnSpot(gfx2d, bScanModeAuto ? "AUTO" : "MANUAL", (int) (0.06 * h), (int) (0.5 * w), (int) (0.58 * h), 0.0D);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.tunerFreqStyled, (int) (0.21 * h), (int) (0.5 * w), (int) (0.40 * h), 0.0D);

									tdm.setStyle(Font.PLAIN);
									tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.tunerHzStyled, (int) (0.06 * h), (int) (0.78 * w), (int) (0.465 * h), 0.0D);

									button_play.draw(gfx2d, this, w, h);
									button_track_prev.draw(gfx2d, this, w, h);
									button_track_next.draw(gfx2d, this, w, h);

								}
								else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.Aux) {

									// Aux view shows only the gain value; prev/next buttons step
									// it via doAuxGain.
									tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);

									tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
									tdm.setStyle(Font.BOLD);
									tdm.drawTextOnSpot(gfx2d, entertainmentData.currentSource.auxGainStyled, (int) (0.21 * h), (int) (0.5 * w), (int) (0.40 * h), 0.0D);

									tdm.setStyle(Font.PLAIN);
									tdm.drawTextOnSpot(gfx2d, "dB", (int) (0.07 * h), (int) (0.5 * w), (int) (0.58 * h), 0.0D);

									button_track_prev.draw(gfx2d, this, w, h);
									button_track_next.draw(gfx2d, this, w, h);

								}
							}
						}
						else {
							// With power off no source list, menu or playback view is drawn, and
							// the settings button is forced to its unpressed state.
							button_settings_menu.setState(false);
							button_settings_menu.draw(gfx2d, this, w, h);
						}

						// Power, mute and volume buttons are drawn whenever the data is active,
						// regardless of power.
						button_power.setState(entertainmentData.power);
						button_power.draw(gfx2d, this, w, h);

						button_mute.setState(entertainmentData.muted);
						button_mute.draw(gfx2d, this, w, h);

						button_volume_down.draw(gfx2d, this, w, h);
						button_volume_up.draw(gfx2d, this, w, h);

						double iconSize = 0.10 * h;
						// Repeat and shuffle icons apply only to Storage, iPod and MTP, each
						// reading its own setting where a value above 0 means on; repeat sits at
						// 0.94w and shuffle at 0.86w near the top.
						if ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP) == true) {

							// repeat mode
							if (((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage && EntertainmentSettings.SETTING_ID_USB_REPEAT.getValue() > 0))
									|| ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod && EntertainmentSettings.SETTING_ID_IPOD_REPEAT.getValue() > 0))
									|| ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP && EntertainmentSettings.SETTING_ID_MTP_REPEAT.getValue() > 0))) {
								gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-repeat.png", (int) iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int) (0.94 * w - 0.5 * iconSize), (int) (0.085 * h - 0.5 * iconSize));
							}

							// shuffle
							if ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage && EntertainmentSettings.SETTING_ID_USB_SHUFFLE.getValue() > 0)
									|| (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod && EntertainmentSettings.SETTING_ID_IPOD_SHUFFLE.getValue() > 0)
									|| (entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP && EntertainmentSettings.SETTING_ID_MTP_SHUFFLE.getValue() > 0)) {
								gfx2d.drawImage(KlokkenBuffer.getInstance().getIcon("audio/icon-shuffle.png", (int) iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1), null, (int) (0.86 * w - 0.5 * iconSize), (int) (0.085 * h - 0.5 * iconSize));
							}
						}
					}
					else {
						// No active device data: the source label shows the NC type name.
						button_source.draw(gfx2d, this, w, h);

						tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
						tdm.setStyle(Font.BOLD);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						tdm.drawTextOnSpot(gfx2d, EntertainmentSourceType.NC.getName(),
								(int) (srcTxtBounds[3] * h), 
								(int) (srcTxtBounds[0] * w), 
								(int) (srcTxtBounds[1] * h), 0.0D);

						button_power.draw(gfx2d, this, w, h);
						button_power.setState(false);
						button_mute.setState(false);
						button_mute.draw(gfx2d, this, w, h);
						button_volume_down.draw(gfx2d, this, w, h);
						button_volume_up.draw(gfx2d, this, w, h);
					}
					break;
				case 8:
					EntertainmentSlider.drawFront(gfx2d, w, h);
					break;
				case 22:
					skinDrawFunctions.drawDimmerButton(gfx2d, 1, (int)DIM_MARK, (int)DIM_MARK, 5, 5);
					break;
				case 23:
					EntertainmentSlider.drawButton(gfx2d, w, h);
					break;
				case DRAWMODE_BACKGROUND_2:
					gfx2d.drawImage(KlokkenBuffer.getInstance().getDimmerBackGround(
							markings,
							id,
							(int) (progBounds[2] * w), (int) (progBounds[3] * h),
							null,
							null,
							tdm,
							null,
							iTitleAlignment,
							getDesignRatioFontSize()),
							null, //observer
							0, 0);
					
					break;
				case DRAWMODE_BACKGROUND_3:
					EntertainmentSlider.drawBack(gfx2d, w, h);
					break;
			}
			// Resize and option handles appear only on pass 0 when the panel is unlocked.
			if ((pass == DRAWMODE_NORMAL) && !this.bLocked) {
				drawResizeAndOptionLines(gfx2d);
			}
		} catch (Exception ioe) {
			// Any drawing error is logged with its stack trace; the pass ends without rethrowing.
			System.err.println("error! " + ioe.getMessage() + " - printing stacktrace: ");
			ioe.printStackTrace();
		}
	}

	
	/**
	 * Panel controls react only when bLocked and the press is not mouse button 3; otherwise only
	 * the superclass handling applies. Coordinates are made relative to the drawing origin.
	 */
	@Override
	public void mousePressed(MouseEvent me){
		super.mousePressed(me);
		if ((bLocked == true) && (me.getButton() != MouseEvent.BUTTON3)) {
			int mx = me.getPoint().x - x;
			int my = me.getPoint().y - y;
			int width = getWidth();
			int height = getHeight();
			
			if (entertainmentData != null) {
				// Power is tested even when the data is inactive, so the device can be switched on
				// from an idle panel.
				if (button_power.checkMousePressed(mx, my, this, width, height)) {
					doPower(false);
				}
				
				if (entertainmentData.isActive()) {
					// Source and settings buttons are exclusive per press; the flags they change
					// are read by the branches below in the same press.
					if (button_source.checkMousePressed(mx, my, this, width, height)) {
						doSource(false);
					}
					else if (button_settings_menu.checkMousePressed(mx, my, this, width, height)) {
						doSettings(false);
					}
					
					// Hit-test the open menu by row bands; rows -1 to 6 cover from (−1.5 * 0.08 +
					// 0.27) = 0.15 to (6.5 * 0.08 + 0.27) = 0.79 of the height.
					if (entertainmentData.menuOpened) {

						double iconOffset = .08 * getWidth();
						double drawRange2 = (getWidth() - iconOffset * 2);

						// row -1 is the header (back/up), row 6 the page-down row
						for (double i = -1; i < 7; i++) {
							// Example with height 400: row 0 spans (−0.04 + 0.27) * 400 = 92 to
							// (0.04 + 0.27) * 400 = 124 pixels.
							if (my > ((i - 0.5) * THESETTINGSVSEPARATOR + THESETTINGSVOFFSET) * height && my < ((i + 0.5) * THESETTINGSVSEPARATOR + THESETTINGSVOFFSET) * height) {
								// i2 becomes the arrow code for doSelectMenuLine: -1 for back or
								// spinner minus, +1 for spinner plus, 0 for a plain press. Width
								// 500 gives iconOffset 40 and drawRange2 420, so +1 for 407.5 < mx
								// < 460, -1 for 334 < mx ≤ 407.5, else 0.
								int i2 = -2;

								if (((int) i == -1) && (mx <= 0.20 * width)) {
									i2 = -1;
								} else if (mx < iconOffset + (1.00 * drawRange2)) {
									if (mx > iconOffset + (0.875 * drawRange2)) {
										i2 = 1;

									} else if (mx > iconOffset + (0.7 * drawRange2)) {
										i2 = -1;

									} else {
										i2 = 0;
									}
								} else {
									i2 = 0;
								}
								doSelectMenuLine(i2, (int) i);
							}
						}
					}
					else if (entertainmentData.sourceOpened) {

						// In the source list the column does not matter; row -1 pages up, row 6
						// pages down, rows 0 to 5 pick a source.
						for (double i = -1; i < 7; i++) {
							if (my > ((i - 0.5) * THESETTINGSVSEPARATOR + THESETTINGSVOFFSET) * height && my < ((i + 0.5) * THESETTINGSVSEPARATOR + THESETTINGSVOFFSET) * height) {
								doSelectMenuLine(0, (int) i);
							}
						}
					}
					else if (!(Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))) {
						// A slider returns -1 for no hit, 101 for a step down, 102 for a step up,
						// and any other value as the level passed to doVolume for that slider's
						// zone index.
						for (int iter = 0; iter < activeSliderCount; iter++) {
							int pressed = active_sliders[iter].checkMousePressed(
									this,
									entertainmentData,
									mx, my, width, height,
									iter,
									activeSliderCount);
							if (pressed != -1) {
								int slider = active_sliders[iter].getIndex();
								if (pressed == 101) {
									doVolumeSingle(slider, -1, false);
								}
								else if (pressed == 102) {
									doVolumeSingle(slider, 1, false);
								}
								else {
									doVolume(slider, pressed, false);
								}
							}
						}
					}
					else {
						// Same source-type grouping as visit, so only buttons that are drawn can
						// be hit.
						if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Media_App
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Android_Audio
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.DAB) {
							if (button_track_prev.checkMousePressed(mx, my, this, width, height)) {
								doMusicPrevNext(-1, false);
							}
							else if (button_track_next.checkMousePressed(mx, my, this, width, height)) {
								doMusicPrevNext(1, false);
							}
							else if (entertainmentData.currentSource.pause
									&& button_play.checkMousePressed(mx, my, this, width, height)) {
								doMusicPlay(false);
							}
							else if (!entertainmentData.currentSource.pause
									&& button_pause.checkMousePressed(mx, my, this, width, height)) {
								doMusicPause(false);
							}
						}
						else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM) {
							// For the tuner, prev/next seek in the current scan mode and play
							// toggles between AUTO and MANUAL.
							if (button_track_prev.checkMousePressed(mx, my, this, width, height)) {
								doTunerPrevNext(-1, false);
							}
							else if (button_track_next.checkMousePressed(mx, my, this, width, height)) {
								doTunerPrevNext(1, false);
							}
							else if (button_play.checkMousePressed(mx, my, this, width, height)) {
								doToggleScanMode(false);
							}
						}
						else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.Aux) {
							if (button_track_prev.checkMousePressed(mx, my, this, width, height)) {
								doAuxGain(-1, false);
							}
							else if (button_track_next.checkMousePressed(mx, my, this, width, height)) {
								doAuxGain(1, false);
							}
						}
					}

					// Volume buttons are tested after the mode-specific handling, in every view
					// while active; mute uses delta 0.
					if (button_volume_up.checkMousePressed(mx, my, this, width, height)) {
						doVolumeAll(button_volume_up, 1, false);
					}
					else if (button_volume_down.checkMousePressed(mx, my, this, width, height)) {
						doVolumeAll(button_volume_down, -1, false);
					}
					else if (button_mute.checkMousePressed(mx, my, this, width, height)) {
						doVolumeAll(button_mute, 0, false);
					}
				}
			}
		}
	}
	
	/**
	 * When locked, clears the momentary highlights set by the do* helpers on press and flags a
	 * redraw. Power, source, settings and mute keep their state because visit mirrors them from
	 * entertainmentData.
	 */
	@Override
	public void mouseReleased(MouseEvent me) {
		if (!bLocked){
			super.mouseReleased(me);
		} else {
			// Reset buttons
			button_volume_down.setState(false);
			button_volume_up.setState(false);
			
			button_track_prev.setState(false);
			button_track_next.setState(false);
			button_play.setState(false);
			button_pause.setState(false);
		
			bChanged = true;
		}
	}
	
	/**
	 * While locked, drags retoggle source/settings when over those buttons and move sliders to
	 * absolute levels; slider step codes of 100 and above are ignored during drags.
	 */
	@Override
	public void mouseDragged(MouseEvent me) {
		if ((bLocked == true) && (me.getButton() != MouseEvent.BUTTON3)) {
			int mx = me.getPoint().x - x;
			int my = me.getPoint().y - y;
			int width = getWidth();
			int height = getHeight();
			
			if (entertainmentData != null && entertainmentData.isActive()) {
				if (button_source.checkMousePressed(mx, my, this, width, height)) {
					doSource(false);
				}
				else if (button_settings_menu.checkMousePressed(mx, my, this, width, height)) {
					doSettings(false);
				}
				
				if (!(Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))) {
					for (int iter = 0; iter < activeSliderCount; iter++) {
						int pressed = active_sliders[iter].checkMousePressed(
								this,
								entertainmentData,
								mx, my, width, height,
								iter,
								activeSliderCount);
						if (pressed != -1) {
							int slider = active_sliders[iter].getIndex();
							if (pressed < 100) {
								doVolume(slider, pressed, false);
							}
						}
					}
				}

			}
		}
		else {
			super.mouseDragged(me);
		}
	}
	
	/**
	 * Maps web command names to the same helpers as mouse presses, with fromWebserver true so
	 * local highlights are left alone. Power works in any state; everything else needs active
	 * data. Always returns an empty string.
	 */
	@Override
	public String DoWebserverAction(String sActionName, String sActionValue) {
		System.err.println("actionName: [" + sActionName + "], actionValue[" + sActionValue + "]");
		
		if (entertainmentData != null) {
			if (sActionName.equals("power")) {
				doPower(true);
			}
			else {
				if (entertainmentData.isActive()) {
					if (sActionName.equals("source")) {
						doSource(true);
					}
					else if (sActionName.equals("settings_menu")) {
						doSettings(true);
					}
					else if (sActionName.equals("mute")) {
						doVolumeAll(button_mute, 0, true);
					}
					else if (sActionName.equals("vol_down")) {
						doVolumeAll(button_volume_down, -1, true);
					}
					else if (sActionName.equals("vol_up")) {
						doVolumeAll(button_volume_up, 1, true);
					}
					else if (sActionName.startsWith("zonevolume_")) {
						// Zone numbers are one-based in the command: "zonevolume_2" with value
						// "35" calls doVolume(1, 35, true).
						doVolume(
							Integer.parseInt(sActionName.split("_")[1]) -1,
							Integer.parseInt(sActionValue), 
							true);
					}
					else if (sActionName.equals("menu_back")) {
						// menu_back, menu_up and menu_down reuse the header row -1 and page row 6
						// codes that mousePressed produces.
						doSelectMenuLine(-1, -1);
					}
					else if (sActionName.equals("menu_up")) {
						doSelectMenuLine(0, -1);
					}
					else if (sActionName.equals("menu_down")) {
						doSelectMenuLine(0, 6);
					}
					else if (sActionName.startsWith("menu_spleft")) {
						// The row number follows the prefix: "menu_spleft3" becomes
						// doSelectMenuLine(-1, 3) and "menu_spright3" becomes (1, 3).
						doSelectMenuLine(-1, Integer.parseInt(sActionName.substring("menu_spleft".length())));
					}
					else if (sActionName.startsWith("menu_spright")) {
						doSelectMenuLine(1, Integer.parseInt(sActionName.substring("menu_spright".length())));
					}
					else if (sActionName.equals("select_line")) {
						// The value is "arrowXline" split on the letter x, e.g. "1x2" gives arrow
						// 1 on row 2.
						String[] values = sActionValue.split("x");
						doSelectMenuLine(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
					}
					else if (sActionName.startsWith("touchmenuline")) {
						doSelectMenuLine(0, Integer.parseInt(sActionName.substring("touchmenuline".length())));
					}
					else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Media_App
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Android_Audio
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.DAB) {
						if (sActionName.equals("next")){
							doMusicPrevNext(1, true);
						}
						else if (sActionName.equals("prev")) {
							doMusicPrevNext(-1, true);
						}
						else if (sActionName.equals("play")){
							doMusicPlay(true);
						}
						else if (sActionName.equals("pause")){
							doMusicPause(true);
						}
					}
					else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM
							|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM) {
						if (sActionName.equals("next")){
							doTunerPrevNext(1, true);
						}
						else if (sActionName.equals("prev")) {
							doTunerPrevNext(-1, true);
						}
						else if (sActionName.equals("play")) {
							doToggleScanMode(true);
						}
					}
					else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.Aux) {
						if (sActionName.equals("next")){
							doAuxGain(1, true);
						}
						else if (sActionName.equals("prev")) {
							doAuxGain(-1, true);
						}
					}
				}

				
			}
		}
		
		// Runs after every command, including names that matched nothing.
		DoUpdateForActions();
		return "";
	}
	
	/**
	 * Needs entertainmentType and volumeMode set, as fromXML does; their IDs are the values read
	 * back there.
	 */
	@Override
	public String toXml() {
		String sXML = "";
		sXML += "<klok>\n";
		
		sXML += addCommonToXMLLines();
		
		sXML += "<typeid>" + entertainmentType.getID() + "</typeid>\n";
		
		sXML += "<volumeMode>" + volumeMode.getID() + "</volumeMode>\n";
		
		sXML += "</klok>\n";
		return sXML;
	}

	@Override
	public void fromXML(Node n) {
		try {
			NodeList children = n.getChildNodes();
			for(int iter = 0; iter < children.getLength(); iter++) {
				Node child = children.item(iter);
				if (checkCommonFromXMLLines(child)) {
					continue;
				}
				
				if(child.getNodeName().equalsIgnoreCase("typeid")){
					entertainmentType = EntertainmentType.fromId(Integer.parseInt(Utils.getValue(child)));
				}
				else if(child.getNodeName().equalsIgnoreCase("volumeMode")){
					this.volumeMode = EntertainmentVolumeMode.fromId(Integer.parseInt(Utils.getValue(child)));
				}
			}
		} catch (Exception ex){
			System.err.println("Foutmelding: " + ex.getMessage());
			ex.printStackTrace();
		}
		setInitDone(true);
	}

	@Override
	public String getType() {
		// Type key for this panel kind; it is not part of the XML written by toXml.
		return "entertainmentcontroltype";
	}

	/**
	 * Fetches the data for device[0] and derives per-frame state: update speed, announcement text
	 * and the active slider list.
	 */
	@Override
	public void DoActionsAndCollectData(){
		entertainmentData = EntertainmentManager.getInstance().getEntertainmentData(device[0]);
		if (entertainmentData != null && entertainmentData.isActive() && entertainmentData.currentSource.tunerStatus == 1
				&& (entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM || entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM)) {
			// A tuner with tunerStatus 1 on AM or FM refreshes every 100 instead of 500, so the
			// frequency display follows while scanning.
			this.iUpdateSpeed = 100;// scanning mode
		}
		else {
			this.iUpdateSpeed = 500;
		}

		announcement = "";
		if (entertainmentData != null && entertainmentData.isActive()) {
			// MTP and Bluetooth check locked, loading, not connected, then not streaming, and the
			// first match wins. Other sources use only the first three with the shorter "Locked"
			// text.
			if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP || entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth) {
				if (entertainmentData.currentSource.locked) {
					announcement = "Phone Locked";
				} else if (entertainmentData.currentSource.loading) {
					announcement = "Loading...";
				} else if (!entertainmentData.currentSource.sourceConnected) {
					announcement = "Not Connected";
				} else if (!entertainmentData.currentSource.streaming && entertainmentData.currentSource.sourceConnected) {
					announcement = "Select Bluetooth Device";
				}
			} else {
				if (entertainmentData.currentSource.locked) {
					announcement = "Locked";
				} else if (entertainmentData.currentSource.loading) {
					announcement = "Loading...";
				} else if (!entertainmentData.currentSource.sourceConnected) {
					announcement = "Not Connected";
				}
			}

			// Zone 1 is always present; zones 2 to 4 are appended in order when enabled. Example:
			// zone 2 off and zone 3 on gives active_sliders = [slider 0, slider 2] with count 2.
			// Entries past the count are left over and never read.
			activeSliderCount = 0;
			active_sliders[activeSliderCount++] = entertainment_slider[0];
			if (EntertainmentSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0) {
				active_sliders[activeSliderCount++] = entertainment_slider[1];
			}
			if (EntertainmentSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0) {
				active_sliders[activeSliderCount++] = entertainment_slider[2];
			}
			if (EntertainmentSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0) {
				active_sliders[activeSliderCount++] = entertainment_slider[3];
			}
		}
		// announcement is only set when the data is active, so entertainmentData is non-null here.
		// The track is reset and the text is placed in artistName for the middle line of the
		// playback view.
		if (!announcement.isEmpty()) {
			entertainmentData.resetTrack();
			entertainmentData.currentSource.trackName = "";
			entertainmentData.currentSource.artistName = announcement;
			entertainmentData.currentSource.albumName = "";
		}
	}

	/**
	 * Builds a flat sequence of div fragments keyed by id. Power is always sent; the rest only
	 * when active and powered. Names go through escapeHtml, track texts through URLEncoder, and
	 * numbers as they are.
	 */
	@Override
	public String CollectWebserverData() {
		try {
			if (entertainmentData != null){
				sHTML = "<div id=\"power\">" + Boolean.toString(entertainmentData.power) + "</div>";
				if (entertainmentData.isActive() && entertainmentData.power) {
					sHTML += "<div id=\"srcopened\">" + Boolean.toString(entertainmentData.sourceOpened) + "</div>";
					sHTML += "<div id=\"menuopened\">" + Boolean.toString(entertainmentData.menuOpened) + "</div>";
					// Web clients get the slider-visibility flag here, but the zone block is sent
					// in the else branch whether or not it is true.
					sHTML += "<div id=\"volumeopened\">" + Boolean.toString(!(Utils.counterExpired(tsLastVolumeAdjustment, VOLUMEADJUSTTIMEOUT))) + "</div>";
					sHTML += "<div id=\"srctype\">" + entertainmentData.currentSource.sourceType.name() + "</div>";
					sHTML += "<div id=\"srcname\">" + escapeHtml(entertainmentData.currentSource.sourceName) + "</div>";
					sHTML += "<div id=\"muted\">" + Boolean.toString(entertainmentData.muted) + "</div>";
					sHTML += "<div id=\"z2e\">" + Boolean.toString(EntertainmentSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0) + "</div>";
					sHTML += "<div id=\"z3e\">" + Boolean.toString(EntertainmentSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0) + "</div>";
					sHTML += "<div id=\"z4e\">" + Boolean.toString(EntertainmentSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0) + "</div>";

					if (entertainmentData.sourceOpened) {
						if (entertainmentData.getActiveSourceCount() > 6) {
							// Same page arithmetic as visit: six rows per page, e.g. position 6 of
							// 14 gives "2/3".
							sHTML += "<div id=\"menupagetext\">" + ((entertainmentData.guiMenuPosition / 6) + 1) + "/" + (((entertainmentData.getActiveSourceCount() - 1) / 6) + 1) + "</div>";
						} else {
							sHTML += "<div id=\"menupagetext\"></div>";
						}
						
						if (entertainmentData.guiMenuPosition > 0) {
							sHTML += "<div id=\"menushowbuttonup\">true</div>";
						} else {
							sHTML += "<div id=\"menushowbuttonup\">false</div>";
						}

						if ((entertainmentData.guiMenuPosition + 6) < entertainmentData.getActiveSourceCount()) {
							sHTML += "<div id=\"menushowbuttondown\">true</div>";
						} else {
							sHTML += "<div id=\"menushowbuttondown\">false</div>";
						}

						// Always sends all six menuline divs, empty when no source exists, so the
						// client can overwrite stale rows.
						for (int i = 0; i < 6; i++) {
							EntertainmentSource source = entertainmentData.getActiveSource(entertainmentData.guiMenuPosition + i);

							if (source != null) {
								String description = source.sourceName.length() > 32 ? source.sourceName.substring(0, 32) : source.sourceName;
								sHTML += "<div id=\"menuline" + i + "\">" + escapeHtml(description.toUpperCase()) + "</div>";
							}
							else {
								sHTML += "<div id=\"menuline" + i + "\"></div>";
							}
						}
					}
					else if (entertainmentData.menuOpened) {
						if (entertainmentData.currentSource.menuItemCount > 6) {
							sHTML += "<div id=\"menupagetext\">" + ((entertainmentData.guiMenuPosition / 6) + 1) + "/" + (((entertainmentData.currentSource.menuItemCount - 1) / 6) + 1) + "</div>";
						} else {
							sHTML += "<div id=\"menupagetext\"></div>";
						}
						
						if (entertainmentData.guiMenuPosition > 0) {
							sHTML += "<div id=\"menushowbuttonup\">true</div>";
						} else {
							sHTML += "<div id=\"menushowbuttonup\">false</div>";
						}

						if ((entertainmentData.guiMenuPosition + 6) < entertainmentData.currentSource.menuItemCount) {
							sHTML += "<div id=\"menushowbuttondown\">true</div>";
						} else {
							sHTML += "<div id=\"menushowbuttondown\">false</div>";
						}

						// Each row carries a menutype of spinner, submenu, checkbox or normal,
						// tested in the same order as visit; spinners and checkboxes also send
						// menuvalue, a checkbox as 1 or 0.
						for (int i = 0; i < 6; i++) {
							EntertainmentMenuItem item = entertainmentData.menuItems.get(entertainmentData.guiMenuPosition + i);

							if (item != null) {
								String description = item.name.length() > 32 ? item.name.substring(0, 32) : item.name;
								sHTML += "<div id=\"menuline" + i + "\">" + escapeHtml(description) + "</div>";
								if (item.type == EntertainmentMenuItem.TYPE.SPINNER) {
									sHTML += "<div id=\"menutype" + i + "\">spinner</div>";
									sHTML += "<div id=\"menuvalue" + i + "\">" + escapeHtml(entertainmentData.getStyledSpinnerValue(item)) + "</div>";
								}
								else if (item.flagSubmenu_Type) {
									sHTML += "<div id=\"menutype" + i + "\">submenu</div>";
								}
								else if (item.flagTick_Type) {
									sHTML += "<div id=\"menutype" + i + "\">checkbox</div>";
									sHTML += "<div id=\"menuvalue" + i + "\">" + (item.flagChecked ? 1 : 0) + "</div>";
								}
								else {
									sHTML += "<div id=\"menutype" + i + "\">normal</div>";
								}
							}
							else {
								sHTML += "<div id=\"menuline" + i + "\"></div>";
							}
						}
					}
					else {
						// Zone 1 is reported as always enabled; the names fall back to "Zone N"
						// with N one-based when none is set.
						for (int i = 0; i < 4; i++) {
							boolean enabled = true;
							switch(i) {
								case 1:
									enabled = EntertainmentSettings.SETTING_ID_ZONE2_ENABLED.getValue() > 0;
									break;
								case 2:
									enabled = EntertainmentSettings.SETTING_ID_ZONE3_ENABLED.getValue() > 0;
									break;
								case 3:
									enabled = EntertainmentSettings.SETTING_ID_ZONE4_ENABLED.getValue() > 0;
									break;
							}

							sHTML += "<div id=\"zone" + (i + 1) + "\">";
							sHTML += "<div id=\"active\">" + Boolean.toString(enabled) + "</div>";
							sHTML += "<div id=\"name\">" + ((entertainmentData.getZones()[i].getZoneName() != null) ? escapeHtml(entertainmentData.getZones()[i].getZoneName()) : "Zone " + (i + 1)) + "</div>";
							sHTML += "<div id=\"volume\">" + entertainmentData.getZones()[i].getVolume() + "</div>";
							sHTML += "<div id=\"sub\">" + entertainmentData.getZones()[i].getVolumeSubWoofer() + "</div>";
							sHTML += "<div id=\"limit\">" + entertainmentData.getZones()[i].getVolumeLimit() + "</div>";
							sHTML += "</div>";
						}

						if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Media_App
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Android_Audio
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.DAB) {
							sHTML += "<div id=\"paused\">" + Boolean.toString(entertainmentData.currentSource.pause) + "</div>";
							sHTML += "<div id=\"trackprogress\">" + ((entertainmentData.currentSource.trackProgressPerc)) + "</div>";
							sHTML += "<div id=\"playlistprogress\">" + URLEncoder.encode(entertainmentData.currentSource.playListProgress, "UTF-8") + "</div>";
							sHTML += "<div id=\"trackcurtime\">" + URLEncoder.encode(entertainmentData.currentSource.trackCurTime, "UTF-8") + "</div>";
							sHTML += "<div id=\"trackendtime\">" + URLEncoder.encode(entertainmentData.currentSource.trackEndTime, "UTF-8") + "</div>";
							sHTML += "<div id=\"trackname\">" + URLEncoder.encode(entertainmentData.currentSource.trackName, "UTF-8") + "</div>";
							sHTML += "<div id=\"artistname\">" + URLEncoder.encode(entertainmentData.currentSource.artistName, "UTF-8") + "</div>";
							sHTML += "<div id=\"albumname\">" + URLEncoder.encode(entertainmentData.currentSource.albumName, "UTF-8") + "</div>";
						}
						else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM) {
							sHTML += "<div id=\"rds\">" + URLEncoder.encode(entertainmentData.currentSource.tunerRDS, "UTF-8") + "</div>";
							sHTML += "<div id=\"freq\">" + URLEncoder.encode(entertainmentData.currentSource.tunerFreqStyled, "UTF-8") + "</div>";
							sHTML += "<div id=\"hz\">" + URLEncoder.encode(entertainmentData.currentSource.tunerHzStyled, "UTF-8") + "</div>";
							sHTML += "<div id=\"scanmode\">" + (bScanModeAuto ? "AUTO" : "MANUAL") + "</div>";
						}
						else if (entertainmentData.currentSource.sourceType == EntertainmentSourceType.Aux) {
							sHTML += "<div id=\"gain\">" + URLEncoder.encode(entertainmentData.currentSource.auxGainStyled, "UTF-8") + "</div>";
						}

						// repeatshuffle tells the client whether repeat and shuffle apply; the
						// repeat and shuffle flags follow only when it is true, using the same
						// per-source settings as visit.
						if ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod
								|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP) == false) {
							sHTML += "<div id=\"repeatshuffle\">false</div>";
						} else {
							sHTML += "<div id=\"repeatshuffle\">true</div>";

							if (((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage && EntertainmentSettings.SETTING_ID_USB_REPEAT.getValue() > 0))
									|| ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod && EntertainmentSettings.SETTING_ID_IPOD_REPEAT.getValue() > 0))
									|| ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP && EntertainmentSettings.SETTING_ID_MTP_REPEAT.getValue() > 0))) {
								sHTML += "<div id=\"repeat\">true</div>";
							} else {
								sHTML += "<div id=\"repeat\">false</div>";
							}

							if ((entertainmentData.currentSource.sourceType == EntertainmentSourceType.Storage && EntertainmentSettings.SETTING_ID_USB_SHUFFLE.getValue() > 0)
									|| (entertainmentData.currentSource.sourceType == EntertainmentSourceType.iPod && EntertainmentSettings.SETTING_ID_IPOD_SHUFFLE.getValue() > 0)
									|| (entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP && EntertainmentSettings.SETTING_ID_MTP_SHUFFLE.getValue() > 0)) {
								sHTML += "<div id=\"shuffle\">true</div>";
							} else {
								sHTML += "<div id=\"shuffle\">false</div>";
							}
						}
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return sHTML;
	}
	
	/**
	 * Flips the local power flag before sending it, so the next draw already shows the new state.
	 * Button state and redraw are only done for local presses.
	 */
	private void doPower(boolean fromWebserver) {
		boolean newState = !entertainmentData.power;
		entertainmentData.power = newState;
		if (!fromWebserver) {
			button_power.setState(newState);
			DoUpdateForActions();
		}
		entertainmentData.fapiSetPowerState(newState);
	}

	/**
	 * Opening the source list closes the settings menu first, so sourceOpened and menuOpened are
	 * never true together. The mutual calls with doSettings end because each only calls the other
	 * to close an open panel. Every toggle resets paging to the first page.
	 */
	private void doSource(boolean fromWebserver) {
		if (entertainmentData.menuOpened) {
			doSettings(false);
		}
		// Also zeroes tsLastVolumeAdjustment, as doSettings does.
		this.tsLastVolumeAdjustment = 0L;
		entertainmentData.sourceOpened = !entertainmentData.sourceOpened;
		entertainmentData.guiMenuPosition = 0;
		button_source.setState(entertainmentData.sourceOpened);
		DoUpdateForActions();
	}

	/**
	 * Mirrors doSource. The device is told with action 1 on open and 5 on close, for the current
	 * source id, after the local flag and button are updated.
	 */
	private void doSettings(boolean fromWebserver) {
		if (entertainmentData.sourceOpened) {
			doSource(false);
		}

		this.tsLastVolumeAdjustment = 0L;
		entertainmentData.menuOpened = !entertainmentData.menuOpened;
		button_settings_menu.setState(entertainmentData.menuOpened);
		DoUpdateForActions();

		if (entertainmentData.menuOpened) {
			entertainmentData.fapiSetMenuAction(entertainmentData.currentSourceId, 0, 1);
		}
		else {
			entertainmentData.fapiSetMenuAction(entertainmentData.currentSourceId, 0, 5);
		}
	}

	/**
	 * Play sends media code 1 and pause code 2; both only highlight the button for local presses,
	 * which mouseReleased clears again.
	 */
	private void doMusicPlay(boolean fromWebserver) {
		if (!fromWebserver) {
			button_play.setState(true);
			DoUpdateForActions();
		}
		
		entertainmentData.fapiSetMedia(1);
	}

	private void doMusicPause(boolean fromWebserver) {
		if (!fromWebserver) {
			button_pause.setState(true);
			DoUpdateForActions();
		}
		
		entertainmentData.fapiSetMedia(2);
	}

	/**
	 * Next sends media code 4 and previous code 6; a delta of 0 does nothing.
	 */
	private void doMusicPrevNext(int delta, boolean fromWebserver) {
		if (delta > 0) {
			if (!fromWebserver) {
				button_track_next.setState(true);
				DoUpdateForActions();
			}
			entertainmentData.fapiSetMedia(4);
		}
		else if (delta < 0) {
			if (!fromWebserver) {
				button_track_prev.setState(true);
				DoUpdateForActions();
			}
			entertainmentData.fapiSetMedia(6);
		}
	}

	/**
	 * The tuner command depends on bScanModeAuto: up uses 1 in auto and 2 in manual, down uses 3
	 * and 4, always with 0.0 as the third argument.
	 */
	private void doTunerPrevNext(int delta, boolean fromWebserver) {
		if (delta > 0) {
			if (!fromWebserver) {
				button_track_next.setState(true);
				DoUpdateForActions();
			}
			
			if (bScanModeAuto) {
				entertainmentData.fapiTunerControl(entertainmentData.currentSourceId, 1, 0.0);
			}
			else {
				entertainmentData.fapiTunerControl(entertainmentData.currentSourceId, 2, 0.0);
			}
		}
		else if (delta < 0) {
			if (!fromWebserver) {
				button_track_prev.setState(true);
				DoUpdateForActions();
			}
			
			if (bScanModeAuto) {
				entertainmentData.fapiTunerControl(entertainmentData.currentSourceId, 3, 0.0);
			}
			else {
				entertainmentData.fapiTunerControl(entertainmentData.currentSourceId, 4, 0.0);
			}
		}
	}

	/**
	 * Clamps the new gain to −9..9 and only sends when it changes. Example: gain 9 with delta +1
	 * stays 9 and nothing is sent. The local auxGain is updated right away, so the next press
	 * steps from the new value.
	 */
	private void doAuxGain(int delta, boolean fromWebserver) {
		if (!fromWebserver) {
			if (delta < 0) {
				button_track_prev.setState(true);
			}
			else {
				button_track_next.setState(true);
			}
			DoUpdateForActions();
		}

		int gain = entertainmentData.currentSource.auxGain;
		int newGain = Math.max(-9, Math.min(9, (gain + delta)));
		if (gain != newGain)
		{
			entertainmentData.fapiSetAuxGain(entertainmentData.currentSourceId, newGain);
			entertainmentData.currentSource.auxGain = newGain;
		}
	}

	/**
	 * Only flips the local flag; nothing is sent, but later doTunerPrevNext calls and the
	 * AUTO/MANUAL text follow it.
	 */
	private void doToggleScanMode(boolean fromWebserver) {
		if (!fromWebserver) {
			button_play.setState(true);
			DoUpdateForActions();
		}
		bScanModeAuto = !bScanModeAuto;
	}

	public boolean isInitDone() {
		return initDone;
	}

	public void setInitDone(boolean initDone) {
		this.initDone = initDone;
	}
	
	/**
	 * line is a row on the current page: -1 is the header, 6 the page-down row, 0 to 5 items.
	 * arrow is -1 for back or spinner minus, +1 for spinner plus, 0 for a plain press.
	 */
	private void doSelectMenuLine(int arrow, int line) {
		if (entertainmentData.sourceOpened) {
			if (line == -1) {
				entertainmentData.goSourcePageUp();
			}
			else if (line == 6) {
				entertainmentData.goSourcePageDown();
			}
			else {
				// Choosing a row closes the list even when that row has no source; only a found
				// source is sent to the device.
				EntertainmentSource source = entertainmentData.getActiveSource(entertainmentData.guiMenuPosition + line);
				if (source != null) {
					entertainmentData.fapiSetSource(source.sourceId);
				}
				entertainmentData.sourceOpened = false;
			}
		}
		else if (entertainmentData.menuOpened) {
			// In the header, arrow -1 goes back a menu level and any other arrow pages up.
			if (line == -1) {
				if (arrow == -1) {
					entertainmentData.goMenuBack();
				} else {
					entertainmentData.goMenuPageUp();
				}
			}
			else if (line == 6) {
				entertainmentData.goMenuPageDown();
			}
			else {
				EntertainmentMenuItem item = entertainmentData.menuItems.get(entertainmentData.guiMenuPosition + line);

				if (item != null) {
					// A spinner with arrow 0 (a press on its label) does nothing; other item kinds
					// ignore the arrow and run their action.
					if (item.type == EntertainmentMenuItem.TYPE.SPINNER) {
						if (arrow == 1) {
							entertainmentData.doSpinnerAction(item, 1);
							DoUpdateForActions();
						}
						else if (arrow == -1) {
							entertainmentData.doSpinnerAction(item, -1);
							DoUpdateForActions();
						}
					}
					else {
						entertainmentData.doItemAction(item);
					}
				}
			}
		}
	}

	/**
	 * Replaces the five HTML-special characters and keeps everything else; null stays null.
	 * Example: "Tom & Jerry's" becomes "Tom &amp; Jerry&#39;s".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Maps a value to a 0–100 percentage using the inherited minValue and maxValue. With minValue
	 * above 0, values below it give 0 and the rest map linearly onto DIM_MARK..100. Example: min
	 * 20, max 100 and value 60 give 15 + (40 * 85) / 80 = 57.5.
	 */
	private double calcDrawDimVal(double volVal) {
		double result = 0.0;
		if (minValue > 0) {
			double val = 0.0;
			if (volVal < minValue) {
				val = 0.0;
			}
			else {
				val = Math.max(Math.min(DIM_MARK + (((volVal - minValue) * (100.0 - DIM_MARK)) / (maxValue - minValue)), 100.0), DIM_MARK);
			}
			result = val;
		}
		else {
			// With minValue 0 or less the mapping is plain proportional, clamped to 0..100: max 50
			// and value 25 give 50.
			result = Math.max(Math.min(volVal * 100 / maxValue , 100.0), 0.0);
		}
		return result;
	}
	
}
