package com.ralnemex.netwerk.general;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

/**
 * The fonts, sizes and colours the screens read. The static members are shared by every screen;
 * the menu colours and offsets are looked up by key through the instance held in
 * Settings.guiSettings. A night variant of a colour key ends in "_NIGHT".
 */
public class GuiSettings {

	public static final String FONT_NAME = "Dialog";

	public static Font textFontMain = new Font(FONT_NAME, Font.PLAIN, 12);
	public static Font textFontMainBold = new Font(FONT_NAME, Font.BOLD, 12);
	public static Font textFontMainLarge = new Font(FONT_NAME, Font.PLAIN, 16);
	public static Font textFontMainLargeBold = new Font(FONT_NAME, Font.BOLD, 16);
	public static Font textFontMedium = new Font(FONT_NAME, Font.PLAIN, 14);
	public static Font textFontMiddleBold = new Font(FONT_NAME, Font.BOLD, 14);
	public static Font MENUITEM = new Font(FONT_NAME, Font.PLAIN, 12);
	public static Font SUBMENU_HEADER = new Font(FONT_NAME, Font.BOLD, 13);

	public static Dimension PREFERRED_BUTTON_SIZE = new Dimension(100, 25);
	public static Dimension MAXIMUM_BUTTON_SIZE = new Dimension(200, 25);
	public static Dimension PREFERRED_BUTTON_SIZE_TOUCH = new Dimension(120, 40);
	public static Dimension MAXIMUM_BUTTON_SIZE_TOUCH = new Dimension(240, 40);
	public static Dimension MINIMUM_BUTTON_SIZE_TOUCH = new Dimension(80, 40);

	public static int scrollBarWidthTouch = 30;
	public static int tableRowHeight = 30;
	public static int preferredMenuButtonHeight = 40;
	public static int preferredSubMenuButtonWidth = 180;

	public static Color YCEDITBOXES = new Color(255, 255, 225);
	public static Color YCDARKBLUE = new Color(0, 38, 84);
	public static Color YCLIGHTBLUE = new Color(98, 142, 196);

	private static final Color DEFAULT_COLOR = Color.BLACK;

	private final HashMap<String, Color> colors = new HashMap<String, Color>();

	private final HashMap<String, Integer> offsets = new HashMap<String, Integer>();

	public GuiSettings() {
		colors.put("BACKGROUND_COLOR", new Color(230, 234, 240));
		colors.put("MENU_BACKGROUND", YCDARKBLUE);
		colors.put("SUBMENU_BACKGROUND", new Color(214, 224, 238));
		colors.put("SUBMENU_BORDER", YCLIGHTBLUE);
		colors.put("SUBMENU_HEADERTEXT", Color.WHITE);
		colors.put("SUBMENU_HEADERTEXT_SELECTED", new Color(255, 204, 0));
		colors.put("FIRST_SUBMENU_HEADERTEXT", Color.WHITE);
		colors.put("FIRST_SUBMENU_HEADERTEXT_SELECTED", new Color(255, 204, 0));
		colors.put("SUBMENU_ITEMTEXT", Color.BLACK);
		colors.put("SUBMENU_ITEMTEXT_SELECTED", YCDARKBLUE);

		colors.put("SUBMENU_BACKGROUND_NIGHT", new Color(40, 0, 0));
		colors.put("SUBMENU_BORDER_NIGHT", new Color(90, 0, 0));
		colors.put("SUBMENU_HEADERTEXT_NIGHT", new Color(160, 0, 0));
		colors.put("SUBMENU_HEADERTEXT_SELECTED_NIGHT", new Color(220, 0, 0));
		colors.put("FIRST_SUBMENU_HEADERTEXT_NIGHT", new Color(160, 0, 0));
		colors.put("FIRST_SUBMENU_HEADERTEXT_SELECTED_NIGHT", new Color(220, 0, 0));
		colors.put("SUBMENU_ITEMTEXT_NIGHT", new Color(160, 0, 0));
		colors.put("SUBMENU_ITEMTEXT_SELECTED_NIGHT", new Color(220, 0, 0));

		offsets.put("MENU_Y_OFFSET", 10);
	}

	/**
	 * Colour for the key; an unknown night key falls back to its day colour, any other unknown key
	 * to black.
	 */
	public Color getColor(String key) {
		Color c = colors.get(key);
		if (c == null && key != null && key.endsWith("_NIGHT")) {
			c = colors.get(key.substring(0, key.length() - "_NIGHT".length()));
		}
		return c == null ? DEFAULT_COLOR : c;
	}

	/**
	 * Offset in pixels for the key, 0 when unknown.
	 */
	public int getOffSet(String key) {
		Integer i = offsets.get(key);
		return i == null ? 0 : i.intValue();
	}
}
