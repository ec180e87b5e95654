/*
 * Shows a modal, always-on-top dialog titled "Disclaimer" with the disclaimer text from Settings
 * over a background image. The content pane is a BackPanel that paints disclaimer.png, with
 * absolute layout. A transparent, read-only scroll area and a full-width close button are placed
 * on it, and the night-mode overlay is installed as the glass pane.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DlgDisclaimer extends JDialog{

	private JButton btnClose = new JButton();
	private JScrollPane sp = new JScrollPane();
	private JTextArea ta = new JTextArea();
	private FrmMain parent;
	private BackPanel panel;
	private Settings settings;
	
	ImageIcon icon = null;
	
	public DlgDisclaimer(FrmMain parent){
		super(parent, "Disclaimer", true);
		this.setAlwaysOnTop(true);
		try {
			this.parent = parent;
			settings = Settings.getInstance();
			panel = new BackPanel();
			jbInit();
		}
		catch(Exception e) {
		  	e.printStackTrace();
		}
	}
	
	public void jbInit() throws Exception{
		this.setSize(400, 470);
		this.setResizable(false);
		// The content pane is replaced before setLayout(null), so the absolute layout applies to
		// the BackPanel.
		this.setContentPane(panel);
		
		getContentPane().setLayout(null);
		
		sp.setSize(360, 320);
		sp.setLocation(20, 95);
		sp.getViewport().add(ta);
		// The scroll pane, its viewport and the text area are all non-opaque, so the background
		// image shows through behind the text.
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBorder(null);

		
		ta.setText(settings.getDisclaimer());
		// Collapsing the selection at position 0 leaves the caret at the start of the text.
		ta.setSelectionStart(0);
		ta.setSelectionEnd(0);
		ta.setEditable(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		ta.setOpaque(false);
		ta.setFont(GuiSettings.textFontMain);
		
		btnClose.setText(parent.settings.getLabel("btnClose"));
		// The width of 394 spans the dialog's 400-pixel width less the window borders.
		btnClose.setSize(394, 20);
		btnClose.setLocation(0, 418);
		btnClose.setFont(GuiSettings.textFontMain);
		btnClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				close();
			}
		});
		
		getContentPane().add(sp);
		getContentPane().add(btnClose);
		
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel(); 
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
	}
	
	private void close(){
		this.hide();
		this.dispose();
	}
	
	private class BackPanel extends JPanel{
		
		protected void paintComponent(Graphics g) {
			// The image loads on the first paint. If loading fails, icon stays null and the next
			// repaint tries again.
			if(icon == null){
				try{
					File imgFile = new File(Utils.getApplicationPath() + "media" + File.separator + "disclaimer.png");
					icon = new ImageIcon(Utils.readUncodedBufferedImage(imgFile));
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(icon != null){
				g.drawImage(icon.getImage(), 0, 0, null);
			}
		}
	}
	
}
