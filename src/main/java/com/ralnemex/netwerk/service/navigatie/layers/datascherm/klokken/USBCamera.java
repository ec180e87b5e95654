/*
 * Shows the live picture of a video capture device, opened through the dsj DirectShow library,
 * inside a dashboard gauge panel. fromXML loads the device name, analog TV format, flip modes and
 * units, and then sets xmlLoaded. The first visit after the panel has a real size opens the
 * device, disposes it and opens it again. Later visits pass any flip change to the capture graph.
 * update positions the capture component inside the panel, and toXml writes the same elements that
 * fromXML reads back.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;

import de.humatic.dsj.DSCapture;
import de.humatic.dsj.DSFilterInfo;
import de.humatic.dsj.DSJException;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class USBCamera extends KlokDataType {

	// gedeelde filterinfo zodat DSJ de capture niet zelf rendert
	private static DSFilterInfo dsfi = null;

	/**
	 * Lets visit do the dispose-and-reopen only once per instance, because nothing resets it.
	 */
	private boolean bOneShot = false;

	/**
	 * A value of None (id 0) makes initUSBCamera skip the VDig configuration step.
	 */
	private ATV atv = ATV.None;

	public String getType() {
		return "cameratype";
	}

	public String getStrInstance() {
		return captureDeviceName;
	}

	/**
	 * Each id except None is a single bit value, which is passed directly to configureVDig.
	 */
	public enum ATV { // Analog TV formats
		None(0, "None"),

		NTSC_M(1 /* << 0 */, "NTSC_M"),
		NTSC_M_J(2 /* << 1 */, "NTSC_M_J"),
		NTSC_433(4 /* << 2 */, "NTSC_433"),

		PAL_B(16 /* << 4 */, "PAL_B"),
		PAL_D(32 /* << 5 */, "PAL_D"),
		PAL_G(64 /* << 6 */, "PAL_G"),
		PAL_H(128 /* << 7 */, "PAL_H"),
		PAL_I(256 /* << 8 */, "PAL_I"),

		PAL_M(512 /* << 9 */, "PAL_M"),
		PAL_N(1024 /* << 10 */, "PAL_N"),
		PAL_60(2048 /* << 11 */, "PAL_60"),

		SECAM_B(4096 /* << 12 */, "SECAM_B"),
		SECAM_D(8192 /* << 13 */, "SECAM_D"),
		SECAM_G(16384 /* << 14 */, "SECAM_G"),
		SECAM_H(32768 /* << 15 */, "SECAM_H"),
		SECAM_K(65536 /* << 16 */, "SECAM_K"),
		SECAM_K1(131072 /* << 17 */, "SECAM_K1"),
		SECAM_L(262144 /* << 18 */, "SECAM_L"),
		SECAM_L1(524288 /* << 19 */, "SECAM_L1"),

		PAL_N_COMBO(1048576 /* << 20 */, "PAL_N_COMBO");

		private int _id;
		private String name;

		private ATV(int _id, String _name) {
			this._id = _id;
			this.name = _name;
		}

		public int getId() {
			return _id;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return getName();
		}

		/**
		 * Matches exact ids only, so an unknown or combined value becomes None. For example, 16
		 * gives PAL_B and 3 gives None.
		 */
		private static ATV getById(int _id) {
			for (ATV atv : ATV.values()) {
				if (atv.getId() == _id) {
					return atv;
				}
			}
			return ATV.None;
		}
	}

	private DSCapture graph;
	private Component video;
	private String captureDeviceName;
	private BufferedImage image;
	private final String image_filename = "sim_cam_engine.png";
	/**
	 * Passed to every DSCapture this class creates, and it ignores all events.
	 */
	private PropertyChangeListener pcl = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
		}
	};
	/**
	 * Set only after a successful fromXML pass, so the camera is never opened before
	 * captureDeviceName has been loaded.
	 */
	private boolean xmlLoaded = false;
	/**
	 * Set before the first open attempt, so visit tries initialization at most once even if
	 * opening fails.
	 */
	private boolean camInitialized = false;
	/**
	 * Starting both at 0 means a non-zero flip loaded from XML is sent the first time a graph
	 * exists.
	 */
	private int prevFlipModeX = 0;
	private int prevFlipModeY = 0;

	public USBCamera() {
		super();
		image = ImageFactory.getInstance().getBufferedImage(image_filename);

	}

	// get all possible devices
	public static String[] getCaptureDeviceNames() {
		String[] result;
		// Only the first row of the query is used, in the same order that initUSBCamera walks
		// later.
		DSFilterInfo[][] dsi = DSCapture.queryDevices(1);
		result = new String[dsi[0].length];
		int nameSameCounter = 1;
		String prevName = "";
		for (int i = 0; i < dsi[0].length; i++) {
			String currentName = dsi[0][i].getName();
			String toSetName = currentName;

			// Duplicates are found only by comparing with the previous entry, ignoring case. Names
			// A, A, A become "A #1", "A #2", "A #3", but A, B, A stay unchanged.
			if (currentName.equalsIgnoreCase(prevName)) {
				// this name was set in the prev turn
				if (nameSameCounter == 1) {
					// there was the name but without #
					result[i - 1] = result[i - 1] + " #" + nameSameCounter;
				}
				nameSameCounter++;
				toSetName = toSetName + " #" + nameSameCounter;
			} else {
				nameSameCounter = 1;
			}

			result[i] = toSetName;

			prevName = currentName;
		}
		return result;
	}

	// get all possible devices
	public static String[] getCaptureDevicePaths() {
		String[] result;
		DSFilterInfo[][] dsi = DSCapture.queryDevices(1);
		result = new String[dsi[0].length];
		for (int i = 0; i < dsi[0].length; i++) {
			String path = dsi[0][i].getPath();
			result[i] = path;
		}
		return result;

	}

	public static int format = 0;

	/**
	 * Splits a display name such as "Cam #2" into the name "Cam" and the number 2. It then opens
	 * the n-th device whose name matches. If nothing matches, no graph is created and the panel's
	 * visibility is not changed.
	 */
	public void initUSBCamera(JDialog parent, String _captureDeviceName) {
		this.captureDeviceName = _captureDeviceName;

		String captureDeviceStrippedName = captureDeviceName;
		int camNumber = 1;
		if (captureDeviceName.indexOf(" #") != -1) {
			captureDeviceStrippedName = captureDeviceName.substring(0, captureDeviceName.indexOf(" #"));
			String camNumStr = captureDeviceName.substring(captureDeviceName.indexOf("#") + 1);
			camNumber = Integer.parseInt(camNumStr);
		}

		System.err.println("INIT USB CAMERA: " + captureDeviceName);

		DSFilterInfo[][] dsi = DSCapture.queryDevices();

		int camCounter = 1;

		for (int i = 0; i < dsi[0].length; i++) {

			// the n-th device with this name is the one meant by " #n"
			if (dsi[0][i].getName().equalsIgnoreCase(captureDeviceStrippedName)) {
				// The counter grows only on name matches, so "Cam #2" skips the first device named
				// Cam and opens the second.
				if (camNumber == camCounter++) {

					System.err.println("Opening camera [" + captureDeviceStrippedName + "] with number [" + camNumber + "]");

					// The filter info is created once and shared by every instance.
					if (dsfi == null) {
						dsfi = DSFilterInfo.doNotRender();
					}
					try {
						graph = new DSCapture(0, dsi[0][i], false, dsfi, pcl);

						// The analog format is applied only when one other than None is chosen.
						if (atv.getId() > 0) {
							graph.getActiveVideoDevice().configureVDig(atv.getId(), 1);
						} else {
							System.err.println("NONE");
						}

						video = graph.asComponent();
						this.add(video);
						video.setVisible(true);
					} catch (DSJException dsje) {
						System.out.println("USBCamera:: camera device busy!");
					} catch (Exception e) {
						System.out.println("USBCamera:: error opening camera device");
					}
					this.setVisible(true);

					break;
				}
			}
		}
	}

	@Override
	public void visit(int drawMode) {
              // All work, including opening the camera, waits until the panel has been laid out
              // larger than 1×1.
              if ((this.getWidth()>1)&&(this.getHeight()>1))
              {

		// The first open is released and repeated a single time.
		if (!camInitialized && xmlLoaded) {
			camInitialized = true;
			initUSBCamera(null, captureDeviceName);
			if (!bOneShot) {
				bOneShot = true;
				dispose(); // release the first open (includes the 500 ms wait)
				initUSBCamera(null, captureDeviceName); // retry load again
			}
		}

                // The two flips are packed into one value as x*2+y; for example, x=1 and y=1 give
                // 3. The value is sent only when it changed and a graph exists.
                if ((this.graph != null)&&((flipModeX != prevFlipModeX)||(flipModeY != prevFlipModeY)))
                {
                	graph.flipImage((flipModeX*2)+flipModeY);
                    	prevFlipModeX = flipModeX;
                    	prevFlipModeY = flipModeY;
		}

		g2d = getGraphics2D(drawMode);
		// In simulation with device "none", the placeholder image is stretched over the whole
		// panel.
		if (DataFactory.getInstance().isSimulating() && captureDeviceName.equalsIgnoreCase("none")) {
			Rectangle b = this.getBounds();
			g2d.drawImage(image, 0, 0, b.width, b.height, null);
		}
		if (!bLocked) {
			drawResizeAndOptionLines(g2d);
		}

		// The Graphics2D from getGraphics2D is released on every visit.
		g2d.dispose();
              } 
	}

	@Override
	public void DoActionsAndCollectData() {
	}

	@Override
	public void dispose() {
		System.out.println("USBCamera::disposeKlok");

		if (graph != null) {
			graph.dispose();
			graph = null;
		}
		if (video != null) {
			this.remove(video);
			video = null;
		}
		Utils.sleep(500);
	}

	@Override
	public void hideKlok() {
		System.out.println("USBCamera::hideKlok");
	}

	@Override
	public void update(Graphics g) {
		// Copies biImage through an off-screen image and then places the video component.
		g2d = (Graphics2D) g;

		// create the representation image to show the buttons on..
		BufferedImage bi = (BufferedImage) createImage(getWidth(), getHeight());
		Graphics2D big = bi.createGraphics();
		if (biImage != null) {
			big.drawImage(biImage, 0, 0, null);
		}
		big.dispose();
		g2d.drawImage(bi, 0, 0, null);
		if (video != null) {

			// When unlocked, the video leaves a margin of a quarter gridSize for the resize lines.
			// With gridSize 20 the margin is 5, so a 200×100 panel gets a 190×90 video at (5,5).
			if (!bLocked) {
				// 1/4 margin
				double marginPercentage = 0.25;
				int margin = (int) (((double) gridSize) * marginPercentage);
				this.video.setBounds(margin, margin, getWidth() - (2 * margin), getHeight() - (2 * margin));
			} else {
				this.video.setBounds(0, 0, getWidth(), getHeight());
			}
		}
	}

	@Override
	public String CollectWebserverData() {
		return "<div>nodata</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}

	@Override
	public String toXml() {
		// If an exception occurs, the text built so far is kept and the closing tag is still
		// written. The atv element has no line break, which fromXML does not depend on.
		String xml = "";

		xml += "<klok>\r\n";
		try {
			xml += addCommonToXMLLines();
			xml += "<capturedevice>" + captureDeviceName + "</capturedevice>\r\n";
			xml += "<atv>" + atv.getId() + "</atv>";
                       	xml += "<flipmodex>" + flipModeX + "</flipmodex>\r\n";
                        xml += "<flipmodey>" + flipModeY + "</flipmodey>\r\n";
			xml += "<units>" + this.unit + "</units>\r\n";
		} catch (Exception ex) {
			System.err.println("Exception in USBCamera.toXml");
			ex.printStackTrace();
		}
		xml += "</klok>\r\n";
		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				boolean bProcessed = checkCommonFromXMLLines(n);
				if (!bProcessed) {
					if (n.getNodeName().equalsIgnoreCase("capturedevice")) {
						this.captureDeviceName = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("atv")) {
						String num = Utils.getValue(n);
						this.atv = ATV.getById(Integer.parseInt(num));
					} else if (n.getNodeName().equalsIgnoreCase("units")) {
						this.unit = Utils.getValue(n);
					}
                                        else if (n.getNodeName().equalsIgnoreCase("flipmodex")) {
                                                String str = Utils.getValue(n);
                                                this.flipModeX = Integer.parseInt(str);
                                        }
                                        else if (n.getNodeName().equalsIgnoreCase("flipmodey")) {
                                                String str = Utils.getValue(n);
                                                this.flipModeY = Integer.parseInt(str);
                                        }
				}
			}
			xmlLoaded = true;
		} catch (Exception e) {
			System.err.println("Foutmelding bij from xml USB camera: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void propertyChange(PropertyChangeEvent pe) {
	}

	/**
	 * The new format is used at the next initUSBCamera call and written by toXml. An already open
	 * graph is not changed.
	 */
	public void SetATV(ATV _atv) {
		this.atv = _atv;
		System.err.println("setting: " + atv.name);
	}

	public ATV getATV() {
		System.err.println("getting: " + atv.name);
		return atv;
	}

}
