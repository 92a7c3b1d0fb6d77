package com.drateto.mobiledata;

/**
 * A field that the user adds to a Versicherung: its name and its value.
 */
public class VersicherungUserDefField
{
	public String	name	= null;
	public String	value	= null;

	public VersicherungUserDefField()
	{
	}

	public VersicherungUserDefField(String pName, String pValue)
	{
		this.name = pName;
		this.value = pValue;
	}
}
