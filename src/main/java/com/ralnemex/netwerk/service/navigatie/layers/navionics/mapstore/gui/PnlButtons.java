/*
 * A panel with one close button whose click is turned into a property-change event. A container
 * listens for EVT_CLOSE on this panel rather than on the button itself. toggle enables or disables
 * the button, and setStyle applies the shared bold font and a 100 by 48 size.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PnlButtons extends JPanel {

	public static final String EVT_CLOSE = "PnlButtons.EVT_CLOSE";
	
	protected JButton btnClose = new JButton();

	public PnlButtons() {
		setLayout(new FlowLayout());
		add(btnClose);
		btnClose.setOpaque(false);
		btnClose.setText(Settings.getInstance().getLabel("btnClose"));
		
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doClose();
			}} );
		
	}


	protected void doClose() {
		// The old and new values differ (-1 and 1), so the event is always delivered;
		// firePropertyChange drops events whose old and new values are equal.
		firePropertyChange(EVT_CLOSE,-1,1);
	}
	
	public void toggle(boolean state) {
		btnClose.setEnabled(state);
	}

	void setStyle() {
	    btnClose.setFont(GuiSettings.textFontMainBold);
	
	  
	    NavigationPopupDialog.setAllSizes(btnClose, 100, 48);
	}


}
