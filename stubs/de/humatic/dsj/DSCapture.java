// Stand-in for DirectShow for Java's DSCapture (plain stand-in: DirectShow exists only on Windows, so it finds no device).
package de.humatic.dsj;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * Capture graph of a video device. Without DirectShow there are no capture devices: the device
 * lists are empty and opening a device fails with a DSJException.
 */
public class DSCapture {

	/**
	 * The video device of an open graph.
	 */
	public class CaptureDevice {
		public void configureVDig(int format, int input) {
		}
	}

	/**
	 * Index 0 lists the video devices, index 1 the audio devices; both are empty here.
	 */
	public static DSFilterInfo[][] queryDevices() {
		return new DSFilterInfo[][] { new DSFilterInfo[0], new DSFilterInfo[0] };
	}

	public static DSFilterInfo[][] queryDevices(int flags) {
		return queryDevices();
	}

	public DSCapture(int flags, DSFilterInfo videoDevice, boolean captureAudio, DSFilterInfo audioDevice, PropertyChangeListener listener) {
		throw new DSJException("no DirectShow capture device: " + (videoDevice == null ? "" : videoDevice.getName()));
	}

	public CaptureDevice getActiveVideoDevice() {
		return new CaptureDevice();
	}

	public Component asComponent() {
		return null;
	}

	public void flipImage(int mode) {
	}

	public void dispose() {
	}
}
