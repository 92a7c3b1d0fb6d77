/*
 * Search response with an AnwaltBean array payload, valid when the array exists and the header
 * error is null or "".
 */
package com.drateto.mobiledata;

public class ErgebnisAnwaltssuche extends Ergebnis
{
	/**
	 * Hides the inherited jsonData; both checks below read this typed array.
	 */
	public AnwaltBean[] jsonData = null;

	@Override
	public boolean isValid()
	{
		return (jsonData != null) && (jsonHeader.error == null || jsonHeader.error.equals(""));
	}
	
	@Override
	public boolean isEmpty()
	{
		return !isValid() || (jsonData.length<=0);
	}
}
