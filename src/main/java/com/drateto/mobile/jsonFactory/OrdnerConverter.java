/*
 * Converts an Ordner between JSON and its object form: a gelesen flag plus a list of Versicherung
 * entries stored under ordner.versicherungen. VersicherungConverter converts each entry.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.Ordner;
import com.drateto.mobiledata.Versicherung;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdnerConverter extends JSONConverter<Ordner> {
	
	public static String ORDNER = "ordner";
	public static String VERSICHERUNGEN = "versicherungen";
	public static String GELESEN = "gelesen";


	@Override
	public Ordner convertJSONObjectToObject(JSONObject pJSONObjectOrdner) throws JSONException {
		Ordner ret = new Ordner();
		
		// gelesen and ordner.versicherungen are required, since getBoolean, getJSONObject and
		// getJSONArray throw JSONException when they are missing.
		ret.gelesen = pJSONObjectOrdner.getBoolean(GELESEN);
		
		JSONArray versicherungenJSONArray = pJSONObjectOrdner.getJSONObject(ORDNER).getJSONArray(VERSICHERUNGEN);
		
		List<Versicherung> lVersicherungen = new ArrayList<Versicherung>(versicherungenJSONArray.length());
		VersicherungConverter converter = new VersicherungConverter();
		
		for (int i=0; i<versicherungenJSONArray.length(); i++) {
			JSONObject vers = (JSONObject) versicherungenJSONArray.get(i);
			lVersicherungen.add(converter.convertJSONObjectToObject(vers)) ;
		}
		
		ret.versicherungen = lVersicherungen;
		
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(Ordner object) throws JSONException {
		// A null Ordner is written with gelesen set to true and an empty list instead of failing.
		if(object == null) {
			object = new Ordner();
			object.gelesen = true;
			object.versicherungen = new ArrayList<Versicherung>(0);
		}
		JSONObject ret = new JSONObject();
		// Both branches below replace this string with the object that holds the versicherungen
		// array.
		ret.put(ORDNER, "Ordner");
		ret.put(GELESEN, object.gelesen);
		
		
		VersicherungConverter converter = new VersicherungConverter();
		
		// A null list is written as an empty array, so ordner.versicherungen is always present in
		// the output.
		if(object.versicherungen != null) {
			List<JSONObject> myArray = new ArrayList<JSONObject>();
			for(int i=0; i<object.versicherungen.size(); i++) {
				myArray.add(converter.convertObjectToJSONObject((object.versicherungen.get(i))));
			}
			ret.put(ORDNER, new JSONObject().put(VERSICHERUNGEN, new JSONArray(myArray)));
		} else {
			ret.put(ORDNER, new JSONObject().put(VERSICHERUNGEN, new JSONArray()));
		}
		return ret;
	}
}
