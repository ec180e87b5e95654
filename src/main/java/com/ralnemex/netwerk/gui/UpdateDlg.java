/*
 * Modal, undecorated progress dialog for downloading updates, driven by property-change events
 * from a download task. A "size" event sets the bar's maximum and the unit of the size label.
 * Later "byte" events move the bar and show transferred and total size with a percentage,
 * "unzip_finished" counts files and "download_failed" shows an error dialog. Cancel fires a
 * "cancel" property change to listeners and disposes the dialog, and run repaints every 100 ms.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class UpdateDlg extends JDialog implements Runnable, PropertyChangeListener{
	
	private JPanel jPanelMain = new JPanel();		
	/**
	 * Replaced with 340x210 in the constructor, and that value sizes the dialog and the main
	 * panel.
	 */
	private Dimension size = new Dimension(340,165);
	private JLabel lblMessage = new JLabel();
	private JLabel lblIcon = new JLabel();
	private JLabel lblSize = new JLabel();
	private JProgressBar pb = new JProgressBar();

	private YCButton btnCancel = new YCButton(YCButton.TYPE_POPUP);
	
	/**
	 * Total bytes from the last "size" event, used as the percentage divisor and to choose bytes,
	 * Kb or MB.
	 */
	private int maxSize;
	private int maxFiles;
	/**
	 * Count of finished unzips: setFiles sets it to 1, each "unzip_finished" adds one and
	 * setVisible resets it to 0.
	 */
	private int file;
	private JFrame parent;
	
	
	public UpdateDlg(JFrame parent){
		super(parent,true);
		this.parent = parent;
		SkinColors colors = SkinManager.getInstance().getActiveSkinColors();
		//set settings
		size = new Dimension(340,210);
		String title = Settings.getInstance().getLabel("downloadUpdates");
		//set layout
		this.setLayout(null);
		//size		
		this.setSize(size);
		//location
		this.setLocation( Utils.centerFrame(size));
		this.setUndecorated(true);

		jPanelMain.setBounds(0, 0, size.width, size.height);
		jPanelMain.setLayout(null);
		jPanelMain.setBackground(colors.colorInstrumentPanel1);
	    NavigationPopupDialog.makeTitleBarNoCloseButton(this,jPanelMain,colors,size,title);	
		this.add(jPanelMain);
		lblIcon.setSize(50,50);
		lblIcon.setLocation(10,50);
		lblIcon.setIcon(ImageFactory.getInstance().getImageIcon("download.png"));
		lblMessage.setSize(320,20);
		lblMessage.setLocation(60,65);
		lblMessage.setText(Settings.getInstance().getLabel("downloadUpdatesMsg"));	
		lblMessage.setFont(GuiSettings.textFontMain);
		
		pb.setSize(320,20);
		pb.setLocation(10,106);
		pb.setFont(GuiSettings.textFontMain);
		lblSize.setSize(320,20);
		lblSize.setLocation(10,125);
		lblSize.setFont(GuiSettings.textFontMain);		
		// Centred within the 340-pixel width using the button's current width.
		btnCancel.setLocation((340-btnCancel.getWidth())/2,150);
		btnCancel.setText("Cancel");
		btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				btnCancel_ActionPerformed();
			}
		} );		
		
		// These colors and bold fonts override the plain fonts set above.
		pb.setForeground(colors.colorTitleText1);
		pb.setFont(GuiSettings.textFontMainBold);
		lblMessage.setForeground(colors.colorTitleText1);
		lblMessage.setFont(GuiSettings.textFontMainBold);
		lblSize.setForeground(colors.colorTitleText1);
		lblSize.setFont(GuiSettings.textFontMainBold);
		
		jPanelMain.add(lblIcon);
		jPanelMain.add(lblMessage);
		jPanelMain.add(pb);
		jPanelMain.add(lblSize);
		jPanelMain.add(btnCancel);
	}
	private void btnCancel_ActionPerformed() {
		// Old and new values differ, because firePropertyChange drops events whose values are
		// equal, so listeners do receive the cancel.
		this.firePropertyChange("cancel", -1, 1);
		this.setVisible(false);
		this.dispose();
		
	}
	public void run() {
		// Repaints until the thread is interrupted, then returns.
		while (true) {
			repaint();
			try {
				Thread.sleep(100);
			}catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	public void setVisible(boolean visible){
		// The dialog is modal, so showing it blocks here until it is hidden, and the reset below
		// runs only after that; hiding resets too.
		super.setVisible(visible);
		//reset settings
		pb.setValue(0);
		file = 0;
		lblSize.setText("");
		
	}
	
	public void setFiles(int files){
		this.maxFiles = files;
		this.file = 1;
		
	}
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equalsIgnoreCase("size")){
			// The new value must be an Integer, or the cast throws ClassCastException.
			maxSize = (Integer)evt.getNewValue();
			this.pb.setMinimum(0);
			this.pb.setMaximum(maxSize);
			// Unit thresholds are 1024 and 1048576 with integer division, so a total of 1,572,864
			// bytes reads "1 MB" and one of 1500 bytes reads "1 Kb".
			if(maxSize >= 1024 && maxSize < 1048576){
				lblSize.setText("0 Kb / " + maxSize/1024 +  " Kb (0%).");
			}
			else if(maxSize >= 1048576){
				lblSize.setText("0 MB / " + maxSize/1024/1024 +  " MB  (0%).");
			}
			else{
				lblSize.setText("0 bytes / " + maxSize + " bytes  (0%).");
			}			
		}
		else if(evt.getPropertyName().equalsIgnoreCase("byte")){
			int tmpSize = (Integer)evt.getNewValue();
			invalidate();
			repaint();
			pb.setValue(tmpSize);
			// Computed in doubles, so 512 of 2048 bytes gives 25.0. If no "size" event came first,
			// maxSize is 0 and the result is NaN or Infinity rather than an exception.
			double perc  = ((double)tmpSize/(double)maxSize)*100;
			if(maxSize >= 1024 && maxSize < 1048576){
				// The current size is scaled to the total's unit, so 1536 of 4096 bytes shows
				// about 1.5 Kb of 4 Kb at 37.5%.
				lblSize.setText(YCFormatter.getInstance().formatDecimals(((double)tmpSize/1024),2) + " Kb / " + maxSize/1024 +  " Kb  (" + YCFormatter.getInstance().formatDecimals(perc,1)+ "%).");
			}
			else if(maxSize >= 1048576){
				lblSize.setText(YCFormatter.getInstance().formatDecimals(((double)tmpSize/1024/1024),2) + " MB / " + maxSize/1024/1024 +  " MB  (" + YCFormatter.getInstance().formatDecimals(perc,1)+ "%).");
			}
			else{
				lblSize.setText(Integer.toString(tmpSize) + " bytes / " + maxSize + " bytes  (" + YCFormatter.getInstance().formatDecimals(perc,1)+ "%).");
			}
			
		}
		else if(evt.getPropertyName() == "unzip_finished"){
			// One more file extracted, which moves the counter set by setFiles.
			file++;			
		}
		else if(evt.getPropertyName() == "download_failed"){
			DlgOptionPane.showErrorDialog((String)evt.getNewValue(),"Error", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
		}
	}
}
