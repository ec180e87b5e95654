/*
 * Receives vlcj media-player callbacks for an IP camera stream and mostly just logs each event
 * name to standard error. A player error is the only event passed on: it becomes a STOP_PLAYING
 * property change. That is why the class extends JComponent: code holding the camera view can
 * register a PropertyChangeListener and stop or reset the stream.
 */
package com.ralnemex.netwerk.connection.ipcamera;

import javax.swing.JComponent;

import uk.co.caprica.vlcj.media.MediaRef;
import uk.co.caprica.vlcj.media.TrackType;
import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.base.MediaPlayerEventListener;

public class IPCamMPEventListener extends JComponent implements MediaPlayerEventListener {

    /**
     * Property name of the event fired from error(); listeners should react to the name, because
     * the old and new values carry no data.
     */
    public static final String STOP_PLAYING = "STOP_PLAYING";

    @Override
    public void opening(MediaPlayer mediaPlayer) {
        // Each logging callback prints only the event name, not the player or its arguments, so
        // the log shows just the order of the states reached.
        System.err.println("opening");
    }
    @Override
    public void playing(MediaPlayer mediaPlayer) {
        System.err.println("playing");
    }
    @Override
    public void paused(MediaPlayer mediaPlayer) {
        System.err.println("paused");
    }
    @Override
    public void stopped(MediaPlayer mediaPlayer) {
        System.err.println("stopped");
    }
    @Override
    public void forward(MediaPlayer mediaPlayer) {
        System.err.println("forward");
    }
    @Override
    public void backward(MediaPlayer mediaPlayer) {
        System.err.println("backward");
    }
    @Override
    public void finished(MediaPlayer mediaPlayer) {
        System.err.println("finished");
    }
    /**
     * timeChanged and positionChanged are the only callbacks that log nothing.
     */
    @Override
    public void timeChanged(MediaPlayer mediaPlayer, long l) {
    }
    @Override
    public void positionChanged(MediaPlayer mediaPlayer, float f) {
    }
    @Override
    public void seekableChanged(MediaPlayer mediaPlayer, int i) {
        System.err.println("seekableChanged");
    }
    @Override
    public void pausableChanged(MediaPlayer mediaPlayer, int i) {
        System.err.println("pausableChanged");
    }
    @Override
    public void titleChanged(MediaPlayer mediaPlayer, int i) {
        System.err.println("titleChanged");
    }
    @Override
    public void snapshotTaken(MediaPlayer mediaPlayer, String string) {
        System.err.println("snapshotTaken");
    }
    @Override
    public void lengthChanged(MediaPlayer mp, long newLength) {
        System.err.println("lengthChanged");
    }
    @Override
    public void error(MediaPlayer mediaPlayer) {
        System.err.println("error");
        // Old value 0 and new value -1 differ, so JComponent delivers the event on every error;
        // equal values would be dropped.
        firePropertyChange(STOP_PLAYING,0,-1);
    }
    @Override
    public void videoOutput(MediaPlayer mediaPlayer, int newCount) {
        System.err.println("videoOutput");
    }
    @Override
    public void scrambledChanged(MediaPlayer mediaPlayer, int i) {
    	// This and the other callbacks marked Not supported yet only print that text and change no
    	// player state.
    	System.err.println("scrambledChanged Not supported yet.");
    }
    @Override
    public void corked(MediaPlayer mediaPlayer, boolean corked) {
    	System.err.println("corked Not supported yet.");
    }
    @Override
    public void muted(MediaPlayer mediaPlayer, boolean muted) {
    	System.err.println("muted Not supported yet.");
    }
    @Override
    public void volumeChanged(MediaPlayer mediaPlayer, float volume) {
    	System.err.println("volumeChanged Not supported yet.");
    }
    @Override
    public void audioDeviceChanged(MediaPlayer mediaPlayer, String audioDevice) {
    	System.err.println("audioDeviceChanged Not supported yet.");
    }
	@Override
	public void buffering(MediaPlayer mediaPlayer, float newCache) {
		System.err.println("buffering");
	}
	@Override
	public void chapterChanged(MediaPlayer mediaPlayer, int newChapter) {
    	System.err.println("chapterChanged Not supported yet.");
	}
	@Override
	public void mediaPlayerReady(MediaPlayer mediaPlayer) {
    	System.err.println("mediaPlayerReady Not supported yet.");
	}
	@Override
	public void mediaChanged(MediaPlayer mediaPlayer, MediaRef media) {
    	System.err.println("mediaChanged Not supported yet.");
	}
	@Override
	public void elementaryStreamAdded(MediaPlayer mediaPlayer, TrackType type, int id) {
    	System.err.println("elementaryStreamAdded Not supported yet.");
	}
	@Override
	public void elementaryStreamDeleted(MediaPlayer mediaPlayer, TrackType type, int id) {
    	System.err.println("elementaryStreamDeleted Not supported yet.");
	}
	@Override
	public void elementaryStreamSelected(MediaPlayer mediaPlayer, TrackType type, int id) {
    	System.err.println("elementaryStreamSelected Not supported yet.");
	}



}
