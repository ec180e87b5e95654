/*
 * Shows and controls the NMEA output over TCP: running status, local host address, port and
 * autostart. init fills every label from the resource bundle, the shared NmeaTcpParser and
 * NavigatieSettings. Showing the panel starts an updator thread that reruns init on the event
 * thread about once a second, so the status keeps tracking the parser. The start/stop button
 * toggles the parser and refreshes at once. Port and autostart edits are saved straight away, and
 * the close button disposes the enclosing dialog.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.threads.NmeaTcpParser;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JDialog;

public class SettingsPanelNMEATCP extends javax.swing.JPanel {

	/**
	 * Source of every label and button text; read again on each init pass.
	 */
	private ResourceBundle labels;
	/**
	 * Dialog that the close button disposes.
	 */
	private JDialog parent;
	
    public SettingsPanelNMEATCP(ResourceBundle _labels, JDialog _parent) {
    	this.setLayout(null);
        labels = _labels;
        parent = _parent;
        // init writes into the components, so initComponents must run first; otherwise each
        // setText hits a null field and the catch in init only logs.
        initComponents();
        init();
    }

    
    /**
     * Every call starts a new updator thread. After setVisible(true) it refreshes until the panel
     * is hidden; after setVisible(false) its loop condition is already false, so it ends without
     * refreshing.
     */
    public void setVisible(boolean aFlag) {
    	super.setVisible(aFlag);
    	Thread t = new Thread(new updator());
    	t.start();
    }
    public void init(){
    	
    	try {
	    	InetAddress addr = InetAddress.getLocalHost();
	    	byte[] ipAddr = addr.getAddress();
			String localIP = "";
			int dots = 3;
			for (byte b : ipAddr)
			{
				localIP += SettingsPanelDataServer_tablet.unsignedByteToInt(b);
				if( dots != 0 ) {
					dots--;
					localIP += ".";
				} 
				
			}
		    
		    // Only logs the running flag. A failure here is printed and the same call is made
		    // again below, where an exception falls to the outer catch.
		    try {
              System.err.println("info: " + NmeaTcpParser.getInstance().isRunning());
            } catch (Exception e) {
              System.err.println("fooutje: " + e.getMessage());
            }
	     	// The button text names the action the next click performs, matching halt or restart
	     	// in btnStartStopActionPerformed.
	     	if( NmeaTcpParser.getInstance().isRunning()){
	     		lblCurrentStatus.setText(labels.getString("lblNmeaTcpOutputIsRunning"));
	     		btnStartStop.setText(labels.getString("lblNmeaTcpOutputBtnInfoOff"));
	     	} else {
	     		lblCurrentStatus.setText(labels.getString("lblNmeaTcpOutputIsNotRunning"));
	     		btnStartStop.setText(labels.getString("lblNmeaTcpOutputBtnInfoOn"));
	     	}
	     	lblHost.setText(localIP);
	     	lblInfoStatus.setText(labels.getString("lblNmeaTcpOutputStatusInfo"));
	     	lblInfoPort.setText(labels.getString("lblNmeaTcpOutputPortInfo"));
	     	lblInfoHost.setText(labels.getString("lblNmeaTcpOutputHostInfo"));
	     	cbAutostart.setText(labels.getString("lblNmeaTcpOutputcheckboxAutoStart"));
	     	cbAutostart.setToolTipText(labels.getString("lblNmeaTcpOutputcheckboxAutoHint"));
	     	btnSluiten.setText(labels.getString("settingsScreenBtnClose"));
	     	// Because init reruns about once a second while visible, port text typed but not yet
	     	// confirmed with Enter is replaced by the saved port.
	     	tfPort.setText(Integer.toString(NavigatieSettings.getInstance().getNMEATCPOutPort()));
	     	cbAutostart.setSelected(NavigatieSettings.getInstance().getNMEATCPOutAutostart());
    	} catch( Exception e ){
    		System.err.println("Vreemde fout bij initialiseren van de SettingsPanel voor NMEA output via TCP." );
    	}
    	
    }
    private static InetAddress getValidInternet(final Enumeration<InetAddress> e) {
        InetAddress ret = null;
        for (InetAddress inetAddress : Collections.list(e)) {
        	System.err.println("checking ... " + inetAddress);
        	String[] thingies = inetAddress.toString().split("\\.");
        	if( thingies.length > 3)
        		return inetAddress;
        }

        return ret;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        lblInfoPort = new javax.swing.JLabel();
        tfPort = new javax.swing.JTextField();
        lblInfoStatus = new javax.swing.JLabel();
        lblCurrentStatus = new javax.swing.JLabel();
        btnStartStop = new javax.swing.JButton();
        cbAutostart = new javax.swing.JCheckBox();
        lblInfoHost = new javax.swing.JLabel();
        lblHost = new javax.swing.JLabel();
        btnSluiten = new javax.swing.JButton();

        setLayout(null);

        lblInfoPort.setText("poort");
        add(lblInfoPort);
        lblInfoPort.setBounds(10, 70, 147, 14);

        tfPort.setText("le poort");
        tfPort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfPortActionPerformed(evt);
            }
        });
        add(tfPort);
        tfPort.setBounds(160, 70, 240, 20);

        lblInfoStatus.setText("status");
        add(lblInfoStatus);
        lblInfoStatus.setBounds(10, 10, 147, 14);

        lblCurrentStatus.setText("aan, of uit. of allebeide");
        add(lblCurrentStatus);
        lblCurrentStatus.setBounds(163, 10, 240, 14);

        btnStartStop.setText("start / stop");
        btnStartStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStartStopActionPerformed(evt);
            }
        });
        add(btnStartStop);
        btnStartStop.setBounds(160, 100, 210, 30);

        cbAutostart.setText("autostart");
        cbAutostart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAutostartActionPerformed(evt);
            }
        });
        add(cbAutostart);
        cbAutostart.setBounds(10, 100, 140, 23);

        lblInfoHost.setText("host");
        add(lblInfoHost);
        lblInfoHost.setBounds(10, 40, 34, 14);

        lblHost.setText("jLabel1");
        add(lblHost);
        lblHost.setBounds(163, 40, 240, 14);

        btnSluiten.setText("closebtn");
        btnSluiten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSluitenActionPerformed(evt);
            }
        });
        add(btnSluiten);
        btnSluiten.setBounds(160, 180, 210, 30);
    }//GEN-END:initComponents

    /**
     * Chooses halt or restart from the current state, then calls init so the labels change at once
     * instead of after the next updator pass.
     */
    private void btnStartStopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStartStopActionPerformed
    	System.err.println("button");
    	if(  NmeaTcpParser.getInstance().isRunning() ){
    		System.err.println("isrunning");
    		NmeaTcpParser.getInstance().halt();
    	} else {
    		System.err.println("wasnt running");
    		NmeaTcpParser.getInstance().restart();
    	}
    	init();
    }//GEN-LAST:event_btnStartStopActionPerformed

    static boolean checkNetworkInterface(NetworkInterface netint) throws SocketException {
    	if( netint.isUp() && ! netint.isLoopback() && !netint.isPointToPoint() ){
    		return true;
    	} 
    	return false;
  	  
   	}
    /**
     * Runs on Enter in the port field. Non-numeric text makes parseInt throw; the exception is
     * dropped, nothing is saved, and the next init restores the stored port.
     */
    private void tfPortActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfPortActionPerformed
        try {
        	NavigatieSettings.getInstance().setNMEATCPOutPort( Integer.parseInt(tfPort.getText()));
        	NavigatieSettings.getInstance().save();
        } catch( Exception e ){}
    }//GEN-LAST:event_tfPortActionPerformed

    private void cbAutostartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAutostartActionPerformed
        NavigatieSettings.getInstance().setNMEATCPOut(cbAutostart.isSelected());
    	NavigatieSettings.getInstance().save();
    }//GEN-LAST:event_cbAutostartActionPerformed

    private void btnSluitenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSluitenActionPerformed
        parent.dispose();
    }//GEN-LAST:event_btnSluitenActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSluiten;
    private javax.swing.JButton btnStartStop;
    private javax.swing.JCheckBox cbAutostart;
    private javax.swing.JLabel lblCurrentStatus;
    private javax.swing.JLabel lblHost;
    private javax.swing.JLabel lblInfoHost;
    private javax.swing.JLabel lblInfoPort;
    private javax.swing.JLabel lblInfoStatus;
    private javax.swing.JTextField tfPort;
    // End of variables declaration//GEN-END:variables

	private class updator implements Runnable{
		public void run() {
			try {
				// Loops only while the panel is visible, refreshing about once a second on the
				// event thread, and ends as soon as isVisible() returns false.
				while( isVisible() ){
					try {
						// The sleep comes before each refresh, so the first refresh follows about
						// a second after showing; the constructor's init covers that gap.
						Thread.sleep(1000);
					} catch(Exception e){}
					// Swing components must be changed on the event dispatch thread, so init is
					// queued there instead of running on this background thread.
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							init();
						}
					});
				}
			}catch( Exception e ){
				System.err.println("updator shutdown @ SettingsPanelNMEATCP configpanel." );
			}
		}
	}

}
