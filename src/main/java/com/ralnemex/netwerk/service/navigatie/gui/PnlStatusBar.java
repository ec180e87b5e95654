/*
 * Shows three status labels in one horizontal row; only the middle one, the cursor position,
 * changes after construction.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import java.awt.Color;
import java.awt.geom.Point2D;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlStatusBar extends JPanel
{
	private JLabel lblLatLon;
	public PnlStatusBar()
	{
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		setBackground(new Color(140,178,206));
		add(createLabel("cursor x/y = 100/201 ",10,0,150,20));
		lblLatLon = createLabel("cursor lat 40.1231232  -  lon = 01.3423423 ",200,0,250,20);
		add(lblLatLon);
		add(createLabel("chart viewport width = 30Nm  -  height = 28Nm ",600,0,350,20));
	}
	public void setLatLon(Point2D latlon)
	{
		// The point's y is shown as latitude and its x as longitude.
		lblLatLon.setText("cursor lat "+latlon.getY()+" -  lon = "+latlon.getX());
	}
	// Position and size arguments are unused; the layout places the label
	private JLabel createLabel(String text,int x,int y,int wd,int ht)
	{
		return new JLabel(text);
	}
}
