/*
 * Converts a two-list result between JSON and ErgebnisVesVps. A header under the header key goes
 * through HeaderConverter. A data object holds a ves array of VEBean records and a vps array of
 * VPBean records, which VeConverter and VpConverter convert element by element. Reading fills
 * jsonData.ves and jsonData.vps on the new result, and writing always emits both arrays.
 */
package com.drateto.mobile.jsonFactory;

import com.drateto.mobiledata.ErgebnisVesVps;
import com.drateto.mobiledata.JsonHeader;
import com.drateto.mobiledata.VEBean;
import com.drateto.mobiledata.VPBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErgebnisVesVpsConverter extends JSONConverter<ErgebnisVesVps> {
	
	public static String VES = "ves";
	public static String VPS = "vps";
	public static String DATA = "data";


	@Override
	public ErgebnisVesVps convertJSONObjectToObject(JSONObject pJSONObjectErgebnisVesVps) throws JSONException {
		ErgebnisVesVps ret = new ErgebnisVesVps();
		
		HeaderConverter headerConverter = new HeaderConverter();
		ret.jsonHeader = (JsonHeader) headerConverter.convertJSONObjectToObject(pJSONObjectErgebnisVesVps.getJSONObject(HeaderConverter.HEADER));
		
		// The data object and both arrays must be present, since getJSONObject and getJSONArray
		// throw JSONException when a key is missing or holds another type.
		if(pJSONObjectErgebnisVesVps.getJSONObject(DATA).getJSONArray(VES) != null ) {
			JSONArray jsonVes = pJSONObjectErgebnisVesVps.getJSONObject(DATA).getJSONArray(VES);
			VEBean[] ves = new VEBean[jsonVes.length()];
			VeConverter converterVe = new VeConverter();
			
			for (int i=0; i<jsonVes.length(); i++) {
				JSONObject ve = (JSONObject) jsonVes.get(i);
				ves[i] = (VEBean) converterVe.convertJSONObjectToObject(ve);
			}
			// jsonData must already exist on a freshly built ErgebnisVesVps, or this assignment
			// throws NullPointerException.
			ret.jsonData.ves = ves;
		}
		if(pJSONObjectErgebnisVesVps.getJSONObject(DATA).getJSONArray(VPS) != null ) {
			JSONArray jsonVps = pJSONObjectErgebnisVesVps.getJSONObject(DATA).getJSONArray(VPS);
			VPBean[] vps = new VPBean[jsonVps.length()];
			VpConverter converterVp = new VpConverter();
			
			for (int i=0; i<jsonVps.length(); i++) {
				JSONObject vp = (JSONObject) jsonVps.get(i);
				vps[i] = (VPBean) converterVp.convertJSONObjectToObject(vp);
			}
			ret.jsonData.vps = vps;
		}
		
		return ret;
	}

	@Override
	public JSONObject convertObjectToJSONObject(ErgebnisVesVps object) throws JSONException {
		JSONObject ret = new JSONObject();
		
		HeaderConverter headerConverter = new HeaderConverter();
		ret.put(HeaderConverter.HEADER, headerConverter.convertObjectToJSONObject(object.jsonHeader));
		
		VeConverter converterVe = new VeConverter();
		VpConverter converterVp = new VpConverter();
		
		ArrayList veArray = new ArrayList();
		ArrayList vpArray = new ArrayList();
		
		// A null list is written as an empty array, so both keys are always present. For example,
		// two VEBeans and a null vps give a two-element ves array and an empty vps array under
		// data.
		if (object.jsonData.ves != null) {
			for (int i=0; i<object.jsonData.ves.length; i++) {
				veArray.add(converterVe.convertObjectToJSONObject((object.jsonData.ves[i])));
			}
		}
		
		if (object.jsonData.vps != null) {
			for (int i=0; i<object.jsonData.vps.length; i++) {
				vpArray.add(converterVp.convertObjectToJSONObject((object.jsonData.vps[i])));
			}
		}

		
		JSONObject dataObject = new JSONObject();
		JSONArray veJSONArray = new JSONArray(veArray);
		JSONArray vpJSONArray = new JSONArray(vpArray);
		
		dataObject.put(VES, veJSONArray);
		dataObject.put(VPS, vpJSONArray);
		
		ret.put(DATA, dataObject);
		
		return ret;
	}

}
