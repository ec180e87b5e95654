/*
 * Panel of two transparent, left-aligned checkboxes, one to show cities and one to show all MOS
 * labels. A click on either fires the same EVT_MOSControls property change, so listeners read both
 * states through the getters; the String setters change only the captions.
 */
package com.ralnemex.netwerk.service.mos;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MOSControls extends JPanel {
	
	public static final String EVT_MOSControls = "evt.MOSControls";
	
	protected JCheckBox cbDisplayCities = new JCheckBox("display cities");
	protected JCheckBox cbDisplayAllLabels = new JCheckBox("display all labels");

	public MOSControls() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		
		add(cbDisplayCities);
		add(cbDisplayAllLabels);
		
		setOpaque(false);
		cbDisplayAllLabels.setOpaque(false);
		cbDisplayAllLabels.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				fireEvent();
			}
		});
		cbDisplayCities.setOpaque(false);
		cbDisplayCities.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				fireEvent();
			}
		});
	}
	
	protected void fireEvent() {
		// -1 and 1 differ, so every click is delivered even though the event carries no state.
		this.firePropertyChange(EVT_MOSControls, -1, 1);
	}
	
	public void setDisplayLabelsText(String txt) {
		cbDisplayAllLabels.setText(txt);
	}
	
	/**
	 * Sets the caption; the boolean overload below sets the selection.
	 */
	public void setDisplayCities(String txt) {
		cbDisplayCities.setText(txt);
	}
	
	public boolean isDisplayAllLabels() {
		return cbDisplayAllLabels.isSelected();
	}

	public boolean isDisplayCities() {
		return cbDisplayCities.isSelected();
	}

	public void setDisplayAllLabels(boolean b) {
		cbDisplayAllLabels.setSelected(b);
	}
	
	public void setDisplayCities(boolean b) {
		cbDisplayCities.setSelected(b);
	}
}
