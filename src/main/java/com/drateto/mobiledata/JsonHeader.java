/*
 * Holds header strings that are all null until set; ErgebnisAnwaltssuche treats an error that is
 * null or "" as no error.
 */
package com.drateto.mobiledata;

public class JsonHeader
{
	public String hCase = null;
	public String cmd = null;
	public String query = null;
	public String veld = null;
	public String vnr = null;
	public String knr = null;
	public String searchby = null;
	public String plz = null;
	public String name = null;
	public String fg = null;
	public String sw = null;
	public String limit = null;
	public String error = null;
}
