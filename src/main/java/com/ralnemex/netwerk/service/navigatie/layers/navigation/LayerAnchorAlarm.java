/*
 * Watches the ship's distance from a stored anchor point, raises an alarm when the ship leaves the
 * set radius, and draws that radius as a circle on the chart. Two GeneralAnimator listeners, both
 * registered with 1000, share static state. The range listener sets shipOutsideRange, shows a
 * popup and blinks drawColor. The output listener combines that flag with the active setting and
 * turns it into a sound or an NMEA 2000 message, depending on the alarm mode. Closing the popup
 * switches the alarm off and saves the settings, and draw reads drawColor and the anchor settings
 * on each frame.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPaneMessage;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.SwingWorker;

/***************************************************************************************************************************************************/
/**
 * Layer voor het tekenen van het ankeralarm.
 */
/***************************************************************************************************************************************************/

public class LayerAnchorAlarm extends Layer{
	/**
	 * These static fields are shared by all instances. lastUpdateTime times repeated outputs, and
	 * bPrevAlarm holds the previous tick's alarm state so mode 1 can detect changes.
	 */
	private static long lastUpdateTime = System.currentTimeMillis();
	private static boolean bPrevAlarm = false;
	private static boolean shipOutsideRange = false;
	private static boolean popupActive = false;
	int teller = 0;
	float[] drawColor = new float[]{0,0,1}; //blauw
	public final ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));

	public LayerAnchorAlarm(){
		showOnBuitenscherm=true;
		GeneralAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener() {
			@Override
			public void animatorChange(int animatorcounter) {
				boolean active = NavigatieSettings.getInstance().isAnchorAlarmActive();
				int mode = NavigatieSettings.getInstance().getAnchorAlarmMode();
				// A negative instance setting is clamped to 0 before it goes into a message.
				int instance = Math.max(0, NavigatieSettings.getInstance().getAnchorAlarmInstance());
				int identifier = NavigatieSettings.getInstance().getAnchorAlarmIdentifier();
				// The alarm needs both the active setting and the flag as last set by the range
				// listener.
				boolean isAlarm = (active && shipOutsideRange);
				switch (mode){
					case 0:{
						if (isAlarm){
							// lastUpdateTime is reset after each play, so the 2500 interval is
							// counted from the last sound while the alarm holds.
							if (Utils.counterExpired(lastUpdateTime, 2500)){
								playAlarmSound();
								lastUpdateTime = System.currentTimeMillis();
							}
						}
						break;
					}
					case 1:{								
						// Sends only when the alarm state changes, 1 when it starts and 0 when it
						// ends, not on every tick.
						if (isAlarm != bPrevAlarm){
							N2kOutManager.getInstance().SendBinarySwitchBankStatus(instance, identifier, isAlarm ? 1 : 0);
							lastUpdateTime = System.currentTimeMillis();
						}
						break;
					}
					case 2:{
						if (isAlarm){//message repeated every second while the alarm is active
							if (Utils.counterExpired(lastUpdateTime, 1000)){
								N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(instance, identifier, -1, -1, -1, -1);
								lastUpdateTime = System.currentTimeMillis();
							}
						}
						break;
					}
					default:
						break;
				}
				// Updated in every mode, so a later switch to mode 1 compares against the current
				// state.
				bPrevAlarm = isAlarm;
			}
		});
		
		GeneralAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener() {
			@Override
			public void animatorChange(int animatorcounter) {		
				boolean active=NavigatieSettings.getInstance().isAnchorAlarmActive();
				if(active){
					GeoLocation anchorAlarmGeoLocation = NavigatieSettings.getInstance().getAnchorAlarmPoint();
					double radiusNM = NMEAFunctions.getDistanceNM(NavigatieSettings.getInstance().getAnchorAlarmDistance());
					NMEALocation shipLocation = DataFactory.getInstance().getNMEA().getNMEALocation(); 
					// The stored point is wrapped as a decimal NMEALocation so its distance from
					// the ship comes out in nautical miles, the same unit as radiusNM.
					NMEALocation anchorAlarmLocation = new NMEALocation(NMEALocation.DECIMAL, anchorAlarmGeoLocation.getLat(), anchorAlarmGeoLocation.getLon());
					if (NMEAFunctions.calculateDistanceNM(shipLocation,anchorAlarmLocation) > radiusNM){
						shipOutsideRange=true;
						// popupActive stops a second dialog from being opened while one is shown.
						// It is set inside the worker and cleared in done.
						if (popupActive == false){
							SwingWorker worker = new SwingWorker(){
								@Override
								protected Object doInBackground() throws Exception {
									popupActive = true;
									String sTitle = labels.getString("lblAnchorAlarm");
									String sDesc = sTitle;
									DlgOptionPaneMessage dlg = new DlgOptionPaneMessage(DataFactory.getParentFrame(), sDesc, sTitle, 0);
									dlg.setVisible(true);
									return 1;
								}
								@Override
								public void done(){
									NavigatieSettings.getInstance().setAnchorAlarmActive(false);
									NavigatieSettings.getInstance().save();
									PnlMenuBar.getInstance().toolsMenuAnchorAlarm.setSelected(false);
									popupActive = false;
								}
							};
							worker.execute();
						}
					}else{
						// Cleared inside the range and while the alarm is inactive. The check below also requires
						// active, so a stale value does not blink.
						shipOutsideRange=false;	
					}
				}else{
					shipOutsideRange=false;
				}
				// While the alarm holds, each tick flips the circle between red and blue.
				// Otherwise the colour is reset to blue.
				if(shipOutsideRange==true && active==true){
					swapColor();
				}else{
					drawColor= new float[] {
							0,0,1	
						};
				}
			}
		});
	}
	
	/**
	 * Toggles on the red component: {0,0,1} becomes {1,0,0}, and {1,0,0} becomes {0,0,1}.
	 */
	private void swapColor(){
		if (drawColor[0]==0){
			drawColor=new float[] {
					1,0,0	
				};
		}else{
			drawColor=new float[] {
					0,0,1	
				};			
		}		
	}
	
	@Override
	public void draw(GLU glu,GL gl) {
		if(visible==false) return;
		super.draw(glu, gl);
		if (NavigatieSettings.getInstance().isAnchorAlarmActive() == true){
				try {					
					GeoLocation anchorAlarmGeoLocation = NavigatieSettings.getInstance().getAnchorAlarmPoint();
					// The radius setting is converted to nautical miles and then to kilometres,
					// which is the unit passed to calculateDestination together with bearing 90.
					double radiusKM = NMEAFunctions.NM2KM(NMEAFunctions.getDistanceNM(NavigatieSettings.getInstance().getAnchorAlarmDistance()));
					Point pScreen = projection.translateCoord(anchorAlarmGeoLocation);
					NMEALocation dest = NMEAFunctions.calculateDestination(new NMEALocation(NMEALocation.DECIMAL, anchorAlarmGeoLocation.getLat(), anchorAlarmGeoLocation.getLon())
					, 90, radiusKM);
					// If the east point or its projection is null, no circle is drawn.
					if (dest != null){
						Point pRadius = projection.translateCoord(new GeoLocation(dest.getLatDM(), dest.getLonDM()));
						if (pRadius != null){
							
							// The radius is the pixel distance to the east point, so it holds on a
							// rotated chart. For example, an anchor at x=400 and an east point at
							// x=460 give a 60 px circle.
							double dRadius = pScreen.distance(pRadius);
							JoglUtils.setOpenGLColor(gl, drawColor);
							gl.glLineWidth(2f);
							JoglUtils.drawCircleLines(gl, dRadius, pScreen.x, pScreen.y);
							gl.glLineWidth(1f);
						}
					}

					JoglUtils.setOpenGLColor(gl, drawColor);
				}catch(Exception foutje){
					foutje.printStackTrace();
				}
		}
	}
		
	private static void playAlarmSound(){
		//play alarm.wav
		SwingWorker worker = new SwingWorker(){

			@Override
			protected Object doInBackground() throws Exception {
				playAudioFile("alarm.wav");
				try {
					Thread.sleep(500);
				}catch(Exception e){e.printStackTrace();}
				return null;
			}
		};
		worker.execute();
		
		
	}	

	private static void playAudioFile(String fileName) {        
		
        // A relative file name is resolved against the process working directory. Any failure to
        // open or play the file is printed, and the method returns.
        File soundFile = new File(fileName); 
        try{
	        AudioInputStream audioInputStream = AudioSystem.getAudioInputStream (soundFile);
	        try {
	        	playAudioStream (audioInputStream);
	        } finally {
	        	// Closed in finally so the stream is released even when playback throws.
	        	audioInputStream.close();
	        }
        }catch (Exception e){
        	e.printStackTrace();
        }
    } 

	private static void playAudioStream(AudioInputStream audioInputStream) {        

        AudioFormat audioFormat = audioInputStream.getFormat();      
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);        
        // Returns without sound when the system has no output line for this format.
        if (!AudioSystem.isLineSupported(info)) return;
        
        try {
            SourceDataLine dataLine = (SourceDataLine) AudioSystem.getLine(info);
            dataLine.open(audioFormat);
            if (dataLine.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl volume = (FloatControl)dataLine.getControl (FloatControl.Type.MASTER_GAIN);
                volume.setValue(1.0f);
              }
            dataLine.start();
            // The buffer holds one second of audio; for example, 44100 frames per second with
            // 4-byte frames gives 176400 bytes.
            int bufferSize = (int) audioFormat.getSampleRate() * audioFormat.getFrameSize();
            byte[] buffer = new byte[bufferSize];
            int bytesRead = 0;
            try {
            	// read returns -1 at the end of the stream, which ends the loop. Any count of 0 or
            	// more is written as read.
            	while (bytesRead >= 0){
		            bytesRead = audioInputStream.read (buffer, 0, buffer.length);
		            if (bytesRead >= 0){
		                dataLine.write (buffer, 0, bytesRead);
		            }
            	}

            }catch (IOException e){
            	e.printStackTrace();
            }
            // drain waits until the queued audio has played, so close does not cut off the end of
            // the sound.
            dataLine.drain();
            dataLine.close();
        }catch (LineUnavailableException e){
        	e.printStackTrace();
        }
    }	
	
	
}
