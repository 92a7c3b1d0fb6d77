/*
 * Maps a JSON object to a VPBean and back across 23 flat string keys, in the same pattern as the
 * VE converter. Reading fetches every key with getString and fails with JSONException on the first
 * one that is missing, so a partial object yields no bean at all. Writing casts the argument to
 * VPBean and puts each getter result under the same constant it was read from. The raw
 * JSONConverter base makes both signatures use Object.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.VPBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VpConverter extends JSONConverter {

	/**
	 * The key strings use underscores, as the setter names do (setKonto_nr). Both methods
	 * reference the constant, so changing a string changes the expected input and the produced
	 * output together.
	 */
	public static String KONTO_NR = "konto_nr";

	public static String VERTRAG_NR = "vertrag_nr";

	public static String VERTRIEBSWEG = "vertriebsweg";
	
	public static String VP_TYP = "vp_typ";
	
	public static String KONTOART = "kontoart";
	
	public static String KONTOSTATUS = "kontostatus";
	
	public static String VERTRAGSSTATUS = "vertragsstatus";
	
	public static String ANREDE_SCHLUESSEL = "anrede_schluessel";
	
	public static String TITEL = "titel";
	
	public static String NAME = "name";
	
	public static String VORNAME = "vorname";
	
	public static String ADRESSART = "adressart";
	
	public static String PLZ = "plz";

	public static String ORT = "ort";
	
	public static String STRASSE = "strasse";
	
	public static String TELEFON = "telefon";
	
	public static String MOBIL = "mobil";
	
	public static String FAX = "fax";
	
	public static String EMAIL = "email";
	
	public static String URL = "url";
	
	public static String ORGA_NR = "orga_nr";
	
	public static String ZUSTAND = "zustand";

	public static String TEXT = "text";

	@Override
	public Object convertJSONObjectToObject(JSONObject pJSONObject)
			throws JSONException {
		// The bean is filled in the same order the keys are declared. A failure on any key throws
		// before the bean is returned, so callers never see a half-set bean.
		VPBean ret = new VPBean();
		ret.setKonto_nr(pJSONObject.getString(KONTO_NR));
		ret.setVertrag_nr(pJSONObject.getString(VERTRAG_NR));
		ret.setVertriebsweg(pJSONObject.getString(VERTRIEBSWEG));
		ret.setVp_typ(pJSONObject.getString(VP_TYP));
		ret.setKontoart(pJSONObject.getString(KONTOART));
		ret.setKontostatus(pJSONObject.getString(KONTOSTATUS));
		ret.setVertragsstatus(pJSONObject.getString(VERTRAGSSTATUS));
		ret.setAnrede_schluessel(pJSONObject.getString(ANREDE_SCHLUESSEL));
		ret.setTitel(pJSONObject.getString(TITEL));
		ret.setName(pJSONObject.getString(NAME));
		ret.setVorname(pJSONObject.getString(VORNAME));
		ret.setAdressart(pJSONObject.getString(ADRESSART));
		ret.setPlz(pJSONObject.getString(PLZ));
		ret.setOrt(pJSONObject.getString(ORT));
		ret.setStrasse(pJSONObject.getString(STRASSE));
		ret.setTelefon(pJSONObject.getString(TELEFON));
		ret.setMobil(pJSONObject.getString(MOBIL));
		ret.setFax(pJSONObject.getString(FAX));
		ret.setEmail(pJSONObject.getString(EMAIL));
		ret.setUrl(pJSONObject.getString(URL));
		ret.setOrga_nr(pJSONObject.getString(ORGA_NR));
		ret.setZustand(pJSONObject.getString(ZUSTAND));
		ret.setText(pJSONObject.getString(TEXT));
		return ret;

	}

	@Override
	public JSONObject convertObjectToJSONObject(Object object)
			throws JSONException {
		JSONObject ret = new JSONObject();	
		
		// The cast throws ClassCastException for any other type, before the result object gets any
		// keys.
		VPBean lResult = (VPBean) object;
		
		// org.json drops a key whose value is null, so a bean with a null field produces an object
		// that the reader above rejects at that key's getString call.
		ret.put(KONTO_NR, lResult.getKonto_nr());
		ret.put(VERTRAG_NR, lResult.getVertrag_nr());
		ret.put(VERTRIEBSWEG, lResult.getVertriebsweg());
		ret.put(VP_TYP, lResult.getVp_typ());
		ret.put(KONTOART, lResult.getKontoart());
		ret.put(KONTOSTATUS, lResult.getKontostatus());
		ret.put(VERTRAGSSTATUS, lResult.getVertragsstatus());
		ret.put(ANREDE_SCHLUESSEL, lResult.getAnrede_schluessel());
		ret.put(TITEL, lResult.getTitel());
		ret.put(NAME, lResult.getName());
		ret.put(VORNAME, lResult.getVorname());
		ret.put(ADRESSART, lResult.getAdressart());
		ret.put(PLZ, lResult.getPlz());
		ret.put(ORT, lResult.getOrt());
		ret.put(STRASSE, lResult.getStrasse());
		ret.put(TELEFON, lResult.getTelefon());
		ret.put(MOBIL, lResult.getMobil());
		ret.put(FAX, lResult.getFax());
		ret.put(EMAIL, lResult.getEmail());
		ret.put(URL, lResult.getUrl());
		ret.put(ORGA_NR, lResult.getOrga_nr());
		ret.put(ZUSTAND, lResult.getZustand());
		ret.put(TEXT, lResult.getText());
		return ret;
	}

}
