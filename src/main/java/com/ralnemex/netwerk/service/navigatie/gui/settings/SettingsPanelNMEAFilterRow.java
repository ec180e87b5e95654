/*
 * Builds one fixed-size Swing row for a single NMEA sentence type on one input port. One checkbox
 * switches that type on or off in the port's filter, and one checkbox per active NMEA port
 * switches forwarding of that type to that port. Each click writes straight to the input port
 * object, and the forward boxes are enabled only while the filter is on.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class SettingsPanelNMEAFilterRow extends JPanel {
	private static final Dimension dim = new Dimension(500,30);
	/**
	 * Forward boxes start at x=180, to the right of the 140-wide input box at x=10; each is 60
	 * wide, so the box for i=2 sits at x=300.
	 */
	private static final int STARTOUTPUT = 160+20;
	/**
	 * Read once when the row is created, so every forward box comes from this snapshot.
	 */
	private List<NMEACommPort> vActivePorts = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");
	private ArrayList<JCheckBox> checkboxes = new ArrayList<JCheckBox>();
	private JCheckBox jcbInput;
	private NMEACommPort ncp;
	private String nmeatype;

	public SettingsPanelNMEAFilterRow(final String _nmeatype, final NMEACommPort _ncp) {
		super();
		setLayout(null);
		setSize(dim);
		setPreferredSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		ncp = _ncp;
		nmeatype = _nmeatype;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() throws Exception {
		// The input listener walks this list to enable or disable the forward boxes.
		checkboxes.clear();
		jcbInput = new JCheckBox();
		jcbInput.setText(ncp.getCommPort()+" / "+nmeatype);
		// Any filter value above zero counts as on; the listener below stores only 1 or 0.
		jcbInput.setSelected(ncp.getFilterValue(nmeatype) > 0);
		jcbInput.setSize(140,30);
		jcbInput.setLocation(10, 0);
		add(jcbInput);
		jcbInput.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (jcbInput.isSelected()) {
					ncp.addToFilter(nmeatype,1);
				} else {
					ncp.addToFilter(nmeatype,0);
				}
				for (JCheckBox jcb : checkboxes) {
					jcb.setEnabled(jcbInput.isSelected());
				}				
			}
		});

		for (int i = 0; i < vActivePorts.size(); i++) {
			final NMEACommPort outputPort = vActivePorts.get(i);
			final JCheckBox jcb = new JCheckBox(outputPort.getCommPort());
			jcb.setSize(60,30);
			jcb.setLocation(STARTOUTPUT+i*60, 0);
			// A null forward set means nothing is forwarded yet, so the box starts unchecked.
			if (ncp.getForwardForNMEAType(nmeatype) != null) {
				jcb.setSelected(ncp.getForwardForNMEAType(nmeatype).contains(outputPort));
			} else {
				jcb.setSelected(false);
			}

			jcb.addActionListener(new ActionListener() {			
				@Override
				public void actionPerformed(ActionEvent e) {
					if (jcb.isSelected()) {
						ncp.addNMEAForward(nmeatype, outputPort);
					} else {
						ncp.removeNMEAForward(nmeatype, outputPort);
					}
				}
			});
			// Sets the starting enabled state by the same filter test the input listener applies
			// on each click.
			jcb.setEnabled(ncp.getFilterValue(nmeatype)>0);
			add(jcb);
			checkboxes.add(jcb);
		}

	}
}
