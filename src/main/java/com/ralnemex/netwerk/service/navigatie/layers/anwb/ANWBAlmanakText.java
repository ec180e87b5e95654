/*
 * Holds one almanak entry read from an XML DOM node. The constructor copies the volgnr, veld and
 * tekst children into fields, and compareTo orders entries by that sequence number.
 */
package com.ralnemex.netwerk.service.navigatie.layers.anwb;

import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;

public class ANWBAlmanakText implements Comparable {
	private int volgnummer = 0;
	private String veld = null;
	private String tekst = null;
	private String almanakPlaats = null;

	/**
	 * Child names match case-insensitively. A repeated child overwrites the earlier value, and a
	 * missing one leaves 0 or null. A non-integer volgnr makes parseInt throw out of the
	 * constructor.
	 */
	public ANWBAlmanakText(Node parent, String name) throws Exception {
		almanakPlaats = name;
		for (int i = 0; i < parent.getChildNodes().getLength(); i++) {
			Node node = parent.getChildNodes().item(i);
			if (node.getNodeName().equalsIgnoreCase("volgnr")) {
				volgnummer = Integer.parseInt(Utils.getValue(node));
			} else if (node.getNodeName().equalsIgnoreCase("veld")) {
				veld = Utils.getValue(node);
			} else if (node.getNodeName().equalsIgnoreCase("tekst")) {
				tekst = Utils.getValue(node);
			}
		}
	}

	public int getVolgnummer() {
		return volgnummer;
	}

	public String getVeld() {
		return veld;
	}

	public String getTekst() {
		// Rewrites the stored tekst for HTML each time it is called. A newline becomes <br> and a
		// tab becomes three &nbsp;. Without a tekst child it returns an empty string.
		if (tekst == null)
			return "";
		tekst = tekst.replaceAll("\n", "<br>");
		tekst = tekst.replaceAll("\t", "&nbsp;&nbsp;&nbsp;");
		return tekst;
	}

	public String getAlmanakPlaats() {
		return almanakPlaats;
	}

	public String toString() {
		return volgnummer + " [" + veld + "] [" + tekst + "]";
	}

	/**
	 * Ascending by volgnummer: this=5 against 3 returns 1, 3 against 5 returns -1, and equal
	 * numbers return 0, as does an argument of another class.
	 */
	public int compareTo(Object o) {
		try {
			ANWBAlmanakText at = (ANWBAlmanakText) o;
			if (at.getVolgnummer() < getVolgnummer())
				return 1;
			if (at.getVolgnummer() <= getVolgnummer())
				return 0;
			else
				return -1;
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		}
		return 0;
	}
}
