/*
 * Maps a JSON object to a VEBean and back, one flat string field per key, with the 21 public
 * static key strings shared by both directions so a key renamed here changes reading and writing
 * together. Reading is strict: each field is fetched with getString, so the input must carry every
 * key. Writing puts each getter result under its key and returns a new JSONObject. The class
 * extends the raw JSONConverter, so both methods trade in Object and the write side casts to
 * VEBean itself.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.VEBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VeConverter extends JSONConverter {

	/**
	 * Each constant is the wire name of one bean field and is used once when reading and once when
	 * writing. A new field needs a key here plus a line in both methods, or the round trip loses
	 * it.
	 */
	public static String GEB = "geb";

	public static String BD = "bd";

	public static String GD = "gd";
	
	public static String NAME = "name";

	public static String ID = "id";
	
	public static String KW = "kw";

	public static String STRASSE = "strasse";
	
	public static String PLZ = "plz";

	public static String ORT = "ort";
	
	public static String VORW = "vorw";
	
	public static String RUFNR = "rufnr";
	
	public static String FAXVORWAHL = "faxVorwahl";
	
	public static String FAX = "fax";
	
	public static String PLZPOSTF = "plzpostf";
	
	public static String LEITERNAME = "leitername";
	
	public static String LEITERVORNAME = "leitervorname";
	
	public static String VEART = "veart";
	
	public static String ZUSTAND = "zustand";

	public static String TEXT = "text";
	
	public static String EMAIL = "email";
	
	public static String HOMEPAGE = "homepage";

	@Override
	public Object convertJSONObjectToObject(JSONObject pJSONObject)
			throws JSONException {
		// getString throws JSONException when a key is absent, so one missing field aborts the
		// whole conversion and no partly filled bean is returned.
		VEBean ret = new VEBean();
		ret.setGeb(pJSONObject.getString(GEB));
		ret.setBd(pJSONObject.getString(BD));
		ret.setGd(pJSONObject.getString(GD));
		ret.setName(pJSONObject.getString(NAME));
		ret.setId(pJSONObject.getString(ID));
		ret.setKw(pJSONObject.getString(KW));
		ret.setStrasse(pJSONObject.getString(STRASSE));
		ret.setPlz(pJSONObject.getString(PLZ));
		ret.setOrt(pJSONObject.getString(ORT));
		ret.setVorw(pJSONObject.getString(VORW));
		ret.setRufnr(pJSONObject.getString(RUFNR));
		ret.setFaxVorwahl(pJSONObject.getString(FAXVORWAHL));
		ret.setFax(pJSONObject.getString(FAX));
		ret.setPlzpostf(pJSONObject.getString(PLZPOSTF));
		ret.setLeitername(pJSONObject.getString(LEITERNAME));
		ret.setLeitervorname(pJSONObject.getString(LEITERVORNAME));
		ret.setVeart(pJSONObject.getString(VEART));
		ret.setZustand(pJSONObject.getString(ZUSTAND));
		ret.setText(pJSONObject.getString(TEXT));
		ret.setEmail(pJSONObject.getString(EMAIL));
		ret.setHomepage(pJSONObject.getString(HOMEPAGE));
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(Object object)
			throws JSONException {
		JSONObject ret = new JSONObject();	
		
		// Any argument that is not a VEBean fails here with ClassCastException, before any key has
		// been written.
		VEBean lResult = (VEBean) object;
		
		// In org.json a null value passed to put leaves the key out. A bean with a null field
		// therefore yields JSON that this class's own reader rejects, because getString needs
		// every key.
		ret.put(GEB, lResult.getGeb());
		ret.put(BD, lResult.getBd());
		ret.put(GD, lResult.getGd());
		ret.put(NAME, lResult.getName());
		ret.put(ID, lResult.getId());
		ret.put(KW, lResult.getKw());
		ret.put(STRASSE, lResult.getStrasse());
		ret.put(PLZ, lResult.getPlz());
		ret.put(ORT, lResult.getOrt());
		ret.put(VORW, lResult.getVorw());
		ret.put(RUFNR, lResult.getRufnr());
		ret.put(FAXVORWAHL, lResult.getFaxVorwahl());
		ret.put(FAX, lResult.getFax());
		ret.put(PLZPOSTF, lResult.getPlzpostf());
		ret.put(LEITERNAME, lResult.getLeitername());
		ret.put(LEITERVORNAME, lResult.getLeitervorname());
		ret.put(VEART, lResult.getVeart());
		ret.put(ZUSTAND, lResult.getZustand());
		ret.put(TEXT, lResult.getText());
		ret.put(EMAIL, lResult.getEmail());
		ret.put(HOMEPAGE, lResult.getHomepage());
		return ret;
	}

}
