/*
 * Shows the current Versicherung from ARAGApplication as read-only rows and offers editing,
 * deletion and contact shortcuts for it. onCreate reads the record once into the versicherung
 * field. It fills linearLayout1 with label, value and spacer rows, then appends dial and mail
 * buttons when the phone number or address is long enough. Menu picks set navTo and call navigate,
 * which hands the target activity class to ARAGApplication.navigateTo. Deletion first goes through
 * a confirmation dialog whose Ja handler changes the Ordner held by ARAGApplication and saves it.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.LayoutUtil;
import com.drateto.mobiledata.Versicherung;
import com.drateto.mobiledata.VersicherungUserDefField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Versicherungsdetails extends SherlockActivity {
	/**
	 * Read from ARAGApplication in onCreate and used by the row builders and the contact button
	 * listeners; the delete dialog calls getCurrentVersicherung again instead of using this field.
	 */
	Versicherung versicherung;
	/**
	 * The two NAVTO codes are the only values navigate switches on; any other navTo, such as the
	 * initial -1, makes navigate do nothing.
	 */
	private static final int NAVTO_VERSICHERUNGS_LISTE = 1;
	private static final int NAVTO_VERSICHERUNGS_EDIT = 2;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; it shares the value 1 with
	 * NAVTO_VERSICHERUNGS_LISTE, but the two are never compared with each other.
	 */
	private static final int DIALOG_VERSICHERUNG_LOESCHEN = 1;
	private int navTo = -1;
	private ARAGApplication application;
	/**
	 * Both lists are filled in onCreate only when the record has user-defined fields, one entry
	 * per field in userDefFelder order; otherwise they stay null.
	 */
	private List<TextView> userDefFields;
	private List<TextView> userDefFieldLabels;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.versicherungsdetailsmenu, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Starts as true so every listed case reports the event as consumed; unknown ids go to
		// ARAGApplication.handleMenuButtoncClick, whose result is returned instead.
		boolean isHandled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			navTo = NAVTO_VERSICHERUNGS_LISTE;
			navigate();
			break;
		case R.id.menu_vers_edit:
			navTo = NAVTO_VERSICHERUNGS_EDIT;
			navigate();
			break;
		// Delete only opens the confirmation dialog here; the removal, the save and the navigation
		// all happen in the dialog's Ja handler.
		case R.id.menu_vers_delete:
			navTo = NAVTO_VERSICHERUNGS_LISTE;
			showDialog(DIALOG_VERSICHERUNG_LOESCHEN);
			break;
		default:
			isHandled = application.handleMenuButtoncClick(this, item);
			break;
		}
		return isHandled;
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {
		case DIALOG_VERSICHERUNG_LOESCHEN:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) means the dialog closes only through Ja or Nein, not through
			// the back key.
			builder.setMessage("Sind Sie sicher das Sie die Versicherung löschen wollen?").setCancelable(false)
					.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The position is taken before deleting so that a failed save can put
							// the record back where it was; -1 means it was not in the list, and
							// then nothing is reinserted.
							int index = application.getOrdner().versicherungen.indexOf(application.getCurrentVersicherung());
							try {
								application.getOrdner().deleteVersicherung(application.getCurrentVersicherung());
								// The in-memory delete is persisted at once; an IOException or
								// JSONException from either call skips the navigation and lands in
								// the matching catch.
								application.savePersistentOrdnerData(getApplicationContext(), application.getOrdner());
								navTo = NAVTO_VERSICHERUNGS_LISTE;
								navigate();
							} catch (IOException e) {
								Log.d("ARAG", e.getLocalizedMessage());
								e.printStackTrace();
								// Reinserts the record at its former index before the failure
								// toast; the screen stays open on this record.
								if (index >= 0) application.getOrdner().versicherungen.add(index, application.getCurrentVersicherung());
								Toast.makeText(getApplicationContext(), "Löschen fehlgeschlagen", Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								Log.d("ARAG", e.getLocalizedMessage());
								e.printStackTrace();
								if (index >= 0) application.getOrdner().versicherungen.add(index, application.getCurrentVersicherung());
								Toast.makeText(getApplicationContext(), "Löschen fehlgeschlagen", Toast.LENGTH_SHORT).show();
							}
						}
					}).setNegativeButton("Nein", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Nein only closes the dialog; navTo keeps the value set by the menu
							// handler, but navigate is not called.
							dialog.cancel();
						}
					});
			dialog = builder.create();
			break;
		default:
			// Unknown ids yield null, and showDialog then shows no dialog.
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Routes by navTo, which every caller sets just before calling; navTo keeps its last value
	 * between calls.
	 */
	private void navigate() {

		switch (navTo) {
		case NAVTO_VERSICHERUNGS_LISTE:
			application.navigateTo(this, VersicherungenListe.class);
			break;
		case NAVTO_VERSICHERUNGS_EDIT:
			application.navigateTo(this, Versicherungsedit.class);
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The application and the record are fetched before super.onCreate; getCurrentVersicherung
		// must return a record here, since its fields are read below without a null check.
		application = (ARAGApplication) getApplication();
		versicherung = application.getCurrentVersicherung();

		// setTheme comes before super.onCreate and setContentView so the views created afterwards
		// use the Sherlock light theme.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		// This block runs only from ICE_CREAM_SANDWICH on; it makes the app icon act as the
		// android.R.id.home item handled in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
		setContentView(R.layout.versicherungsdetails);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// rowIndex goes up by one for each view created and is passed to LayoutUtil; each block
		// adds a small label, a medium value and an empty small spacer, so the seven fixed blocks
		// use indices 0 to 20.
		int rowIndex = 0;
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherer:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.versichererName, rowIndex++,
				Constants.TextsizeMedium, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherung:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.produktArt, rowIndex++, Constants.TextsizeMedium,
				lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherungsnr.:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.versicherungsnr, rowIndex++,
				Constants.TextsizeMedium, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Ansprechpartner:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.ansprechpartner, rowIndex++,
				Constants.TextsizeMedium, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "E-Mail:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.email, rowIndex++, Constants.TextsizeMedium, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Telefon:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil
				.createTextviewWithStyle(this, versicherung.telefonnummer, rowIndex++, Constants.TextsizeMedium, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Bemerkung:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, versicherung.bemerkung, rowIndex++, Constants.TextsizeMedium,
				lp));
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

		// User-defined fields continue at rowIndex 21 with three indices each; a record with two
		// such fields ends at 26 for the last spacer.
		if (application.getCurrentVersicherung().userDefFelder != null
				&& !application.getCurrentVersicherung().userDefFelder.isEmpty()) {
			userDefFields = new ArrayList<TextView>(application.getCurrentVersicherung().userDefFelder.size());
			userDefFieldLabels = new ArrayList<TextView>(application.getCurrentVersicherung().userDefFelder.size());
			for (VersicherungUserDefField field : application.getCurrentVersicherung().userDefFelder) {
				TextView tvLabel = LayoutUtil.createTextviewWithStyle(this, field.name + ":", rowIndex++,
						Constants.TextsizeSmall, lp);
				TextView tvField = LayoutUtil.createTextviewWithStyle(this, field.value, rowIndex++,
						Constants.TextsizeMedium, lp);
				userDefFieldLabels.add(tvLabel);
				userDefFields.add(tvField);
				ll.addView(tvLabel);
				ll.addView(tvField);
				ll.addView(LayoutUtil.createTextviewWithStyle(this, "", rowIndex++, Constants.TextsizeSmall, lp));

			}
		}

		// Buttons to call/write to the contact
		LinearLayout contactLayout = new LinearLayout(this);
		contactLayout.setOrientation(LinearLayout.HORIZONTAL);
		contactLayout.setGravity(Gravity.RIGHT);
		// A call button appears only for a number longer than three characters, so "" or "123"
		// gives none while "1234" gives one; the listener reads versicherung.telefonnummer when
		// clicked.
		if (versicherung.telefonnummer != null && versicherung.telefonnummer.length() > 3) {
			ImageButton telBtn1 = new ImageButton(this);
			telBtn1.setImageResource(R.drawable.ic_menu_call);
			View.OnClickListener listener1 = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialNumber(versicherung.telefonnummer);
				}
			};
			telBtn1.setOnClickListener(listener1);
			contactLayout.addView(telBtn1);
		}
		// The same length rule applies to the address; when neither value passes, contactLayout is
		// still added, just empty.
		if (versicherung.email != null && versicherung.email.length() > 3) {
			ImageButton mailBtn = new ImageButton(this);
			mailBtn.setImageResource(R.drawable.ic_menu_compose);
			View.OnClickListener mailListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					prepareEmail(versicherung.email);
				}
			};
			mailBtn.setOnClickListener(mailListener);
			contactLayout.addView(mailBtn);
		}

		ll.addView(contactLayout);
	}

	private void dialNumber(String pNumber) {

		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		Uri number = Uri.parse("tel:" + pNumber);
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}

	private void prepareEmail(String mailAdr) {

		// EXTRA_EMAIL takes a String array, hence the one-element receiver array; the chooser lets
		// the user pick which app handles the text/plain send, with an empty subject.
		Intent eIntent = new Intent(Intent.ACTION_SEND);
		String[] receiver = new String[1];
		receiver[0] = mailAdr;
		eIntent.putExtra(Intent.EXTRA_EMAIL, receiver);
		eIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		eIntent.setType("text/plain");
		startActivity(Intent.createChooser(eIntent, "Email senden mit"));
	}
}
