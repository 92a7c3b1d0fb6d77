/*
 * Asks for the current password and reports to the starting activity whether it matched. The OK
 * handler checks the input through the application object. On a match it stores the input there as
 * the current password and closes; a mismatch only shows a toast. finish() maps the passwortStimmt
 * flag to RESULT_OK with INTENT_KEY_PASSWORD_OK set to true, or to RESULT_CANCELED.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;

public class EnterPassword extends SherlockActivity {

	/**
	 * Same string as SettingsActivity.INTENT_KEY_PASSWORD_OK. SettingsActivity reads this constant
	 * for REQUEST_CODE_ENTER_PASSWORD.
	 */
	public static final String INTENT_KEY_PASSWORD_OK = "passwOK";
	// flag
	boolean passwortStimmt = false;
	// UI controls
	private EditText password;
	private ARAGApplication application;

	/**
	 * Actionbar stuff
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.enterpasswordmenu, menu);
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
		application = (ARAGApplication) getApplication();
		// The theme is set before super.onCreate so it applies to the layout inflated below.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		// set up stuff for the action bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
		setContentView(R.layout.enterpassword);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// set up UI components
		setupUI();

	}

	protected void setupUI() {
		password = (EditText) findViewById(R.id.passwordEditText);

	}

	/**
	 * Button listener Handles
	 */

	public void btnOkHandler(View v) {
		// The entered text is read twice, once for the check and once to store it. A match is kept
		// in the application as the current password so later code can use it.
		if (application.checkPassword(this, password.getText().toString(),false)) {
			application
					.setlCurrentpass(password.getText().toString());
			passwortStimmt = true;
			finish();
		}

		else {
			// Wrong input leaves the activity open for another try; no attempt limit is kept here.
			Toast.makeText(this, "Passwort falsch. Bitter erneut versuchen.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void btnAbbrechenHandler(View v) {
		// Makes cancelling always end in RESULT_CANCELED.
		passwortStimmt = false;
		finish();
	}

	@Override
	public void finish() {

		// The extra is only ever put as true; SettingsActivity reads it with a default of false.
		if (passwortStimmt) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(INTENT_KEY_PASSWORD_OK, true);
			setResult(RESULT_OK, returnIntent);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}

}
