/*
 * Shows an undecorated dialog with a text field, prefilled with a previous destination, and Ok and
 * Cancel buttons. Each key release in the field checks its text: it cuts the text to 20
 * characters, and it restores the last accepted text if any character lies outside 32..127.
 * Accepted text is kept in currentDest. The buttons only record DlgOptionPane.OK or CANCEL and
 * hide the dialog, so a caller shows it and then reads getReturnValue and getResult.
 */
package com.ralnemex.netwerk.gui.ais;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DlgOptionPaneAISChangeDestination extends KlokEditorAbstract {

	// -1 until a button is pressed; 6555 for Ok, 6557 for Cancel
	private int returnValue = -1;
	/**
	 * Keeps the key listener from validating until initCustom has finished setting up the field.
	 */
	private boolean initialized = false;
	/**
	 * Holds the last text that passed validation; getResult returns this value, not the field's
	 * current text.
	 */
	private String currentDest = "";

	private JButton jButtonCancel;
	private JButton jButtonOk;
	private JPanel jPanelMain;
	private JPanel jPanelSouth;
	private JTextField jTextFieldDestination;

	public DlgOptionPaneAISChangeDestination(JFrame rootFrame, String prevDest) {
		super(rootFrame, true);
		initCustom(prevDest, "aisTitleEditDestination");
	}

	private void initCustom(String prevDest, String titleText) {
		currentDest = prevDest;
		setUndecorated(true);
		// Must run before setSize below, because initComponents is what gives jPanelMain its 360
		// by 160 bounds.
		initComponents();

		setResizable(false);
		setAlwaysOnTop(true);

		setSize(jPanelMain.getSize());
		String sTitleText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(titleText);
		jTextFieldDestination.setText(prevDest);
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), sTitleText);
		NavigationPopupDialog.setAllSizes(jButtonOk, 100, 48);
		NavigationPopupDialog.setAllSizes(jButtonCancel, 100, 48);
		// Keeps the field's current width and only forces its height to 48.
		NavigationPopupDialog.setAllSizes(jTextFieldDestination, jTextFieldDestination.getWidth(), 48);
		jTextFieldDestination.setFont(GuiSettings.textFontMainBold);

		jButtonOk.setFont(GuiSettings.textFontMainBold);
		jButtonOk.setOpaque(false);
		jButtonCancel.setFont(GuiSettings.textFontMainBold);
		jButtonCancel.setOpaque(false);
		jTextFieldDestination.setBackground(GuiSettings.YCEDITBOXES);
		// Localized labels replace the "Ok" and "Cancel" placeholders set in initComponents.
		jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk"));
		jButtonCancel.setText(Settings.getInstance().getLabel("dlgConfirmCancel"));
		setLocation(Utils.centerFrame(getSize()));
		initialized = true;
	}

	public int getReturnValue() {
		return returnValue;
	}

	/**
	 * Still holds the edited text after Cancel or a window close, so it only means something when
	 * getReturnValue is OK.
	 */
	public String getResult() {
		return currentDest;
	}

	// GUI Builder code
	private void initComponents() {
		jPanelMain = new JPanel();
		jPanelSouth = new JPanel();
		jTextFieldDestination = new JTextField();
		jButtonOk = new JButton();
		jButtonCancel = new JButton();

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The content pane and jPanelMain use no layout manager, so the setBounds calls below fix
		// every position.
		getContentPane().setLayout(null);

		jPanelMain.setLayout(null);

		jPanelSouth.setOpaque(false);
		jPanelSouth.setPreferredSize(new java.awt.Dimension(241, 160));

		jTextFieldDestination.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				jTextFieldDestinationKeyReleased(evt);
			}
		});

		jButtonOk.setText("Ok");
		jButtonOk.setOpaque(false);
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOkActionPerformed(evt);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.setOpaque(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		GroupLayout jPanelSouthLayout = new GroupLayout(jPanelSouth);
		jPanelSouth.setLayout(jPanelSouthLayout);
		jPanelSouthLayout.setHorizontalGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanelSouthLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanelSouthLayout
										.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jTextFieldDestination)
										.addGroup(
												jPanelSouthLayout
														.createSequentialGroup()
														.addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
														.addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		jPanelSouthLayout.setVerticalGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				jPanelSouthLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(jTextFieldDestination, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonCancel)
								.addComponent(jButtonOk)).addContainerGap(60, Short.MAX_VALUE)));

		jPanelMain.add(jPanelSouth);
		// Starts 40 pixels down, leaving the top strip of jPanelMain free.
		jPanelSouth.setBounds(0, 40, 360, 120);

		getContentPane().add(jPanelMain);
		jPanelMain.setBounds(0, 0, 360, 160);

		pack();
	}

	private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
		returnValue = DlgOptionPane.OK;
		// Hides rather than disposes, so getReturnValue and getResult stay readable afterwards.
		setVisible(false);
	}

	private void jTextFieldDestinationKeyReleased(java.awt.event.KeyEvent evt) {
		if (initialized) {
			boolean bOk = true;
			String sDestNow = jTextFieldDestination.getText();
			// Validate new text
			if (sDestNow.length() > 20) {
				// Truncation comes before the character check, so a 25-character entry is cut to
				// its first 20 characters and only then checked.
				sDestNow = sDestNow.substring(0, 20);
				jTextFieldDestination.setText(sDestNow);
			}
			for (int i = 0; i < sDestNow.length(); i++) {
				// Accepts codes 32 to 127 inclusive. A tab (9) or an accented letter such as 'é'
				// (233) puts the previous accepted text back and leaves currentDest unchanged.
				if ((sDestNow.charAt(i) < 32) || (sDestNow.charAt(i) > 127)) {
					jTextFieldDestination.setText(this.currentDest);
					bOk = false;
					break;
				}
			}
			if (bOk) {
				// Reading the field again gives the same text as sDestNow, because any truncation
				// was already written back.
				this.currentDest = jTextFieldDestination.getText();
			}
		}
	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		returnValue = DlgOptionPane.CANCEL;
		setVisible(false);
	}
}
