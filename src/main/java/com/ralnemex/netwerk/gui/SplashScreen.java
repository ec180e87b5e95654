/*
 * Undecorated splash dialog that stacks an animated loader GIF over a background image from the
 * application's media folder. The constructor builds it through jbInit and only prints any
 * failure, and the window controls can't close it.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

public class SplashScreen extends JDialog {
	private ImageIcon iconBack = null;
	private ImageIcon iconProgress = null;
	private JLabel lblBack = new JLabel();
	private JLabel lblProgress = new JLabel();
	private JLayeredPane layeredPane;
	
	public SplashScreen() {
		this.setUndecorated(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    void jbInit() throws Exception {
    	iconBack = new ImageIcon(Utils.getApplicationPath() + "media" + File.separator + "bootscreen.png");
    	iconProgress = new ImageIcon(Utils.getApplicationPath() + "media" + File.separator + "bootscreen-loader.gif");
    	this.setSize(iconBack.getIconWidth(), iconBack.getIconWidth());
    	getContentPane().setLayout(new BorderLayout());
    	
    	
    	lblBack.setIcon(iconBack);
    	lblBack.setBounds(0,0,iconBack.getIconWidth(),iconBack.getIconHeight());
    	lblProgress.setIcon(iconProgress);
    	// Making the label the image observer lets each frame of the animated GIF repaint the
    	// label.
    	iconProgress.setImageObserver(lblProgress);
    	// The loader is centred horizontally with its top at 73% of the background height, so a
    	// 400x300 background and a 100-wide loader give x=150, y=219.
    	lblProgress.setBounds((int)((iconBack.getIconWidth()-iconProgress.getIconWidth())*.5),(int)(iconBack.getIconHeight()*.73),iconProgress.getIconWidth(),iconProgress.getIconHeight());	
    	layeredPane = new JLayeredPane();
    	// The layered pane has no layout manager, so the labels' explicit bounds place them and
    	// this preferred size drives pack().
    	layeredPane.setPreferredSize(new Dimension(iconBack.getIconWidth(),iconBack.getIconHeight() ) );
    	layeredPane.add(lblBack , 1);
    	// Both labels sit in the default layer, where position 0 is painted on top, so the loader
    	// covers the background.
    	layeredPane.add(lblProgress , 0);
    	getContentPane().add(layeredPane, BorderLayout.CENTER);
    	pack();
    }
}
