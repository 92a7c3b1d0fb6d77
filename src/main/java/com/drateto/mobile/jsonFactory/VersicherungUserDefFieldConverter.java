/*
 * Converts one user-defined name/value pair of an insurance record to and from a two-key JSON
 * object. VersicherungConverter calls it once per array element. Missing keys read as empty
 * strings through optString.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.VersicherungUserDefField;

import org.json.JSONException;
import org.json.JSONObject;

public class VersicherungUserDefFieldConverter extends JSONConverter<VersicherungUserDefField> {

	public static String NAME = "name";
	public static String VALUE = "value";
	
	@Override
	public VersicherungUserDefField convertJSONObjectToObject(
			JSONObject pJSONObjectVersicherungUserDefField)
			throws JSONException {
		VersicherungUserDefField ret = new VersicherungUserDefField();
		ret.name = pJSONObjectVersicherungUserDefField.optString(NAME);
		ret.value = pJSONObjectVersicherungUserDefField.optString(VALUE);
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(
			VersicherungUserDefField object) throws JSONException {
		JSONObject ret = new JSONObject();
		// A null name or value is left out of the object, and reading that object back gives ""
		// for the missing key.
		ret.put(NAME, object.name);
		ret.put(VALUE, object.value);
		return ret;
	}

}
