/*
 * A plain mutable record of twenty-three String fields, each with one getter and one setter that
 * read or replace it without any check or conversion. Nothing in the class relates one field to
 * another or computes a value from them, so a caller fills it field by field and reads back
 * exactly what it stored. In the tests shown, an instance built with the default constructor and
 * no setter calls already counts as an adviser inside a search result.
 */
package com.drateto.mobiledata;

/**
 * Data holder for one VP record, the adviser beside its VE. Every field starts as "".
 */
public class VPBean
{

	/**
	 * Starting every field at "" means a caller can compare or append a field it never set without
	 * a null check, but only until a setter stores null.
	 */
	private String	konto_nr				= "";
	private String	vertrag_nr				= "";
	private String	vertriebsweg			= "";
	private String	vp_typ					= "";
	private String	kontoart				= "";
	private String	kontostatus				= "";
	private String	vertragsstatus			= "";
	private String	anrede_schluessel		= "";
	private String	titel					= "";
	private String	name					= "";
	private String	vorname					= "";
	private String	adressart				= "";
	private String	plz						= "";
	private String	ort						= "";
	private String	strasse					= "";
	private String	telefon					= "";
	private String	mobil					= "";
	private String	fax						= "";
	private String	email					= "";
	private String	url						= "";
	private String	orga_nr					= "";
	private String	zustand					= "";
	private String	text					= "";

	public String getKonto_nr()
	{
		return konto_nr;
	}

	/**
	 * Each setter stores its argument as given, so null, blanks and untrimmed values are kept, and
	 * the next getter returns that same reference.
	 */
	public void setKonto_nr(String konto_nr)
	{
		this.konto_nr = konto_nr;
	}

	public String getVertrag_nr()
	{
		return vertrag_nr;
	}

	public void setVertrag_nr(String vertrag_nr)
	{
		this.vertrag_nr = vertrag_nr;
	}

	public String getVertriebsweg()
	{
		return vertriebsweg;
	}

	public void setVertriebsweg(String vertriebsweg)
	{
		this.vertriebsweg = vertriebsweg;
	}

	public String getVp_typ()
	{
		return vp_typ;
	}

	public void setVp_typ(String vp_typ)
	{
		this.vp_typ = vp_typ;
	}

	public String getKontoart()
	{
		return kontoart;
	}

	public void setKontoart(String kontoart)
	{
		this.kontoart = kontoart;
	}

	public String getKontostatus()
	{
		return kontostatus;
	}

	public void setKontostatus(String kontostatus)
	{
		this.kontostatus = kontostatus;
	}

	public String getVertragsstatus()
	{
		return vertragsstatus;
	}

	public void setVertragsstatus(String vertragsstatus)
	{
		this.vertragsstatus = vertragsstatus;
	}

	public String getAnrede_schluessel()
	{
		return anrede_schluessel;
	}

	public void setAnrede_schluessel(String anrede_schluessel)
	{
		this.anrede_schluessel = anrede_schluessel;
	}

	public String getTitel()
	{
		return titel;
	}

	public void setTitel(String titel)
	{
		this.titel = titel;
	}

	/**
	 * The name and vorname are kept in separate fields and no method here joins them, so the
	 * caller builds any line that shows both.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getVorname()
	{
		return vorname;
	}

	public void setVorname(String vorname)
	{
		this.vorname = vorname;
	}

	public String getAdressart()
	{
		return adressart;
	}

	public void setAdressart(String adressart)
	{
		this.adressart = adressart;
	}

	/**
	 * The postal code is a String, so leading zeros survive; nothing here checks its length or its
	 * digits.
	 */
	public String getPlz()
	{
		return plz;
	}

	public void setPlz(String plz)
	{
		this.plz = plz;
	}

	public String getOrt()
	{
		return ort;
	}

	public void setOrt(String ort)
	{
		this.ort = ort;
	}

	public String getStrasse()
	{
		return strasse;
	}

	public void setStrasse(String strasse)
	{
		this.strasse = strasse;
	}

	public String getTelefon()
	{
		return telefon;
	}

	public void setTelefon(String telefon)
	{
		this.telefon = telefon;
	}

	public String getMobil()
	{
		return mobil;
	}

	public void setMobil(String mobil)
	{
		this.mobil = mobil;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getOrga_nr()
	{
		return orga_nr;
	}

	public void setOrga_nr(String orga_nr)
	{
		this.orga_nr = orga_nr;
	}

	public String getZustand()
	{
		return zustand;
	}

	public void setZustand(String zustand)
	{
		this.zustand = zustand;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Like the other setters, this one may store null, after which getText returns null instead of
	 * the initial empty string.
	 */
	public void setText(String text)
	{
		this.text = text;
	}

}
