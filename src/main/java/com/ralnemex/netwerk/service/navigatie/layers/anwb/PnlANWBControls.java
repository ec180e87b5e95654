/*
 * Swing control strip for the ANWB layer. Its update button downloads the location list, forces
 * DataFactory to reload it and fires signalDataChange. A location click reported by the layer
 * opens a dialog whose HTML is rendered by updateHtml from that location's almanak entries and
 * facilities, using a template from the user profile. One JEditorPane field is reused by every
 * dialog, so each click and each dialog update rewrites the same pane.
 */
package com.ralnemex.netwerk.service.navigatie.layers.anwb;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PnlANWBControls extends JPanel {
	private LayerANWB layer;
	private LayerController layercontroller_only_for_screenshots = null;
	private JButton btnLocationUpdate = new JButton();
	private JEditorPane ep = new JEditorPane();

	public PnlANWBControls(LayerANWB layer, LayerController lc) {
		this.layer = layer;
		this.layercontroller_only_for_screenshots = lc;
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		layer.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(
						"LayerLocationsGeneric.LOCATION_CLICKED")) {
					try {
						// The event's new value is the clicked location id, boxed as an Integer
						// and unboxed here.
						handleMouseOverAndClick((Integer) evt.getNewValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		btnLocationUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The download runs before the forced reload (argument true), so the reload reads
				// the freshly written data; listeners hear of the change only afterwards.
				DownloadFactory.downloadLocationsList("anwb", "anwb_locations",
						"129");
				DataFactory.getInstance();
				DataFactory.getANWBLocations(true);
				signalDataChange();
			}
		});
		add(Box.createHorizontalGlue());
		add(btnLocationUpdate);
		add(Box.createRigidArea(new Dimension(5, 5)));
		init();
	}

	/**
	 * Each click builds a new dialog and button. That button downloads the almanak and facilities
	 * for this id and re-renders the shared pane in place.
	 */
	private void handleMouseOverAndClick(final int loc_id) {
		JButton btnUpdate = new JButton(Settings.getInstance().getLabel(
				"btnUpdate"));
		JoglDialog dlg = JoglDialog.createJoglDialog(setupContentpane(loc_id),
				btnUpdate, layercontroller_only_for_screenshots, new Dimension(
						550, 600), layer.getProjection().getViewsize());
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DownloadFactory.downloadANWBAlmanakText(loc_id);
				DownloadFactory.downloadANWBVoorziening(loc_id);
				updateHtml(loc_id);
			}
		});
		dlg.setVisible(true);
	}

	/**
	 * Wraps the shared pane in a new scroll pane and editor kit on every call and fills it before
	 * returning.
	 */
	private JPanel setupContentpane(final int loc_id) {
		JPanel content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new BorderLayout());
		JScrollPane sp = new JScrollPane(ep);
		ep.setEditorKit(new MyHTMLEditorKit());
		ep.setOpaque(false);
		ep.setEditable(false);
		ep.setFocusable(false);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBorder(null);
		sp.setViewportBorder(null);
		content.add(sp, BorderLayout.CENTER);
		updateHtml(loc_id);
		return content;
	}

	/**
	 * Builds the page only when both the almanak and the voorzieningen exist for loc_id; otherwise
	 * the pane shows a no-data message. The template lines are joined without newlines.
	 */
	private void updateHtml(final int loc_id) {
		DataFactory.getInstance();
		ArrayList<ANWBAlmanakText> almanak = DataFactory.getANWBText(loc_id);
		System.out.println("#almanak entries: "
				+ (almanak != null ? almanak.size() : 0));
		DataFactory.getInstance();
		ANWBVoorzieningen voorzieningen = DataFactory
				.getANWBVoorzieningen(loc_id);
		if (almanak != null && voorzieningen != null) {
			HashMap<String, Object> map = voorzieningen.getVoorzieningen();
			try {
				BufferedReader rdr = new BufferedReader(new FileReader(
						new File(Utils.getUserProfilePath()
								+ "anwb_template.dat")));
				String html = "";
				String line = null;
				try {
					while ((line = rdr.readLine()) != null)
						html += line;
				} finally {
					rdr.close();
				}
				String htmlSeparator = " &#8226; ";
				// Template placeholders look like $label+KEY,KEY2,...$
				String keyDelimiter = "$";
				// Each pass takes the first $ and the next $ after it and replaces that span with
				// rendered values. It then searches again from the start of html, so rendered
				// output containing $ is read as a new placeholder. An unmatched $ ends the loop
				// and stays in the page. Example: Diepgang+MAX_AFMETINGEN_DIEPGANG with value
				// "1.5" becomes "Diepgang1.5m".
				for (int index = html.indexOf(keyDelimiter); index >= 0; index = html
						.indexOf(keyDelimiter)) {
					int end = html.indexOf(keyDelimiter, index + 1);
					if (end < 0)
						break;
					String before = html.substring(0, index);
					String vars = html.substring(index + 1, end);
					String after = html.substring(end + 1, html.length());
					html = before;
					String[] parts = vars.split(",");
					for (int i = 0; i < parts.length; i++) {
						String part = parts[i];
						String label = "";
						int labelEnd = -1;
						// A label exists only when + comes after at least one character; with a
						// leading +, the whole text, + included, is used as the key. Labels
						// texticon and icon choose the image renderers; any other label is written
						// as plain text.
						if ((labelEnd = part.indexOf("+")) > 0) {
							label = part.substring(0, labelEnd);
							part = part.substring(labelEnd + 1, part.length());
						}
						if (label.equalsIgnoreCase("texticon")) {
							String s = getTextIcon(part, (String) map.get(part));
							if (s != null)
								html += s;
						} else if (label.equalsIgnoreCase("icon")) {
							String s = getIcon(part, map.get(part));
							if (s != null)
								html += s;
						} else {
							if (map.get(part) != null) {
								if (label != null)
									html += label;
								String unitPre = ANWBIconsMap
										.getInstance().getIconUnitPreFix()
										.get(part);
								String unitPost = ANWBIconsMap
										.getInstance().getIconUnitPostFix()
										.get(part);
								if (unitPre != null)
									html += unitPre;
								html += parseString(map.get(part));
								if (unitPost != null)
									html += unitPost;
								// Icon parts add no separator. Plain parts add one after each
								// value except the last part's; if the last part has no value, the
								// separator left by the one before it is trimmed below.
								if (i < parts.length - 1)
									html += htmlSeparator;
							}
						}
					}
					if (html.endsWith(htmlSeparator))
						html = html.substring(0,
								html.length() - htmlSeparator.length());
					html += after;
				}
				// The heading uses the place of the first entry; entries follow in list order, as
				// this method does not sort them.
				if (almanak != null && almanak.size() > 0) {
					html += "<p><h1><font color=\"#018BFF\">"
							+ almanak.get(0).getAlmanakPlaats()
							+ "</font></h1></p>";
					for (ANWBAlmanakText s : almanak)
						html += "<p><b>" + s.getVeld() + "</b>:"
								+ s.getTekst() + "</p>";
				}
				html += "</body></html>";
				ep.setText(html);
				ep.setSelectionStart(0);
				ep.setSelectionEnd(0);
				return;
			} catch (Exception e) {
				// A missing or unreadable template ends up here, and the pane keeps the text it
				// showed before.
				e.printStackTrace();
			}
		} else {
			String s = "<html><center>Geen data beschikbaar. Werk bij.</center></html>";
			ep.setText(s);
		}
	}

	/**
	 * Returns null when the value is absent or the key has no image. Otherwise the value gets its
	 * unit text inside an image tag. Example: TARIEF_PASSANTEN_NACHT with ".5" gives an OA06 image
	 * followed by "0.5&nbsp;&#8364;/m".
	 */
	private String getTextIcon(String key, String tekst) {
		String s = null;
		if (tekst != null) {
			String img = ANWBIconsMap.getInstance().getIcons().get(key);
			String unitPre = ANWBIconsMap.getInstance().getIconUnitPreFix()
					.get(key);
			String unitPost = ANWBIconsMap.getInstance().getIconUnitPostFix()
					.get(key);
			if (img != null) {
				if (tekst.startsWith("."))
					tekst = "0" + tekst;
				if (unitPre != null)
					tekst = unitPre + tekst;
				if (unitPost != null)
					tekst = tekst + unitPost;
				s = "<img src=\"res_anwb32:" + img + "\">&nbsp;" + tekst
						+ "&nbsp;</img>";
			} else
				System.err.println("Cannot get image name for column: " + key);
		}
		return s;
	}

	/**
	 * The value must be a String holding an integer. Null, non-numeric and non-String values throw
	 * inside the try and give null, as does any number other than 1.
	 */
	private String getIcon(String key, Object value) {
		// Icon is only used when value is 1 (Integer)
		try {
			int intvalue = Integer.parseInt((String) value);
			if (intvalue == 1) {
				String img = ANWBIconsMap.getInstance().getIcons()
						.get(key);
				if (img != null)
					return "<img src=\"res_anwb32:" + img + "\"></img>";
				else
					System.err
							.println("Cannot get image name for column: " + key);
			}
		} catch (Exception e) {
			// IGNORE ALL
		}
		return null;
	}

	/**
	 * Returns the value when it is a String; the failed cast for any other type is caught and
	 * gives null.
	 */
	private String parseString(Object o) {
		try {
			return (String) o;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The old and new values always differ, so listeners on this panel receive every signal.
	 */
	private void signalDataChange() {
		firePropertyChange("signalDataChange", -1, 1);
	}

	/**
	 * The constructor calls this once; calling it again re-reads the button label and tooltip from
	 * Settings.
	 */
	public void init() {
		try {
			btnLocationUpdate.setText(Settings.getInstance().getLabel(
					"btnUpdate"));
			btnLocationUpdate.setToolTipText(Settings.getInstance().getLabel(
					"btnUpdate"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
