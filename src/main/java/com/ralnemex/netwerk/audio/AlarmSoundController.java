/*
 * Plays a repeating alarm or warning sound on a background thread. The single shared instance is
 * created and started on the first getInstance call. Callers only flip flags through the set,
 * start and stop methods. On each pass the loop plays the alarm clip if the alarm flag is set,
 * otherwise the warning clip if the warning flag is set, then pauses. The alarm always wins over
 * the warning, and the sound-active flag mutes playback without clearing either request.
 */
package com.ralnemex.netwerk.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AlarmSoundController extends Thread {
    private static AlarmSoundController _instance = null;
    private volatile boolean bAlarmActive = false;
    private volatile boolean bWarningActive = false;
    private volatile boolean bSoundActive = true;
    /**
     * Clip names are relative paths, so they are resolved against the process working directory
     * each time they are opened.
     */
    private static final String alarmSound = "alarmsound.wav";
    private static final String warningSound = "warningsound.wav";
    /**
     * Pause in milliseconds after each pass: a held alarm repeats as whole clip, half-second gap,
     * whole clip.
     */
    private int sleeptime = 500;
    /**
     * Master gain values in decibels: the alarm plays at 1 dB and the warning 10 dB quieter than
     * unity gain.
     */
    private float alarmVolume = (float)1.0;
    private float warningVolume = (float)-10.0;

    private AlarmSoundController() {}

    public static synchronized AlarmSoundController getInstance() {
        if (_instance == null) {
            _instance = new AlarmSoundController();
            Thread t1 = new Thread(_instance,"AlarmSoundController");
            t1.start();
        }
        return _instance;
    }

    @Override
    public void run() {
        super.run();
        // Runs for the life of the process, and one pass plays at most one whole clip. A flag
        // change therefore takes effect only after the current clip ends.
        while (true) {
            if (bSoundActive) {
                if (bAlarmActive) {
                    playAudioFile(alarmSound);
                } else if (bWarningActive) {
                    playAudioFile(warningSound);
                }
            }

            try {
                sleep(sleeptime);
            } catch (Exception e) {
                System.err.println("AlarmSoundController couldnt sleep.");
            }
        }
    }

    public void setSoundActive(boolean enabled) {
        bSoundActive = enabled;
    }

    public boolean isAlarmSet() {
        return bAlarmActive;
    }

    public boolean isWarningSet() {
        return bWarningActive;
    }

    public void setAlarm(boolean enabled) {
        bAlarmActive = enabled;
    }

    public void setWarning(boolean enabled) {
        bWarningActive = enabled;
    }

    public void startAlarm() {
        setAlarm(true);
    }

    public void stopAlarm() {
        setAlarm(false);
    }

    public void startWarning() {
        setWarning(true);
    }

    public void stopWarning() {
        setWarning(false);
    }

    private void playAudioFile(String file) {
        File soundFile = new File(file);
        try {
            try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(soundFile)) {
                playAudioStream(audioInputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAudioStream(AudioInputStream audioInputStream) {
        // Get the audio format of the stream.
        AudioFormat audioFormat = audioInputStream.getFormat();

        // Describe a source line that can play this format.
        DataLine.Info dataLineInfo = new DataLine.Info(SourceDataLine.class, audioFormat);

        // If no such line is supported, return.
        if (!AudioSystem.isLineSupported(dataLineInfo))
        {
            // With no line for this format the clip is silently skipped.
            return;
        }

        //Otherwise, we open the line and start it.
        SourceDataLine line = null;
        try
        {
            line = (SourceDataLine) AudioSystem.getLine(dataLineInfo);
            line.open(audioFormat);
            // Set the gain depending on whether an alarm or a warning is active.
            if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl volctrl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
                // The flags are read again here, so a warning clip that starts just as the alarm
                // is set plays at alarm gain. If both flags were cleared meanwhile, the gain is 1
                // dB.
                if (bAlarmActive) {
                    volctrl.setValue(alarmVolume);
                } else if (bWarningActive) {
                    volctrl.setValue(warningVolume);
                } else {
                    volctrl.setValue(1);
                }
            }
            line.start();
        }
        catch (LineUnavailableException lue)
        {
            lue.printStackTrace();
            return;
        }

        int numBytesRead = 0;
        // The buffer holds one second of audio: 44100 Hz with 4-byte frames gives 176400 bytes per
        // read.
        byte[] audioBuffer = new byte[ (int) audioFormat.getSampleRate() * audioFormat.getFrameSize()];

        try
        {
            // read returns -1 at the end of the stream, which ends the loop. Each write blocks
            // until the line takes the chunk.
            while (numBytesRead >= 0)
            {
                numBytesRead = audioInputStream.read(
                        audioBuffer, 0, audioBuffer.length);
                if (numBytesRead >= 0)
                {
                    line.write(audioBuffer, 0, numBytesRead);
                }
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        // drain waits until the queued audio has played, so the clip is heard in full before the
        // line closes and the pause begins.
        line.drain();
        line.close();
    }

}
