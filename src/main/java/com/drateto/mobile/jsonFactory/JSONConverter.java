/*
 * Base for the JSON converters, with one method for each direction between a JSONObject and a
 * value of type C.
 */
package com.drateto.mobile.jsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONConverter<C> {
	
	public static String CASE = "case";
	
	abstract C convertJSONObjectToObject(JSONObject pJSONObject) throws JSONException;
	
	abstract JSONObject convertObjectToJSONObject(C object) throws JSONException;

}
