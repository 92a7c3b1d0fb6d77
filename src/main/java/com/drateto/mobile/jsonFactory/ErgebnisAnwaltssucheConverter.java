/*
 * Converts a search result between JSON and ErgebnisAnwaltssuche. A header object under the header
 * key is handled by HeaderConverter, and a list of records under data.anwaelte is handled one by
 * one by AnwaltConverter. Both directions use the same nesting.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.AnwaltBean;
import com.drateto.mobiledata.ErgebnisAnwaltssuche;
import com.drateto.mobiledata.JsonHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErgebnisAnwaltssucheConverter extends JSONConverter<ErgebnisAnwaltssuche> {

	public static String ANWAELTE = "anwaelte";
	public static String DATA = "data";
	
	@Override
	public ErgebnisAnwaltssuche convertJSONObjectToObject(JSONObject pJSONObjectErgebnisAnwaltssuche) throws JSONException {
		ErgebnisAnwaltssuche ret = new ErgebnisAnwaltssuche();
		
		HeaderConverter headerConverter = new HeaderConverter();
		ret.jsonHeader = (JsonHeader) headerConverter.convertJSONObjectToObject(pJSONObjectErgebnisAnwaltssuche.getJSONObject(HeaderConverter.HEADER));
		
		// The data object and its anwaelte array are required, since getJSONObject and
		// getJSONArray throw JSONException when either one is missing.
		JSONArray anwaelte = pJSONObjectErgebnisAnwaltssuche.getJSONObject(DATA).getJSONArray(ANWAELTE);
		
		AnwaltBean[] anwaltData = new AnwaltBean[anwaelte.length()];
		AnwaltConverter converter = new AnwaltConverter();
		
		for (int i=0; i<anwaelte.length(); i++) {
			// Each array element must be a JSON object, or the cast throws ClassCastException.
			JSONObject anwalt = (JSONObject) anwaelte.get(i);
			anwaltData[i] = (AnwaltBean) converter.convertJSONObjectToObject(anwalt);
		}
		ret.jsonData = anwaltData;
		
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(ErgebnisAnwaltssuche object) throws JSONException {
		JSONObject ret = new JSONObject();
		HeaderConverter headerConverter = new HeaderConverter();
		ret.put(HeaderConverter.HEADER, headerConverter.convertObjectToJSONObject(object.jsonHeader));
		AnwaltConverter converter = new AnwaltConverter();
		// A null record array is written as an empty anwaelte array, so the output always holds
		// data.anwaelte.
		if(object.jsonData != null) {
			ArrayList myArray = new ArrayList();
			for(int i = 0; i < object.jsonData.length; i++) {
				myArray.add(converter.convertObjectToJSONObject((object.jsonData[i])));
			}
			ret.put(DATA, new JSONObject().put(ANWAELTE, new JSONArray(myArray)));
		} else {
			ret.put(DATA, new JSONObject().put(ANWAELTE, new JSONArray()));
		}
		return ret;
	}

}
