package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

/**
 * layer paneel popup menu.
 *
 */
public class PanelPopupMenu extends JPopupMenu {

	Color colorYCBlue = new Color(Integer.decode("0x6eb4e6"));

	private LayerKlokkenPaneel lkpParent = null;

	boolean initialized = false;

	/** Edit checkbox menu item **/
	public JCheckBoxMenuItem popupEditable = new JCheckBoxMenuItem();
	/** Always on top radio button menu item **/
	public JRadioButtonMenuItem popupAlwaysOnTop = new JRadioButtonMenuItem();
	/** Menu item remove **/
	public JMenuItem popupRemove = new JMenuItem();
	/** Menu item rename **/
	public JMenuItem popupNameChange = new JMenuItem();
	/** Menu item background **/
	public JMenuItem popupAddBackground = new JMenuItem();
	/** Menu item background remove **/
	public JMenuItem popupRemoveBackground = new JMenuItem();
	/** kader Menu item **/
	public JMenuItem popupAddKader = new JMenuItem();
	/** kader remove Menu item **/
	public JMenuItem popupRemoveKader = new JMenuItem();
	/** Menu item move to top **/
	public JMenuItem popupItemTop = new JMenuItem();
	/** Menu item move to bottom **/
	public JMenuItem popupItemBottom = new JMenuItem();
	/** Menu item center offset **/
	public JMenuItem popupCenterOffset = new JMenuItem();
	/** Grid snap ON or OFF **/
	public JMenuItem popupGridSnap = new JMenuItem();
	/** Drag able ON or OFF **/
	public JCheckBoxMenuItem popupDragAble = new JCheckBoxMenuItem();
	/** layer Iconify **/
	public JRadioButtonMenuItem popupIconify = new JRadioButtonMenuItem();
	/** extra options **/
	public JMenu popupExtraOptions = new JMenu();
	/** label font sizes **/
	public JMenu popupExtraOptions_LabelFontSize = new JMenu();
	/** buton font sizes **/
	public JMenu popupExtraOptions_ButtonFontSize = new JMenu();
	/** scherm kopieren **/
	public JMenuItem popupExtraOptions_Copyscreen = new JMenuItem();
	/** scherm exporteren **/
	public JMenuItem popupExtraOptions_Exportscreen = new JMenuItem();
	/** als startscherm definieren (boolean) **/
	public JCheckBoxMenuItem popupExtraOptions_Startscreen = new JCheckBoxMenuItem();
	/** popup profiel naam item **/
	public JMenuItem popupProfilenameItem = new JMenuItem();
	/** pupup resolution item **/
	public JMenuItem popupResolutionItem = new JMenuItem();
	/** popup ratio item **/
	public JMenu popupRatioItem = new JMenu();
	/** popup grid options item **/
	public JMenu popupGridOptions = new JMenu();
	/** resource bundle **/
	private ResourceBundle labels;

