/*
 * Maps one record between a flat JSONObject and an AnwaltBean field by field, with every value
 * carried as a string. The class extends JSONConverter without a type argument, so both methods
 * deal in Object. Callers therefore cast the result, as ErgebnisAnwaltssucheConverter does, and
 * convertObjectToJSONObject casts its own argument.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.AnwaltBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AnwaltConverter extends JSONConverter{
	
	/**
	 * These are the key names as they appear in the JSON object. Each is used once in each
	 * direction, so changing one alters both what is read and what is written.
	 */
	public static String ENTFERNUNG = "entfernung";
	public static String QUERY = "query";
	public static String ID_ANWALT = "id_anwalt";
	public static String PLZ = "plz";
	public static String ANREDE = "anrede";
	public static String TITEL = "titel";
	public static String VORNAME = "vorname";
	public static String NACHNAME = "nachname";
	public static String STRASSE = "strasse";
	public static String ORT = "ort";
	public static String VORWAHL = "vorwahl";
	public static String TEL = "tel";
	public static String FAX = "fax";
	public static String SOLL_MANDAT = "soll_mandat";
	public static String IST_MANDAT = "ist_mandat";
	public static String AUSLASTUNG_MANDAT = "auslastung_mandat";
	public static String FG1 = "fg1";
	public static String FG2 = "fg2";
	public static String FG3 = "fg3";
	public static String FG4 = "fg4";
	public static String FG5 = "fg5";
	public static String FG6 = "fg6";
	public static String FG7 = "fg7";
	public static String FG8 = "fg8";
	public static String FG9 = "fg9";
	public static String FG10 = "fg10";
	public static String FG11 = "fg11";
	public static String FG12 = "fg12";
	public static String FG13 = "fg13";
	public static String FG14 = "fg14";
	public static String FG15 = "fg15";
	public static String FG16 = "fg16";
	public static String MOBILE = "mobile";
	public static String EMAIL = "email";
	public static String HOMEPAGE = "homepage";
	public static String VIRTUELL = "virtuell";
	public static String FREIGABE = "freigabe";

	/**
	 * Reads all 37 keys with getString, which throws JSONException when a key is absent. A single
	 * missing field therefore fails the whole conversion, and no partial bean is returned.
	 */
	@Override
	public Object convertJSONObjectToObject(JSONObject pJSONObjectAnwalt) throws JSONException {
		AnwaltBean ret = new AnwaltBean();
		
		// The reads follow the same order as the put calls in convertObjectToJSONObject. A field
		// added here needs a matching put there to survive a round trip.
		ret.setEntfernung(pJSONObjectAnwalt.getString(ENTFERNUNG));
		ret.setQuery(pJSONObjectAnwalt.getString(QUERY));
		ret.setId_anwalt(pJSONObjectAnwalt.getString(ID_ANWALT));
		ret.setPlz(pJSONObjectAnwalt.getString(PLZ));
		ret.setAnrede(pJSONObjectAnwalt.getString(ANREDE));
		ret.setTitel(pJSONObjectAnwalt.getString(TITEL));
		ret.setVorname(pJSONObjectAnwalt.getString(VORNAME));
		ret.setNachname(pJSONObjectAnwalt.getString(NACHNAME));
		ret.setStrasse(pJSONObjectAnwalt.getString(STRASSE));
		ret.setOrt(pJSONObjectAnwalt.getString(ORT));
		ret.setVorwahl(pJSONObjectAnwalt.getString(VORWAHL));
		ret.setTel(pJSONObjectAnwalt.getString(TEL));
		ret.setFax(pJSONObjectAnwalt.getString(FAX));
		ret.setSoll_mandat(pJSONObjectAnwalt.getString(SOLL_MANDAT));
		ret.setIst_mandat(pJSONObjectAnwalt.getString(IST_MANDAT));
		ret.setAuslastung_mandat(pJSONObjectAnwalt.getString(AUSLASTUNG_MANDAT));
		ret.setFg1(pJSONObjectAnwalt.getString(FG1));
		ret.setFg2(pJSONObjectAnwalt.getString(FG2));
		ret.setFg3(pJSONObjectAnwalt.getString(FG3));
		ret.setFg4(pJSONObjectAnwalt.getString(FG4));
		ret.setFg5(pJSONObjectAnwalt.getString(FG5));
		ret.setFg6(pJSONObjectAnwalt.getString(FG6));
		ret.setFg7(pJSONObjectAnwalt.getString(FG7));
		ret.setFg8(pJSONObjectAnwalt.getString(FG8));
		ret.setFg9(pJSONObjectAnwalt.getString(FG9));
		ret.setFg10(pJSONObjectAnwalt.getString(FG10));
		ret.setFg11(pJSONObjectAnwalt.getString(FG11));
		ret.setFg12(pJSONObjectAnwalt.getString(FG12));
		ret.setFg13(pJSONObjectAnwalt.getString(FG13));
		ret.setFg14(pJSONObjectAnwalt.getString(FG14));
		ret.setFg15(pJSONObjectAnwalt.getString(FG15));
		ret.setFg16(pJSONObjectAnwalt.getString(FG16));
		ret.setMobile(pJSONObjectAnwalt.getString(MOBILE));
		ret.setEmail(pJSONObjectAnwalt.getString(EMAIL));
		ret.setHomepage(pJSONObjectAnwalt.getString(HOMEPAGE));
		ret.setVirtuell(pJSONObjectAnwalt.getString(VIRTUELL));
		ret.setFreigabe(pJSONObjectAnwalt.getString(FREIGABE));

		return ret;
	}

	/**
	 * The argument must be an AnwaltBean: any other type throws ClassCastException at the cast,
	 * and null throws NullPointerException at the first getter.
	 */
	@Override
	public JSONObject convertObjectToJSONObject(Object object) throws JSONException {
		JSONObject ret = new JSONObject();
		AnwaltBean lResult = (AnwaltBean) object;
		
		// org.json's put drops the key when the value is null, so a bean with a null field yields
		// an object without that key. For example, a null fax leaves out the fax key, and
		// converting that object back then throws JSONException at the FAX read.
		ret.put(ENTFERNUNG, lResult.getEntfernung());
		ret.put(QUERY, lResult.getQuery());
		ret.put(ID_ANWALT, lResult.getId_anwalt());
		ret.put(PLZ, lResult.getPlz());
		ret.put(ANREDE, lResult.getAnrede());
		ret.put(TITEL, lResult.getTitel());
		ret.put(VORNAME, lResult.getVorname());
		ret.put(NACHNAME, lResult.getNachname());
		ret.put(STRASSE, lResult.getStrasse());
		ret.put(ORT, lResult.getOrt());
		ret.put(VORWAHL , lResult.getVorwahl());
		ret.put(TEL, lResult.getTel());
		ret.put(FAX, lResult.getFax());
		ret.put(SOLL_MANDAT, lResult.getSoll());
		ret.put(IST_MANDAT, lResult.getIst_mandat());
		ret.put(AUSLASTUNG_MANDAT, lResult.getAuslastung_mandat());
		ret.put(FG1, lResult.getFg1());
		ret.put(FG2, lResult.getFg2());
		ret.put(FG3, lResult.getFg3());
		ret.put(FG4, lResult.getFg4());
		ret.put(FG5, lResult.getFg5());
		ret.put(FG6, lResult.getFg6());
		ret.put(FG7, lResult.getFg7());
		ret.put(FG8, lResult.getFg8());
		ret.put(FG9, lResult.getFg9());
		ret.put(FG10, lResult.getFg10());
		ret.put(FG11, lResult.getFg11());
		ret.put(FG12, lResult.getFg12());
		ret.put(FG13, lResult.getFg13());
		ret.put(FG14, lResult.getFg14());
		ret.put(FG15, lResult.getFg15());
		ret.put(FG16, lResult.getFg16());
		ret.put(MOBILE, lResult.getMobile());
		ret.put(EMAIL, lResult.getEmail());
		ret.put(HOMEPAGE, lResult.getHomepage());
		ret.put(VIRTUELL, lResult.getVirtuell());
		ret.put(FREIGABE, lResult.getFreigabe());
		
		return ret;
	}
}
