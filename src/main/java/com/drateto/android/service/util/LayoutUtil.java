/*
 * Static factories that build TextView, EditText and spacer views in code for LinearLayout
 * parents. Each one creates the view from the given Context, sets the id and layout params, and
 * returns it unattached, so the caller must add it to a parent. The text view variants differ only
 * in how the text size is chosen.
 */
package com.drateto.android.service.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class LayoutUtil {
	/**
	 * The private constructor keeps the class from being instantiated, since it only holds static
	 * methods.
	 */
	private LayoutUtil() {
	}

	@Deprecated
	public static TextView createTextview(Context pContext, String pText, int pId, int pTextSize,
			android.widget.LinearLayout.LayoutParams lp) {
		TextView tv = new TextView(pContext);
		tv.setId(pId);
		// The int is widened to float and read as scaled pixels (sp), unlike the other text view
		// factories, which take their size from a text appearance style.
		tv.setTextSize(pTextSize);
		tv.setText(pText);
		tv.setLayoutParams(lp);
		return tv;
	}

	public static EditText createEditText(Context pContext, String pText, int pId,
			android.widget.LinearLayout.LayoutParams lp) {
		EditText et = new EditText(pContext);
		et.setId(pId);
		et.setText(pText);
		et.setLayoutParams(lp);
		return et;
	}

	public static View getSpacer(Context pContext, android.widget.LinearLayout.LayoutParams lp) {
		View v = new View(pContext);
		v.setLayoutParams(lp);
		// GONE keeps the spacer out of layout entirely, so it takes no room until a caller makes
		// it VISIBLE or INVISIBLE.
		v.setVisibility(View.GONE);
		return v;
	}
	
	public static TextView createTextviewSmall(Context pContext, String pText, int pId, android.widget.LinearLayout.LayoutParams lp) {
		TextView tv = new TextView(pContext);
		tv.setId(pId);
		tv.setTextAppearance(pContext, Constants.TextsizeSmall);
		tv.setText(pText);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	public static TextView createTextviewMedium(Context pContext, String pText, int pId, android.widget.LinearLayout.LayoutParams lp) {
		TextView tv = new TextView(pContext);
		tv.setId(pId);
		tv.setTextAppearance(pContext, Constants.TextsizeMedium);
		tv.setText(pText);
		tv.setLayoutParams(lp);
		return tv;
	}
	
	public static TextView createTextviewLarge(Context pContext, String pText, int pId, android.widget.LinearLayout.LayoutParams lp) {
		TextView tv = new TextView(pContext);
		tv.setId(pId);
		tv.setTextAppearance(pContext, Constants.TextsizeLarge);
		tv.setText(pText);
		tv.setLayoutParams(lp);
		return tv;
	}

	/**
	 * @param pStyleId text appearance style resource
	 */
	public static TextView createTextviewWithStyle(Context pContext, String pText, int pId, int pStyleId, android.widget.LinearLayout.LayoutParams lp) {
		TextView tv = new TextView(pContext);
		tv.setId(pId);
		tv.setTextAppearance(pContext, pStyleId);
		tv.setText(pText);
		tv.setLayoutParams(lp);
		return tv;
	}

}