	/**
	 * Popup menu voor Data scherm.
	 *
	 * @param lkp layer klokken paneel
	 * @param _labels resource bundle with the menu texts
	 */
	PanelPopupMenu(LayerKlokkenPaneel lkp, ResourceBundle _labels) {

		this.lkpParent = lkp;
		this.labels = _labels;

		popupEditable.setText(labels.getString("dataschermenLayerPopupMenuItemEdit"));
		popupAlwaysOnTop.setText(labels.getString("dataschermenLayerPopupMenuItemAlwaysOnTop"));
		popupRemove.setText(labels.getString("dataschermenLayerPopupMenuItemClose"));
		popupNameChange.setText(labels.getString("dataschermenLayerPopupMenuItemNameEdit"));
		popupCenterOffset.setText(labels.getString("dataschermenLayerPopupMenuItemCenterOffset"));
		popupGridSnap.setText(labels.getString("dataschermenLayerPopupMenuItemGridSnap"));
		popupDragAble.setText(labels.getString("dataschermenLayerPopupMenuItemDragAble"));
		popupIconify.setText(labels.getString("dataschermenLayerPopupMenuItemIconify"));
		popupAddBackground.setText(labels.getString("bgAddTekst"));
		popupRemoveBackground.setText(labels.getString("bgDelTekst"));
		popupAddKader.setText(labels.getString("kaderAddTekst"));
		popupRemoveKader.setText(labels.getString("kaderDelTekst"));
		popupItemTop.setText(labels.getString("bgTop"));
		popupItemBottom.setText(labels.getString("bgBottom"));
		popupExtraOptions.setText(labels.getString("dsPopupMenu_ExtraOptions"));
		popupExtraOptions_LabelFontSize.setText(labels.getString("dsPopupMenu_ExtraOptions_LabelFontSize"));
		popupExtraOptions_ButtonFontSize.setText(labels.getString("dsPopupMenu_ExtraOptions_ButtonFontSize"));
		popupExtraOptions_Startscreen.setText(labels.getString("dsPopupMenu_ExtraOptions_Startscreen"));
		popupExtraOptions_Copyscreen.setText(labels.getString("dsPopupMenu_ExtraOptions_Copyscreen"));
		popupExtraOptions_Exportscreen.setText(labels.getString("dsPopupMenu_ExtraOptions_Exportscreen"));

		// The two header rows get white bold text on the blue background and lose their listeners.
		makeHeaderRow(popupProfilenameItem);
		makeHeaderRow(popupResolutionItem);

		// profile name item
		add(popupProfilenameItem);
		add(popupResolutionItem);
		add(new JSeparator());
		add(popupEditable);
		add(popupRatioItem);
		add(popupGridOptions);
		add(new JSeparator());
		add(popupNameChange);
		add(popupRemove);
		add(popupExtraOptions);
		add(new JSeparator());
		add(popupDragAble);
		add(popupGridSnap);
		add(new JSeparator());
		add(popupAlwaysOnTop);
		add(popupIconify);

		// The mode is passed on unchanged to doFontSizeAction: 0 for the label menu, 1 for the
		// button menu.
		initFontSizes(popupExtraOptions_LabelFontSize, 0);
		initFontSizes(popupExtraOptions_ButtonFontSize, 1);

		popupExtraOptions.add(popupAddBackground);
		popupExtraOptions.add(popupRemoveBackground);
		popupExtraOptions.add(new JSeparator());
		popupExtraOptions.add(popupAddKader);
		popupExtraOptions.add(popupRemoveKader);
		popupExtraOptions.add(new JSeparator());
		popupExtraOptions.add(popupItemTop);
		popupExtraOptions.add(popupItemBottom);
		popupExtraOptions.add(new JSeparator());
		popupExtraOptions.add(popupCenterOffset);
		popupExtraOptions.add(popupExtraOptions_Startscreen);
		popupExtraOptions.add(new JSeparator());
		popupExtraOptions.add(popupExtraOptions_LabelFontSize);
		popupExtraOptions.add(popupExtraOptions_ButtonFontSize);
		popupExtraOptions.add(new JSeparator());
		popupExtraOptions.add(popupExtraOptions_Copyscreen);
		popupExtraOptions.add(popupExtraOptions_Exportscreen);

		// The border uses the same colour as the header rows.
		this.setBorder(new LineBorder(colorYCBlue, 4, false));

		// This is a static Swing setting. It changes the default for every popup menu, not only
		// this one.
		this.setDefaultLightWeightPopupEnabled(false);
		// Listeners created above stay inactive until this point.
		initialized = true;
	}

	/**
	 * make my header row.
	 *
	 * @param jmi menu item
	 */
	private void makeHeaderRow(JMenuItem jmi) {

		jmi.setOpaque(true);
		jmi.setForeground(Color.WHITE);
		// Only the style changes to bold. The current size is kept.
		jmi.setFont(jmi.getFont().deriveFont(Font.BOLD, jmi.getFont().getSize()));
		jmi.setBackground(colorYCBlue);

		// The code below disarms the model and removes all its change, action and item listeners,
		// so this header row does not react like a normal menu item.
		if (jmi.getModel() instanceof DefaultButtonModel) {
			DefaultButtonModel model = (DefaultButtonModel) jmi.getModel();
			model.setArmed(false);
			for (ChangeListener cl : model.getChangeListeners()) {
				model.removeChangeListener(cl);
			}
			for (ActionListener al : model.getActionListeners()) {
				model.removeActionListener(al);
			}
			for (ItemListener il : model.getItemListeners()) {
				model.removeItemListener(il);
			}
		}
	}

	/**
	 * init ratio sizes.
	 *
	 * @param jm JMenu
	 * @param selectedRatioSize size of selected ratio
	 */
	private void initRatioSizes(JMenu jm, int selectedRatioSize) {
		popupRatioItem.setText(labels.getString("dataschermenLayerPopupMenuItemRatio") + " (" + selectedRatioSize + "%)");
		// The old entries are cleared so that repeated shows do not add duplicate items.
		jm.removeAll();
		// Four choices, 25, 50, 100 and 200 percent, because z doubles each pass until it passes
		// 200.
		for (int z = 25; z <= 200; z *= 2) {
			JRadioButtonMenuItem jrbmi = new JRadioButtonMenuItem(z + "%");
			jrbmi.setSelected(z == selectedRatioSize);
			jm.add((JMenuItem) jrbmi);
			jrbmi.addActionListener(e -> {
				// change actions, with ratio (25% - 200%) as argument
				if (lkpParent != null && initialized) {
					try {
						// do stuff with the ratio, percentage -> to double (eg: 50 -> 0.5)
						if (lkpParent != null && initialized) {
							// The action command defaults to the item text, so "50%" becomes 50
							// and then 0.5.
							double d = (Integer.parseInt(e.getActionCommand().replace("%", ""))) / 100d;
							lkpParent.changeDesignRatioForProfile(d);
						}
					} catch (NumberFormatException nfe) {
						System.err.println("error in ratio size menu");
					}
				}
			});
		}
	}

