package com.ralnemex.netwerk.gui.yccomponents;

import com.ralnemex.netwerk.gui.DlgProgress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class InternalVideoFrame extends JInternalFrame {
	protected FlvPlayer player;
	protected String fileNotFoundError = "File not found.";
	protected String xmlParseFailedError = "Xml parse failed.";
	
	public InternalVideoFrame(Dimension size) throws Exception {
		// Empty title; resizable and maximizable but not closable or iconifiable.
		super("", true, false, true);
		setLocation(0, 0);
		setSize(size);		

		// drop the title bar's mouse listeners so the frame cannot be dragged
		BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
		for(MouseListener listener : ui.getNorthPane().getMouseListeners()) {
			ui.getNorthPane().removeMouseListener(listener);
		}
		
		addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameOpened(InternalFrameEvent e) {
			}			
			
			public void internalFrameClosing(InternalFrameEvent e) {
				// Both closing and closed stop the player; calling stop twice only stops and
				// releases an already stopped player.
				stop();
			}

			public void internalFrameClosed(InternalFrameEvent e) {
				stop();
			}

			public void internalFrameIconified(InternalFrameEvent e) {
			}

			public void internalFrameDeiconified(InternalFrameEvent e) {
			}

			public void internalFrameActivated(InternalFrameEvent e) {
			}

			public void internalFrameDeactivated(InternalFrameEvent e) {
			}
		});
		
		player = new FlvPlayer();	
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(player, BorderLayout.CENTER);
	}
	
	public void setProgressDialog(DlgProgress dlg) {
		player.setProgressDialog(dlg);
	}
	
	public void play(File file, MovieMetaData metaData, String type) {
		if (file != null && file.exists()) {
		  player.playFile("file://" + file.getAbsolutePath());
		} else {
		  player.doError("<html><center>" + fileNotFoundError + "</center></html>");
		}
		// The title is left unchanged when no metadata is given, even if the file plays.
		if (metaData != null) {
		  setTitle(type + ": " + metaData.getSubtitle() 
		    + " (door " + metaData.getAuthor() + ").");
		}
	}
	
	public void stop() {
		if(player != null) {
			player.stop();
		}
	}
	
	public void doXmlParseFailedError() {
	  player.doError("<html>" + xmlParseFailedError + "</html>");
	}
	
	public void setLoadingText(String loadingText) {
		player.setLoadingText(loadingText);
	}

  public void setFileNotFoundError(String fileNotFoundError) {
    this.fileNotFoundError = fileNotFoundError;
  }

  public void setXmlParseFailedError(String xmlParseFailedError) {
    this.xmlParseFailedError = xmlParseFailedError;
  }
}
