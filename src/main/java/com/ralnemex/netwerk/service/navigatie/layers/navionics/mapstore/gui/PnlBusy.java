/*
 * A transparent panel that shows a single centred, bold waiting message in the skin's first title
 * colour; subclasses can change the text through the protected label.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PnlBusy extends JPanel {
	protected JLabel lbl = new JLabel("Initializing, please wait");
	
	public PnlBusy(SkinColors sc) {
		setOpaque(false);
		setLayout(new BorderLayout());
		lbl.setForeground(sc.colorTitleText1);
		lbl.setFont(GuiSettings.textFontMainBold);
		add(lbl,BorderLayout.CENTER);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
	}
}
