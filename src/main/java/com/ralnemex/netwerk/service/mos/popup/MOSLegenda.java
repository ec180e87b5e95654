/*
 * Builds a white panel that stacks three legend images (temperature, wind and rain) from the user
 * profile's mos folder in a vertical column. Glue after the images keeps them at the top, and the
 * column fills the centre of a BorderLayout.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.general.Utils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MOSLegenda extends JPanel
{
	protected String[] legendas = { "legenda_temp.png", "legenda_wind.png", "legenda_regen.png" };

	public MOSLegenda()
	{
		JPanel content = new JPanel();
		content.setBackground(Color.WHITE);
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		for (String s: legendas)
		{
			ImageIcon icon = new ImageIcon(Utils.getUserProfilePath() + "mos" + "\\" + s);
			JLabel lbl = new JLabel(icon);
			content.add(lbl);
		}
		content.add(Box.createVerticalGlue());
		
		setLayout(new BorderLayout());
		add(content, BorderLayout.CENTER);
	}
}
