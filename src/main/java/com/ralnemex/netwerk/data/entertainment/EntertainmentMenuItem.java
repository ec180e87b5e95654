/*
 * Holds one menu entry as public mutable fields: its kind from TYPE, the EntertainmentSettings
 * constant it refers to, an index, eight display flags and a name that defaults to a single space;
 * no logic is attached.
 */
package com.ralnemex.netwerk.data.entertainment;

public class EntertainmentMenuItem {

	 public TYPE type = TYPE.FROM_DEVICE;
	 public EntertainmentSettings setting = EntertainmentSettings.UNKNOWN;
	 
	 public int index = 0;
	 
	 public boolean flagEnabled = false;
	 public boolean flagChecked = false;
	 public boolean flagLocked = false;
	 public boolean flagTranslate = false;
	 public boolean flagStandard_Type = false;
	 public boolean flagStandard_Icon_Type = false;
	 public boolean flagSubmenu_Type = false;
	 public boolean flagTick_Type = false;
	 
	 public String name = " ";
	 
	 public enum TYPE{
	 FROM_DEVICE,
	 SUBMENU,
	 NORMAL,
	 CHECKBOX_DIRECT,
	 CHECKBOX_CUSTOM,
	 SPINNER;
	 }

}
