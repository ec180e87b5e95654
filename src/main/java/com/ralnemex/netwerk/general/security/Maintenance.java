/*
 * Keeps the on/off state of maintenance mode and switches it from the help menu. The state starts
 * on when a nomaintenance or nomaintenance.txt file exists in the user profile folder. Turning it
 * off is immediate, while turning it on needs the code typed into MaintenancePopup, which asks
 * check here. Each change is passed to the alarm manager, the data-screen menu and, when one
 * exists, the clock panel manager's design mode.
 */
package com.ralnemex.netwerk.general.security;

import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.File;

public class Maintenance
{
	private final static String code = "8051";
	private boolean state = false;
	private static Maintenance _instance;

	private Maintenance()
	{
		String sOverrideFile = Utils.getUserProfilePath() + "/nomaintenance";
		File fOverrideFile = new File(sOverrideFile);
		
		// The .txt name is tried only when the plain name is absent.
		state = fOverrideFile.exists();
		
		if(!state)
		{
			sOverrideFile = Utils.getUserProfilePath() + "/nomaintenance.txt";
			fOverrideFile = new File(sOverrideFile);
			state = fOverrideFile.exists();
		}
	}
	
	public static Maintenance getInstance()
	{
		if(_instance == null)
			_instance = new Maintenance();
		
		return(_instance);
	}
	
	public boolean isEnabled()
	{
		return(this.state);
	}
	
	public void setEnabled(boolean b)
	{
		this.state = b;

		AlarmManager.getInstance().updateMaintenanceMode();
		
		PnlMenuBar.getInstance().menuDataschermen.setEnabled(b);

		// getInstance can return null here, so design mode is only updated when a manager exists.
		if(KlokPanelManager.getInstance() != null)
			KlokPanelManager.getInstance().setDesignModeAvailable(b);
	}
	
	public boolean check(String toCheck)
	{
		// Ignores surrounding spaces and letter case; a null argument throws NullPointerException.
		return(toCheck.trim().equalsIgnoreCase(this.code));
	}
	
	public void doMaintenanceEvent(FrmMain frmMain)
	{
		// deselect menuitem
		PnlMenuBar.getInstance().helpMenuItemMaintenance.setSelected(false);
		
		if(Maintenance.getInstance().isEnabled())
		{
			Maintenance.getInstance().setEnabled(false);
		}
		else
		{
			// show popup!
			MaintenancePopup popup = new MaintenancePopup(frmMain);
			popup.setVisible(true);
			// The dialog is modal, so this runs after it is hidden; success is true only when OK
			// was pressed.
			if(popup.success)
			{
				Maintenance.getInstance().setEnabled(true);
				PnlMenuBar.getInstance().helpMenuItemMaintenance.setSelected(true);
			}
		}
	}
	
	public String getCode()
	{
		return(this.code);
	}
}
