/*
 * Holds one record of string fields with getter and setter pairs, plus one derived view,
 * getFgAlle, which joins the sixteen fg slots into a single comma-separated text.
 * ErgebnisAnwaltssuche carries an array of these records as its jsonData. No setter checks its
 * argument, so any value, null included, is stored as given and returned by the matching getter.
 */
package com.drateto.mobiledata;

public class AnwaltBean
{
	/**
	 * Every field starts as "", so a fresh bean never returns null; only an explicit null passed
	 * to a setter makes a getter return null.
	 */
	private String entfernung = "";
	private String query = "";
	private String id_anwalt = "";
	private String plz = "";
	private String anrede = "";
	private String titel = "";
	private String vorname = "";
	private String nachname = "";
	private String strasse = "";
	private String ort = "";
	private String vorwahl = "";
	private String tel = "";
	private String fax = "";
	private String soll_mandat = "";
	private String ist_mandat = "";
	private String auslastung_mandat = "";
	/**
	 * The slots fg1 to fg16 are independent of each other; getFgAlle reads them in numeric order,
	 * fg1 first and fg16 last, whatever order their getters and setters appear in below.
	 */
	private String fg1 = "";
	private String fg2 = "";
	private String fg3 = "";
	private String fg4 = "";
	private String fg5 = "";
	private String fg6 = "";
	private String fg7 = "";
	private String fg8 = "";
	private String fg9 = "";
	private String fg10 = "";
	private String fg11 = "";
	private String fg12 = "";
	private String fg13 = "";
	private String fg14 = "";
	private String fg15 = "";
	private String fg16 = "";
	private String mobile = "";
	private String email = "";
	private String homepage = "";
	private String virtuell = "";
	private String freigabe = "";
	public String getEntfernung()
	{
		return entfernung;
	}

	public void setEntfernung(String entfernung)
	{
		this.entfernung = entfernung;
	}

