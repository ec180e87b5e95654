/*
 * Shows an image in a modal, always-on-top dialog of 800 by 600 pixels, centred on the screen,
 * with a close button. Images that fit within 782 by 530 are shown as they are. Larger images are
 * scaled down to fit while keeping their aspect ratio. The constructor ends with setVisible(true),
 * and because the dialog is modal, it does not return until the dialog is closed.
 */
package com.ralnemex.netwerk.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DlgImage extends JDialog implements ActionListener{

	private JButton btnClose = new JButton();
	private JLabel lblImage = new JLabel();
	
	public DlgImage(JFrame parent, Image img){
		this(parent, new ImageIcon(img), "Image");
	}
	
	public DlgImage(JFrame parent, Image img, String title){
		this(parent, new ImageIcon(img), title);
	}
	
	public DlgImage(JFrame parent, ImageIcon img){
		this(parent, img, "Image");
	}
	
	public DlgImage(JFrame parent, ImageIcon img, String title){
		super(parent, title, true);
		this.setAlwaysOnTop(true);
		this.setSize(800, 600);
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - 800)/2;
		int y = (d.height - 600)/2;
		this.setLocation(x, y);
		
		this.setLayout(null);
		Dimension maxImg = new Dimension(782, 530);
		int w = img.getIconWidth();
		int h = img.getIconHeight();
		ImageIcon theImg = null;
		// Both limits are strict, so an image exactly 782 pixels wide still goes through scaling,
		// with a factor of 1.
		if((w<maxImg.width) && (h<maxImg.height)){
			theImg = img;
		}else{
			int newW = w;
			int newH = h;
			double ratio = (double)w/(double)h;
			// For a 1600×900 image, the ratio 1.78 exceeds 782/530 ≈ 1.48, so the width decides:
			// 782×439. For 600×1200, the height decides: 530 high and 265 wide.
			if(ratio > (double)maxImg.width/(double)maxImg.height){
				double factor = (double)maxImg.width/(double)w;
				newW = (int)(w*factor);
				newH = (int)(newW/ratio);
			}else{
				double factor = (double)maxImg.height/(double)h;
				newH = (int)(h*factor);
				newW = (int)(ratio*newH);
			}
			theImg = new ImageIcon(img.getImage().getScaledInstance(newW, newH, Image.SCALE_SMOOTH));
			w = newW;
			h = newH;
		}
		lblImage.setSize(w, h);
		// The label is centred in the 782×530 area, less a 10-pixel margin. A 782×439 image lands
		// at x = -5, y = 40.
		lblImage.setLocation((maxImg.width-w-10)/2, (maxImg.height-h-10)/2);
		lblImage.setIcon(theImg);
				
		btnClose.setSize(100, 20);
		btnClose.setLocation(350, 540);
		btnClose.setText("Close");
		btnClose.addActionListener(this);
		
		this.add(lblImage);
		this.add(btnClose);
		
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel(); 
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
		
		this.setVisible(true);
	}
	

	/**
	 * Hides and disposes the dialog, which makes the blocked setVisible call in the constructor
	 * return.
	 */
	public void actionPerformed(ActionEvent e){
		setVisible(false);
		dispose();
	}
}
