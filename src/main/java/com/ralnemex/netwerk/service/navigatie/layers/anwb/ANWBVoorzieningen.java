package com.ralnemex.netwerk.service.navigatie.layers.anwb;

import com.ralnemex.netwerk.general.Utils;

import java.util.HashMap;

import org.w3c.dom.Node;

/**
 * The facilities of one ANWB location, read from a voorziening node: each child element gives a
 * key (its name in capitals, as the icon map and the template use them) and its text as value.
 */
public class ANWBVoorzieningen {

	private HashMap<String, Object> voorzieningen = new HashMap<String, Object>();

	public ANWBVoorzieningen(Node parent) {
		for (int i = 0; i < parent.getChildNodes().getLength(); i++) {
			Node node = parent.getChildNodes().item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				voorzieningen.put(node.getNodeName().toUpperCase(), Utils.getValue(node));
			}
		}
	}

	public HashMap<String, Object> getVoorzieningen() {
		return voorzieningen;
	}
}
