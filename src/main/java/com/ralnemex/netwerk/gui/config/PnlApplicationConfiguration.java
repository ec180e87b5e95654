/*
 * Presents the application settings as a Swing form and writes changes back through the shared
 * Settings singleton. The constructor records the stored values in pnlState, then jbInit places
 * every control at fixed pixel positions and fills it from Settings. save checks the four text
 * fields in order and persists only when all are non-empty, then refreshes the main frame either
 * way. lostFocus compares the current field values with the recorded snapshot and calls save when
 * any recorded entry differs.
 */
package com.ralnemex.netwerk.gui.config;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PnlApplicationConfiguration extends JPanel implements IConfig {
	
	/**
	 * These keys serve two purposes: they are looked up in the language_navigatie bundle to label
	 * the startup combo entries, and the selected one is passed to Settings.setStartupMethod.
	 */
	public static final String MAXIMIZED = "navConfigMax";
	public static final String MINIMIZED = "navConfigMin";
	public static final String LAST_STAND = "navConfigLastSet";
	public static final String FULLSCREEN = "navConfigFullscreen";
	
	/**
	 * Loaded once, using the locale from the settings' resource language; only the startup combo
	 * entries and the startup preselection read it.
	 */
	public final ResourceBundle labels; 
	
	private JLabel lblProdId = new JLabel();
	private JLabel lblUsername = new JLabel();
	private JLabel lblPassword = new JLabel();
	private JLabel lblInternet = new JLabel();
	private JLabel lblServer = new JLabel();
	private JLabel lblLang = new JLabel();
	private JLabel lblStartupTechnique = new JLabel();
	
	private JTextField txtProdId = new JTextField();
	private JTextField txtUsername = new JTextField();
	private JPasswordField txtPassword = new JPasswordField();
	private JTextField txtInternet = new JTextField();
	private JTextField txtServer = new JTextField();
	private JCheckBox cbUseLoginDlg = new JCheckBox();

	private JComboBox cbStartupTechnique = new JComboBox();
	private JComboBox cbLang = new JComboBox();
	
	private JButton btnSave = new JButton();
	
	private Settings settings;
	
	private FrmMain parent;
	private boolean saved;
	
	/**
	 * Snapshot for change detection: slots 0 to 6 are filled in the constructor, and slot 7 stays
	 * null, so the null check in lostFocus skips it.
	 */
	private String[] pnlState = new String[8];
	
	private JDialog dialogParent;
	
	/**
	 * The bundle is loaded before the try block, so a missing bundle propagates to the caller.
	 * Failures inside the try are only printed, which can leave the panel partly built and parent
	 * still null.
	 */
	public PnlApplicationConfiguration(JDialog _thisDialog){
		dialogParent = _thisDialog;
		
		labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
		
		
		try {
			settings = Settings.getInstance();

			parent = (FrmMain)DataFactory.getParentFrame();
			
			pnlState[0] = settings.getUserName();
			pnlState[1] = settings.getPassWord();
			pnlState[2] = settings.getInetUrl();
			pnlState[3] = settings.getServerUrl();
			pnlState[4] = settings.getLanguage();
			pnlState[5] = settings.getData();
			pnlState[6] = String.valueOf(settings.useLogin());
			
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * With a null layout, each component shows only with an explicit location and size; rows sit
	 * 30 px apart starting at y 20, labels at x 10 and inputs at x 120. lblStartupTechnique is
	 * positioned twice, and the later call to setLocation(10, 200) is the one that takes effect.
	 */
	protected void jbInit() throws Exception {
		this.setLayout(null);
		this.setOpaque(true);

		
		Dimension lblSize = new Dimension(100, 20), txtSize = new Dimension(200, 20);

		
		lblProdId.setLocation(10, 20);
		lblProdId.setSize(lblSize);
		lblProdId.setFont(GuiSettings.textFontMain);
		lblUsername.setLocation(10, 50);
		lblUsername.setSize(lblSize);
		lblUsername.setFont(GuiSettings.textFontMain);
		lblPassword.setLocation(10, 80);
		lblPassword.setSize(lblSize);
		lblPassword.setFont(GuiSettings.textFontMain);
		lblInternet.setLocation(10, 110);
		lblInternet.setSize(lblSize);
		lblInternet.setFont(GuiSettings.textFontMain);
		lblServer.setLocation(10, 140);
		lblServer.setSize(lblSize);
		lblServer.setFont(GuiSettings.textFontMain);
		lblLang.setLocation(10, 170);
		lblLang.setSize(lblSize);
		lblLang.setFont(GuiSettings.textFontMain);
		lblStartupTechnique.setLocation(10, 170);
		lblStartupTechnique.setSize(lblSize);
		lblStartupTechnique.setFont(GuiSettings.textFontMain);
		
		
		txtProdId.setSize(txtSize);
		txtProdId.setLocation(120, 20);
		txtProdId.setEditable(false);
		
		// The product id comes from Registry rather than Settings and is read-only, so save never
		// reads it.
		Registry reg = new Registry();
		txtProdId.setText(reg.getApplicationId());
		txtProdId.setFont(GuiSettings.textFontMain);
		txtUsername.setSize(txtSize);
		txtUsername.setLocation(120, 50);
		txtUsername.setText(settings.getUserName());
		txtUsername.setFont(GuiSettings.textFontMain);
		txtPassword.setSize(txtSize);
		txtPassword.setLocation(120, 80);
		txtPassword.setText(settings.getPassWord());
		txtPassword.setEchoChar('*');
		txtPassword.setFont(GuiSettings.textFontMain);
		txtInternet.setSize(txtSize);
		txtInternet.setLocation(120, 110);
		txtInternet.setText(settings.getInetUrl());
		txtInternet.setFont(GuiSettings.textFontMain);
		// The internet and server fields are disabled but still filled from Settings, because save
		// requires both to be non-empty before it persists anything.
		txtInternet.setEnabled(false);
		txtServer.setSize(txtSize);
		txtServer.setLocation(120, 140);
		txtServer.setText(settings.getServerUrl());
		txtServer.setFont(GuiSettings.textFontMain);
		txtServer.setEnabled(false);
		cbLang.setSize(txtSize);
		cbLang.setLocation(120, 170);
		for(Language l : settings.getLanguages()){
			cbLang.addItem(l.getLanguageDesc());
		}
		cbLang.setFont(GuiSettings.textFontMain);
		setComboBoxSelectedItem(cbLang, settings.getLanguage());
		// The listener is attached after the preselection, because setSelectedIndex fires action
		// events and would otherwise apply the language during construction. The selected index is
		// passed straight to LanguageManager, so combo order must match the order of
		// settings.getLanguages(), which is how the items were added. The language change takes
		// effect immediately, without waiting for save.
		cbLang.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent ae) {
				LanguageManager.getInstance().setLanguage(cbLang.getSelectedIndex());
				if(KlokPanelManager.getInstance() != null) KlokPanelManager.getInstance().RepaintLanguageChanged();
			}
			
		});
		
		lblStartupTechnique.setLocation(10, 200);
		lblStartupTechnique.setSize(lblSize);
		lblStartupTechnique.setFont(GuiSettings.textFontMain);
	    
		cbStartupTechnique.setSize(txtSize);
		cbStartupTechnique.setLocation(120, 200);
		cbStartupTechnique.addItem(labels.getString(MAXIMIZED));
		cbStartupTechnique.addItem(labels.getString(LAST_STAND));
		cbStartupTechnique.addItem(labels.getString(MINIMIZED));
		cbStartupTechnique.addItem(labels.getString(FULLSCREEN));
		cbStartupTechnique.setFont(GuiSettings.textFontMain);
		
		cbUseLoginDlg.setSize(250, 20);
		cbUseLoginDlg.setOpaque(false);
		cbUseLoginDlg.setLocation(10, 270);
		cbUseLoginDlg.setSelected(settings.useLogin());
		cbUseLoginDlg.setFont(GuiSettings.textFontMain);
		
		btnSave.setSize(100, 20);
		btnSave.setLocation(10, 300);
		btnSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				save();
			}
		});
		btnSave.setFont(GuiSettings.textFontMain);
		
		// The stored startup method is a bundle key. If it is missing, getString throws and the
		// first entry (maximized) is selected instead.
		try{
			setComboBoxSelectedItem(cbStartupTechnique, labels.getString(settings.getStartupMethod()));
		} catch(Exception error){
			System.err.println("Warning: Prefered startup method was NOT selected. Unable to preselect value. Using #1");
			cbStartupTechnique.setSelectedIndex(0);
		}
		
		
		lblProdId.setText(settings.getLabel("lblComputerId"));
		lblUsername.setText(settings.getLabel("lblUsername"));
		lblPassword.setText(settings.getLabel("lblPassword"));
		lblInternet.setText(settings.getLabel("lblInetUrl"));
		lblServer.setText(settings.getLabel("lblServerUrl"));
		lblLang.setText(settings.getLabel("lblLang"));
		lblStartupTechnique.setText(settings.getLabel("lblStartupTechnique"));
		cbUseLoginDlg.setText(settings.getLabel("lblLoginDlg"));
		btnSave.setText(settings.getLabel("btnSave"));
		btnSave.setToolTipText(settings.getLabel("ttSave"));
		
		this.add(lblProdId);
		this.add(lblUsername);
		this.add(lblPassword);
		this.add(lblLang);
		this.add(txtProdId);
		this.add(txtUsername);
		this.add(txtPassword);
		this.add(cbLang);
		this.add(cbUseLoginDlg);
		this.add(lblStartupTechnique);
		this.add(cbStartupTechnique);
		this.add(btnSave);
		

	}
	
	
	
	
	/**
	 * Validation is a nested chain: the first empty field among username, password, internet and
	 * server shows its error and skips the rest. The empty-string check treats whitespace as a
	 * value, so "  " passes.
	 */
	private void save(){
		String username = txtUsername.getText();
		String password = String.valueOf(txtPassword.getPassword());
		String inet = txtInternet.getText();
		String server = txtServer.getText();
		boolean useLogin = cbUseLoginDlg.isSelected();
		
		if(username == null || username.equalsIgnoreCase("")){
			DlgOptionPane.showErrorDialog(settings.getLabel("errorUsername"), settings.getLabel("errorTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
		} else {
			if(password == null || password.equalsIgnoreCase("")){
				DlgOptionPane.showErrorDialog(settings.getLabel("errorPassword"), settings.getLabel("errorTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
			} else {
				if(inet == null || inet.equalsIgnoreCase("")){
					DlgOptionPane.showErrorDialog(settings.getLabel("errorInet"), settings.getLabel("errorTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
				} else {
					if(server == null || server.equalsIgnoreCase("")){
						DlgOptionPane.showErrorDialog(settings.getLabel("errorServer"), settings.getLabel("errorTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
					} else {
						// The frame's current bounds and extended state are stored together with
						// the chosen startup method before the credentials are saved.
						settings.setAppBounds(DataFactory.getInstance().getParentFrame().getBounds(), DataFactory.getInstance().getParentFrame().getExtendedState());
						settings.setStartupMethod(getSelectedStartupMethod());
						settings.saveSettings(username, password, inet, server, null, useLogin, false);
					}
				}
			}
		}
		
		
		// parent can still be null if the constructor failed before the cast, so it is fetched
		// again here; the refresh also runs after a validation error.
		if(parent == null){
			parent = (FrmMain)DataFactory.getInstance().getParentFrame();
		}
		parent.refresh();
		
	}
	
	/**
	 * The index-to-key mapping mirrors the order in which the items were added in jbInit: 0
	 * maximized, 1 last stand, 2 minimized, 3 fullscreen. No selection (-1) returns an empty
	 * string.
	 */
	private String getSelectedStartupMethod(){
		try{
		if(cbStartupTechnique.getSelectedIndex() == 0) return MAXIMIZED;
		else if(cbStartupTechnique.getSelectedIndex() == 1) return LAST_STAND;
		else if(cbStartupTechnique.getSelectedIndex() == 2) return MINIMIZED;
		else if(cbStartupTechnique.getSelectedIndex() == 3) return FULLSCREEN;
		else return "";
		} catch (Exception fout){
			System.err.println("Foutmelding @ PnlApplicatiionConfiguration.");
			return MAXIMIZED;
		}
	}
	
	
	/**
	 * Selects the first item that matches case-insensitively and stops there. If nothing matches,
	 * the current selection is left unchanged; for a freshly filled JComboBox that is the first
	 * item. Items are cast to String, which holds because only strings are added.
	 */
	private void setComboBoxSelectedItem(JComboBox c, String s){
		boolean found = false;
		for(int i=0;i<c.getItemCount()&&!found;i++){
			String current = (String)c.getItemAt(i);
			if(current.equalsIgnoreCase(s)){
				c.setSelectedIndex(i);
				found = true;
			}
		}
	}

	
	/**
	 * Rebuilds the same seven entries from the live controls and stops at the first recorded slot
	 * that differs ignoring case. For example, a username changed from "Jan" to "jan" counts as
	 * unchanged and triggers no save.
	 */
	public void lostFocus() {
		if(!saved){
			String[] pnlStateAfter = new String[8];
			pnlStateAfter[0] = txtUsername.getText();
			pnlStateAfter[1] = String.valueOf(txtPassword.getPassword());
			pnlStateAfter[2] = txtInternet.getText();
			pnlStateAfter[3] = txtServer.getText();
			pnlStateAfter[4] = String.valueOf(settings.getLanguages().get(cbLang.getSelectedIndex()));
			pnlStateAfter[5] = settings.getData();
			pnlStateAfter[6] = String.valueOf(cbUseLoginDlg.isSelected());
			
			boolean changed = false;
			for(int i=0;i<pnlState.length&&!changed;i++){
				
				if(pnlState[i] != null){
					if(!pnlState[i].equalsIgnoreCase(pnlStateAfter[i])){
						changed = true;
					}
				}
			}
			
			if(changed){
				save();
			}
		}
	}

	
	/**
	 * Reloads only the credential fields from Settings; pnlState is not updated, so lostFocus
	 * still compares against the values recorded at construction.
	 */
	public void updateInfo() {
		txtUsername.setText(settings.getUserName());
		txtPassword.setText(settings.getPassWord());
	}
	

}
