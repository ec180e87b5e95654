/*
 * Toggle button that shows a given panel in an undecorated, always-on-top dialog just below itself
 * while selected, and hides it when deselected. The doNothing flag, set by mouse events over the
 * button, decides whether the dialog losing focus should click the button to deselect it.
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

public class TogglePopup extends JToggleButton{
	private JDialog dlg;
	/**
	 * True while the mouse is over the button. A focus loss caused by clicking the button is then
	 * left to that click's own toggle, so the button isn't toggled twice.
	 */
	private boolean doNothing = false;
	
	public TogglePopup(JPanel component){
		super();
		
		dlg = new JDialog(DataFactory.getInstance().getParentFrame());
		dlg.setUndecorated(true);
		dlg.setResizable(false);
		dlg.setAlwaysOnTop(true);
		dlg.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				if(!doNothing){
					// doClick flips the selection and fires the action listener, which hides the
					// dialog because the button is now deselected.
					doClick();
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
				if(!TogglePopup.this.isSelected()){
					dlg.setVisible(false);
				}else{
					showPopup();
				}
			}
		});
		dlg.setContentPane(component);
		// The size is fixed at 250x150, whatever the panel's own size is.
		dlg.setSize(250,150);
	}
	public void showPopup(){
		doNothing = false;
		// The setLocation after this call overrides it. A button at screen (200,50) that is 24
		// high puts the dialog at (200,74), and getLocationOnScreen needs the button to be
		// showing.
		dlg.setLocationRelativeTo(TogglePopup.this);
		dlg.setLocation(getLocationOnScreen().x, getLocationOnScreen().y + getHeight());
		dlg.setVisible(true);
	}
}
