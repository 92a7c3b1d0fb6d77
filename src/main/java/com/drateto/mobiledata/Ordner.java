/*
 * Keeps an ordered list of Versicherung entries, plus a gelesen flag that starts true. Entries are
 * looked up by produktArt, case-insensitively, and are removed either directly or through that
 * lookup.
 */
package com.drateto.mobiledata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Ordner
{
	public boolean gelesen = true;
	public List<Versicherung> versicherungen = new ArrayList<Versicherung>();

	// Versicherung am Ende anhängen.
	public void addVersicherung(Versicherung pVersicherung)
	{
		this.versicherungen.add(pVersicherung);
	}
	
	public boolean deleteVersicherung(String pProduktArt)
	{
		// When no entry matches, the lookup yields null, and remove(null) then returns false
		// unless the list holds a null.
		return deleteVersicherung(getVersicherungByProduktArt(pProduktArt));
	}
	
	public boolean deleteVersicherung(Versicherung pVersicherung)
	{
		return versicherungen.remove(pVersicherung);
	}
	
	public Versicherung getVersicherungByProduktArt(String pProduktArt)
	{
		Versicherung vers = null;
		
		for(Iterator<Versicherung> iter = versicherungen.iterator(); iter.hasNext(); )
		{
			vers = iter.next();
			// The first match in list order wins; entries with a null produktArt are skipped.
			if (vers.produktArt != null && vers.produktArt.equalsIgnoreCase(pProduktArt))
			{
				return vers;
			}
		}
		
		return null;
	}
}
