/*
 * Stores one SMS contact made of an id, a name and a number. toXML writes it as an sms_number
 * element with the name and number escaped, and fromXML reads those three children back. The id is
 * numeric.
 */
package com.ralnemex.netwerk.data.alarm;

import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SMSObject implements Cloneable {
    private int id = -1;
	private String name = "";
	private String number = "";
	
	public SMSObject() {
	}
	
	public SMSObject(int _id, String _name, String _number) {
		id = _id;
		name = _name;
		number = _number;
	}
	
	public SMSObject(Node n) {
		fromXML(n);
	}
	
	public String toXML() {
		String xml = "";

		xml += "		<sms_number>\r\n";
		xml += "			<id>" + getId() + "</id>\r\n";
		xml += "			<name>" + Utils.escapeXml(getName()) + "</name>\r\n";
		xml += "			<number>" + Utils.escapeXml(getNumber()) + "</number>\r\n";
		xml += "		</sms_number>\r\n";
		
		return xml;
	}
	
	/**
	 * Child names are matched ignoring case. If the id fails to parse, a message is printed and
	 * the previous id is kept. postInit does nothing here, even though it is called after each
	 * child.
	 */
	public void fromXML(Node node) {
        NodeList nl = node.getChildNodes();
        
        for (int j = 0; j < nl.getLength(); j++) {
            Node n = nl.item(j);
            try {
	        	if (n.getNodeName().equalsIgnoreCase("id")) {
	        		setId(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("name")) {
	        		setName(Utils.getValue(n));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("number")) {
	        		setNumber(Utils.getValue(n));
	        	}
            } catch (NumberFormatException nfe) {
            	System.err.println("Exception in AlarmObject.fromXML");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            
            postInit();
		}
	}

	
	public void postInit() {
	}	
			
	public int getId() {
		return id;
	}

	public void setId(int i) {
		id = i;
	}

	public String getName() {
		return name;
	}

	public void setName(String s) {
		name = s;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String s) {
		number = s;
	}

	/**
	 * Copies all three fields, so this object becomes equal in content to so.
	 */
	public void set(SMSObject so) {
		id = so.getId();
		name = so.getName();
		number = so.getNumber();
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			System.err.println("!!!CloneNotSupportedException in SMSObject!!!");
			return this;
		}
	}
}
