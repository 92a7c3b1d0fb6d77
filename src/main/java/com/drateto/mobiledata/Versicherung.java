/*
 * Describes one Versicherung entry through public string fields, all null by default, and an
 * ordered list of user-defined fields that can be appended to or removed by name.
 */
package com.drateto.mobiledata;

import java.util.ArrayList;
import java.util.List;

public class Versicherung
{
	public String		nummer				= null;
	public String		produktArt			= null;
	public String		versichererName		= null;
	public String		versicherungsnr		= null;
	public String		ansprechpartner		= null;
	public String		email				= null;
	public String		telefonnummer		= null;
	public String		bemerkung			= null;
 	public List<VersicherungUserDefField>	userDefFelder	= new ArrayList<VersicherungUserDefField>();

	// Zusatzfelder am Ende anhängen.
	public void addUserDefField(VersicherungUserDefField pField)
	{
		this.userDefFelder.add(pField);
	}

	public void removeUserDefField(String pFieldText)
	{
		VersicherungUserDefField toDelete = null;

		// Only the first field whose name equals pFieldText is removed, matched case-sensitively;
		// a name with no match leaves the list unchanged. Each element's name must be non-null,
		// since equals is called on it.
		for ( VersicherungUserDefField el : userDefFelder )
		{
			if ( el.name.equals(pFieldText) )
			{
				toDelete = el;
				break;
			}
		}

		if ( toDelete != null )
		{
			userDefFelder.remove(toDelete);
		}
	}

	// Repräsentation einer Versicherung als kurzer Text
	@Override
	public String toString()
	{
		// Null fields show up as the text "null" through string concatenation.
		return versichererName + " " + produktArt;
	}
}
