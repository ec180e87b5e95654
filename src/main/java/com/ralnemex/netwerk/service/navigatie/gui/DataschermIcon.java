/*
 * Builds one fixed-height row of the tablet settings list for a single clock panel
 * (LayerKlokkenPaneel): an activation checkbox, the title, an icon preview, a browse button and
 * up/down buttons, all placed by absolute pixel offsets. Checkbox and button events are handed to
 * the owning DataserverTabletTable, which reorders rows or updates the panel and queues a save.
 * The static SetIcon loads the panel's icon file from the user profile's media folder, resizes it
 * to 64x64 with rounded corners and shows a 30x30 copy in the row. It can also write the 64x64
 * image into the data server render folder. DeleteRenderIcons removes the PNG files in that folder
 * and its images subfolder.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DataschermIcon extends JPanel
{
	private int order;
	private String name;
	public final ResourceBundle labels;
	private DataserverTabletTable parent;
	private JLabel lblId, lblName, lblIcon;
	private JButton browse, UP, DOWN;
	private JCheckBox activated;
	/**
	 * Row index given at construction; it only sets the starting y position, and sortIcons in the
	 * table later moves the row by its order.
	 */
	private int offset = 0;
	private LayerKlokkenPaneel lkp;
	
	public static final int ROW_HEIGHT = 30;
	
	/**
	 * Column widths in pixels; init adds fixed gaps between columns, and the x positions there are
	 * sums of these widths.
	 */
	public static final int NAME_WIDTH = 420;
	public static final int ICON_WIDTH = ROW_HEIGHT;
	public static final int ICON_SELECT_WIDTH = ROW_HEIGHT + 20;
	public static final int UP_BTN_WIDTH = ROW_HEIGHT + 20;
	public static final int DOWN_BTN_WIDTH = ROW_HEIGHT + 20;
	public static final int ACTI_CHB_WIDTH = 60;
	
	public static final int GAP_FOR_50 = 5;
	public static final int GAP_FOR_30 = 15;

	/**
	 * The row keeps the LayerKlokkenPaneel it edits and the table that owns it; w is the full row
	 * width, and the height is always ROW_HEIGHT.
	 */
	public DataschermIcon(LayerKlokkenPaneel component, int _order, String _name, String _imageName, DataserverTabletTable _parent, ResourceBundle _labels, int _offset, int w)
	{
		// A null layout manager means the setBounds calls in init decide where every child sits.
		super(null);
		lkp = component;
		labels = _labels;
		order = _order;
		name = _name;
		parent = _parent;
		offset = _offset;
		
		// Example: offset 2 gives y = 60.
		setLocation(0, _offset * ROW_HEIGHT);
		setSize(w, ROW_HEIGHT);
		setMinimumSize(new Dimension(w, ROW_HEIGHT));
		setPreferredSize(new Dimension(w, ROW_HEIGHT));
		setMaximumSize(new Dimension(w, ROW_HEIGHT));
		
		init();
	}

	private void init()
	{
		activated = new JCheckBox();
		activated.setFont(new Font("Webdings", Font.PLAIN, 18));
        activated.setHorizontalAlignment(SwingConstants.CENTER);
		activated.setBounds(0, 0, ACTI_CHB_WIDTH, ROW_HEIGHT);
		activated.setVisible(true);
		activated.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ActivatedAction();
			}
		});
		// The checkbox starts from the panel's stored tablet flag, so the row reflects saved
		// state.
		activated.setSelected(lkp.isTabletActive());
		add(activated);
		lblName = new JLabel(name);
		lblName.setBounds(ACTI_CHB_WIDTH, 0, NAME_WIDTH, ROW_HEIGHT);
		lblName.setVisible(true);
		add(lblName);
		lblIcon = new JLabel();
		SetIcon(lkp, lblIcon, false);
		// Icon x = 60 + 420 + 15 = 495.
		lblIcon.setBounds(ACTI_CHB_WIDTH + NAME_WIDTH + 15, 0, ICON_WIDTH, ROW_HEIGHT);
		lblIcon.setVisible(true);
		add(lblIcon);
		browse = new JButton();
		browse.setFont(new Font("Webdings", Font.PLAIN, 18));
		// Browse x = 60 + 420 + 30 + 35 = 545, width 50.
		browse.setBounds(ACTI_CHB_WIDTH + NAME_WIDTH + ICON_WIDTH + 35, 0, ICON_SELECT_WIDTH, ROW_HEIGHT);
		browse.setVisible(true);
		browse.setIcon(ImageFactory.getInstance().getImageIcon("yc_openfile.png"));
		browse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonBrowseAction();
	        }
	    });
		add(browse);
		UP = new JButton("\uf035");
		UP.setFont(new Font("Webdings", Font.PLAIN, 18));
		// UP x = 60 + 420 + 30 + 50 + 45 = 605, width 50.
		UP.setBounds(ACTI_CHB_WIDTH + NAME_WIDTH + ICON_WIDTH + ICON_SELECT_WIDTH + 45, 0, UP_BTN_WIDTH, ROW_HEIGHT);
		UP.setVisible(true);
		UP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				UPAction();
	        }
	    });
		add(UP);
		DOWN = new JButton("\uf036");
		DOWN.setFont(new Font("Webdings", Font.PLAIN, 18));
		// DOWN x = 665, width 50, so the last control ends at 715 pixels whatever w is.
		DOWN.setBounds(ACTI_CHB_WIDTH + NAME_WIDTH + ICON_WIDTH + ICON_SELECT_WIDTH + UP_BTN_WIDTH + 55, 0, DOWN_BTN_WIDTH, ROW_HEIGHT);
		DOWN.setVisible(true);
		DOWN.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				DOWNAction();
	        }
	    });
		add(DOWN);
	}
	
	public int getOrder()
	{
		return this.order;
	}

	/**
	 * Writes the new order through to the clock panel, so the order survives the save that
	 * UPAction and DOWNAction queue.
	 */
	public void setOrder(int _order)
	{
		this.order = _order;
		lkp.setOrder(_order);
	}

	private void UPAction()
	{
		parent.UPAction(this, this.order, lkp);
		parent.invalidate();
	}
	
	private void DOWNAction()
	{
		parent.DOWNAction(this, this.order, lkp);
		parent.invalidate();
	}
	
	private void ActivatedAction()
	{
		parent.ActivatedAction(this, activated.isSelected(), lkp);
		parent.invalidate();
	}

	private void buttonBrowseAction()
	{
		// Returns null when the chooser is cancelled, and then nothing changes.
		File f = parent.getFile();
		if(f != null)
		{
			String profileName = parent.getCurrentProfile();
			if(profileName != null)
			{
				// Only the file's name is stored; SetIcon later looks it up under the profile's
				// media folder.
				lkp.setIconFileName(f.getName());
				KlokPanelManager.getInstance().save();
				// Passing true also writes the resized icon into the render folder.
				SetIcon(lkp, lblIcon, true);
			}
		}
		parent.invalidate();
	}

	@Override
	public void repaint() {super.repaint();}
	
	@Override
	public String getName() {return name;}
	
	/**
	 * Reports the current size as preferred, so a layout keeps the row at the size set in the
	 * constructor.
	 */
	@Override
	public Dimension getPreferredSize() {return this.getSize();}
	
	/**
	 * Copies any Image into a BufferedImage, using a screen-compatible image when a display exists
	 * and a plain ARGB image otherwise.
	 */
	public static BufferedImage toBufferedImage(Image image) throws Exception
	{
		try
		{
		    if(image instanceof BufferedImage) return (BufferedImage)image;
		    // Wrapping in ImageIcon makes the image load fully, so getWidth and getHeight return
		    // real sizes.
		    image = new ImageIcon(image).getImage();
		    boolean hasAlpha = true;
		    BufferedImage bimage = null;
		    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		    try
		    {
		        int transparency = Transparency.OPAQUE;
		        if(hasAlpha) transparency = Transparency.BITMASK;
		        GraphicsDevice gs = ge.getDefaultScreenDevice();
		        GraphicsConfiguration gc = gs.getDefaultConfiguration();
		        bimage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
		    }
		    catch (HeadlessException e) {}
		    // no screen available: fall back to a plain image
		    if(bimage == null)
		    {
		        int type = BufferedImage.TYPE_INT_RGB;
		        if(hasAlpha) type = BufferedImage.TYPE_INT_ARGB;
		        bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
		    }
		    Graphics g = bimage.createGraphics();
		    g.drawImage(image, 0, 0, null);
		    g.dispose();
		    return bimage;
		}
		catch(Exception e) {throw e;}
	}

	/**
	 * Each failure (null panel, empty file name, missing file, read or resize error) prints a
	 * message and returns before the label is touched.
	 */
	public static void SetIcon(LayerKlokkenPaneel lkp, JLabel lblIcon, boolean bSaveInRenderFolder)
	{
		if(lkp == null) { System.err.println("lkp == null"); return; }
		String sIconFileName = lkp.getIconFileName();
		if(sIconFileName.isEmpty()) { System.err.println("no icon set for " + lkp.getTitle()); return; }
		File fIconFile = new File(Utils.getUserProfilePath() + "/media/" + sIconFileName);
		if(!fIconFile.exists()) { System.err.println("!fIconFile.exists()"); return; }
		
		BufferedImage bi = null;
		try
		{
			bi = ImageIO.read(fIconFile);
			// Resizes to the table's 64x64 icon size and then rounds the corners with radius 20;
			// this 64x64 image is what gets written to the render folder.
			bi = KlokDataTypeFunctionKlok.resize(bi, DataserverTabletTable.ICON_WIDTH, DataserverTabletTable.ICON_HEIGHT, RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null);
			bi = DataserverTabletTable.makeRoundedCorner(bi, DataserverTabletTable.ICON_CORNER);
		}
		catch (Exception e) { System.err.println("Exception in creating icon"); return; }
		
		// The label receives a second, 30x30 resize so the icon fits the row height.
		ImageIcon icon = new ImageIcon(KlokDataTypeFunctionKlok.resize(bi, ROW_HEIGHT, ROW_HEIGHT, RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, null));
		if(lblIcon != null) lblIcon.setIcon(icon);
		
		if(bSaveInRenderFolder)
		{
			try
			{
				String renderFolder = DataServerProfileManager.dataServerRenderFolder + "/";
			    // File name is profile name, underscore, panel id, for example a profile "A" with
			    // id 7 gives A_7.png.
			    ImageIO.write(bi, "png", new File(renderFolder + lkp.getProfileName() + "_" + lkp.getId() + ".png"));
			    KlokPanelManager.getInstance().queuedSave();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes only PNG files at the top of the render folder and in its images subfolder;
	 * subfolders themselves are left alone.
	 */
	public static void DeleteRenderIcons()
	{
		try
		{
			File renderFolderRoot = new File(DataServerProfileManager.dataServerRenderFolder);
			for(File f1 : renderFolderRoot.listFiles())
			{
				if(!f1.isDirectory() && f1.getName().endsWith(".png"))
				{
					f1.delete();
				}
			}
			File renderFolderImages = new File(DataServerProfileManager.dataServerRenderFolder + "/images");
			for(File f2 : renderFolderImages.listFiles())
			{
				if(!f2.isDirectory() && f2.getName().endsWith(".png"))
				{
					f2.delete();
				}
			}
		}
		catch(NullPointerException npe)
		{
			// listFiles() returns null when a folder is missing
			System.err.println("DeleteRenderIcons FAILED!");
		}
	}
}
