/*
 * Dashboard that opens the app's four main areas: the insurance list, search, contact and
 * settings. onCreate sets the theme and configures the action bar without an up button, because
 * this is the top screen. It then inflates the layout and attaches one click listener per button.
 * Each listener calls a private method that builds an explicit intent from Constants.PACKAGENAME
 * and a fully qualified class name, then starts it for a result with its own request code. Menu
 * items are handled by the shared application object.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;

/**
 * Dashboard Activity
 * 
 */
public class Home extends SherlockActivity {

	/*
	 * instance of application is needed e.g. for handling of global menu
	 * buttons
	 */
	private ARAGApplication application;

	/**
	 * Actionbar stuff
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		// Uses homemenu rather than the menu of the password screens, so the menu items here can
		// differ.
		inflater.inflate(R.menu.homemenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Delegates to the application object, the same handler the other screens use.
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
		// The theme must be set before super.onCreate so it takes effect for this activity's
		// views.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		// set up stuff for the action bar, the home button stays disabled
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}

		setContentView(R.layout.home);
		// Retrieved after setContentView; it is only read when a menu item is chosen, which
		// happens after onCreate.
		application = (ARAGApplication) getApplication();

		Button btn = (Button) findViewById(R.id.buttonMeineVersicherungen);

		// Each button gets its own anonymous listener that only forwards to a nav method, so the
		// navigation target is defined in one place per button.
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				navMeineVers();
			}
		};
		btn.setOnClickListener(listener);
		Button searchBtn = (Button) findViewById(R.id.buttonAnwaltssuche);
		OnClickListener listener2 = new OnClickListener() {
			public void onClick(View v) {
				navSuche();
			}
		};
		searchBtn.setOnClickListener(listener2);

		Button btn3 = (Button) findViewById(R.id.buttonKontakt);

		OnClickListener listener3 = new OnClickListener() {
			public void onClick(View v) {
				navKontakt();
			}
		};
		btn3.setOnClickListener(listener3);

		Button btn4 = (Button) findViewById(R.id.buttonEinstellungen);

		OnClickListener listener4 = new OnClickListener() {
			public void onClick(View v) {
				navEinstellungen();
			}
		};
		btn4.setOnClickListener(listener4);

	}

	private void navSuche() {
		Intent suchIntent = new Intent();
		// The target is named by a string, so renaming the activity class without updating this
		// string breaks navigation at runtime, not at compile time.
		suchIntent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.Suche");
		// Home does not override onActivityResult, so the request codes only tell
		// the calls apart and every result is ignored.
		startActivityForResult(suchIntent, Constants.REQUEST_CODE_SUCHE);
	}

	private void navEinstellungen() {
		Intent intent = new Intent();
		intent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.SettingsActivity");
		// SettingsActivity finishes itself after any password flow, which returns the user here.
		// After a password reset it starts a new Home instead.
		startActivityForResult(intent, Constants.REQUEST_CODE_SETTINGS);
	}

	private void navMeineVers() {
		// Same pattern as navSuche, with REQUEST_CODE_MEINE_VERSICHERUNGEN to tell the call apart.
		Intent intent = new Intent();
		intent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.VersicherungenListe");

		startActivityForResult(intent, Constants.REQUEST_CODE_MEINE_VERSICHERUNGEN);
	}

	private void navKontakt() {
		// Opens the contact screen, whose own handlers lead to the dialer or other apps.
		Intent intent = new Intent();
		intent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.Kontakt");
		startActivityForResult(intent, Constants.REQUEST_CODE_CONTAKT);
	}

}
