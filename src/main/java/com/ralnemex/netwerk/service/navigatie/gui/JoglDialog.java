/*
 * Shows a borderless, always-on-top dialog that looks like a tinted pane floating over the
 * navigation chart. The static factories screenshot the chart region where the dialog will sit and
 * pass that image to the constructor, whose MyPanel paints it under a translucent light-blue fill.
 * setVisible fades the fill in from a background thread and keeps child components hidden until
 * the fade ends. createDialog returns a bare dialog, while the createJoglDialog variants put a
 * content panel in the centre and a button strip at the bottom.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JoglDialog extends JDialog
{
	/**
	 * Content pane of the dialog; addCloseButton, addCloseButtonBottom and setVisible all use it,
	 * and the no-argument constructor leaves it null.
	 */
	private MyPanel pnl = null;
	
	public JoglDialog()
	{
		
	}
	/**
	 * bounds are screen coordinates that become the dialog's bounds, so the screenshot drawn at
	 * 0,0 lines up with the chart pixels it covers.
	 */
	public JoglDialog(Frame parent, boolean modal,BufferedImage img ,Rectangle bounds)
	{
		super (parent,  modal);

		setAlwaysOnTop(true);
		
		setBounds(bounds);
	    setUndecorated(true);
	    
	    pnl = new MyPanel(img);
	    // Sized before addCloseButton because that method places the button from pnl.getWidth().
	    pnl.setSize(bounds.width,bounds.height);
	    setContentPane(pnl);
	    // Null layout so the close button keeps the absolute position that addCloseButton gives
	    // it.
	    pnl.setLayout(null);
	    addCloseButton();
	    
	    //Night mode
	    if (NightModeOverlay.getInstance().getNightMode()==true)
	    {
			// In night mode the shared overlay panel becomes this dialog's glass pane, which is
			// drawn above the contents.
			NightModeOverlayPanel nightpanel =  NightModeOverlay.getInstance().getPanel();
	    	setGlassPane(nightpanel);
	    	nightpanel.setVisible(true);
	    }
	}
	public void addCloseButton()
	{
	    Icon iconClose = ImageFactory.getInstance().getImageIcon("popupClose.png");
	    Icon iconCloseOver = ImageFactory.getInstance().getImageIcon("popupCloseOVer.png");
	    if (iconClose != null)
	    {
		    JButton buttonExit = new JButton(iconClose);
		    buttonExit.setSize(21,15);
		    buttonExit.setRolloverIcon(iconCloseOver);
		    // Right-aligned with an 18-pixel margin plus the icon width, and 6 pixels from the
		    // top; with a 400-pixel panel and a 15-pixel icon, x = 367.
		    buttonExit.setLocation(pnl.getWidth()-(18+iconClose.getIconWidth()), 6);
			
			buttonExit.addMouseListener(new MouseListenerMargin()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
				    JoglDialog.this.setVisible(false);
				    JoglDialog.this.dispose();
				}
			});
			pnl.add(buttonExit);
	    }
	}
	public void addCloseButtonBottom()
	{
		JButton btnClose = new JButton(Settings.getInstance().getLabel("btnClose"));
		btnClose.setSize(60,20);
		// Centred horizontally and 10 pixels above the bottom, using the dialog's own size; a
		// 400×300 dialog puts the button at 170,270.
		btnClose.setLocation(getWidth()/2-btnClose.getWidth()/2,getHeight()-btnClose.getHeight()-10);
		btnClose.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		pnl.add(btnClose);
	}
    public void setVisible(boolean visible)
    {
		getRootPane().setOpaque(false);
		if (visible)
		{
			// Don't set as visible and invisible twice in a row
			if (super.isVisible()) return;

			// Set Alpha to 0 initially
			pnl.setAlpha(0f);
			// Children stay hidden during the fade, so they are not drawn over a half-tinted
			// background.
			pnl.setAllComponentsVisible(false);
			
			// The fade runs on its own thread because super.setVisible(true) on a modal dialog
			// blocks the caller until the dialog is hidden, and the thread is started before that
			// call.
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					float max = MyPanel.MAX_ALPHA;
					// Alpha grows by a factor of 1.4 every 40 ms: 0.1, 0.14, 0.196, 0.274, 0.384,
					// 0.538, 0.753. Then 1.054 ends the loop, so there are seven steps over about
					// 280 ms.
					for (float x = 0.1f; x < max; x*= 1.4f)
					{
						if (x>max) x = max;
						final float a = x;
						// Each step is applied on the event dispatch thread, where Swing
						// components must be changed.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								pnl.setAlpha(a);
								pnl.repaint();
							}
						});
						try
						{
							Thread.sleep(40);
						}
						catch(Exception ex)
						{
							
						}
					}
					// The loop stops below MAX_ALPHA, so this last step sets the full value and
					// reveals the children.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							pnl.setAlpha(MyPanel.MAX_ALPHA);
							pnl.setAllComponentsVisible(true);
						}
					});
				}
			});
			thread.start();
		}
		pnl.invalidate();
        super.setVisible(visible);
    }
	public class MyPanel extends JPanel
	{
		public BufferedImage img = null;
		public MyPanel(BufferedImage img)
		{
			this.img = img;
		}
	    public static final float MAX_ALPHA = (float)0.95;
	    public float alpha = MAX_ALPHA;
	    public void setAlpha(float alpha)
	    {
	    	this.alpha = alpha;
	    }
	    public void setAllComponentsVisible(boolean visible)
	    {
	    	for (Component component:getComponents())
	    	{
	    		component.setVisible(visible);
	    	}
	    }
	    public void paintComponent(Graphics g)
	    {
			g.drawImage(img,0,0, null);
		    
			Graphics2D g2d = (Graphics2D) g;
			// At alpha 0 the screenshot shows unchanged; at 0.95 it is almost covered by the
			// light-blue fill.
			g2d.setColor(new Color((float)0.72,(float)0.88,(float)0.92,alpha));
			g2d.fillRect(0,0, getWidth(), getHeight());
			g2d.setColor(Color.BLACK);
			// Width and height minus one keep the one-pixel border inside the panel, since
			// drawRect covers width+1 pixels.
			g2d.drawRect(0,0, getWidth()-1, getHeight()-1);
	    }
	}
	
	/**
	 * Centres a wd×ht rectangle on the middle of the chart view in screen coordinates. For an
	 * 800×600 view at screen 100,50 and a 300×200 dialog, the centre is 500,350 and the rectangle
	 * starts at 350,250.
	 */
	public static JoglDialog createDialog(LayerController layercontroller_only_for_screenshots,int wd,int ht)
	{
		Dimension dim = layercontroller_only_for_screenshots.getProjection().getViewsize();
		int x1 = dim.width/2;
		int y1 = dim.height/2;
		Point ponscreen =  layercontroller_only_for_screenshots.getLocationOnScreen();
		x1+=ponscreen.x;
		y1+=ponscreen.y;
		Rectangle rect = new Rectangle(x1-wd/2,y1-ht/2,wd,ht);
		BufferedImage img = layercontroller_only_for_screenshots.getScreenshot(rect);

		// Decoration is switched off while the dialog is built and set back to true afterwards.
		JDialog.setDefaultLookAndFeelDecorated(false);
	    DataFactory.getInstance();
	    JoglDialog info = new JoglDialog(DataFactory.getParentFrame(),true,img,rect);
	    JDialog.setDefaultLookAndFeelDecorated(true);  
	    return info;
	}
	public static JoglDialog createJoglDialogCloseOnly(JPanel contentPane,
		LayerController layercontroller_only_for_screenshots, Dimension dialogSize, Dimension viewSize)
	{
		final JPanel pnlBottom = new JPanel();
		pnlBottom.setOpaque(false);
		pnlBottom.setLayout(new FlowLayout());
		JButton btnClose = new JButton(Settings.getInstance().getLabel("btnClose"));
		pnlBottom.add(btnClose);
		// The close listener is attached after this call because it needs the finished dialog.
		final JoglDialog dlg = createJoglDialog(contentPane, pnlBottom, layercontroller_only_for_screenshots, dialogSize, viewSize);
		// Add action to close button
		btnClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dlg.setVisible(false);
				dlg.dispose();
			}
		});
		return dlg;
	}
	public static JoglDialog createJoglDialog(JPanel contentPane,JButton btnUpdate,LayerController layercontroller_only_for_screenshots,Dimension dialogSize,Dimension viewSize)
	{
		final JPanel pnlBottom = new JPanel();
		pnlBottom.setOpaque(false);
		pnlBottom.setLayout(new FlowLayout());
		JButton btnClose = new JButton(Settings.getInstance().getLabel("btnClose"));
		pnlBottom.add(btnClose);
		// The close button comes before the caller's update button, and the caller supplies the
		// update action.
		pnlBottom.add(btnUpdate);
		
		final JoglDialog dlg = createJoglDialog(contentPane,pnlBottom,layercontroller_only_for_screenshots,dialogSize,viewSize);
		// Add action to close button
		btnClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dlg.setVisible(false);
				dlg.dispose();
			}
		});
		return dlg;
	}
	public static JoglDialog createJoglDialog(JPanel contentPane,JPanel bottomPane,LayerController layercontroller_only_for_screenshots,Dimension dialogSize,Dimension viewSize)
	{
		// With no chart there is nothing to screenshot, so callers get null.
		if (layercontroller_only_for_screenshots == null) return null;

		// Same centring as createDialog, but the view size comes from the caller instead of the
		// chart projection.
		int x1 = viewSize.width/2;
		int y1 = viewSize.height/2;
		Point ponscreen =  layercontroller_only_for_screenshots.getLocationOnScreen();
		x1+=ponscreen.x;
		y1+=ponscreen.y;
		Rectangle rect = new Rectangle(x1-dialogSize.width/2,y1-dialogSize.height/2,dialogSize.width,dialogSize.height);
		BufferedImage img = layercontroller_only_for_screenshots.getScreenshot(rect);
	    
		JDialog.setDefaultLookAndFeelDecorated(false);
	    DataFactory.getInstance();
	    JoglDialog info = new JoglDialog(DataFactory.getParentFrame(),true,img,rect);
	    JDialog.setDefaultLookAndFeelDecorated(true);  

	    // JDialog forwards setLayout and getContentPane to MyPanel, so the panel switches from
	    // null layout to BorderLayout before the caller's panels are added.
	    info.setLayout(new BorderLayout());
	    info.getContentPane().add(contentPane, BorderLayout.CENTER);
	    info.getContentPane().add(bottomPane, BorderLayout.SOUTH);
	    return info;
	}
}
