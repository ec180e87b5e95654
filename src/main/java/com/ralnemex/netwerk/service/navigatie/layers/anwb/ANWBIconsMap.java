/*
 * Holds lookup tables for ANWB rendering, built once in the constructor and shared through
 * getInstance. Facility keys map to image names, place names map to chart names, and some keys map
 * to HTML unit text put before or after a value. PnlANWBControls looks up all three facility
 * tables with the same key strings it finds in the location's facilities and in the template
 * placeholders. So a key here only takes effect when it is spelled exactly as there.
 */
package com.ralnemex.netwerk.service.navigatie.layers.anwb;

import java.util.HashMap;

/**
 * Singleton HashMap mappings for various ANWB map and icons.
 */
public class ANWBIconsMap {
	private static ANWBIconsMap _instance = null;
	/**
	 * Facility key to the image name used in the res_anwb32: image sources built by
	 * PnlANWBControls; a key missing here makes icon rendering print an error and output nothing
	 * for it.
	 */
	private HashMap<String, String> icons;
	/**
	 * Place name to chart name; the values differ from the keys in case, spacing and suffix, so
	 * callers must look up with the exact key text.
	 */
	private HashMap<String, String> maps;
	/**
	 * Unit HTML appended after a facility value, both for text icons and for plain labelled
	 * values.
	 */
	private HashMap<String, String> iconUnitPostFix;
	/**
	 * Unit HTML put in front of a facility value, in the same two rendering paths as the suffixes.
	 */
	private HashMap<String, String> iconUnitPreFix;

