/*
 * Keeps a registry of four display skins, each pairing a font, a drawing helper and a list of
 * named color sets, and tracks which skin and which color set are active. Construction loads eight
 * color sets, falling back to built-in defaults that are then saved, and attaches them to the
 * skins. It then reads the active ids from NavigatieSettings and hands the active drawing helper
 * to KlokkenBuffer. The setters look up a skin or color set by its display name, persist the
 * chosen id through NavigatieSettings and save it. Static helpers render the font settings and the
 * active color set as tab-indented tag lines; the color helper reads the singleton directly, so an
 * instance must exist before it is called.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

public class SkinManager {

	/**
	 * Created lazily by getInstance, replaced by getNewInstance and cleared by resetInstance;
	 * makeColorTags4Webserver reads this field without going through getInstance.
	 */
	private static SkinManager _instance = null;

	/**
	 * Ids of the active skin and color set, compared against SkinObject.getSkinId and
	 * SkinColors.getSkinColorsId. They are static, so they survive instance replacement until the
	 * next constructor reads them from NavigatieSettings again. A skin id that matches no skin,
	 * such as the initial 0, makes getActiveSkinObject use the first skin in the list.
	 */
	private static int activeSkin = 0;
	private static int activeColorsSet = 0;

	/**
	 * Skins in insertion order with ids 1 to 4. The list is static: every constructor call
	 * replaces it with a fresh list and resetInstance empties it and sets it to null.
	 */
	private static ArrayList<SkinObject> alSkins = null;

	/**
	 * Public display names of the skins; setActiveSkin matches against exactly these strings,
	 * case-sensitively, and getAvailableSkinNames returns them.
	 */
	public final static String SKINSET_FLATUI = "Flat UI";
	public final static String SKINSET_YACHTCONTROL = "Yachtcontrol";
	public final static String SKINSET_ORIGINAL = "Original Flat";
	public final static String SKINSET_SIMPLEUI = "Simple UI";

	/**
	 * Color set names serve as keys for SkinColors.loadSkinColors and as branch selectors in
	 * makeDefaultColorSet, which compares them ignoring case. Renaming one changes both which
	 * stored set is loaded and which defaults it gets.
	 */
	private final static String COLORSET_ORIGINALGRAY = "Original Gray";
	private final static String COLORSET_YACHTCONTROL = "Yachtcontrol Blue";
	private final static String COLORSET_KLOKKENWIT = "Klokken Wit";
	private final static String COLORSET_SIMPLEBLACKBLUE = "Simple Black Blue";
	private final static String COLORSET_LINSSEN = "Black Blue";
	private final static String COLORSET_ROELOFSEN = "White Yellow";
	private final static String COLORSET_STEELER = "Black Red";
	private final static String COLORSET_JETTEN = "Gray Blue";

	/**
	 * The first call runs the constructor, which also reads settings and pushes draw functions
	 * into KlokkenBuffer, so that first call has those side effects.
	 */
	public static SkinManager getInstance() {
		if (_instance == null) {
			_instance = new SkinManager();
		}
		return _instance;
	}
	
	/**
	 * The next getInstance call rebuilds everything from settings and the stored color sets.
	 * Because alSkins.clear() runs before the null assignment, a constructor must have run since
	 * the last reset.
	 */
	public static void resetInstance() {
		_instance = null;
		alSkins.clear();
		alSkins = null;
	}
	
	/**
	 * Always builds a fresh manager, logging to stderr, replacing any current instance and
	 * rebuilding the static skin list and active ids. Unlike getInstance, this method is
	 * synchronized.
	 */
	public static synchronized SkinManager getNewInstance() 
	{
		System.err.println("creating new SkinManager");
	    _instance = new SkinManager();
	    return _instance;
	}

	/**
	 * Order matters here. The skin list must be filled before the active ids are read and before
	 * getActiveSkinDrawFunctions searches it. A skin id from settings that matches no skin makes
	 * every lookup use the first skin.
	 */
	private SkinManager() {

		alSkins = new ArrayList<SkinObject>();
		initializeSkins();

		activeColorsSet = NavigatieSettings.getInstance().getActiveSkinColorsId();
		activeSkin = NavigatieSettings.getInstance().getActiveSkinObjectId();
		
		// The active skin's drawing helper, chosen with the current color set id, is handed to
		// KlokkenBuffer only here. setActiveSkin and setActiveSkinColors only update the ids and
		// settings and do not call KlokkenBuffer.
		KlokkenBuffer.getInstance().setSkinDrawFunctions(getActiveSkinDrawFunctions());
	}
	
	/**
	 * Calls init on the drawing helper of every registered skin in list order, not only on the
	 * active skin.
	 */
	public void setOffsets()
	{
		for (int i = 0; i < alSkins.size(); i++)
		{
			alSkins.get(i).getSkinDrawFunctions().init();
		}
	}

	/**
	 * getActiveSkinObject falls back to element 0 instead of returning null, so for the built-in
	 * list this returns the family passed to that skin's constructor.
	 */
	public String getActiveSkinFontFamily() {

		SkinObject so = getActiveSkinObject();
		
		if (so == null)
			return null;
		
		return so.getFontFamily();
	}
	
	/**
	 * Each skin built in initializeSkins passes Font.BOLD, so this returns that constant unless
	 * the skin list changes.
	 */
	public int getActiveSkinFontType() {

		SkinObject so = getActiveSkinObject();

		return so.getFontType();
	}

	/**
	 * The stored color set id is looked up only among the sets attached to the active skin. An id
	 * belonging to a set that this skin does not carry is resolved by SkinObject.getColorSet,
	 * whose result this method returns unchanged.
	 */
	public SkinColors getActiveSkinColors() {

		SkinObject so = getActiveSkinObject();

		return so.getColorSet(activeColorsSet);
	}
	
	/**
	 * Public access to the private lookup, including its fallback to the first skin.
	 */
	public SkinObject getActiveSkin() {

		return getActiveSkinObject();
	}
	
	/**
	 * The drawing helper is requested with the active color set id, which is the same call the
	 * constructor uses for KlokkenBuffer.
	 */
	public SkinDrawFunctionsAbstract getActiveSkinDrawFunctions() {

		SkinObject so = getActiveSkinObject();

		return so.getSkinDrawFunctions(activeColorsSet);
	}

	/**
	 * Returns readable messages instead of null: one when no skin is found, and another, also
	 * printed to stderr, when the active color set id is not among this skin's sets.
	 */
	public String getActiveSkinColorsName() {

		SkinObject so = getActiveSkinObject();
		
		if (so == null)
			return "Skin not found!";

		SkinColors sc = so.getColorSet(activeColorsSet);

		if (sc == null)
		{
			System.err.println("skin colors not found");
			return "skin colors not found";
		}

		return sc.getSetName();
	}

	public String getActiveSkinName() {

		SkinObject so = getActiveSkinObject();

		return so.getSkinName();

	}

	/**
	 * Matches the display name exactly, then stores, saves and returns the skin's id; for example
	 * "Simple UI" gives 4. When no name matches, 0 is saved and returned, but the in-memory
	 * activeSkin keeps its previous value. On the next construction, 0 matches no skin, so the
	 * first skin is used. The active color set id is not changed here, so it may still refer to a
	 * set of the previously active skin.
	 */
	public int setActiveSkin(String skinName) {

		for (int i = 0; i < alSkins.size(); i++) {
			if (alSkins.get(i).getSkinName().equals(skinName)) {
				activeSkin = alSkins.get(i).getSkinId();
				NavigatieSettings.getInstance().setActiveSkinObjectId(activeSkin);
				NavigatieSettings.getInstance().save();
				return activeSkin;
			}
		}

		NavigatieSettings.getInstance().setActiveSkinObjectId(0);
		NavigatieSettings.getInstance().save();
		return 0;
	}

	/**
	 * Searches only the color sets of the active skin. For example, with "Original Flat" active,
	 * "Simple Black Blue" is found and its id is saved; with "Flat UI" active it is not found, so
	 * 0 is saved and returned while the in-memory activeColorsSet keeps its value.
	 */
	public int setActiveSkinColors(String skinColors) {

		SkinObject so = getActiveSkinObject();

		ArrayList<SkinColors> scs = so.getColorSets();

		for (int i = 0; i < scs.size(); i++) {
			if (scs.get(i).getSetName().equals(skinColors)) {
				activeColorsSet = scs.get(i).getSkinColorsId();
				NavigatieSettings.getInstance().setActiveSkinColorsId(activeColorsSet);
				NavigatieSettings.getInstance().save();
				return activeColorsSet;
			}
		}

		NavigatieSettings.getInstance().setActiveSkinColorsId(0);
		NavigatieSettings.getInstance().save();
		return 0;
	}

	/**
	 * With no skins, returns a one-element placeholder array so that callers always get at least
	 * one entry. Otherwise the names come in insertion order: Flat UI, Yachtcontrol, Original
	 * Flat, Simple UI.
	 */
	public String[] getAvailableSkinNames() {
		if (alSkins.isEmpty()) {
			String[] sa = new String[1];
			sa[0] = "empty";
			return sa;
		}

		String[] sa = new String[alSkins.size()];
		for (int i = 0; i < alSkins.size(); i++) {
			sa[i] = alSkins.get(i).getSkinName();
		}
		return sa;
	}

	/**
	 * Names come in the order the sets were added in initializeSkins, so the first entry is the
	 * set added first for the active skin.
	 */
	public String[] getAvailableSkinColorsForActiveSkin() {
		SkinObject so = getActiveSkinObject();
		return so.getColorSetNames();
	}

	/**
	 * Each color set is loaded once, and the same object is passed to every skin that lists it. A
	 * name for which loadSkinColors returns null gets a new set built and saved by
	 * makeDefaultColorSet.
	 */
	private void initializeSkins() {
// Load the color sets
		SkinColors scsOri = SkinColors.loadSkinColors(COLORSET_ORIGINALGRAY);
		SkinColors scsYCBlue = SkinColors.loadSkinColors(COLORSET_YACHTCONTROL);
		SkinColors scsWhite = SkinColors.loadSkinColors(COLORSET_KLOKKENWIT);
		SkinColors scsEMS = SkinColors.loadSkinColors(COLORSET_SIMPLEBLACKBLUE);
		SkinColors scsLinssen = SkinColors.loadSkinColors(COLORSET_LINSSEN);
		SkinColors scsRoelofsen = SkinColors.loadSkinColors(COLORSET_ROELOFSEN);
		SkinColors scsSteeler = SkinColors.loadSkinColors(COLORSET_STEELER);
		SkinColors scsJetten = SkinColors.loadSkinColors(COLORSET_JETTEN);

		// The fallback ids 1 to 8 follow the load order above. Ids of sets that were loaded from
		// storage come from SkinColors.loadSkinColors instead.
		if (scsOri == null)
			scsOri = makeDefaultColorSet(1, COLORSET_ORIGINALGRAY);
		if (scsYCBlue == null)
			scsYCBlue = makeDefaultColorSet(2, COLORSET_YACHTCONTROL);
		if (scsWhite == null)
			scsWhite = makeDefaultColorSet(3, COLORSET_KLOKKENWIT);
		if (scsEMS == null)
			scsEMS = makeDefaultColorSet(4, COLORSET_SIMPLEBLACKBLUE);
		if (scsLinssen == null)
			scsLinssen = makeDefaultColorSet(5, COLORSET_LINSSEN);
		if (scsRoelofsen == null)
			scsRoelofsen = makeDefaultColorSet(6, COLORSET_ROELOFSEN);
		if (scsSteeler == null)
			scsSteeler = makeDefaultColorSet(7, COLORSET_STEELER);
		if (scsJetten == null)
			scsJetten = makeDefaultColorSet(8, COLORSET_JETTEN);

// Flat UI

		SkinObject soFlatUI = new SkinObject(1, SKINSET_FLATUI, "Arial", Font.BOLD, new SkinDrawFunctionsLinssen());

		// This skin is added first, so it is the one getActiveSkinObject falls back to. It carries
		// only the last four color sets, none of which the other skins use.
		soFlatUI.addSkinColorSet(scsLinssen);
		soFlatUI.addSkinColorSet(scsRoelofsen);
		soFlatUI.addSkinColorSet(scsSteeler);
		soFlatUI.addSkinColorSet(scsJetten);

		alSkins.add(soFlatUI);

// Yachtcontrol

		SkinObject soYC = new SkinObject(2, SKINSET_YACHTCONTROL, "Segoe UI Semibold", Font.BOLD, new SkinDrawFunctionsYachtcontrol());

		// The other three skins share three sets among themselves, each skin in its own order.
		soYC.addSkinColorSet(scsWhite);
		soYC.addSkinColorSet(scsYCBlue);
		soYC.addSkinColorSet(scsOri);

		alSkins.add(soYC);

// Original (black and grey)

		SkinObject soOri = new SkinObject(3, SKINSET_ORIGINAL, "Segoe UI Semibold", Font.BOLD, new SkinDrawFunctionsOriginal());

		// The same three sets as the skin before, with a different set first.
		soOri.addSkinColorSet(scsOri);
		soOri.addSkinColorSet(scsWhite);
		soOri.addSkinColorSet(scsEMS);

		alSkins.add(soOri);

// Simple UI

		SkinObject soEMS = new SkinObject(4, SKINSET_SIMPLEUI, "Segoe UI Semibold", Font.BOLD, new SkinDrawFunctionsEMS());

		// The set that this skin lists first is also offered by "Original Flat", so
		// setActiveSkinColors can find it under either skin.
		soEMS.addSkinColorSet(scsEMS);
		soEMS.addSkinColorSet(scsOri);
		soEMS.addSkinColorSet(scsWhite);

		alSkins.add(soEMS);

	}

	/**
	 * Overwrites the active set's fields in place and saves the set. makeDefaultColorSet returns
	 * the object it was given, so the local reassignment changes nothing further. A set whose name
	 * matches no branch is only saved again.
	 */
	public void resetToDefaultColors() {
		SkinColors sc = getActiveSkinColors();
		sc = makeDefaultColorSet(sc);
	}

	/**
	 * Linear search by id. Any miss returns the first skin, and with an empty list the get(0) call
	 * throws IndexOutOfBoundsException.
	 */
	private SkinObject getActiveSkinObject() {
		for (SkinObject so : alSkins) 
		{
			if (so.getSkinId() == activeSkin)
				return so;
		}
		return alSkins.get(0);
	}


