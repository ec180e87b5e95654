/*
 * Shows the chart features found at a screen point in a dialog, one feature at a time. Each public
 * entry point adds a "Searching chart info..." label and runs the native feature query on a new
 * thread. When features come back, a decorate method places the position, an "item n/total"
 * header, the feature's text and a Next button, all with absolute bounds. One overload fills a
 * NavionicsPopupDialog panel styled with skin colours; the other fills a JoglDialog. Both share
 * the index field, so the feature shown first depends on how far earlier Next clicks on the same
 * instance advanced it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.BluePages;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavionicsPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;
import com.sun.jna.ptr.IntByReference;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class PropertyPopup {
	
	
	/**
	 * Position in the feature array of the item on screen. The Next handlers move it forward and
	 * wrap it to 0 past the end.
	 */
	private int index = 0;
	
	
	
	
	/**
	 * Sizes the dialog and its main panel to 400x400 before adding anything, then starts the
	 * query. The label is added to the panel only after the thread has been started.
	 */
	public void showPropertyPopup(final NavionicsPopupDialog dialog, final SkinColors sc, final int x, final int y){
		
		Dimension size = new Dimension(400, 400);
		
		dialog.setSize(size);
		NavigationPopupDialog.setAllSizes(dialog.jPanelMain, size.width, size.height);
		
		final JLabel lblInfo = new JLabel("Searching chart info...");
		lblInfo.setForeground(sc.colorTitleText1);
		lblInfo.setFont(GuiSettings.textFontMainBold);
		lblInfo.setBounds(20, 50, 200, 20);
		
		
		
		try{
			Runnable r = new Runnable() {

				@Override
				public void run(){
					IntByReference pcount = new IntByReference();
					// The native call writes the number of features into pcount and returns the
					// first record. toArray then views that block as an array of pcount entries.
					NavionicsInterface.FeatureInfo c = NavionicsInterface.INSTANCE.getFeatureInfo(pcount, x, y);
					
					if(pcount.getValue() == 0){
						lblInfo.setText("No info");
						return;
					}
					
					NavionicsInterface.FeatureInfo[] result = (NavionicsInterface.FeatureInfo[]) c.toArray (new NavionicsInterface.FeatureInfo[pcount.getValue()]);
					if(result == null || result.length==0){
						lblInfo.setText("No info");
						return;
					}
					
					decoratePropertyPopup(dialog, result, sc);
					lblInfo.setText("");
					dialog.repaint();
					
				}
			};
			
			Thread t = new Thread(r);
			t.start();
		}catch(Exception e){
			lblInfo.setText("Cannot get info");
			e.printStackTrace();
		}
		
		dialog.jPanelMain.add(lblInfo);
	
	}
	
	
	
	
	
	
	
	/**
	 * Returns without adding anything when the index falls outside the array, which leaves an
	 * empty dialog.
	 */
	private void decoratePropertyPopup(NavionicsPopupDialog dialog, final NavionicsInterface.FeatureInfo[] fi, SkinColors sc){
		
		dialog.jPanelMain.setLayout(null);
		
		if(fi == null || index < 0 || index >= fi.length){
			return;
		}
		
		String lat = "Latitude: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated((float)fi[index].lat, 1);
		String lon = " - Longitude: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated((float)fi[index].lon, 2);
		
		JLabel lblLatLon = new JLabel(lat + lon);
		lblLatLon.setForeground(sc.colorTitleText1);
		lblLatLon.setFont(GuiSettings.textFontMainBold);
		lblLatLon.setBounds(20, 50, 400, 20);
		dialog.jPanelMain.add(lblLatLon);
		
		
		final JLabel lblHeader = new JLabel("item " + (index + 1) + "/" + fi.length);
		lblHeader.setForeground(sc.colorTitleText1);
		lblHeader.setFont(GuiSettings.textFontMainBold);
		lblHeader.setBounds(20, 80, 400, 20);
		dialog.jPanelMain.add(lblHeader);
		
		
		final JTextArea txtaMain = new JTextArea(fi[index].fullText);
		txtaMain.setBounds(20, 110, 360, 220);
		dialog.jPanelMain.add(txtaMain);
		
		
		JButton btnNext = new JButton(Settings.getInstance().getLabel("btnNext"));
		btnNext.setOpaque(false);
		btnNext.setFont(GuiSettings.textFontMainBold);
		btnNext.setBounds(136, 340, 128, 48);
		btnNext.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				// Wraps around. With three features, clicks move index from 0 to 1 to 2 and back
				// to 0, and the header reads item 1/3, 2/3, 3/3, then 1/3 again.
				index++;
				if(index >= fi.length){
					index = 0;
				}
				
				txtaMain.setText(fi[index].fullText);
				
				lblHeader.setText("item " + (index + 1) + "/" + fi.length);
				
			}
		});
		
		// With a single feature there is nothing to page to, so Next is disabled.
		if(fi.length == 1){
			btnNext.setEnabled(false);
		}
		dialog.jPanelMain.add(btnNext);
		
	}
	
	
	
	
	
	
	
	



	/**
	 * Same flow for a JoglDialog, which is made visible at once with the waiting label. Label
	 * changes and the layout run on the Swing event thread, through setInfoText or invokeLater.
	 */
	public void showPropertyPopup(final JoglDialog dialog, final int x, final int y){
		
		final JLabel lblInfo = new JLabel("Searching chart info...");
		lblInfo.setBounds(50, 50, 120, 20);
		
		try{
			Runnable r = new Runnable() {

				@Override
				public void run() {
					try{
						IntByReference pcount = new IntByReference();
						NavionicsInterface.FeatureInfo c = NavionicsInterface.INSTANCE.getFeatureInfo(pcount, x, y);
						
						if(pcount.getValue() == 0){
							setInfoText(lblInfo, "No info");
							return;
						}
						
						final NavionicsInterface.FeatureInfo[] result = (NavionicsInterface.FeatureInfo[]) c.toArray (new NavionicsInterface.FeatureInfo[pcount.getValue()]);
						if(result == null || result.length==0){
							setInfoText(lblInfo, "No info");
							return;
						}
						
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								decoratePropertyPopup(dialog, result);
								lblInfo.setText("");
								dialog.repaint();
							}
						});
					}catch(Throwable e){
						setInfoText(lblInfo, "Cannot get info");
						e.printStackTrace();
					}
					
				}
			};
			
			Thread t = new Thread(r);
			t.start();
		}catch(Exception e){
			lblInfo.setText("Cannot get info");
		}
		
		dialog.getContentPane().add(lblInfo);
		dialog.setVisible(true);
	
	}


	
	
	
	
	
	
	
	
	
	
	/**
	 * Posts a label change to the Swing event thread, since callers run on the worker thread.
	 */
	private static void setInfoText(final JLabel lbl, final String text){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				lbl.setText(text);
			}
		});
	}
	
	private void decoratePropertyPopup(JoglDialog dialog, final NavionicsInterface.FeatureInfo[] fi){
		
		// JDialog forwards setLayout to its content pane, so the setBounds calls below position
		// the components.
		dialog.setLayout(null);
		
		if(fi == null || index < 0 || index >= fi.length){
			return;
		}
		
		String lat = "Latitude: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated((float)fi[index].lat, 1);
		String lon = " - Longitude: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated((float)fi[index].lon, 2);
		
		JLabel lblLatLon = new JLabel(lat + lon);
		lblLatLon.setBounds(20, 10, 400, 20);
		dialog.getContentPane().add(lblLatLon);
		
		
		final JLabel lblHeader = new JLabel("item " + (index + 1) + "/" + fi.length);
		lblHeader.setBounds(20, 35, 400, 20);
		dialog.getContentPane().add(lblHeader);
		
		
		final JTextArea txtaMain = new JTextArea(fi[index].fullText);
		txtaMain.setBounds(20, 60, 360, 300);
		dialog.getContentPane().add(txtaMain);
		
		
		JButton btnNext = new JButton(Settings.getInstance().getLabel("btnNext"));
		btnNext.setBounds(150, 365, 100, 20);
		btnNext.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				index++;
				if(index >= fi.length){
					index = 0;
				}
				
				txtaMain.setText(fi[index].fullText);
				
				lblHeader.setText("item " + (index + 1) + "/" + fi.length);
				
			}
		});
		
		if(fi.length == 1){
			btnNext.setEnabled(false);
		}
		dialog.getContentPane().add(btnNext);
		
	}
	
	
	
	
	
	
	
}