	public ANWBIconsMap() {
		icons = new HashMap<String, String>();
		maps = new HashMap<String, String>();
		iconUnitPostFix = new HashMap<String, String>();
		iconUnitPreFix = new HashMap<String, String>();

		// init.
		icons.put("JACHTHAVEN", "O01");
		icons.put("WATERSPORTVERENIGING", "O02");
		icons.put("BLAUWE_VLAG", "O03");
		icons.put("HISWA_LID", "O04");
		icons.put("JACHTWERF", "O05");
		icons.put("NAUTISCHE_BOEKHANDEL", "O06");
		icons.put("JACHTVERHUURDER", "O07");
		icons.put("VAARSCHOOL", "O08");

		icons.put("DOUCHES_KOSTEN", "O11");

		icons.put("AANTAL_PASSANTENLIGPLAATSEN", "OA01");
		icons.put("TARIEF_PASSANTEN_NACHT", "OA06");
		icons.put("TARIEF_PASSANTEN_OVERDAG", "OA07");
		icons.put("MAX_AFMETINGEN_DIEPGANG", "OA02");
		icons.put("TOERISTENBELASTING", "OA03");
		icons.put("MAX_VERBLIJFSDUUR", "OA04");
		icons.put("MAX_AFMETINGEN_LENGTE", "OA05");
		icons.put("ELEKTRA_OP_STEIGER", "O09");
		icons.put("TOILETTEN", "O10");
		// DOUCHES_KOSTEN above uses O11 and DOUCHES uses O11a, so the two keys keep separate image
		// names.
		icons.put("DOUCHES", "O11a");

		icons.put("WASTAFELS", "O12");
		icons.put("DRINKWATER", "O13");
		icons.put("VOORZIENING_GEHANDICAPTEN", "O14");
		icons.put("BRANDSTOF_DIESEL", "O15");
		icons.put("BRANDSTOF_BENZINE_EURO", "O16");
		icons.put("BRANDSTOF_BENZINE_SUPER", "O17");
		icons.put("GASFLESSEN_VERKOOP", "O18");
		icons.put("WATERSPORTWINKEL", "O19");
		icons.put("WASSERETTE", "O20");

		icons.put("STORTPLAATS_AFGEWERKTE_OLIE", "O21");
		icons.put("VUILNISCONTAINERS", "O22");
		icons.put("AFSPUITPLAATS", "O23");
		icons.put("STORTPLAATS_CHEMISCH_TOILET", "O24");
		icons.put("AFTAPPUNT_VUILWATERTANK", "O25");
		icons.put("AFTAPPUNT_BILGEWATER", "O26");

		icons.put("JOLLENSTEIGER", "O27");
		icons.put("KAMPEERTERREIN", "O28");
		icons.put("AAN_HET_WATER_GELEGEN", "O29");
		icons.put("SUPERMARKT_LEVENSMIDDELEN", "O30");
		icons.put("RESTAURANT", "O31");
		icons.put("KINDERSPEELGELEGENHEID", "O32");
		icons.put("ZWEMBAD_OP_JACHTHAVEN", "O33");
		icons.put("TELEFOONCEL", "O34");
		icons.put("FIETSVERHUUR", "O35");

		icons.put("BOOTREPARATIE", "O36");
		icons.put("REPARATIE_ROMP_STAAL", "O37");
		icons.put("REPARATIE_ROMP_HOUT", "O38");
		icons.put("REPARATIE_ROMP_POLYESTER", "O39");
		icons.put("REPARATIE_ROMP_ALUMINIUM", "O40");
		icons.put("REPARATIE_ZEIL_TUIGAGE", "O41");
		icons.put("REPARATIE_ELEKTRONICA", "O42");
		icons.put("REPARATIE_OP_WAL_MOGELIJK", "O43");
		icons.put("WINTERSTALLING", "O44");
		icons.put("HEFKRAAN", "O45");
		icons.put("HEFFEN_STAANDE_MAST_MOGELIJK", "O46");
		icons.put("BOTENLIFT", "O47");
		icons.put("LIFTEN_STAANDE_MAST_MOGELIJK", "O48");
		icons.put("MASTENKRAAN", "O49");

		icons.put("TRAILERHELLING", "O50");
		icons.put("STOOTBALK", "O51");
		icons.put("SCHEEPSHELLING", "O52");

		icons.put("MOTORREPARATIE", "O53");
		icons.put("REPARATIE_BUB_MOTOR", "O54");
		icons.put("ALLE_MERKEN_BUB", "O55");
		icons.put("REPARATIE_BIB_MOTOR", "O56");
		icons.put("ALLE_MERKEN_BIB", "O57");
		icons.put("WIFI_DRAADLOOS_INTERNET", "O58");

		maps.put("Vlissingen", "Vlissingen 2002");
		maps.put("Stavoren", "Stavoren 2002");
		maps.put("Sneek", "Sneek 2002");
		maps.put("Meppel", "Meppel2004");
		maps.put("Makkum", "Makkum 2003");
		maps.put("Maastricht", "Maastricht 2003");
		maps.put("Maas", "maas 1");
		maps.put("Lemmer", "Lemmer 2001");
		maps.put("Leeuwarden", "Leeuwarden2004");
		maps.put("Hoorn", "HOORN 2003");
		maps.put("Hellevoetsluis", "Hellevoetsluis 2004");
		maps.put("Heeg", "Heeg");
		maps.put("Gouda", "Gouda 2003");
		maps.put("Gorinchem", "Gorinchem 2004");
		maps.put("Enkhuizen", "Enkhuizen 2003");
		maps.put("Edam", "Edam-nieuw2");
		maps.put("Breskens", "Breskens 2003");
		maps.put("Kanaal Almelo-De Haandrik (en Coevorden-Vechtkanaal)",
				"Almelo-De Haandrik2002");
		maps.put("Almelo", "Almelo 2002");
		maps.put("Brielle", "Brielle 2003");
		maps.put("Zeelandbrug", "Zeelandbrug");
		maps.put("Willemstad", "Willemstad 2007");
		maps.put("Urk", "Urk 2006");
		maps.put("Twentekanalen", "Twentekanalen 2006");
		maps.put("Rotterdam", "Rotterdam2007");
		maps.put("Overijsselse Vecht", "Overijsselse Vecht2007");
		maps.put("Monnickendam", "Monnickendam2006");
		maps.put("Medemblik", "Medemblik2006");
		maps.put("Luik (Liege)", "luik");
		maps.put("'s-Hertogenbosch", "Hertogenbosch2007");
		maps.put("Den Helder", "Helder_den 2006");
		maps.put("Harlingen", "Harlingen 2007");
		maps.put("Den Haag", "Gravenhage 2006");
		maps.put("Alkmaar", "Alkmaar 2006");
		maps.put("Albertkanaal", "Albertskanaal2003");
		maps.put("Antwerpen", "Antwerpen 2000");
		maps.put("Amsterdam", "Amsterdam 2006");
		maps.put("Terneuzen", "Terneuzen 2005");
		maps.put("Dordrecht", "Dordrecht_2005");

		// &#8364; is the euro sign and &nbsp; a non-breaking space. A night tariff of "1.20"
		// renders as "1.20 €/m", with a non-breaking space before the euro sign.
		iconUnitPostFix.put("TARIEF_PASSANTEN_NACHT", "&nbsp;&#8364;/m");
		iconUnitPostFix.put("TARIEF_PASSANTEN_OVERDAG", "&nbsp;&#8364;/m");
		iconUnitPostFix.put("MAX_AFMETINGEN_DIEPGANG", "m");
		iconUnitPostFix.put("TOERISTENBELASTING", "&nbsp;&#8364;");
		iconUnitPostFix.put("MAX_AFMETINGEN_LENGTE", "m");

		// TELEFOONNUMMER, FAXNUMMER, INTERNET and EMAIL have a prefix but no icon entry. They
		// render only through the plain labelled path; as text icons they would print an error and
		// give nothing.
		iconUnitPreFix.put("DOUCHES_KOSTEN", "&#8364;&nbsp;");
		iconUnitPreFix.put("TELEFOONNUMMER", "tel:&nbsp;");
		iconUnitPreFix.put("FAXNUMMER", "fax:&nbsp;");
		iconUnitPreFix.put("INTERNET", "www:&nbsp;");
		iconUnitPreFix.put("EMAIL", "@:&nbsp;");
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards. The
	 * constructor is public, so separately built instances stay independent of it.
	 */
	public static ANWBIconsMap getInstance() {
		if (_instance == null)
			_instance = new ANWBIconsMap();
		return _instance;
	}

	/**
	 * Returns the field itself, so a caller that changes the map changes it for every later caller
	 * of this instance; the three getters below work the same way.
	 */
	public HashMap<String, String> getIcons() {
		return icons;
	}

	public HashMap<String, String> getMaps() {
		return maps;
	}

	public HashMap<String, String> getIconUnitPostFix() {
		return iconUnitPostFix;
	}

	public HashMap<String, String> getIconUnitPreFix() {
		return iconUnitPreFix;
	}
}
