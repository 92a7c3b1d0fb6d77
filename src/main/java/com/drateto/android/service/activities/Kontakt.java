/*
 * Contact screen whose four button handlers hand off to other apps. Two open the dialer and two
 * send a view intent, each with a URI read from a string resource, so the numbers and addresses
 * live in resources rather than in code. Menu handling goes through the shared application object,
 * and setupUI has nothing to prepare.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;

public class Kontakt extends SherlockActivity {

	private ARAGApplication application;

	/**
	 * Actionbar stuff
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.kontaktmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return application.handleMenuButtoncClick(this, item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so the menu handler has it once menus are created.
		application = (ARAGApplication) getApplication();
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		// set up stuff for the action bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);

			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}

		setContentView(R.layout.kontakt);
		// Called from onCreate, unlike the password screens, which call setupUI from onStart.
		setupUI();

	}

	protected void setupUI() {

	}

	public void btnTelefonKontaktHandler(View v) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call, so no call permission is needed.
		Uri number = Uri.parse(getApplicationContext().getString(
				R.string.telefonischer_kontakt_action));
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}

	public void btnSchriftKontaktHandler(View v) {
		// ACTION_VIEW lets the system choose an app for the URI, such as a browser for a web
		// address.
		Intent anIn = new Intent(Intent.ACTION_VIEW);
		String url = getApplicationContext().getString(
				R.string.schriftlicher_kontakt_action);
		anIn.setData(Uri.parse(url));
		startActivity(anIn);
	}

	public void btnImRechtSchutzfallHandler(View v) {
		// Same dial flow as the phone contact button, with the number taken from its own resource.
		Uri number = Uri.parse(getApplicationContext().getString(
				R.string.imrechtsschutzfall_action));
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}

	public void btnAndereSchadenHandler(View v) {
		// Same view flow as the written contact button, with its own resource URL.
		Intent anIn = new Intent(Intent.ACTION_VIEW);
		String url = getApplicationContext().getString(
				R.string.anderefaelle_action);
		anIn.setData(Uri.parse(url));
		startActivity(anIn);
	}

}