	public String getAnrede()
	{
		return anrede;
	}
	public String getAuslastung_mandat()
	{
		return auslastung_mandat;
	}
	public String getEmail()
	{
		return email;
	}
	public String getFax()
	{
		return fax;
	}
	// Alle gesetzten Fachgebiete, durch Komma getrennt.
	public String getFgAlle()
	{
		// Builds the result by appending each set slot followed by ", ", so after any append the
		// string ends with one extra separator, which the trim below removes.
		String s = "";
		
		// A slot counts as set only when it is neither null nor exactly ""; a value made only of
		// spaces still passes and is appended. The same test repeats for every slot.
		if	(	(fg1!=null)
            &&	(!fg1.equals(""))
            )
        {
        	s+=fg1+", ";
        }
		if	(	(fg2!=null)
            &&	(!fg2.equals(""))
            )
        {
        	s+=fg2+", ";
        }
		if	(	(fg3!=null)
            &&	(!fg3.equals(""))
            )
        {
        	s+=fg3+", ";
        }
		if	(	(fg4!=null)
            &&	(!fg4.equals(""))
            )
        {
        	s+=fg4+", ";
        }
		if	(	(fg5!=null)
            &&	(!fg5.equals(""))
            )
        {
        	s+=fg5+", ";
        }
		if	(	(fg6!=null)
            &&	(!fg6.equals(""))
            )
        {
        	s+=fg6+", ";
        }
		if	(	(fg7!=null)
            &&	(!fg7.equals(""))
            )
        {
        	s+=fg7+", ";
        }
		if	(	(fg8!=null)
            &&	(!fg8.equals(""))
            )
        {
        	s+=fg8+", ";
        }
		if	(	(fg9!=null)
            &&	(!fg9.equals(""))
            )
        {
        	s+=fg9+", ";
        }
		if	(	(fg10!=null)
            &&	(!fg10.equals(""))
            )
        {
        	s+=fg10+", ";
        }
		if	(	(fg11!=null)
            &&	(!fg11.equals(""))
            )
        {
        	s+=fg11+", ";
        }
		if	(	(fg12!=null)
            &&	(!fg12.equals(""))
            )
        {
        	s+=fg12+", ";
        }
		if	(	(fg13!=null)
            &&	(!fg13.equals(""))
            )
        {
        	s+=fg13+", ";
        }
		if	(	(fg14!=null)
            &&	(!fg14.equals(""))
            )
        {
        	s+=fg14+", ";
        }
		if	(	(fg15!=null)
            &&	(!fg15.equals(""))
            )
        {
        	s+=fg15+", ";
        }
		if	(	(fg16!=null)
            &&	(!fg16.equals(""))
            )
        {
        	s+=fg16+", ";
        }
		// Drops the trailing ", " (two characters). Example: fg1="A", fg3="B", all others empty
		// gives "A, B, " of length 6, and substring(0, 4) gives "A, B". The guard prevents
		// substring(0, -2) on an empty string, which would throw.
		if (!s.equals(""))
		{
			s=s.substring(0, s.length() - 2);
		}
		// Returns "" when no slot is set.
		return s;
	}
	public String getFg1()
	{
		return fg1;
	}
	public String getFg10()
	{
		return fg10;
	}
	public String getFg11()
	{
		return fg11;
	}
	public String getFg12()
	{
		return fg12;
	}
	public String getFg13()
	{
		return fg13;
	}
	public String getFg14()
	{
		return fg14;
	}
	public String getFg15()
	{
		return fg15;
	}
	public String getFg16()
	{
		return fg16;
	}
	public String getFg2()
	{
		return fg2;
	}
	public String getFg3()
	{
		return fg3;
	}
	public String getFg4()
	{
		return fg4;
	}
	public String getFg5()
	{
		return fg5;
	}
	public String getFg6()
	{
		return fg6;
	}
	public String getFg7()
	{
		return fg7;
	}
	public String getFg8()
	{
		return fg8;
	}
	public String getFg9()
	{
		return fg9;
	}
	public String getFreigabe()
	{
		return freigabe;
	}
	public String getHomepage()
	{
		return homepage;
	}
	public String getId_anwalt()
	{
		return id_anwalt;
	}
	public String getIst_mandat()
	{
		return ist_mandat;
	}
	public String getMobile()
	{
		return mobile;
	}
	public String getNachname()
	{
		return nachname;
	}
	public String getOrt()
	{
		return ort;
	}
	public String getPlz()
	{
		return plz;
	}
	/**
	 * Reads soll_mandat, the value written by setSoll_mandat.
	 */
	public String getSoll()
	{
		return soll_mandat;
	}
	public String getStrasse()
	{
		return strasse;
	}
	public String getTel()
	{
		return tel;
	}
	public String getTitel()
	{
		return titel;
	}
	public String getVirtuell()
	{
		return virtuell;
	}
	public String getVorname()
	{
		return vorname;
	}
	public String getVorwahl()
	{
		return vorwahl;
	}
	public void setAnrede(String anrede)
	{
		this.anrede = anrede;
	}
	public void setAuslastung_mandat(String auslastung_mandat)
	{
		this.auslastung_mandat = auslastung_mandat;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public void setFax(String fax)
	{
		this.fax = fax;
	}
	public void setFg1(String fg1)
	{
		this.fg1 = fg1;
	}
	public void setFg10(String fg10)
	{
		this.fg10 = fg10;
	}
	public void setFg11(String fg11)
	{
		this.fg11 = fg11;
	}
	public void setFg12(String fg12)
	{
		this.fg12 = fg12;
	}
	public void setFg13(String fg13)
	{
		this.fg13 = fg13;
	}
	public void setFg14(String fg14)
	{
		this.fg14 = fg14;
	}
	public void setFg15(String fg15)
	{
		this.fg15 = fg15;
	}
	public void setFg16(String fg16)
	{
		this.fg16 = fg16;
	}
	public void setFg2(String fg2)
	{
		this.fg2 = fg2;
	}
	public void setFg3(String fg3)
	{
		this.fg3 = fg3;
	}
	public void setFg4(String fg4)
	{
		this.fg4 = fg4;
	}
	public void setFg5(String fg5)
	{
		this.fg5 = fg5;
	}
	public void setFg6(String fg6)
	{
		this.fg6 = fg6;
	}
	public void setFg7(String fg7)
	{
		this.fg7 = fg7;
	}
	public void setFg8(String fg8)
	{
		this.fg8 = fg8;
	}
	public void setFg9(String fg9)
	{
		this.fg9 = fg9;
	}
	public void setFreigabe(String freigabe)
	{
		this.freigabe = freigabe;
	}
	public void setHomepage(String homepage)
	{
		this.homepage = homepage;
	}
	public void setId_anwalt(String id_anwalt)
	{
		this.id_anwalt = id_anwalt;
	}
	public void setIst_mandat(String ist_mandat)
	{
		this.ist_mandat = ist_mandat;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public void setNachname(String nachname)
	{
		this.nachname = nachname;
	}
	public void setOrt(String ort)
	{
		this.ort = ort;
	}
	public void setPlz(String plz)
	{
		this.plz = plz;
	}
	public void setSoll_mandat(String soll)
	{
		this.soll_mandat = soll;
	}
	public void setStrasse(String strasse)
	{
		this.strasse = strasse;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	public void setTitel(String titel)
	{
		this.titel = titel;
	}
	public void setVirtuell(String virtuell)
	{
		this.virtuell = virtuell;
	}
	public void setVorname(String vorname)
	{
		this.vorname = vorname;
	}
	public void setVorwahl(String vorwahl)
	{
		this.vorwahl = vorwahl;
	}
	/**
	 * query is held like the other fields; nothing in this class derives anything from it.
	 */
	public String getQuery()
	{
		return query;
	}
	public void setQuery(String query)
	{
		this.query = query;
	}

}
