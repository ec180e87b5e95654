/*
 * Lays out three buttons centred in a titled panel. Only the play button has a handler: it asks
 * the DataLoader singleton to fire a property change named LayerCurrents.EVT_REPAINT with values
 * -1 and 1. The pause and stop buttons are shown without any handler of their own.
 */
package com.ralnemex.netwerk.service.stroming3;

import com.ralnemex.netwerk.service.stroming3.data.DataLoader;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PnlTideControls extends JPanel{
	
	protected JButton btnPlay = new JButton(">");
	protected JButton btnPause = new JButton("||");
	protected JButton btnStop = new JButton("[]");
	
	public PnlTideControls(){
		
		setPreferredSize(new Dimension(5, 30));
		setSize(new Dimension(5, 30));
		
		setLayout(new FlowLayout(FlowLayout.CENTER));
		setBorder(BorderFactory.createTitledBorder("Controls"));
		
		btnPlay.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed( ActionEvent e ) {
				DataLoader.getInstance().firePropertyChange( "LayerCurrents.EVT_REPAINT", -1, 1);
				
			}
		});

		
		add(btnPlay);
		add(btnPause);
		add(btnStop);
	}	
	
}
