/*
 * Describes one menu entry: its kind, its linked FUSIONSettings value, an index, a display name
 * and eight boolean flags.
 */
package com.ralnemex.netwerk.data.fusion;

public class FUSIONMenuItem
{
	public enum TYPE
	{
		FROM_DEVICE,
		SUBMENU,
		NORMAL,
		CHECKBOX_DIRECT,
		CHECKBOX_CUSTOM,
		SPINNER
	}

	public TYPE type;
	public FUSIONSettings setting;
	public int index;

	public boolean flagEnabled;
	public boolean flagChecked;
	public boolean flagLocked;
	public boolean flagTranslate;
	public boolean flagStandard_Type;
	public boolean flagStandard_Icon_Type;
	public boolean flagSubmenu_Type;
	public boolean flagTick_Type;

	public String name;
	
	public FUSIONMenuItem()
	{
		// New items start as FROM_DEVICE with setting UNKNOWN, a single-space name and every flag
		// false.
		index = 0;

		name = " ";

		type = TYPE.FROM_DEVICE;
		setting = FUSIONSettings.UNKNOWN;

		flagEnabled = false;
		flagChecked = false;
		flagLocked = false;
		flagTranslate = false;
		flagStandard_Type = false;
		flagStandard_Icon_Type = false;
		flagSubmenu_Type = false;
		flagTick_Type = false;
	}
}
