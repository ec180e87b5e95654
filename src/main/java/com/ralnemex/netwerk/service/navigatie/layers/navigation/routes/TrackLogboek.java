/*
 * Shows a modal, borderless, fixed-size dialog for typing a log text for the current track. Save
 * passes the text to the shared Track instance through setLogboek and closes the dialog; Close
 * discards the text. The text area starts empty each time, and all components are placed with
 * absolute bounds inside a 500 by 400 panel. The placeholder texts given to the label and buttons
 * are replaced with localized strings in the constructor.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TrackLogboek extends JDialog {

	final public ResourceBundle labels;

	JPanel jPanelMain = new JPanel();
	JTextArea tekst = new JTextArea();
	JLabel lblLogboek = new JLabel("LBL_Logboek");
	JButton btnClose = new JButton("LBL_CLOSE");
	JButton btnSave = new JButton("LBL_SAVE");

	public TrackLogboek(JFrame parent) {
		super(parent, true);
		// The bundle is loaded here from the language in Settings, so this dialog does not depend
		// on a bundle passed in by its caller.
		labels = ResourceBundle.getBundle("language_navigatie", new Locale(
				Settings.getInstance().getResourceLanguage()));
		this.setAlwaysOnTop(true);
		this.setResizable(false);
		this.setLayout(null);
		String title = "Log";

		Dimension size = new Dimension(500, 400);
		this.setSize(size);
		this.setLocationRelativeTo(null);

		jPanelMain.setLocation(0, 0);
		jPanelMain.setSize(size);
		jPanelMain.setLayout(null);
		// Making the dialog undecorated works only before it is first shown, which is the case in
		// this constructor.
		this.setUndecorated(true);
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, title);

		tekst.setBackground(new Color(240, 240, 240));
		this.add(jPanelMain);

		btnSave.setOpaque(false);
		btnClose.setOpaque(false);

		lblLogboek.setBounds(10, 50, 150, 18);
		tekst.setBounds(10, 70, 480, 260);

		lblLogboek.setFont(GuiSettings.textFontMainBold);
		tekst.setFont(GuiSettings.textFontMainBold);
		btnSave.setFont(GuiSettings.textFontMainBold);
		btnClose.setFont(GuiSettings.textFontMainBold);
		// Save sits at x 500 - 110 = 390 and Close at x 500 - 220 = 280; both sit at y 400 - 58 =
		// 342 with a height of 48, leaving a 10-pixel margin at the bottom and right.
		btnSave.setBounds(size.width - 100 - 10, size.height - 48 - 10, 100, 48);
		btnClose.setBounds(size.width - ((100 * 2) + 20), size.height - 48 - 10, 100, 48);

		btnClose.setText(labels.getString("popupBtnClose"));
		btnSave.setText(labels.getString("klokEditorDoneKnop"));
		lblLogboek.setText(labels.getString("lblLogboek") + ":");
		
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TrackLogboek.this.dispose();
			}
		});

		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Track.getInstance().setLogboek(tekst.getText(),true);
				TrackLogboek.this.dispose();
			}
		});


		

		jPanelMain.add(lblLogboek);
		jPanelMain.add(tekst);
		jPanelMain.add(btnSave);
		jPanelMain.add(btnClose);

	}
}
