/*
 * Holds the rows for the profile chosen in the settings panel and keeps their on-screen order in
 * step with each clock panel's order value. init rebuilds the rows from
 * KlokPanelManager.getPanels(), sizes the content panel and adds them sorted. UPAction and
 * DOWNAction swap order values between neighbouring rows, re-sort, re-add the rows to the content
 * panel and queue a save. The class also supplies the file chooser the rows use to pick an icon
 * and the rounded-corner helper used by DataschermIcon.SetIcon.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsPanelDataServer_tablet;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class DataserverTabletTable
{
	public static final int ICON_WIDTH = 64;
	public static final int ICON_HEIGHT = 64;
	public static final int ICON_CORNER = 20;
	
	private JPanel content;
	private ResourceBundle labels;
	boolean paintLock = false;
	ArrayList<DataschermIcon> icons = new ArrayList<DataschermIcon>();
	SettingsPanelDataServer_tablet parent;
	private int width = 0;
	private int minH = 0;
	
	public DataserverTabletTable(SettingsPanelDataServer_tablet parent, JPanel _content, ResourceBundle labels, int w, int minH)
	{
		content = _content;
		width = w;
		this.minH = minH;
		this.parent = parent;
		this.labels = labels;
	}
	
	/**
	 * With no profile the content is hidden and the list stays empty.
	 */
	public void init()
	{
		icons.clear();
		
		if(parent.getProfile() == null)
		{
			content.setVisible(false);
			return;
		}
		
		paintLock = true;
		ArrayList<LayerKlokkenPaneel> layers = KlokPanelManager.getPanels();
		int offset = 0;
		for(LayerKlokkenPaneel lkp : layers)
		{
			// Profile names match case-insensitively, and an empty profile name yields no rows.
			if(lkp.getProfileName().equalsIgnoreCase(parent.getProfile()))
				if(parent.getProfile().length() > 0)
				{
					DataschermIcon di = new DataschermIcon(lkp, lkp.getOrder(), lkp.getTitle(), lkp.getIconFileName(), this, labels, offset, width);
					offset++;
					icons.add(di);
				}
		}
		int height = 0;

		// Example: 4 rows give 4 * 30 + 10 = 130, unless minH is larger.
		height = Math.max(minH, (icons.size() * DataschermIcon.ROW_HEIGHT) + 10);
		
		content.removeAll();
		content.setSize(content.getWidth(), height);
		content.setSize(new Dimension(content.getWidth(), height));
		content.setMinimumSize(new Dimension(content.getWidth(), height));
		content.setMaximumSize(new Dimension(content.getWidth(), height));
		content.setPreferredSize(new Dimension(content.getWidth(), height));
		
		// Rows are created in manager order but shown in order-value order, and sorting also
		// resets each row's y position.
		icons = sortIcons();
		for(DataschermIcon di : icons) content.add(di);
		
		paintLock = false;
		content.setVisible(true);
	}
	
	public int getItemCount() {return icons.size();}
	public String getCurrentProfile() {return parent.getProfile();}
	/**
	 * Shows an open dialog in the media folder; returns the chosen file, or null when the user
	 * does not approve.
	 */
	public File getFile()
	{
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileFilter()
		{
			@Override
			public boolean accept(File f)
			{
				// Directories pass the filter so the user can navigate; extension checks are
				// case-sensitive.
				if(f.isDirectory()) return true;
				else if(	f.getName().endsWith(".png") ||
							f.getName().endsWith(".jpeg") ||
							f.getName().endsWith(".gif") ||
							f.getName().endsWith(".jpg"))
					return true;
				return false;
			}

			@Override
			public String getDescription() {return "Icon file.";}
		});
		
		fc.setCurrentDirectory(new File(Utils.getUserProfilePath() + "/media"));
	    fc.setVisible(true);
	    int returnVal = fc.showOpenDialog(parent);
	    if(returnVal == JFileChooser.APPROVE_OPTION)
	    	return fc.getSelectedFile();
	    System.err.println("You did not select an appropriate file. Reset system.");
	    return null;
	}
	/**
	 * If the source is already first, no earlier row precedes a match, buffer2 stays null and
	 * swapIDs does nothing.
	 */
	public void UPAction(DataschermIcon source, int myOrder, LayerKlokkenPaneel lkp)
	{
		icons = sortIcons();
		DataschermIcon buffer1 = null, buffer2 = null;
		// buffer1 ends as the icon just before the one that moves up
		for(DataschermIcon di : icons)
		{
			if(buffer1 != null && di.getOrder() == myOrder)
			{
				buffer2 = di;
				break;
			}
			buffer1 = di;
		}
		
		swapIDs(buffer1, buffer2);
		content.removeAll();
		icons = sortIcons();
		for(DataschermIcon di : icons)	content.add(di);
		
		content.revalidate();
		content.repaint();
		
		parent.paintImmediately(content.getBounds());
		
		KlokPanelManager.getInstance().queuedSave();
	}

	public void ActivatedAction(DataschermIcon source, boolean isSelected, LayerKlokkenPaneel lkp)
	{
		lkp.setTabletActive(isSelected);
		KlokPanelManager.getInstance().queuedSave();
	}
	
	/**
	 * If the source is last, the loop ends with buffer2 null and the swap does nothing.
	 */
	public void DOWNAction(DataschermIcon source, int myOrder, LayerKlokkenPaneel lkp)
	{
		icons = sortIcons();
		DataschermIcon buffer1 = null, buffer2 = null;
		// buffer2 is the icon right after the one that moves down
		for(DataschermIcon di : icons)
		{
			if(buffer1 != null)
			{
				buffer2 = di;
				break;
			}
			if(di.getOrder() == myOrder) buffer1 = di;
		}
		
		swapIDs(buffer1, buffer2);
		content.removeAll();
		icons = sortIcons();
		for(DataschermIcon di : icons)	content.add(di);
		content.revalidate();
		content.repaint();
		
		parent.paintImmediately(content.getBounds());
		KlokPanelManager.getInstance().queuedSave();
	}

	public void invalidate()
	{
		content.invalidate();
	}

	public void repaint()
	{
		content.repaint();
	}
	
	/**
	 * Exchanges the two order values; setOrder also updates each clock panel.
	 */
	private void swapIDs(DataschermIcon from, DataschermIcon to)
	{
		if(to == null || from == null) return;
		int temp = from.getOrder();
		from.setOrder(to.getOrder());
		to.setOrder(temp);
	}

	public SettingsPanelDataServer_tablet getParent() {return parent;}

	/**
	 * Sorts rows by order value and stacks them 30 pixels apart. Example: orders [3, 1, 3] give
	 * ids [3, 1, -1], sorted [-1, 1, 3]; the order-1 row goes to y 0 and both order-3 rows to y 30
	 * and 60, because the inner loop adds every row with a matching order.
	 */
	private ArrayList<DataschermIcon> sortIcons()
	{
		ArrayList<DataschermIcon> newList = new ArrayList<DataschermIcon>();
		int[] ids = new int[icons.size()];
		int indice = 0;
		for(DataschermIcon di : icons)
		{
			// Only entries already filled are checked, so a repeated order is marked -1 and listed
			// once. A row whose order is itself -1 is skipped too.
			if(arrayHasInt(Arrays.copyOf(ids, indice), di.getOrder())) ids[indice] = -1;
			else ids[indice] = di.getOrder();
			indice ++;
		}
		Arrays.sort(ids);
		for(int teller = 0; teller < ids.length; teller ++)
		{
			if(ids[teller] != -1)
				for(DataschermIcon di : icons)
					if(di.getOrder() == ids[teller])
					{
						di.setLocation(0, (newList.size() * DataschermIcon.ROW_HEIGHT));
						newList.add(di);
					}
		}
		return newList;
	}
	
	private boolean arrayHasInt(int[] arr, int val)
	{
		boolean result = false;
		for(int i : arr)	if(i == val) result = true;
		return result;
	}

	public ArrayList<DataschermIcon> getIcons() {return icons;}
	
	/**
	 * Returns an ARGB copy whose corners outside the rounded rectangle are transparent.
	 */
	public static BufferedImage makeRoundedCorner(BufferedImage image, int cornerRadius)
	{
	    int w = image.getWidth();
	    int h = image.getHeight();
	    
	    BufferedImage output = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	    
	    Graphics2D g2 = output.createGraphics();
	    // Src writes the white shape's alpha directly, giving an opaque rounded area on a
	    // transparent background.
	    g2.setComposite(AlphaComposite.Src);
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2.setColor(Color.WHITE);
	    g2.fill(new RoundRectangle2D.Float(0, 0, w, h, cornerRadius, cornerRadius));
	    // SrcAtop then draws the image only where that shape is opaque, which cuts off the
	    // corners.
	    g2.setComposite(AlphaComposite.SrcAtop);
	    
	    g2.drawImage(image, 0, 0, null);
	    g2.dispose();
	    
	    return output;
	}
}
