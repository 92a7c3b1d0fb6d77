/*
 * Holds one record of string fields with getter and setter pairs. Every field except email starts
 * as "", and email starts as null. Only setText normalizes its argument, turning null into "", so
 * getText never returns null. Every other setter stores what it is given, null included.
 */
package com.drateto.mobiledata;

public class VEBean
{

	private String	geb				= "";
	private String	bd				= "";
	private String	gd				= "";
	private String	name			= "";
	private String	id				= "";
	private String	kw				= "";
	private String	strasse			= "";
	private String	plz				= "";
	private String	ort				= "";
	private String	vorw			= "";
	private String	rufnr			= "";
	private String	faxVorwahl		= "";
	private String	fax				= "";
	private String	plzpostf		= "";
	private String	leitername		= "";
	private String	leitervorname	= "";
	private String	veart			= "";
	private String	zustand			= "";
	private String	text			= "";
	/**
	 * Unlike the fields around it, email has no initializer and stays null until setEmail is
	 * called, so code that formats it must handle null.
	 */
	private String	email;
	private String	homepage		= "";

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
		// Null is replaced after the assignment, so text keeps the empty-string default from its
		// declaration and is never null.
		if ( this.text == null )
		{
			this.text = "";
		}
	}

	public String getZustand()
	{
		return zustand;
	}

	public void setZustand(String zustand)
	{
		this.zustand = zustand;
	}

	public String getBd()
	{
		return bd;
	}

	public void setBd(String bd)
	{
		this.bd = bd;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getGd()
	{
		return gd;
	}

	public void setGd(String gd)
	{
		this.gd = gd;
	}

	public String getGeb()
	{
		return geb;
	}

	public void setGeb(String geb)
	{
		this.geb = geb;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getKw()
	{
		return kw;
	}

	public void setKw(String kw)
	{
		this.kw = kw;
	}

	public String getLeitername()
	{
		return leitername;
	}

	public void setLeitername(String leitername)
	{
		this.leitername = leitername;
	}

	public String getLeitervorname()
	{
		return leitervorname;
	}

	public void setLeitervorname(String leitervorname)
	{
		this.leitervorname = leitervorname;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOrt()
	{
		return ort;
	}

	public void setOrt(String ort)
	{
		this.ort = ort;
	}

	public String getPlz()
	{
		return plz;
	}

	public void setPlz(String plz)
	{
		this.plz = plz;
	}

	public String getPlzpostf()
	{
		return plzpostf;
	}

	public void setPlzpostf(String plzpostf)
	{
		this.plzpostf = plzpostf;
	}

	public String getRufnr()
	{
		return rufnr;
	}

	public void setRufnr(String rufnr)
	{
		this.rufnr = rufnr;
	}

	public String getStrasse()
	{
		return strasse;
	}

	public void setStrasse(String strasse)
	{
		this.strasse = strasse;
	}

	public String getVeart()
	{
		return veart;
	}

	public void setVeart(String veart)
	{
		this.veart = veart;
	}

	public String getVorw()
	{
		return vorw;
	}

	public void setVorw(String vorw)
	{
		this.vorw = vorw;
	}

	public String getFaxVorwahl()
	{
		return faxVorwahl;
	}

	public void setFaxVorwahl(String value)
	{
		this.faxVorwahl = value;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getHomepage()
	{
		return homepage;
	}

	public void setHomepage(String homepage)
	{
		this.homepage = homepage;
	}

}
