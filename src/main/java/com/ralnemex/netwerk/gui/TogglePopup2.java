/*
 * Toggle button that shows a panel in an undecorated, always-on-top dialog below itself while
 * selected. A focus loss of the dialog while the mouse is off the button hides it and deselects the
 * button through hidePopup. The dialog takes the panel's size at construction, and doNothing
 * records whether the mouse is over the button.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.data.DataFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class TogglePopup2 extends JToggleButton{
	private JDialog dlg;
	private boolean doNothing = false;
	
	public TogglePopup2(JPanel panel){
		super();		
		dlg = new JDialog(DataFactory.getInstance().getParentFrame());
		dlg.setUndecorated(true);
		dlg.setResizable(false);
		dlg.setAlwaysOnTop(true);
		dlg.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				// Hides and deselects on focus loss, including clicks outside the application,
				// unless the mouse is over the button, whose own click then closes the popup.
				if(!doNothing){
					hidePopup();
				}
			}
		});
		this.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				doNothing = true;
			}
			public void mouseEntered(MouseEvent e) {
				doNothing = true;
			}
			public void mouseExited(MouseEvent e) {
				doNothing = false;
			}
			public void mousePressed(MouseEvent e) {
				doNothing = true;
			}
			public void mouseReleased(MouseEvent e) {
				doNothing = true;
			}
		});
		this.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(!TogglePopup2.this.isSelected()){
					dlg.setVisible(false);
				}else{
					showPopup();
				}
			}
		});
		dlg.setContentPane(panel);
		// The panel's size is read once here, so it must already be set; a panel still at 0x0
		// gives a 0x0 dialog.
		dlg.setSize(panel.getSize());
	}
	public void hidePopup(){
		// setSelected fires no action event, so deselecting here doesn't run the action listener
		// again.
		doNothing = true;
		dlg.setVisible(false);
		this.setSelected(false);
	}
	public void showPopup(){
		// Cleared on each show, so a focus loss that follows counts as leaving the popup unless
		// the mouse enters the button first.
		doNothing = false;
		dlg.setLocationRelativeTo(this);
		dlg.setLocation(getLocationOnScreen().x, getLocationOnScreen().y + getHeight());
		dlg.setVisible(true);
	}
}
