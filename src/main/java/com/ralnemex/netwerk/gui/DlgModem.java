/*
 * Shows a small, non-modal, always-on-top "Modem" dialog whose icon cycles through a signal
 * animation until setFinished is called. The constructor builds the layout and starts a background
 * thread that runs run, then leaves the dialog hidden. Callers show it themselves. run swaps the
 * icon among coverage_0.png to coverage_4.png every 500 ms while bContinue is true. setFinished
 * clears that flag, enables the done button and hides the dialog.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class DlgModem extends JDialog implements Runnable{
	private static final String STRTITLE = "Modem";
	
	private Dimension size = new Dimension(340, 100);
	private JLabel lblMessage = new JLabel();
	private JLabel lblIcon = new JLabel();
	private JButton btnDone = new JButton();
	
	private Thread tDlgModem; 
	
	private Settings settings;
	@SuppressWarnings("unused")
	private FrmMain frmMain;

	/**
	 * volatile makes a false value written by setFinished visible to the animation thread. The
	 * shown code never sets it back to true, so the animation cannot be restarted.
	 */
	private volatile boolean bContinue = true;
	private ImageFactory imgFactory;
	
	public DlgModem(FrmMain frmMain){
		super(frmMain, false);
		this.setAlwaysOnTop(true);
		imgFactory = ImageFactory.getInstance();
		settings = Settings.getInstance();
		this.frmMain = frmMain;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlgModem.this.getContentPane().setBackground(settings.guiSettings.getColor("BACKGROUND_COLOR"));
		
		tDlgModem = new Thread(this);
		tDlgModem.start();
		// The animation thread is already running while the dialog is hidden, so the icon is
		// current when a caller shows it.
		setVisible(false);
	}
	
	/**
	 * Stops the icon animation loop of the Thread tDlgModem,
	 * enables the done button and hides the dialog
	 */
	public void setFinished(){
		Settings.printMsg("modem dialog: setFinished()");
		// The animation thread notices the flag only on its next loop test, so it can keep running
		// for up to about 500 ms.
		bContinue = false;
		btnDone.setEnabled(true);
		setVisible(false);
	}
	
	public void run(){
		System.out.println("modem dialog: run(), start");
		int i=0;
		while(bContinue){
			try{
				lblIcon.setIcon(imgFactory.getImageIcon("coverage_"+i+".png"));
				// The index runs 0, 1, 2, 3, 4 and back to 0.
				i= (i+1) % 5;
		
				Thread.sleep(500);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Settings.printMsg("modem dialog: run(), end");
	}
	
	private void jbInit() throws Exception{
		this.setLayout(null);
		this.setSize(size);
		this.setLocation(Utils.centerFrame(size));
		this.setTitle(STRTITLE);
		this.setResizable(false);

		lblIcon.setSize(50, 50);
		lblIcon.setLocation(5, 10);
		lblIcon.setIcon(imgFactory.getImageIcon("coverage_0.png"));

		btnDone.setSize(100, 20);
		btnDone.setLocation(220, 40);
		btnDone.setText(settings.getLabel("btnDone"));
		// The button starts disabled, and setFinished is the only place in the shown code that
		// enables it.
		btnDone.setEnabled(false);
		btnDone.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btnDone_ActionPerformed(e);
			}
		});
		
		lblMessage.setSize(240, 20);
		lblMessage.setLocation(60, 10);
		
		this.add(lblIcon);
		this.add(lblMessage);
		
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel(); 
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
	}
	
	private void btnDone_ActionPerformed(ActionEvent e){
		this.setVisible(false);
	}	
}
