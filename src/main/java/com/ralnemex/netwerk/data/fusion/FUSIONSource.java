/*
 * Holds the state of one audio source as public fields that other code reads and writes directly.
 * The fields cover identity and status, available playback commands, track details, AM/FM and
 * marine tuner readings, menu position and aux gain. setSourceType maps a numeric type id to a
 * FUSIONSourceType.
 */
package com.ralnemex.netwerk.data.fusion;

public class FUSIONSource {

	// source information
	public int sourceId = -1;
	public FUSIONSourceType sourceType = FUSIONSourceType.Unknown;
	/**
	 * Set once from the initial Unknown type; setSourceType does not refresh it, so it must be
	 * updated separately when the type changes.
	 */
	public String sourceName = sourceType.getName();
	public boolean sourceConnected = false;
	public boolean sourceNameChanged = false;
	public boolean sourceEnabled = false;
	public boolean locked = false;
	public boolean loading = false;
	public boolean streaming = false;

	// possible commands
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

	// info
	public int currentTrack = 0;
	public int	numberOfTracks = 0;
	public int	tracklength = 0;
	public int	trackPos = 0;
	public int  trackProgressPerc = 0;
	public String playListProgress = "";
	public String trackCurTime = "";
	public String trackEndTime = "";
	public String trackName = "";
	public String artistName = "";
	public String albumName = "";

	public int tunerStatus = 2;
	public double tunerFrequency = 0.0;
	public String tunerFreqStyled = "";
	public String tunerHzStyled = "";
	public int tunerSignal = 0;
	public String tunerRDS = "";

	public int marineTunerChannel = 0;
	public int marineTunerSignal = 0;
	public String marineTunerChannelName = "";
	public int marineTunerSquelch = 0;
	public int marineTunerScanMode = 0;

	public int menuSelectedItemIndex = 0;
	public int menuItemStatus = 0;
	public int menuItemCount = 0;

	public int auxGain = 0;
	public String auxGainStyled = "";

	/**
	 * An id with no matching type yields FUSIONSourceType.Unknown.
	 */
	public void setSourceType(int sourceTypeId) {
		sourceType = FUSIONSourceType.getSourceTypeByID(sourceTypeId);
	}

}
