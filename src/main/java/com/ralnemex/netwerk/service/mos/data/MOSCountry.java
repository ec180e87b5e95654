/*
 * Builds one country from a DOM element by scanning its direct children: a "naam" child sets the
 * name and each "plaats" child is parsed into a location and appended in document order, while
 * other children are skipped.
 */
package com.ralnemex.netwerk.service.mos.data;

import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MOSCountry {

    protected String name;
    protected ArrayList<MOSLocation> locations = new ArrayList<MOSLocation>();

    public MOSCountry(Node landNode) throws XPathExpressionException {
        NodeList childs = landNode.getChildNodes();
        for (int i=0; i<childs.getLength(); i++) {
            Node n = childs.item(i);
                // Tag names compare case-insensitively; a later "naam" overwrites an earlier one,
                // and with none the name stays null.
                if (n.getNodeName().equalsIgnoreCase("naam"))
                    name = Utils.getValue(n);
                else if (n.getNodeName().equalsIgnoreCase("plaats"))
                    locations.add(new MOSLocation(n));
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<MOSLocation> getLocations() {
        return locations;
    }

}
