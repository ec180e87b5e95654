/*
 * Pairs an identifier with a value that can be replaced later; both are untyped Objects and only
 * the value changes after construction.
 */
package com.ralnemex.netwerk.general.crypt;

public class Key
{
	private Object id;
	private Object value;
	
	public Key(Object id, Object value)
	{
		this.id = id;
		this.value = value;
	}

	public void updateValue(Object newValue)
	{
		this.value = newValue;
	}
	
	public Object getId()
	{
		return(this.id);
	}
	
	public Object getValue()
	{
		return(this.value);
	}
	
	@Override
	public String toString()
	{
		String s = "";
		
		try
		{
			// A String value is returned as is; any other type throws ClassCastException here and
			// falls back to its own toString.
			s = (String) this.value;
		}
		catch(ClassCastException cce)
		{
			s = this.value.toString();
		}
		catch(Exception e)
		{
			s = e.toString();
		}
		
		return(s);
	}
}
