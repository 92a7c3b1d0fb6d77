/*
 * Converts a JsonHeader to and from a JSON object holding a case string and a params object with
 * the request fields. Writing nests every non-null field under params. Reading takes case from the
 * top level and the other fields from params, or from the top level itself when params is absent.
 * Unlike the other converters, reading does not throw for missing keys.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.JsonHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderConverter extends JSONConverter{

	
	public static String HEADER = "header";
	public static String CASE = "case";
	public static String PARAMS = "params";
	
	public static String CMD = "cmd";
	public static String QUERY = "query";
	public static String VELD = "veld";
	public static String VNR = "vnr";
	public static String KNR = "knr";
	public static String SEARCHBY = "searchby";
	public static String PLZ = "plz";
	public static String NAME = "name";
	public static String FG = "fg";
	public static String SW = "sw";
	public static String LIMIT = "limit";
	public static String ERROR = "error";
	
	@Override
	public Object convertJSONObjectToObject(JSONObject pJSONObjectAnwalt) throws JSONException {
		JsonHeader ret = new JsonHeader();
		// optString yields an empty string for a missing key, so every field of the read header is
		// non-null.
		ret.hCase = pJSONObjectAnwalt.optString(CASE);		
		// The request fields are read from params, where convertObjectToJSONObject writes them.
		JSONObject params = pJSONObjectAnwalt.optJSONObject(PARAMS);
		// A header without a params object is read flat, with the request fields sitting beside
		// case.
		if (params == null) params = pJSONObjectAnwalt;
		
		ret.cmd = params.optString(CMD);
		ret.query = params.optString(QUERY);
		ret.veld = params.optString(VELD);
		ret.vnr = params.optString(VNR);
		ret.knr = params.optString(KNR);
		ret.searchby = params.optString(SEARCHBY);
		ret.plz = params.optString(PLZ);
		ret.name = params.optString(NAME);
		ret.fg = params.optString(FG);
		ret.sw = params.optString(SW);
		ret.limit = params.optString(LIMIT);
		ret.error = params.optString(ERROR);

		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(Object object) throws JSONException {
		JSONObject ret = new JSONObject();
		JsonHeader lObj = (JsonHeader) object;
		
		JSONObject params = new JSONObject();
		if (lObj.cmd!=null) params.put(CMD, lObj.cmd);
		if (lObj.query!=null) params.put(QUERY , lObj.query);
		if (lObj.veld!=null) params.put(VELD, lObj.veld);
		if (lObj.vnr!=null) params.put(VNR, lObj.vnr);
		if (lObj.knr!=null) params.put(KNR, lObj.knr);
		if (lObj.searchby!=null) params.put(SEARCHBY, lObj.searchby);
		if (lObj.plz!=null) params.put(PLZ, lObj.plz);
		if (lObj.name!=null) params.put(NAME, lObj.name);
		if (lObj.fg!=null) params.put(FG, lObj.fg);
		if (lObj.sw!=null) params.put(SW, lObj.sw);
		if (lObj.limit!=null) params.put(LIMIT, lObj.limit);
		if (lObj.error!=null) params.put(ERROR, lObj.error);
	
		// A null hCase makes put drop the key, so reading it back yields an empty string rather
		// than null.
		ret.put(CASE, lObj.hCase);
		ret.put(PARAMS, params);
		
		return ret;
	}

}