// Creates a new color set filled with default values
	private SkinColors makeDefaultColorSet(int id, String name) {
		// Colors are only filled when the name equals one of the COLORSET constants, ignoring
		// case. The set is saved before it is returned.
		SkinColors sc = new SkinColors(id, name);
		return makeDefaultColorSet(sc);
	}

// Will replace all colors with default values
	private SkinColors makeDefaultColorSet(SkinColors sc) {

		// The branch is chosen by set name, ignoring case. If the name matches none of the
		// branches, every field keeps its current value, but the set is still saved at the end.
		if (sc.getSetName().equalsIgnoreCase(COLORSET_ORIGINALGRAY)) {
			sc.colorDatascreenBackground1 = new Color(0x000000);
			sc.colorDatascreenBackground2 = new Color(0x000000);
			sc.colorKaderFill1 = new Color(0x000000);
			sc.colorKaderFill2 = new Color(0x000000);
			sc.colorKaderLine1 = new Color(0x31599C);
			sc.colorKaderLine2 = new Color(0x31599C);
			sc.colorInstrumentBackground1 = new Color(0x191919);
			sc.colorInstrumentBackground2 = new Color(0x191919);
			sc.colorInstrumentPanel1 = new Color(0x303540);
			sc.colorInstrumentPanel2 = new Color(0x303540);
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x31599C);
			sc.colorMenuBackPressed2 = new Color(0x122E52);
			sc.colorMenuFrontReleased1 = new Color(0x54585D);
			sc.colorMenuFrontReleased2 = new Color(0x54585D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			sc.colorButtonBackReleased1 = new Color(0x000000);
			sc.colorButtonBackReleased2 = new Color(0x000000);
			sc.colorButtonBackPressed1 = new Color(0x31599C);
			sc.colorButtonBackPressed2 = new Color(0x122E52);
			sc.colorButtonFrontReleased1 = new Color(0x54585D);
			sc.colorButtonFrontReleased2 = new Color(0x54585D);
			sc.colorButtonFrontPressed1 = new Color(0xFFFFFF);
			sc.colorButtonFrontPressed2 = new Color(0xFFFFFF);
			sc.colorSliderBack = new Color(0x5D5D5D);
			sc.colorSliderFront1 = new Color(0x31599C);
			sc.colorSliderFront2 = new Color(0x31599C);
			sc.colorSliderButton = new Color(0x31599C);
			sc.colorAnalogLines = new Color(0xFFFFFF);
			sc.colorAnalogNeedle = new Color(0xEE0000);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0xFFFFFF);
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0xFFFFFF);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0xFFFFFF);
			sc.colorRed = new Color(0xFF0000);
			sc.colorGreen = new Color(0x00FF00);
			sc.colorBlue = new Color(0x0000FF);
			sc.colorYellow = new Color(0xFFFF00);
		}

		else if (sc.getSetName().equalsIgnoreCase(COLORSET_YACHTCONTROL)) {
			sc.colorDatascreenBackground1 = new Color(0x325D73);
			sc.colorDatascreenBackground2 = new Color(0x325D73);
			sc.colorKaderFill1 = new Color(0x000000);
			sc.colorKaderFill2 = new Color(0x000000);
			sc.colorKaderLine1 = new Color(0x31599C);
			sc.colorKaderLine2 = new Color(0x31599C);
			sc.colorInstrumentBackground1 = new Color(0x090909);
			sc.colorInstrumentBackground2 = new Color(0x090909);
			sc.colorInstrumentPanel1 = new Color(0x325D73);
			sc.colorInstrumentPanel2 = new Color(0x325D73);
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x31599C);
			sc.colorMenuBackPressed2 = new Color(0x122E52);
			sc.colorMenuFrontReleased1 = new Color(0x54585D);
			sc.colorMenuFrontReleased2 = new Color(0x54585D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			sc.colorButtonBackReleased1 = new Color(0x000000);
			sc.colorButtonBackReleased2 = new Color(0x000000);
			sc.colorButtonBackPressed1 = new Color(0x31599C);
			sc.colorButtonBackPressed2 = new Color(0x122E52);
			sc.colorButtonFrontReleased1 = new Color(0x54585D);
			sc.colorButtonFrontReleased2 = new Color(0x54585D);
			sc.colorButtonFrontPressed1 = new Color(0xFFFFFF);
			sc.colorButtonFrontPressed2 = new Color(0xFFFFFF);
			sc.colorSliderBack = new Color(0x5D5D5D);
			sc.colorSliderFront1 = new Color(0x31599C);
			sc.colorSliderFront2 = new Color(0x31599C);
			sc.colorSliderButton = new Color(0x31599C);
			sc.colorAnalogLines = new Color(0xF4F4F4);
			sc.colorAnalogNeedle = new Color(0xF60000);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0xFFFFFF);
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0xFFFFFF);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0xE4EFF5);
			sc.colorRed = new Color(0xFF0000);
			sc.colorGreen = new Color(0x00FF00);
			sc.colorBlue = new Color(0x0000FF);
			sc.colorYellow = new Color(0xFFFF00);
		} else if (sc.getSetName().equalsIgnoreCase(COLORSET_KLOKKENWIT)) {
			sc.colorDatascreenBackground1 = new Color(0x325D73);
			sc.colorDatascreenBackground2 = new Color(0x325D73);
			sc.colorKaderFill1 = new Color(0x000000);
			sc.colorKaderFill2 = new Color(0x000000);
			sc.colorKaderLine1 = new Color(0x31599C);
			sc.colorKaderLine2 = new Color(0x31599C);
			sc.colorInstrumentBackground1 = new Color(0xF6F7F7);
			sc.colorInstrumentBackground2 = new Color(0xF6F7F7);
			sc.colorInstrumentPanel1 = new Color(0x325D73);
			sc.colorInstrumentPanel2 = new Color(0x325D73);
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x31599C);
			sc.colorMenuBackPressed2 = new Color(0x122E52);
			sc.colorMenuFrontReleased1 = new Color(0x54585D);
			sc.colorMenuFrontReleased2 = new Color(0x54585D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			sc.colorButtonBackReleased1 = new Color(0x000000);
			sc.colorButtonBackReleased2 = new Color(0x000000);
			sc.colorButtonBackPressed1 = new Color(0x31599C);
			sc.colorButtonBackPressed2 = new Color(0x122E52);
			sc.colorButtonFrontReleased1 = new Color(0x54585D);
			sc.colorButtonFrontReleased2 = new Color(0x54585D);
			sc.colorButtonFrontPressed1 = new Color(0xFFFFFF);
			sc.colorButtonFrontPressed2 = new Color(0xFFFFFF);
			sc.colorSliderBack = new Color(0x5D5D5D);
			sc.colorSliderFront1 = new Color(0x31599C);
			sc.colorSliderFront2 = new Color(0x31599C);
			sc.colorSliderButton = new Color(0x31599C);
			sc.colorAnalogLines = new Color(0x000000);
			sc.colorAnalogNeedle = new Color(0xFF0303);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0xFFFFFF);
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0xFFFFFF);
			sc.colorDigitText = new Color(0x010000);
			sc.colorUnitText = new Color(0xF1FA75);
			sc.colorRed = new Color(0xFF0000);
			sc.colorGreen = new Color(0x00FF00);
			sc.colorBlue = new Color(0x0000FF);
			sc.colorYellow = new Color(0xFFFF00);
		}
		else if (sc.getSetName().equalsIgnoreCase(COLORSET_SIMPLEBLACKBLUE)) {
			sc.colorDatascreenBackground1 = new Color(0x000000);
			sc.colorDatascreenBackground2 = new Color(0x000000);
			sc.colorKaderFill1 = new Color(0x000000);
			sc.colorKaderFill2 = new Color(0x000000);
			sc.colorKaderLine1 = new Color(0x31599C);
			sc.colorKaderLine2 = new Color(0x31599C);
			sc.colorInstrumentBackground1 = new Color(0x000000);
			sc.colorInstrumentBackground2 = new Color(0x000000);
			sc.colorInstrumentPanel1 = new Color(0x2F3037);
			sc.colorInstrumentPanel2 = new Color(0x2F3037);
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x31599C);
			sc.colorMenuBackPressed2 = new Color(0x122E52);
			sc.colorMenuFrontReleased1 = new Color(0x54585D);
			sc.colorMenuFrontReleased2 = new Color(0x54585D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			sc.colorButtonBackReleased1 = new Color(0x000000);
			sc.colorButtonBackReleased2 = new Color(0x000000);
			sc.colorButtonBackPressed1 = new Color(0x31599C);
			sc.colorButtonBackPressed2 = new Color(0x122E52);
			sc.colorButtonFrontReleased1 = new Color(0x54585D);
			sc.colorButtonFrontReleased2 = new Color(0x54585D);
			sc.colorButtonFrontPressed1 = new Color(0xFFFFFF);
			sc.colorButtonFrontPressed2 = new Color(0xFFFFFF);
			sc.colorSliderBack = new Color(0x5D5D5D);
			sc.colorSliderFront1 = new Color(0x31599C);
			sc.colorSliderFront2 = new Color(0x31599C);
			sc.colorSliderButton = new Color(0x31599C);
			sc.colorAnalogLines = new Color(0xFFFFFF);
			sc.colorAnalogNeedle = new Color(0xE44D16);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0xFFFFFF);
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0xFFFFFF);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0xEEEEEE);
			sc.colorRed = new Color(0xFF0000);
			sc.colorGreen = new Color(0x00FF00);
			sc.colorBlue = new Color(0x0000FF);
			sc.colorYellow = new Color(0xFFFF00);
		} 
		else if (sc.getSetName().equalsIgnoreCase(COLORSET_LINSSEN)) {
			sc.colorDatascreenBackground1 = new Color(0x131629);
			sc.colorDatascreenBackground2 = new Color(0x122E52);
			
			sc.colorKaderFill1 = new Color(0x000000);
			sc.colorKaderFill2 = new Color(0x000000);
			sc.colorKaderLine1 = new Color(0x31599C);
			sc.colorKaderLine2 = new Color(0x31599C);
			sc.colorInstrumentBackground1 = new Color(0x000000);
			sc.colorInstrumentBackground2 = new Color(0x000000);
			sc.colorInstrumentPanel1 = new Color(0x122E52);
			sc.colorInstrumentPanel2 = new Color(0x31599C);
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x31599C);
			sc.colorMenuBackPressed2 = new Color(0x122E52);
			sc.colorMenuFrontReleased1 = new Color(0x5D5D5D);
			sc.colorMenuFrontReleased2 = new Color(0x3D3D3D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			sc.colorButtonBackReleased1 = new Color(0x122E52);
			sc.colorButtonBackReleased2 = new Color(0x131629);		
			sc.colorButtonBackPressed1 = new Color(0x131629);
			sc.colorButtonBackPressed2 = new Color(0x122E52);
			sc.colorButtonFrontReleased1 = new Color(0x31599C);
			sc.colorButtonFrontReleased2 = new Color(0x122E52);		
			sc.colorButtonFrontPressed1 = new Color(0x122E52);
			sc.colorButtonFrontPressed2 = new Color(0x31599C);

			sc.colorSliderBack = new Color(0x5D5D5D);
			sc.colorSliderFront1 = new Color(0x31599C);
			sc.colorSliderFront2 = new Color(0x122E52);
			sc.colorSliderButton = new Color(0x31599C);
			sc.colorAnalogLines = new Color(0xFFFFFF);
			sc.colorAnalogNeedle = new Color(0xFFFFFF);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0x31599C);
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0x54585D);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0x31599C);
			
			// These four status values are repeated in the next two branches; the last branch
			// assigns its own four.
			sc.colorRed = new Color(0xB30D1B);
			sc.colorGreen = new Color(0x38B64A);
			sc.colorBlue = new Color(0x254473);
			sc.colorYellow = new Color(0xF9AF18);
		}
		else if (sc.getSetName().equalsIgnoreCase(COLORSET_ROELOFSEN)) {
			sc.colorDatascreenBackground1 = new Color(0xFFFFFF);
			sc.colorDatascreenBackground2 = new Color(0xFFFFFF);
			
			sc.colorKaderFill1 = new Color(0xE8E4DC);
			sc.colorKaderFill2 = new Color(0xE8E4DC);
			sc.colorKaderLine1 = new Color(0x999999);
			sc.colorKaderLine2 = new Color(0x999999);
			sc.colorInstrumentBackground1 = new Color(0xE8E4DC);
			sc.colorInstrumentBackground2 = new Color(0x444248);
			sc.colorInstrumentPanel1 = new Color(0xB2B2B2);
			sc.colorInstrumentPanel2 = new Color(0xB2B2B2);
			sc.colorMenuBackReleased1 = new Color(0xE8E4DC);
			sc.colorMenuBackReleased2 = new Color(0xE8E4DC);
			sc.colorMenuBackPressed1 = new Color(0xFFFFFF);
			sc.colorMenuBackPressed2 = new Color(0xFFFFFF);
			sc.colorMenuFrontReleased1 = new Color(0x707070);
			sc.colorMenuFrontReleased2 = new Color(0x707070);
			sc.colorMenuFrontPressed1 = new Color(0xEF910B);
			sc.colorMenuFrontPressed2 = new Color(0xEF910B);
			sc.colorButtonBackReleased1 = new Color(0xC75555);
			sc.colorButtonBackReleased2 = new Color(0x993636);		
			sc.colorButtonBackPressed1 = new Color(0x36993D);
			sc.colorButtonBackPressed2 = new Color(0x55C75D);
			sc.colorButtonFrontReleased1 = new Color(0xD0CFCF);
			sc.colorButtonFrontReleased2 = new Color(0xAAA9A9);		
			sc.colorButtonFrontPressed1 = new Color(0xAAA9A9);
			sc.colorButtonFrontPressed2 = new Color(0xD0CFCF);

			sc.colorSliderBack = new Color(0x59595B);
			sc.colorSliderFront1 = new Color(0xEF910B);
			sc.colorSliderFront2 = new Color(0xEF910B);
			sc.colorSliderButton = new Color(0x888888);
			sc.colorAnalogLines = new Color(0x343434);
			sc.colorAnalogNeedle = new Color(0x343434);
			sc.colorLabelText1 = new Color(0x595959);
			sc.colorLabelText2 = new Color(0xEF910B);
			sc.colorTitleText1 = new Color(0x343434);
			sc.colorTitleText2 = new Color(0xEF910B);
			sc.colorDigitText = new Color(0x343434);
			sc.colorUnitText = new Color(0xEF910B);
			
			sc.colorRed = new Color(0xB30D1B);
			sc.colorGreen = new Color(0x38B64A);
			sc.colorBlue = new Color(0x254473);
			sc.colorYellow = new Color(0xF9AF18);
		}
		else if (sc.getSetName().equalsIgnoreCase(COLORSET_STEELER)) {
			sc.colorDatascreenBackground1 = new Color(0x000000);
			sc.colorDatascreenBackground2 = new Color(0x000000);
			
			sc.colorKaderFill1 = new Color(0x141414);
			sc.colorKaderFill2 = new Color(0x181818);
			sc.colorKaderLine1 = new Color(0xE62E2E);
			sc.colorKaderLine2 = new Color(0x999999);
			sc.colorInstrumentBackground1 = new Color(0x000000);
			sc.colorInstrumentBackground2 = new Color(0x000000);
			sc.colorInstrumentPanel1 = new Color(0x991F1F);
			sc.colorInstrumentPanel2 = new Color(0x661414);
			
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0xE62E2E);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0xE62E2E);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0xE62E2E);
			
			sc.colorAnalogLines = new Color(0xFFFFFF);
			sc.colorAnalogNeedle = new Color(0xFFFFFF);
			
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0xE62E2E);
			sc.colorMenuBackPressed2 = new Color(0x991F1F);
			sc.colorMenuFrontReleased1 = new Color(0x999999);
			sc.colorMenuFrontReleased2 = new Color(0xCCCCCC);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			
			sc.colorButtonBackReleased1 = new Color(0x661414);
			sc.colorButtonBackReleased2 = new Color(0x330A0A);
			sc.colorButtonBackPressed1 = new Color(0x330A0A);
			sc.colorButtonBackPressed2 = new Color(0x661414);
			sc.colorButtonFrontReleased1 = new Color(0x991F1F);
			sc.colorButtonFrontReleased2 = new Color(0x661414);
			sc.colorButtonFrontPressed1 = new Color(0x661414);
			sc.colorButtonFrontPressed2 = new Color(0x991F1F);

			sc.colorSliderBack = new Color(0x808080);
			sc.colorSliderFront1 = new Color(0x991F1F);
			sc.colorSliderFront2 = new Color(0x991F1F);
			sc.colorSliderButton = new Color(0x661414);
			
			sc.colorRed = new Color(0xB30D1B);
			sc.colorGreen = new Color(0x38B64A);
			sc.colorBlue = new Color(0x254473);
			sc.colorYellow = new Color(0xF9AF18);
		}
		else if (sc.getSetName().equalsIgnoreCase(COLORSET_JETTEN)) {
			sc.colorDatascreenBackground1 = new Color(0x000000);
			sc.colorDatascreenBackground2 = new Color(0x000000);
			
			sc.colorKaderFill1 = new Color(0x262626);
			sc.colorKaderFill2 = new Color(0x1A1A1A);
			sc.colorKaderLine1 = new Color(0x585858);
			sc.colorKaderLine2 = new Color(0x474747);
			sc.colorInstrumentBackground1 = new Color(0x000000);
			sc.colorInstrumentBackground2 = new Color(0x000000);
			sc.colorInstrumentPanel1 = new Color(0x223252);
			sc.colorInstrumentPanel2 = new Color(0x4F689C);
			
			sc.colorTitleText1 = new Color(0xFFFFFF);
			sc.colorTitleText2 = new Color(0x40495C);
			sc.colorLabelText1 = new Color(0xFFFFFF);
			sc.colorLabelText2 = new Color(0x607FBF);
			sc.colorDigitText = new Color(0xFFFFFF);
			sc.colorUnitText = new Color(0x4F689C);
			
			sc.colorAnalogLines = new Color(0xFFFFFF);
			sc.colorAnalogNeedle = new Color(0xFFFFFF);
			
			sc.colorMenuBackReleased1 = new Color(0x000000);
			sc.colorMenuBackReleased2 = new Color(0x000000);
			sc.colorMenuBackPressed1 = new Color(0x4F689C);
			sc.colorMenuBackPressed2 = new Color(0x223252);
			sc.colorMenuFrontReleased1 = new Color(0x6F6F6F);
			sc.colorMenuFrontReleased2 = new Color(0x37393D);
			sc.colorMenuFrontPressed1 = new Color(0xFFFFFF);
			sc.colorMenuFrontPressed2 = new Color(0xFFFFFF);
			
			sc.colorButtonBackReleased1 = new Color(0x802D2D);
			sc.colorButtonBackReleased2 = new Color(0x402020);
			sc.colorButtonBackPressed1 = new Color(0x204020);
			sc.colorButtonBackPressed2 = new Color(0x2D802D);
			sc.colorButtonFrontReleased1 = new Color(0x4D6599);
			sc.colorButtonFrontReleased2 = new Color(0x26324D);
			sc.colorButtonFrontPressed1 = new Color(0x26324D);
			sc.colorButtonFrontPressed2 = new Color(0x4D6599);

			sc.colorSliderBack = new Color(0x52555C);
			sc.colorSliderFront1 = new Color(0x4F689C);
			sc.colorSliderFront2 = new Color(0x223252);
			sc.colorSliderButton = new Color(0x4F689C);
			
			sc.colorRed = new Color(0xFF3333);
			sc.colorGreen = new Color(0x33FF33);
			sc.colorBlue = new Color(0x3333FF);
			sc.colorYellow = new Color(0xFFFF33);
			
		}

		// The set is saved whichever branch ran, so both the fallback in initializeSkins and
		// resetToDefaultColors persist their results.
		sc.save();
		return sc;
	}
	
	/**
	 * Reads the font family and style from NavigatieSettings rather than from the active skin, so
	 * the output follows those settings even when they differ from the skin's font. Each line
	 * starts with a tab and ends with a newline.
	 */
	public static String makeFontTags4Webserver() {
		String sReturn = "";
		
		sReturn += "	<fontFamily>" + rebuildFontFamily(NavigatieSettings.getInstance().getFontFamily()) + "</fontFamily>\n";
		
		// The style is lower-cased before matching, so "Bold" and "BOLD" both produce bold.
		// "plain" and every unrecognised value produce normal.
		switch (NavigatieSettings.getInstance().getFontStyle().toLowerCase())
		{
		case "bold":
			sReturn += "	<fontType>bold</fontType>\n";
			break;
		case "italic":
			sReturn += "	<fontType>italic</fontType>\n";
			break;
		case "plain":
		default:
			sReturn += "	<fontType>normal</fontType>\n";
		}
		
		return sReturn;
	}
	
	/**
	 * Only the one semibold family name is changed, to the same name without its last word. The
	 * comparison ignores case, and every other name is returned as given.
	 */
	private static String rebuildFontFamily(String s) {
		if (s.equalsIgnoreCase("Segoe UI Semibold"))
			return "Segoe UI";
		else
			return s;
	}
	
	/**
	 * Static, but it reads _instance directly, so getInstance or getNewInstance must have run
	 * first. The method emits one tab-indented tag line per color field of the active set, in a
	 * fixed order: datascreen, Kader, instrument, button, menu, analog, slider, text and status
	 * colors.
	 */
	public static String makeColorTags4Webserver() {
		
		String sReturn = "";
		
		SkinColors sc = _instance.getActiveSkinColors();
			
		sReturn += "	<colorDatascreenBackground1>" + makeColorString(sc.colorDatascreenBackground1) + "</colorDatascreenBackground1>\n";
		sReturn += "	<colorDatascreenBackground2>" + makeColorString(sc.colorDatascreenBackground2) + "</colorDatascreenBackground2>\n";

		sReturn += "	<colorKaderFill1>" + makeColorString(sc.colorKaderFill1) + "</colorKaderFill1>\n";
		sReturn += "	<colorKaderFill2>" + makeColorString(sc.colorKaderFill2) + "</colorKaderFill2>\n";
		sReturn += "	<colorKaderLine1>" + makeColorString(sc.colorKaderLine1) + "</colorKaderLine1>\n";
		sReturn += "	<colorKaderLine2>" + makeColorString(sc.colorKaderLine2) + "</colorKaderLine2>\n";

		sReturn += "	<colorInstrumentBackground1>" + makeColorString(sc.colorInstrumentBackground1) + "</colorInstrumentBackground1>\n";
		sReturn += "	<colorInstrumentBackground2>" + makeColorString(sc.colorInstrumentBackground2) + "</colorInstrumentBackground2>\n";
		sReturn += "	<colorInstrumentPanel1>" + makeColorString(sc.colorInstrumentPanel1) + "</colorInstrumentPanel1>\n";
		sReturn += "	<colorInstrumentPanel2>" + makeColorString(sc.colorInstrumentPanel2) + "</colorInstrumentPanel2>\n";

		sReturn += "	<colorButtonBackReleased1>" + makeColorString(sc.colorButtonBackReleased1) + "</colorButtonBackReleased1>\n";
		sReturn += "	<colorButtonBackReleased2>" + makeColorString(sc.colorButtonBackReleased2) + "</colorButtonBackReleased2>\n";
		sReturn += "	<colorButtonBackPressed1>" + makeColorString(sc.colorButtonBackPressed1) + "</colorButtonBackPressed1>\n";
		sReturn += "	<colorButtonBackPressed2>" + makeColorString(sc.colorButtonBackPressed2) + "</colorButtonBackPressed2>\n";
		sReturn += "	<colorButtonFrontReleased1>" + makeColorString(sc.colorButtonFrontReleased1) + "</colorButtonFrontReleased1>\n";
		sReturn += "	<colorButtonFrontReleased2>" + makeColorString(sc.colorButtonFrontReleased2) + "</colorButtonFrontReleased2>\n";
		sReturn += "	<colorButtonFrontPressed1>" + makeColorString(sc.colorButtonFrontPressed1) + "</colorButtonFrontPressed1>\n";
		sReturn += "	<colorButtonFrontPressed2>" + makeColorString(sc.colorButtonFrontPressed2) + "</colorButtonFrontPressed2>\n";
		
		sReturn += "	<colorMenuBackReleased1>" + makeColorString(sc.colorMenuBackReleased1) + "</colorMenuBackReleased1>\n";
		sReturn += "	<colorMenuBackReleased2>" + makeColorString(sc.colorMenuBackReleased2) + "</colorMenuBackReleased2>\n";
		sReturn += "	<colorMenuBackPressed1>" + makeColorString(sc.colorMenuBackPressed1) + "</colorMenuBackPressed1>\n";
		sReturn += "	<colorMenuBackPressed2>" + makeColorString(sc.colorMenuBackPressed2) + "</colorMenuBackPressed2>\n";
		sReturn += "	<colorMenuFrontReleased1>" + makeColorString(sc.colorMenuFrontReleased1) + "</colorMenuFrontReleased1>\n";
		sReturn += "	<colorMenuFrontReleased2>" + makeColorString(sc.colorMenuFrontReleased2) + "</colorMenuFrontReleased2>\n";
		sReturn += "	<colorMenuFrontPressed1>" + makeColorString(sc.colorMenuFrontPressed1) + "</colorMenuFrontPressed1>\n";
		sReturn += "	<colorMenuFrontPressed2>" + makeColorString(sc.colorMenuFrontPressed2) + "</colorMenuFrontPressed2>\n";

		sReturn += "	<colorAnalogLines>" + makeColorString(sc.colorAnalogLines) + "</colorAnalogLines>\n";
		sReturn += "	<colorAnalogNeedle>" + makeColorString(sc.colorAnalogNeedle) + "</colorAnalogNeedle>\n";

		sReturn += "	<colorSliderButton>" + makeColorString(sc.colorSliderButton) + "</colorSliderButton>\n";
		sReturn += "	<colorSliderFront1>" + makeColorString(sc.colorSliderFront1) + "</colorSliderFront1>\n";
		sReturn += "	<colorSliderFront2>" + makeColorString(sc.colorSliderFront2) + "</colorSliderFront2>\n";
		sReturn += "	<colorSliderBack>" + makeColorString(sc.colorSliderBack) + "</colorSliderBack>\n";
		
		sReturn += "	<colorLabelText1>" + makeColorString(sc.colorLabelText1) + "</colorLabelText1>\n";
		sReturn += "	<colorLabelText2>" + makeColorString(sc.colorLabelText2) + "</colorLabelText2>\n";
		sReturn += "	<colorTitleText1>" + makeColorString(sc.colorTitleText1) + "</colorTitleText1>\n";
		sReturn += "	<colorTitleText2>" + makeColorString(sc.colorTitleText2) + "</colorTitleText2>\n";
		sReturn += "	<colorDigitText>" + makeColorString(sc.colorDigitText) + "</colorDigitText>\n";
		sReturn += "	<colorUnitText>" + makeColorString(sc.colorUnitText) + "</colorUnitText>\n";

		sReturn += "	<colorRed>" + makeColorString(sc.colorRed) + "</colorRed>\n";
		sReturn += "	<colorGreen>" + makeColorString(sc.colorGreen) + "</colorGreen>\n";
		sReturn += "	<colorBlue>" + makeColorString(sc.colorBlue) + "</colorBlue>\n";
		sReturn += "	<colorYellow>" + makeColorString(sc.colorYellow) + "</colorYellow>\n";
	
		return sReturn;
	}
	
	/**
	 * getRGB packs alpha into the top byte, and Color(int) always builds opaque colors, so the hex
	 * string has eight digits starting with FF. Dropping the first two leaves RRGGBB. Example: new
	 * Color(0x31599C) gives getRGB 0xFF31599C, then "ff31599c", then "FF31599C" after
	 * upper-casing, and "31599C" after the substring.
	 */
	public static String makeColorString(Color c) {
		return Integer.toHexString(c.getRGB()).toUpperCase().substring(2);
	}
	
	
}
