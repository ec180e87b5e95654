/*
 * Decodes one signal of an N2kMsg, as described by an XML node, and hands the value to
 * N2kDataFactory. init reads the bit position, length, byte order and value type from the node's
 * attributes, then factor, unit, range, offset and initial value from its child elements. It then
 * looks up a setter named set<message>_<signal> by reflection, taking a double for numbers and a
 * String for text. process extracts the value from the parent's raw data through N2kFunctions and
 * calls that setter, sending NaN when a number is outside the minimum–maximum range. Objects built
 * by the other two constructors have no setter, so their sends do nothing.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class N2kSignal
{
	public static final int VALUE_TYPE_UNSIGNED  = 0;
	public static final int VALUE_TYPE_SIGNED    = 1;
	public static final int BYTE_ORDER_INTEL     = 0;
	public static final int BYTE_ORDER_MOTOROLA  = 1; //n.i.
	
	public static final int UNIT_NUMBER          = 0;
	public static final int UNIT_TEXT            = 1;

	N2kMsg parent;

	Node signalInfo;

	String name;
	String function;
	int startbit;
	int length;
	int byte_order;
	int value_type;
	int unit;
	double initial_value;
	double offset;
	double factor;
	double minimum;
	double maximum;

	String rawBinaryData;
	String rawHexData;

	private Method meth;


	public N2kSignal(N2kMsg _parent, Node _signalInfo)
	{
		this.rawBinaryData = "";
		this.rawHexData = "";

		this.parent = _parent;
		this.signalInfo = _signalInfo;
		init();
		process();
	}

	public N2kSignal(String _name, double _factor, int _unit, double _minimum, double _maximum, double _offset, double _initial_value, double value)
	{
		this.rawBinaryData = "";
		this.rawHexData = "";

		this.name = _name;
		this.factor = _factor;
		this.unit = _unit;
		this.minimum = _minimum;
		this.maximum = _maximum;
		this.offset = _offset;
		this.initial_value = _initial_value;
	}

	public N2kSignal(String _name, String value)
	{
		this.rawBinaryData = "";
		this.rawHexData = "";

		this.name = _name;
	}

	private void init()
	{
		name = signalInfo.getAttributes().getNamedItem("name").getNodeValue();
		// For example, a parent named "Foo" and a signal named "Bar" give the setter name
		// "setFoo_Bar".
		function = "set"+parent.getName()+"_"+name;

		NodeList signalChildNodes = signalInfo.getChildNodes();
		// When this returns early, the numeric fields keep their defaults and no setter is looked
		// up, so sends are ignored.
		if (signalChildNodes == null)
			return;

		try
		{
			// All four attributes share one try, so a missing or non-numeric one stops parsing
			// there; for example, a bad "order" leaves byte_order and value_type at 0.
			startbit = Integer.parseInt(signalInfo.getAttributes().getNamedItem("startbit").getNodeValue());
			length = Integer.parseInt(signalInfo.getAttributes().getNamedItem("length").getNodeValue());
			byte_order = Integer.parseInt(signalInfo.getAttributes().getNamedItem("order").getNodeValue());
			if(byte_order == N2kSignal.BYTE_ORDER_MOTOROLA)
			{
				// Motorola order is only reported; process never passes byte_order to the decoder,
				// so the bits are read the same way.
				System.err.println("Not implemented: Motorola Byte Order found in: "
								   + parent.getName() + " "+ name);
			}
			value_type = Integer.parseInt(signalInfo.getAttributes().getNamedItem("valuetype").getNodeValue());
		}
		catch(Exception e)
		{
			System.err.println("error parsing node int values");
		}

		// Each child is parsed in its own try, so one bad value leaves only that field unchanged,
		// and unknown nodes such as whitespace text are skipped.
		for (int i = 0 ; i < signalChildNodes.getLength() ; i++ )
		{
			Node n = signalChildNodes.item(i);
			try
			{
				if (n.getNodeName().equalsIgnoreCase("factor"))
				{
					this.factor = Double.valueOf(n.getTextContent()).doubleValue();
				}
				else if (n.getNodeName().equalsIgnoreCase("unit"))
				{
					this.unit = Integer.parseInt(n.getTextContent());
				}
				else if (n.getNodeName().equalsIgnoreCase("minimum"))
				{
					this.minimum = Double.parseDouble(n.getTextContent());
				}
				else if (n.getNodeName().equalsIgnoreCase("maximum"))
				{
					this.maximum = Double.parseDouble(n.getTextContent());
				}
				else if (n.getNodeName().equalsIgnoreCase("offset"))
				{
					this.offset = Double.valueOf(n.getTextContent()).doubleValue();
				}
				else if (n.getNodeName().equalsIgnoreCase("initial_value"))
				{
					this.initial_value = Double.parseDouble(n.getTextContent());
				}
			}
			catch(Exception e)
			{
				System.err.println("error parsing node. "+n.getNodeName());
			}
		}

		try
		{
			N2kDataFactory methobj = N2kDataFactory.getInstance();
			// Any unit other than UNIT_NUMBER looks for a String setter, but process sends values
			// only for units 0 and 1.
			if (unit == UNIT_NUMBER)
			{
				Class[] parTypes = new Class[] { double.class };
				meth = methobj.getClass().getMethod(function, parTypes);
			}
			else
			{
				Class[] parTypes = new Class[] { String.class };
				meth = methobj.getClass().getMethod(function, parTypes);
			}
		}
		catch (NoSuchMethodException nsme)
		{
			// When the setter is not found, meth stays null and both sendToDataFactory overloads
			// return at once.
			System.err.println("Not implemented: " + nsme.getMessage());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public synchronized void process()
	{
		if (unit == UNIT_NUMBER)
		{
			// A signal longer than 64 bits sends nothing at all, not even NaN.
			if (length <= 64)
			{
				double dValue = N2kFunctions.getDoubleFromMessage(parent.getRawData(), startbit, length, offset, factor, value_type);
				// The bounds are inclusive, and a NaN result fails both tests. Without minimum and
				// maximum elements both stay 0, so only exactly 0 passes; for example, with 0..360
				// a value of 361 is sent as NaN.
				if(dValue <= maximum && dValue >= minimum)
				{
					sendToDataFactory(dValue);
				}
				else
				{
					sendToDataFactory(Double.NaN);
				}
			}
		}
		else if (unit == UNIT_TEXT)
		{
			String s = N2kFunctions.getStringFromMessage(parent.getRawData(), startbit, length);
			sendToDataFactory(s);
		}
	}

	public void sendToDataFactory(final String s)
	{
		if(meth == null) return;

		try
		{
			N2kDataFactory methobj = N2kDataFactory.getInstance();

			Object[] arglist = new Object[1];
			// A null string throws here, and that exception is caught and ignored without output.
			arglist[0] = s.toString();
			meth.invoke(methobj, arglist);
		}
		catch(NullPointerException e){}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void sendToDataFactory(final double value)
	{
		if(meth == null) return;
		try
		{
			N2kDataFactory methobj = N2kDataFactory.getInstance();

			Object[] arglist = new Object[1];
			// invoke takes an Object array, so the primitive is boxed, and the setter's double
			// parameter unboxes it again.
			arglist[0] = new Double(value);
			meth.invoke(methobj, arglist);
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
		}
		catch(InvocationTargetException ite)
		{
			System.err.println("InvocationTargetException in sendToDataFactory: " + meth.getName());
			ite.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
