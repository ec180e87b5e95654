/*
 * Shows a modal, undecorated, always-on-top dialog of fixed size that displays an AIS target's
 * detail text. A toggle passes its state to DataFactory.setline together with the target's MMSI
 * number, and a close button disposes of the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

public class AISDetailsPopup extends JDialog{
	JToggleButton tbLine;
	JPanel jPanelMain;
	public AISDetailsPopup(JFrame parent,final AISData aisData) {
		super (parent,"AIS Info",true);
		
		// Every child's bounds are computed from this size, so changing it moves the text area and
		// both buttons.
		Dimension dialogSize = new Dimension(364,510);
		setSize(dialogSize);
		setAlwaysOnTop(true);
        setDefaultLookAndFeelDecorated(true);
        // With null layouts, each component needs the explicit bounds set below.
        getContentPane().setLayout(null);
        setUndecorated(true);

        jPanelMain = new JPanel();
        jPanelMain.setLayout(null);
        jPanelMain.setBounds(0,0,dialogSize.width,dialogSize.height);
		jPanelMain.setOpaque(true);
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), "AIS Info");
		this.add(jPanelMain);
		
		JTextArea theTextArea = new JTextArea();
		theTextArea.setEditable(false);
		theTextArea.setOpaque(false);
		// Leaves 10 px side margins and runs from y 50 to 40 px above the bottom, which makes it
		// 344 by 420.
		theTextArea.setBounds(10,50,dialogSize.width-20,dialogSize.height-90);
		theTextArea.setFont(GuiSettings.textFontMainBold);
		theTextArea.setBackground(GuiSettings.YCEDITBOXES);
		String theText = "";
		
		
		try{
			
			// Null or empty text falls back to "no info"; if the getter throws, the trace is
			// printed and the text stays empty.
			if (aisData.getAISDetailsPopupText()!=null && ! aisData.getAISDetailsPopupText().equalsIgnoreCase("")){
				theText = aisData.getAISDetailsPopupText();
			}else{
				theText = "no info";
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		theTextArea.setText(theText);
		
		JButton btnClose = new JButton(Settings.getInstance().getLabel("btnClose"));
		btnClose.setOpaque(false);
		btnClose.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hiding and then disposing releases the modal dialog's window resources.
				setVisible(false);
				dispose();
			}
		});
		btnClose.setFont(GuiSettings.textFontMainBold);
		// Bottom right with 10 px margins: x 254, y 452, 100 by 48.
		btnClose.setBounds(dialogSize.width-100-10, dialogSize.height-48-10, 100, 48);
		
		tbLine = new JToggleButton();
		tbLine.setOpaque(false);
		tbLine.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click sends the new selected state for this target to DataFactory; the
				// dialog keeps no copy of it.
				DataFactory.getInstance().setline(tbLine.isSelected(), aisData.getMmsiNr());
			}
		});
		tbLine.setText(Settings.getInstance().getLabel("koerslijntonen"));
		tbLine.setFont(GuiSettings.textFontMainBold);
		// Bottom left, in the same row and at the same height as Close.
		tbLine.setBounds(10, dialogSize.height-48-10, 150, 48);
		tbLine.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
		// setSelected does not fire the action listener, so opening the dialog never calls
		// setline.
		tbLine.setSelected(aisData.getline());

		
        jPanelMain.add(btnClose);
        jPanelMain.add(tbLine);
        
		jPanelMain.add(theTextArea);
        
	}
}