	/**
	 * init next grid sizes.
	 *
	 * @param jm JMenu
	 * @param selectedGridSize size of selected grid square
	 */
	private void initGridSizes(JMenu jm, int selectedGridSize) {

		popupGridOptions.setText(labels.getString("dataschermenLayerPopupMenuItemGrid") + " (" + selectedGridSize + "px)");

		// The menu is cleared on every show, so only one set of 2, 4, 8 and 16 px items exists.
		jm.removeAll();

		// fill next sizes in menu (2, 4, 8 and 16 px)
		for (int z = 2; z <= 16; z *= 2) {
			JRadioButtonMenuItem jrbmi = new JRadioButtonMenuItem(z + "px");
			jrbmi.setSelected(z == selectedGridSize);
			jm.add((JMenuItem) jrbmi);
			jrbmi.addActionListener(e -> {
				// change actions, with size in px as argument
				if (lkpParent != null && initialized) {
					try {
						// do stuff with the size, as no automatic size is expected, just use size stripped from px as int
						int i = Integer.parseInt(e.getActionCommand().replace("px", ""));
						lkpParent.changeGridSizeForProfile(i);
					} catch (NumberFormatException nfe) {
						System.err.println("error in grid size menu");
					}
				}
			});
		}
	}

	/**
	 * init font sizes.
	 *
	 * @param jm JMenu
	 * @param mode mode flag for loops to determine mode on labels/buttons
	 */
	private void initFontSizes(JMenu jm, int mode) {

		// The menu is cleared first so that calling this more than once does not add duplicate
		// items.
		jm.removeAll();

		JMenuItem auto = new JMenuItem(labels.getString("klokEditorAutomatic"));
		jm.add(auto);
		auto.addActionListener(e -> {
			// change actions, with "automatic" as argument
			if (lkpParent != null && initialized) {
				// The command sent is the localized "automatic" text, not a number. The receiver
				// must tell it apart from the size strings.
				lkpParent.doFontSizeAction(mode, e.getActionCommand());
			}
		});

		// fill next sizes in menu
		for (int z = 8; z <= 64; z += 2) {
			JMenuItem jmi = new JMenuItem("" + z);
			jm.add(jmi);
			jmi.addActionListener(e -> {
				// change actions, with size in px as argument
				if (lkpParent != null && initialized) {
					lkpParent.doFontSizeAction(mode, e.getActionCommand());
				}
			});
		}
	}

	/**
	 * display the popup.
	 *
	 * @param lkp layer klokken paneel
	 * @param x x-pos on this screen
	 * @param y y-pos on this screen
	 *
	 * @see javax.swing.JPopupMenu#show(java.awt.Component, int, int)
	 */
	public void show(LayerKlokkenPaneel lkp, int x, int y) {

		// Listeners read lkpParent when clicked, not when created, so every item acts on the panel
		// passed to the latest show().
		this.lkpParent = lkp;
		// Listeners ignore clicks while initialized is false, so clicks have no effect while the
		// submenus are rebuilt below. It is set back to true just before the menu is shown.
		initialized = false;

		//layer size
		int width = this.lkpParent.panelDimension.width - (this.lkpParent.editable ? 8 : 0);
		int height = this.lkpParent.panelDimension.height - (this.lkpParent.editable ? 8 : 0);

		// The size is shown unscaled. With a width of 408 in editable mode and a ratio of 0.5, it
		// shows (408 - 8) / 0.5 = 800.
		popupResolutionItem.setText(labels.getString("dataschermenLayerPopupMenuItemSize") + ": " + (int) (width * (1d / lkpParent.designRatio)) + " x " + (int) (height * (1d / lkpParent.designRatio)));

		if (this.lkpParent.panelType.name.equalsIgnoreCase("tablet")) {
			popupProfilenameItem.setText(labels.getString("dataschermenLayerPopupMenuItemProfile") + ": " + this.lkpParent.profileName);
			popupRatioItem.setText(labels.getString("dataschermenLayerPopupMenuItemRatio") + ": " + (int) (this.lkpParent.designRatio * 100) + "%");
			// A radio item is selected only when the truncated percentage is exactly 25, 50, 100
			// or 200.
			initRatioSizes(popupRatioItem, (int) (this.lkpParent.designRatio * 100));
		} else {
			// Only tablet panels keep the profile and ratio rows. The index checks let repeated
			// shows run when the rows are already gone.
			if (this.getComponentIndex(popupProfilenameItem) >= 0) {
				this.remove(popupProfilenameItem);
			}
			if (this.getComponentIndex(popupRatioItem) >= 0) {
				this.remove(popupRatioItem);
			}
		}

		// These items follow the editable state. The remove-background, remove-kader and other
		// extra items keep their current enabled state.
		popupRatioItem.setEnabled(lkpParent.editable);
		popupGridOptions.setEnabled(lkpParent.editable);
		popupRemove.setEnabled(lkpParent.editable);
		popupNameChange.setEnabled(lkpParent.editable);
		popupExtraOptions.setEnabled(lkpParent.editable);
		popupAddBackground.setEnabled(lkpParent.editable);
		popupAddKader.setEnabled(lkpParent.editable);

		initGridSizes(popupGridOptions, lkp.gridSize);

		initialized = true;
		// The popup is anchored to panelKlokken, so x and y are taken relative to that component.
		super.show(lkpParent.panelKlokken, x, y);
	}
}
