/*
 * A popup dialog for one MOS location. Its centre panel depends on the MOSManager's current mode,
 * with a legend button and, outside navigation mode, an update button above it and a close button
 * below. The update button asks the centre panel to reload its data. The legend button opens a
 * small legend window that is created once and reused. The constructor sets the panel and legend
 * choice through createContentPanel before anything else, because the layout code uses pnlCenter
 * right away.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.mos.MOSManager;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PopupMOS extends JoglDialog
{
	protected JPanel pnlTop = new JPanel();
	protected ContentPanel pnlCenter;
	protected JPanel pnlBottom = new JPanel();

	protected JButton btnLegenda = new JButton(Settings.getInstance().getLabel("btnLegenda"));
	protected JButton btnUpdate = new JButton(Settings.getInstance().getLabel("btnUpdate"));
	protected JButton btnClose = new JButton(Settings.getInstance().getLabel("btnClose"));

	protected MOSLocation mosLocation;
	protected JDialog dlg;
	
	protected String legendaFile = null;
	protected String iconType = "actueel";
	
	public PopupMOS(JFrame parent, boolean modal, BufferedImage dialogImage, Rectangle dialogBounds, MOSLocation mosLocation)
	{
		super(parent, modal, dialogImage, dialogBounds);
		this.mosLocation = mosLocation;
		
		// Must run before pnlCenter is used below, because it is still null until this call sets
		// it.
		createContentPanel();
		
		setLayout(new BorderLayout());

		pnlTop.setOpaque(false);
		pnlTop.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlTop.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlTop.add(btnLegenda);
		// The update button is added only when the navigation setting is off.
		if (!Settings.getInstance().getNavigation())
			pnlTop.add(btnUpdate);

		btnLegenda.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doLegenda();
			}
		});
		
		btnUpdate.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doUpdate();
			}
		});
		
		// center panel
		pnlCenter.setOpaque(false);

		pnlBottom.setOpaque(false);
		pnlBottom.setLayout(new FlowLayout());
		pnlBottom.add(btnClose);
		
		btnClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupMOS.this.setVisible(false);
				// Disposing the dialog also disposes the legend window it owns.
				PopupMOS.this.dispose();
			}
		});
		
		add(pnlTop, BorderLayout.NORTH);
		add(pnlCenter, BorderLayout.CENTER);
		add(pnlBottom, BorderLayout.SOUTH);
	}
	
	protected void createContentPanel()
	{
		// Mode 0 is the current report, 1 is three-hour, 2 is forecast and 3 is water. Any other
		// value falls back to the current report. Modes 1 and 2 share one legend file.
		int mode = MOSManager.getInstance().getCurrentMosMode();
		
		switch (mode)
		{
			case 0: // aktueel
				legendaFile = "aktueel_legenda.properties";
				iconType = "actueel";
				pnlCenter = new ContentPanelActueel(mosLocation);
				break;
			case 1: // 3 uur
				legendaFile = "verwachting1_legenda.properties";
				iconType = "verwachting";
				pnlCenter = new ContentPanel3Uur(mosLocation);
				break;
			case 2: // verwachting
				legendaFile = "verwachting1_legenda.properties";
				iconType = "verwachting";
				pnlCenter = new ContenPanelVerwachting(mosLocation);
				break;
			case 3: // water
				// iconType is left as it was here. On the first call that is the field's initial
				// "actueel".
				legendaFile = null;
				pnlCenter = new ContenPanelWater(mosLocation);
				break;
			default:
				legendaFile = "aktueel_legenda.properties";
				iconType = "actueel";
				pnlCenter = new ContentPanelActueel(mosLocation);
				break;
		}
		// Only the water panel hides the legend button, since it is the only case that leaves
		// legendaFile null.
		btnLegenda.setVisible(legendaFile != null);
	}

	protected void showMain()
	{
	}

	protected void showLegenda()
	{
	}
	
	protected void doUpdate()
	{
		pnlCenter.update();
	}
	
	protected void doLegenda()
	{
		// This guards against a missing legend, which only the water mode produces.
		if (legendaFile == null)
		{
			if (Settings.DEBUG)
				System.err.println("doLegenda() :: legendaFile == null.");
			return;
		}
		try
		{
			// The window is built on the first click only. Later clicks just show it again if it
			// was closed.
			if (dlg == null) 
			{
				Dimension size = new Dimension(230,250);			
				Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
				dlg = new JDialog(this, "Legenda");
				dlg.setBackground(Color.WHITE);
				dlg.setSize(size);
				// The window is placed against the right edge of the screen, 30 pixels below this
				// dialog's top. On a 1920-pixel-wide screen x is 1920 − 230 = 1690.
				dlg.setLocation(screen.width - size.width,  getLocation().y + 30);
				dlg.setContentPane(new MOSLegenda());
			}
			if (!dlg.isVisible())
				dlg.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
