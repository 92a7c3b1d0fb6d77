/*
 * Builds the password section of the settings from an XML preference resource and reacts to two of
 * its entries. Setting a password either opens CreatePassword directly or first requires
 * EnterPassword. Which one depends on whether the insurance list file exists and on what
 * IOUtil.isInternesPasswortVergeben returns. Child results come back through onActivityResult,
 * which records the outcome in the application object and finishes the screen. Resetting goes
 * through a confirmation dialog that deletes stored data via the application and then starts Home.
 */
package com.drateto.android.service.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.IOUtil;
import com.drateto.android.service.util.OnPreferenceClickListener;

/**
 * Settings screen for setting and resetting the password. It starts EnterPassword with
 * REQUEST_CODE_ENTER_PASSWORD and CreatePassword with REQUEST_CODE_CREATE_PASSWORD, and closes
 * itself after either result.
 */
public class SettingsActivity extends PreferenceActivity {

	public static final String INTENT_KEY_PASSWORD_OK = "passwOK";

	public static final String KEY_PREF_ENAB_PASSWD = "pref_enable_password";

	/*
	 * dialog needed for resetting password
	 */
	protected static final int DIALOG_RESET_PASSWORD = 1;
	private static boolean NAVTO_HOME = false;
	boolean passwortStimmt = false;
	private int navTo = -1;
	private ARAGApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be added before the findPreference calls below, or those calls would
		// find nothing for either key.
		addPreferencesFromResource(R.xml.preferences);
		application = (ARAGApplication) getApplication();

		// set password preference
		Preference passPref = findPreference("pref_set_password");
		passPref
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Branch order: with no insurance list file the user goes straight to
						// creation. Otherwise a true result from isInternesPasswortVergeben also
						// goes to creation, and only a false result asks for the old password
						// first.
						if (!IOUtil.isFileExsit(getApplicationContext(),
								Constants.FileNameVersicherungsListe)) {
							navPasswortcreate();
						} else if (IOUtil.isInternesPasswortVergeben(
								getApplicationContext(),
								Constants.FileNameVersicherungsListe)) {
							navPasswortcreate();
						} else
							navPassworteingabe();
						return true;

					}

				});

		Preference passPrefReset = findPreference("pref_reset_password");
		passPrefReset
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						
						
						// The confirmation dialog opens only when isInternesPasswortVergeben
						// returns false; a true result shows the no-password toast instead.
						if (!IOUtil.isInternesPasswortVergeben(
								getApplicationContext(),
								Constants.FileNameVersicherungsListe)) {

							// Dialog asks the user if he is really sure
							// that he wants to delete the password and all
							// saved data

							showDialog(DIALOG_RESET_PASSWORD);
						} else {
							Toast.makeText(getApplicationContext(),
									"Es wurde kein Passwort vergeben.",
									Toast.LENGTH_SHORT).show();
						}
						return true;

					}
					
				});
	
	}

	private void navPassworteingabe() {
		Intent intent = new Intent();
		// nav to enter password
		intent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.EnterPassword");
		// The result arrives in onActivityResult under REQUEST_CODE_ENTER_PASSWORD and, on
		// success, leads on to creation.
		startActivityForResult(intent, Constants.REQUEST_CODE_ENTER_PASSWORD);

	}

	private void navPasswortcreate() {
		Intent intent = new Intent();
		// nav to create password
		intent.setClassName(Constants.PACKAGENAME,
				"com.drateto.android.service.activities.CreatePassword");
		startActivityForResult(intent, Constants.REQUEST_CODE_CREATE_PASSWORD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Every branch ends in finish(), so this screen closes after any password flow. Only a
		// successful REQUEST_CODE_ENTER_PASSWORD chains on to password creation first.
		switch (requestCode) {

		case Constants.REQUEST_CODE_ENTER_PASSWORD:

			switch (resultCode) {
			case RESULT_OK:
				// EnterPassword only puts this extra as true together with RESULT_OK, so false
				// here means the extra was missing.
				application.setPassErfolgreich(data.getBooleanExtra(
						EnterPassword.INTENT_KEY_PASSWORD_OK, false));
				if (application.isPassErfolgreich()) {
					// The old password was confirmed, so the new one is set next. Its result comes
					// back as REQUEST_CODE_CREATE_PASSWORD.
					navPasswortcreate();
				} else {
					Toast.makeText(getApplicationContext(),
							"Passworteingabe fehlgeschlagen",
							Toast.LENGTH_SHORT).show();
					finish();
				}

				break;

			default:
				// Any result other than RESULT_OK, such as leaving EnterPassword with back or
				// Abbrechen, counts as a cancelled entry.
				Toast.makeText(getApplicationContext(),
						"Passworteingabe abgebrochen", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			}
			break;

		case Constants.REQUEST_CODE_CREATE_PASSWORD:

			switch (resultCode) {
			case RESULT_OK:
				// CreatePassword also returns RESULT_OK with the extra set to true when the user
				// chose no password, so that path finishes here as well.
				application
						.setPassErfolgreich(data.getBooleanExtra(
								CreatePassword.INTENT_KEY_PASSWORD_ERSTELLT,
								false));
				if (application.isPassErfolgreich())
					finish();
				else {
					Toast.makeText(getApplicationContext(),
							"Passworterstellung fehlgeschlagen",
							Toast.LENGTH_SHORT).show();
					finish();
				}

				break;

			default:
				Toast.makeText(getApplicationContext(),
						"Passworterstellung abgebrochen", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			}
			break;

		default:

			// Unknown request codes are logged and still close the screen.
			Log.d("ARAG", "Request code ???=" + requestCode);
			finish();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// With showDialog, the dialog for an id is built here once and reused on later calls.
		Dialog d;

		switch (id) {
		case DIALOG_RESET_PASSWORD:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) stops back and outside taps from dismissing it, so the user
			// must pick Ja or Nein.
			builder.setMessage(
					"Möchten Sie Ihr Passwort wirklich löschen? Ihre Daten im Bereich \"Meine Versicherungen\" werden aus Sicherheitsgründen hiermit unwiderruflich gelöscht.")
					.setCancelable(false)
					.setPositiveButton("Ja",
							new DialogInterface.OnClickListener() {
								// Ja deletes the stored data and the password through the
								// application, then starts a new Home. This activity is not
								// finished here, so it remains in the back stack beneath Home.
								public void onClick(DialogInterface dialog,
										int id) {
									// reset all service stuff and reset password
									application.resetPasswordAndDeleteAllData(getApplicationContext());
									
									Toast.makeText(getApplicationContext(),
											"Ihre Daten wurden gelöscht und das Passwort zurückgesetzt.",
											Toast.LENGTH_SHORT).show();

									// nav home
									Intent homeIn = new Intent(getApplicationContext(),Home.class);
									startActivity(homeIn);
								}
							})
					.setNegativeButton("Nein",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// NAVTO_HOME is static and is only written here; cancelling
									// the dialog leaves the settings open.
									NAVTO_HOME = false;
									dialog.cancel();
								}
							});
			d = builder.create();
			break;
		default:
			// Any other id gets no dialog.
			d = null;
		}
		return d;
	}


}
