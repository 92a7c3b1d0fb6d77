/*
 * Converts a Versicherung and the list of user-defined fields it holds, handing each list element
 * to VersicherungUserDefFieldConverter. Reading is lenient: the scalar fields use optString, and
 * the field array is optional. Writing sets every scalar key and always adds the userDefFelder
 * array, which may be empty. The generic type parameter lets both methods work on Versicherung
 * directly, with no cast.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.Versicherung;
import com.drateto.mobiledata.VersicherungUserDefField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersicherungConverter extends JSONConverter<Versicherung> {

	public static String VERSICHERER_NAME = "versichererName";
	public static String PRODUKT_ART = "produktArt";
	public static String NUMMER = "nummer";
	public static String ANSPRECHPARTNER = "ansprechpartner";
	public static String TELEFONNUMMER = "telefonnummer";
	public static String EMAIL = "email";
	public static String USER_DEF_FELDER = "userDefFelder";	
	public static String VERSICHERUNGS_NUMMER = "versicherungsnr";
	public static String BEMERKUNG = "bemerkung";	
	
	@Override
	public Versicherung convertJSONObjectToObject(
			JSONObject pJSONObjectVersicherung) throws JSONException {
		Versicherung ret = new Versicherung();
		// optString yields an empty string for a missing key, so absent input fields become ""
		// rather than null or an error.
		ret.versichererName = pJSONObjectVersicherung.optString(VERSICHERER_NAME);	
		ret.versicherungsnr = pJSONObjectVersicherung.optString(VERSICHERUNGS_NUMMER);
		ret.produktArt = pJSONObjectVersicherung.optString(PRODUKT_ART);
		ret.nummer = pJSONObjectVersicherung.optString(NUMMER);
		ret.ansprechpartner = pJSONObjectVersicherung.optString(ANSPRECHPARTNER);
		ret.telefonnummer = pJSONObjectVersicherung.optString(TELEFONNUMMER);
		ret.email = pJSONObjectVersicherung.optString(EMAIL);
		ret.bemerkung = pJSONObjectVersicherung.optString(BEMERKUNG);
		
		// optJSONArray returns null when the key is missing or does not hold an array, and then
		// the result simply has no user-defined fields.
		JSONArray userDefFieldsArr = pJSONObjectVersicherung.optJSONArray(USER_DEF_FELDER);
		if (userDefFieldsArr != null) {
			VersicherungUserDefFieldConverter converter = new VersicherungUserDefFieldConverter();
			for (int i = 0; i < userDefFieldsArr.length(); ++i) {
				// Each element must be a JSON object or the cast throws. For example,
				// [{"name":"a","value":"1"}] adds one field with name "a" and value "1".
				JSONObject field = (JSONObject) userDefFieldsArr.get(i);
				ret.addUserDefField(converter.convertJSONObjectToObject(field));
			}
		}
		
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(Versicherung object)
			throws JSONException {
		JSONObject ret = new JSONObject();
		ret.put(VERSICHERER_NAME, object.versichererName);
		ret.put(VERSICHERUNGS_NUMMER, object.versicherungsnr);
		ret.put(PRODUKT_ART, object.produktArt);
		ret.put(NUMMER, object.nummer);
		ret.put(ANSPRECHPARTNER, object.ansprechpartner);
		ret.put(TELEFONNUMMER, object.telefonnummer);
		ret.put(EMAIL, object.email);
		ret.put(BEMERKUNG, object.bemerkung);
		
		// The array is written even when there are no fields, so the output holds
		// "userDefFelder":[]. The loop needs userDefFelder to be non-null.
		JSONArray userDefFieldsArr = new JSONArray();
		VersicherungUserDefFieldConverter converter = new VersicherungUserDefFieldConverter();		
		for (VersicherungUserDefField field : object.userDefFelder) {
			userDefFieldsArr.put(converter.convertObjectToJSONObject(field));
		}
		ret.put(USER_DEF_FELDER, userDefFieldsArr);
		return ret;
	}

}
