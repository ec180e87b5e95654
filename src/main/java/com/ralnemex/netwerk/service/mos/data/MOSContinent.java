/*
 * Builds one continent from a DOM element by scanning its direct children: a "naam" child sets the
 * name and each "land" child is parsed into a country and appended in document order, while any
 * other child is skipped.
 */
package com.ralnemex.netwerk.service.mos.data;

import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MOSContinent {

    protected String name;
    protected ArrayList<MOSCountry> countries = new ArrayList<MOSCountry>();

    public MOSContinent(Node continentNode) throws XPathExpressionException {
        NodeList childs = continentNode.getChildNodes();
        for (int i=0; i<childs.getLength(); i++) {
            Node n = childs.item(i);
                // Tag names compare case-insensitively; with several "naam" children the last
                // wins, and with none the name stays null.
                if (n.getNodeName().equalsIgnoreCase("naam"))
                    name = Utils.getValue(n);
                else if (n.getNodeName().equalsIgnoreCase("land"))
                    countries.add(new MOSCountry(n));
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * Hands out the field itself, so callers that change the list change this continent.
     */
    public ArrayList<MOSCountry> getCountries() {
        return countries;
    }

}
