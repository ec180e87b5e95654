package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Text panel for showing background information on data services.
 */
public class PnlBackgoundInfo extends JPanel {
	
	protected JTextPane ep;
	
	/**
	 * Constructor.
	 * Initialises the text editor so we can use html text.
	 */
	public PnlBackgoundInfo() {
		ep = new JTextPane();
			
		this.setLayout(new BorderLayout());
		
		ep.setEditorKit(new MyHTMLEditorKit());
		
		JScrollPane sp = new JScrollPane(ep);
		sp.setBorder(BorderFactory.createEmptyBorder());
		sp.getViewport().setOpaque(false);
		sp.setOpaque(false);
		ep.setOpaque(false);
		
		ep.setEditable(false);
		ep.setFocusable(false);
		ep.setFont(new Font("Tahoma", Font.PLAIN, 10)); 
		
		this.add(sp,BorderLayout.CENTER);
		
	}
	
	/**
	 * Loads the html content for the given service and displays it in the text pane.
	 * @param service Service id for which html content should be displayed
	 */
	public void initialize(String service) {	 
	
		File file = new File(Utils.getUserProfilePath()+"services/" + service + ".html");
		String html = "";
		if(file.exists()) {
			BufferedReader rdr = null;
			try {
				rdr = new BufferedReader(new FileReader(file));
				String line = null;
				while((line = rdr.readLine()) != null){
					html += line; 
				}
				
			}
			catch(Exception e) {
				e.printStackTrace();
				html += e.getMessage();
			}
			finally { 
				try {
					if(rdr != null) {rdr.close();}
				}
				catch(IOException e) {
					e.printStackTrace();
					html += e.getMessage();
				}
			}
		}else { 
			html = Settings.getInstance().getLabel("res_no_background_info");
			System.err.println(file.getAbsolutePath() + " not found.");
		}
		ep.setText(html);
		ep.setSelectionStart(0);
		ep.setSelectionEnd(0);
	}

}
