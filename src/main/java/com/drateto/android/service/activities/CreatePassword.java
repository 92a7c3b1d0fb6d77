/*
 * Lets the user set a new password, or choose none, and reports the outcome to the activity that
 * started it through the activity result. The two input fields are looked up in onStart. The OK
 * handler compares them, enforces a minimum length and passes an accepted password to the
 * application object before closing. The passwortErstellt flag is set only on the OK and "Keins"
 * paths, and finish() turns it into either RESULT_OK with an extra or RESULT_CANCELED.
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

public class CreatePassword extends SherlockActivity {

	/**
	 * SettingsActivity reads this extra for REQUEST_CODE_CREATE_PASSWORD. When it is present its
	 * value is always true.
	 */
	public static final String INTENT_KEY_PASSWORD_ERSTELLT = "passErstellt";

	private EditText password1;
	private EditText password2;

	/**
	 * Stays false unless a password was accepted or the no-password option was chosen; finish()
	 * maps it to the activity result.
	 */
	private boolean passwortErstellt = false;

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
		// Menu handling is delegated to the shared application object, so every screen that uses
		// it gets the same menu actions.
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
		// The theme is set before super.onCreate and setContentView so the Sherlock light theme
		// applies to the inflated views.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		// getActionBar() is the platform action bar and is only called from API 14 on; older
		// devices skip the up-button setup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
		setContentView(R.layout.createpassword);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Views are looked up again each time the activity starts, so the fields are set before
		// any button handler reads them.
		setupUI();
	}

	protected void setupUI() {
		password1 = (EditText) findViewById(R.id.passwordEditText1);
		password2 = (EditText) findViewById(R.id.passwordEditText2);
	}

	/**
	 * Button listener Handles
	 */

	public void btnOkHandler(View v) {
		String lpass1 = password1.getText().toString();
		String lpass2 = password2.getText().toString();
		String lErrorTxt = null;

		if (lpass1 != null && lpass2 != null) {
			// Checks run in order: mismatch first, then length. Example: "ab" and "ab" match but
			// have length 2, below 3, so the length message is shown; "abc" and "abd" get the
			// mismatch message.
			if (!lpass1.equals(lpass2)) {
				lErrorTxt = "Passwörter stimmen nicht überein. Bitte korrigieren Sie Ihre Eingaben.";
			} else if (lpass1.length() < 3) {
				lErrorTxt = "Das Passwort muss mindestens 3 Stellen haben.";
			} else {
				if (lpass1.equals(lpass2)) {
					passwortErstellt = true;
					// The password is stored through the application object before finish()
					// reports RESULT_OK.
					application.changeExternalPassword(this, lpass1);
					finish();

				} else {
					lErrorTxt = "Fehler im Passwort.";
				}
			}
		} else {
			lErrorTxt = "Das Passwort muss mindestens 3 Stellen haben.";
		}
		// On rejected input a toast is shown and the activity stays open so the user can correct
		// the fields.
		if (lErrorTxt != null) {
			Toast.makeText(this, lErrorTxt, Toast.LENGTH_SHORT).show();
		}

	}

	public void btnAbbrechenHandler(View v) {

		// Leaves passwortErstellt false, so the caller receives RESULT_CANCELED.
		finish();
	}

	public void btnKeinsHandler(View v) {

		// Counts as a completed choice: the caller gets RESULT_OK with the extra set to true even
		// though no password was stored; setNoPassword updates the application first.
		passwortErstellt = true;
		application.setNoPassword(this);
		finish();
	}

	@Override
	public void finish() {
		// Every exit passes through here, so the result is set just before the activity closes.
		if (passwortErstellt) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(INTENT_KEY_PASSWORD_ERSTELLT, passwortErstellt);
			setResult(RESULT_OK, returnIntent);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}
}
