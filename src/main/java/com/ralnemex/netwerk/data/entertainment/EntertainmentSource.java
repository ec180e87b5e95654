/*
 * Holds the live state of one entertainment source: its identity, type and status flags, button
 * states, track details, AM/FM and marine tuner readings, menu position and aux gain. Every field
 * is public and is read and written directly. The only logic is setSourceType, which turns a
 * numeric type id into an EntertainmentSourceType.
 */
package com.ralnemex.netwerk.data.entertainment;

public class EntertainmentSource {
	/**
	 * -1 means no id has been assigned yet.
	 */
	public int sourceId = -1;
	public EntertainmentSourceType sourceType = EntertainmentSourceType.Unknown;
	/**
	 * Starts as the Unknown type's display name. setSourceType does not refresh it, so it must be
	 * assigned separately when the type changes.
	 */
	public String sourceName = EntertainmentSourceType.Unknown.getName();
	public boolean sourceConnected = false; // Connected
	public boolean sourceNameChanged = false; // Device name changed
	public boolean sourceEnabled = false; // Device keypad enabled/disabled
	public boolean locked = false; // Device locked/unlocked
	public boolean loading = false; // Device is loading
	public boolean streaming = false; // Device is playing audio stream


	// Button status
	public boolean play;
	public boolean pause;
	public boolean fastForward;
	public boolean rewind;
	public boolean repeatOne;
	public boolean repeatAll;
	public boolean shuffleTracks;
	public boolean shuffleAlbums;
	public boolean pandoraActive;
	public boolean ratingPositive;
	public boolean ratingNegative;

	// Track info
	public int currentTrack = 0;
	public int numberOfTracks = 0;
	public int tracklength = 0;
	public int trackPos = 0;
	public int trackProgressPerc = 0;
	public String playListProgress = "";
	public String trackCurTime = "";
	public String trackEndTime = "";
	public String trackName = "";
	public String artistName = "";
	public String albumName = "";

	// Tuner Status
	public int tunerStatus = 2;
	public double tunerFrequency = 0D;
	public String tunerFreqStyled = "";
	public String tunerHzStyled = "";
	public int tunerSignal = 0;
	public String tunerRDS = "";

	public int marineTunerChannel = 0;
	public int marineTunerSignal = 0;
	public String marineTunerChannelName = "";
	public int marineTunerSquelch = 0;
	public int marineTunerScanMode = 0;

	// Menu
	public int menuSelectedItemIndex = 0;
	public int menuItemStatus = 0;
	public int menuItemCount = 0;
	
	public int auxGain = 0; // AUX GAIN
	public String auxGainStyled = ""; // AUX GAIN

	public EntertainmentSource() {

	}

	/**
	 * Looks the id up with getSourceTypeByID, so any id missing from the table gives Unknown. Only
	 * sourceType changes; sourceName keeps its old text.
	 */
	public void setSourceType(int id) {
		sourceType = EntertainmentSourceType.getSourceTypeByID(id);
	}

}
