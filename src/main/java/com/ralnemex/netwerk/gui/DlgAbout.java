/*
 * Shows a modal, always-on-top About dialog with a fixed size of 470 by 300 pixels. The dialog is
 * built from three parts: an image panel on the west, a text panel with absolutely placed labels
 * in the centre, and a close button on the south. The constructor creates both panels before
 * jbInit adds them, and jbInit installs the night-mode overlay panel as the glass pane. Exceptions
 * thrown during construction are only printed, so a failure can leave the dialog partly built.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class DlgAbout extends JDialog{

	private JButton btnClose = new JButton();
	private JScrollPane sp = new JScrollPane();
	private TextPanel textPanel;
	private FrmMain parent;
	private ImagePanel panel;
	private Settings settings;
	
	/**
	 * Shared cache for the side image. It stays null until the first successful paint has loaded
	 * it.
	 */
	ImageIcon icon = null;
	
	/**
	 * Exceptions from building the panels or from jbInit are printed and swallowed, so the caller
	 * always gets a dialog object.
	 */
	public DlgAbout(FrmMain parent){
		super(parent, true);
		this.setAlwaysOnTop(true);
		try {
			this.parent = parent;
			settings = Settings.getInstance();
			textPanel = new TextPanel();
			panel = new ImagePanel();
			jbInit();
		}
		catch(Exception e) {
		  	e.printStackTrace();
		}
	}
	
	public void jbInit() throws Exception{
		this.setSize(470, 300);
		this.setResizable(false);
		this.getContentPane().setLayout(new BorderLayout());
		// The label is read through parent.settings, so parent must be non-null and have its
		// settings initialised.
		btnClose.setText(parent.settings.getLabel("btnClose"));
		btnClose.setFont(GuiSettings.textFontMain);
		btnClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				close();
			}
		});
		
		getContentPane().add(panel, BorderLayout.WEST);
		getContentPane().add(textPanel, BorderLayout.CENTER);
		getContentPane().add(btnClose, BorderLayout.SOUTH);
		
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel(); 
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
	}
	
	/**
	 * dispose releases the native window resources after the dialog is hidden. A new DlgAbout has
	 * to be created to show it again.
	 */
	private void close(){
		this.setVisible(false);
		this.dispose();
	}
	
	private class TextPanel extends JPanel{
		
		JLabel version = new JLabel("Versie");
		JLabel versionNumber = new JLabel(Settings.getInstance().getShortTitle() + " " + Settings.getInstance().getVersion());
		JLabel company = new JLabel("Example Company");
		JLabel street = new JLabel("Voorbeeldstraat 1");
		JLabel postcodecity = new JLabel("1234 AB Voorbeeldstad");
		JLabel country = new JLabel("Nederland");
		JLabel phonenumber = new JLabel("+31 (0) 00 0000 000");
		JLabel emailadress = new JLabel("info@company.example");
		JLabel url = new JLabel("http://www.company.example");
		SimpleDateFormat sdf1 =new SimpleDateFormat("yyyy");
		JLabel copyright = new JLabel("\u00A9 "+sdf1.format(new Date()) + " Example Company");
		FontMetrics fm;
		
		public TextPanel(){
			this.setPreferredSize(new Dimension(300, 260));
			// With no layout manager, the setBounds calls in init are the only thing that sizes
			// and positions the labels.
			this.setLayout(null);
			
			init();
			
			this.add(version);
			this.add(versionNumber);
			this.add(company);
			this.add(street);
			this.add(postcodecity);
			this.add(country);
			this.add(phonenumber);
			this.add(emailadress);
			this.add(url);
			this.add(copyright, 1f);
		}
		
		private void init(){
			version.setBounds(5, 5, 290, 20);
			versionNumber.setBounds(5, 25, 290, 20);
			company.setBounds(5, 55, 290, 20);
			street.setBounds(5, 75, 290, 20);
			postcodecity.setBounds(5, 95, 290, 20);
			country.setBounds(5, 115, 290, 20);
			phonenumber.setBounds(5, 145, 290, 20);
			emailadress.setBounds(5, 165, 290, 20);
			url.setBounds(5, 185, 290, 20);
			copyright.setBounds(5, 225, 290, 20);
			copyright.setHorizontalAlignment(SwingConstants.RIGHT);
			
			version.setFont(GuiSettings.textFontMainLargeBold);
			versionNumber.setFont(GuiSettings.textFontMain);
			company.setFont(GuiSettings.textFontMainLargeBold);
			street.setFont(GuiSettings.textFontMain);
			postcodecity.setFont(GuiSettings.textFontMain);
			country.setFont(GuiSettings.textFontMain);
			phonenumber.setFont(GuiSettings.textFontMain);
			emailadress.setFont(GuiSettings.textFontMain);
			url.setFont(GuiSettings.textFontMain);
			copyright.setFont(GuiSettings.textFontMainBold);
		}
	}
	
	private class ImagePanel extends JPanel{
		public ImagePanel() {
			// The preferred height of 350 is greater than the dialog's 300, so the BorderLayout
			// crops the panel to the dialog's height.
			this.setPreferredSize(new Dimension(150, 350));
		}
		
		protected void paintComponent(Graphics g) {
			// If loading menu.png fails, icon stays null, so each later repaint tries again and
			// draws nothing until a load succeeds.
			if(icon == null){
				try{
					File imgFile = new File(Utils.getApplicationPath() + "media" + File.separator + "menu.png");
					icon = new ImageIcon(Utils.readUncodedBufferedImage(imgFile));
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(icon != null){
				// The image is drawn unscaled at the top-left corner, so any part larger than the
				// panel is cut off.
				g.drawImage(icon.getImage(), 0, 0, null);
			}
		}
	}
}
