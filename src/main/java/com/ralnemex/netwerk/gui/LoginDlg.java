/*
 * Shows a small non-modal, always-on-top login dialog with fixed-position fields that compares the
 * typed username and password with the values held by Settings. Pressing Enter in either field or
 * clicking the button runs doLogin. A correct pair hides the dialog, fires a "login" property
 * change and disposes it. The third wrong pair ends the application, and so does closing the
 * window.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDlg extends JDialog implements WindowListener {
	
	/**
	 * The layout is null, so this size and every component position below are absolute pixel
	 * values.
	 */
	private Dimension size = new Dimension(315, 125);
	
	private JLabel lblIcon = new JLabel();
	private JLabel lblUsername = new JLabel();
	private JLabel lblPassword = new JLabel();
	
	private JTextField tfUsername = new JTextField();
	private JPasswordField tfPassword = new JPasswordField();
	
	private JButton btnLogin = new JButton();
	
	private Settings settings;
	
	/**
	 * Counts rejected username/password pairs; empty fields are caught by checkValues before this
	 * counter is reached.
	 */
	private int tries;
	
	public LoginDlg(JFrame parent) {
		// Non-modal, so the constructor returns right after the dialog is shown; callers learn of
		// success only through the "login" property change.
		super(parent, false);
		this.setAlwaysOnTop(true);
		
		settings = Settings.getInstance();
		
		this.setLayout(null);
		
		this.setSize(size);
		this.setLocation(Utils.centerFrame(size));
		
		this.setTitle("Login");
		
		lblUsername.setSize(100, 20);
		lblUsername.setLocation(50, 10);
		lblUsername.setText("Username:");
		
		lblPassword.setSize(100, 20);
		lblPassword.setLocation(50, 30);
		lblPassword.setText("Password:");
		
		tfUsername.setSize(150, 20);
		tfUsername.setLocation(155, 10);
		
		// Enter in the username field submits immediately, so an empty password is reported by
		// checkValues.
		tfUsername.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				doLogin();
				
			}
			
		});
		
		tfPassword.setSize(150, 20);
		tfPassword.setLocation(155, 30);
		tfPassword.setEchoChar('*');
		
		tfPassword.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				doLogin();
				
			}
			
		});
		
		btnLogin.setSize(100, 20);
		btnLogin.setLocation(107, 60);
		btnLogin.setText("Login");
		
		btnLogin.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				doLogin();
				
			}
			
		});
		
		// The dialog listens to its own window events; only windowClosing does anything.
		this.addWindowListener(this);
		
		tries = 0;
				
		this.add(lblUsername);
		this.add(lblPassword);
		this.add(tfUsername);
		this.add(tfPassword);	
		this.add(btnLogin);
	
		// night mode overlay
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();	
		
		this.setGlassPane(nightOverlayPanel);					
		nightOverlayPanel.setVisible(true); 
		// Shown from within the constructor, after all components and the glass pane are in place.
		this.setVisible(true);
		


	}
	
	/**
	 * Runs only the credential check once both fields are non-empty; the password char array is
	 * turned into a String for the comparison.
	 */
	private void doLogin() {
		
		String userName = tfUsername.getText();
		String password = String.valueOf(tfPassword.getPassword());
		
		if (checkValues(userName, password)) {
		
			if (userName.equals(this.settings.getUserName()) && password.equals(this.settings.getPassWord())) {
				
				this.setVisible(false);
				
				// Old and new values differ (-1 vs 1), so the event is actually delivered to
				// listeners registered for "login" before the dialog is disposed.
				this.firePropertyChange("login", -1, 1);
				
				this.dispose();
				
			} else {
				
				// tries goes 0 to 1 to 2 on the first two failures; the third failure finds tries
				// == 2 and exits with status -1, so three attempts are allowed in total.
				if (tries < 2) {
						
					DlgOptionPane.showErrorDialog("Username password combination incorrect. Please try again.", "Login failed", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
					tries++;
					
				} else {
					
					DlgOptionPane.showErrorDialog("Too many incorrect tries. The application will exit.", "Login failed", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);		
					System.exit(-1);
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Shows a warning for the first empty field (username first), and returns true only when both
	 * are non-empty.
	 */
	private boolean checkValues(String userName, String password) 
	{	
		boolean result = false;
		
		if(userName.length() <= 0)	
		{
			DlgOptionPane.showErrorDialog("Username is required.", "Incomplete.", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
		else if(password.length() <= 0)
		{
			DlgOptionPane.showErrorDialog("Password is required.", "Incomplete.", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
		}
		else 
		{
			// alles is ok
			result = true;	
		}

		return result;
		
	}

	public void windowDeactivated(WindowEvent e) {
		
	}

	public void windowActivated(WindowEvent e) {
		
	}

	public void windowClosed(WindowEvent e) {
		
	}

	/**
	 * Closing the login window exits the whole application with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		System.out.println("closing");
		
		System.exit(0);
	}

	public void windowOpened(WindowEvent e) {
		
	}

	public void windowDeiconified(WindowEvent e) {
		
	}

	public void windowIconified(WindowEvent e) {
		
	}
	

}
