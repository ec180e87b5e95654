/*
 * Holds one process-wide vlcj MediaPlayerFactory for the IP camera views. The first getInstance
 * call runs initialize, which points JNA at the bundled libvlc folder and builds the factory with
 * the video title overlay and audio turned off. If libvlc cannot be loaded, the error is only
 * printed and getVlcFactory returns null, so callers must check for that.
 */
package com.ralnemex.netwerk.connection.ipcamera;

import com.ralnemex.netwerk.general.Utils;
import com.sun.jna.NativeLibrary;

import java.util.ArrayList;
import java.util.List;

import uk.co.caprica.vlcj.binding.RuntimeUtil;
import uk.co.caprica.vlcj.factory.MediaPlayerFactory;

public class IPCamFactory {

	 private static IPCamFactory _instance;
	 private static MediaPlayerFactory vlcFactory;


	 private IPCamFactory() {
		 initialize();
	 }

	 public static IPCamFactory getInstance() {
		 if (_instance == null) {
			 _instance = new IPCamFactory();
		 }

		 return _instance;
	 }


	 private static void initialize () {
		 try {
			 // Create path to the 'vlc' directory within the application.
			 String vlcLibPath = Utils.getApplicationPath() + "vlc";
			 System.err.println("vlclibpath: "+vlcLibPath);

			 // The search path has to be registered before MediaPlayerFactory is built, because
			 // building it loads libvlc.
			 NativeLibrary.addSearchPath(
					 RuntimeUtil.getLibVlcLibraryName(), vlcLibPath
					 );
			 List<String> vlcArgs = new ArrayList<String>();
			 vlcArgs.add("--no-video-title-show");
			 vlcArgs.add("--no-audio");
			 vlcFactory = new MediaPlayerFactory(vlcArgs);

		 } catch (Exception | UnsatisfiedLinkError ex) { // no libvlc: camera klokken stay without video
			 ex.printStackTrace();
		 }

	 }

	 public MediaPlayerFactory getVlcFactory() {
		 return vlcFactory;
	 }

}
