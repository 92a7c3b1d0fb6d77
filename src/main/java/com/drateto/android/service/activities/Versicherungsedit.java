/*
 * Edits the current Versicherung from ARAGApplication in a form with one EditText per fixed field
 * and one per user-defined field. onCreate fills the boxes from the record. saveDataToApplication
 * copies the box texts back into that same object, adds it to the Ordner if it is not already
 * there, and persists the Ordner. Menu handlers save, cancel, delete after confirmation, or save
 * and then open VersicherungseditAddField, mostly ending with navigate, which maps navTo to a
 * target class for ARAGApplication.navigateTo. The record is changed in place before persisting,
 * so a failed save still leaves the new values in the object.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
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

public class Versicherungsedit extends SherlockActivity {
	/**
	 * Created in onCreate and read back in saveDataToApplication, so saving depends on onCreate
	 * having run.
	 */
	private EditText versNameET, produktNameET, ansprechpartnerET, versicherungsnrET, emailET, telefonnummerET,
			bemerkungET;
	/**
	 * navigate handles these three NAVTO codes; -1 or any other value does nothing.
	 */
	private static final int NAVTO_VERSICHERUNGS_LISTE = 1;
	private static final int NAVTO_VERSICHERUNGS_DETAILS = 3;
	private static final int NAVTO_VERSICHERUNGS_ADDFIELD = 4;
	private static final int DIALOG_VERSICHERUNG_LOESCHEN = 1;
	private int navTo = -1;
	private ARAGApplication application;
	/**
	 * When userDefFelder is non-empty, this holds one box per field in the same order, so a
	 * field's index in userDefFelder picks its box.
	 */
	private List<EditText> userDefFields;
	private List<TextView> userDefFieldLabels;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.versicherungseditmenu, menu);
		return true;
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isHandled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home item bypasses navTo and returns navigateTo's result as the handled flag.
			isHandled = application.navigateTo(this, VersicherungenListe.class);
			break;
		case R.id.menu_vers_delete:
			navTo = NAVTO_VERSICHERUNGS_LISTE;
			showDialog(DIALOG_VERSICHERUNG_LOESCHEN);
			break;
		case R.id.menu_vers_save:
			// Save navigates to the list only when saveDataToApplication returns normally; on
			// IOException or JSONException the form stays open with a toast, and the texts already
			// copied into the record are kept.
			try {
				saveDataToApplication();
				navTo = NAVTO_VERSICHERUNGS_LISTE;
				navigate();
			} catch (IOException e) {
				Log.d("ARAG", e.getLocalizedMessage());
				e.printStackTrace();
				Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Log.d("ARAG", e.getLocalizedMessage());
				e.printStackTrace();
				Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.menu_vers_cancel:
			navTo = NAVTO_VERSICHERUNGS_LISTE;
			navigate();
			break;
		case R.id.menu_vers_add_field:
			try {
				// Saving first means the edits already typed are written into the record before
				// VersicherungseditAddField opens.
				saveDataToApplication();
			} catch (IOException e) {
				Log.d("ARAG", e.getLocalizedMessage());
				e.printStackTrace();
				Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Log.d("ARAG", e.getLocalizedMessage());
				e.printStackTrace();
				Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
			}
			// Unlike save, this case navigates whether or not saving threw, so the add-field
			// screen opens even after the failure toast.
			navTo = NAVTO_VERSICHERUNGS_ADDFIELD;
			navigate();
			break;
		default:
			// Ids not listed above go to ARAGApplication.handleMenuButtoncClick, whose result
			// becomes the return value.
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
			builder.setMessage("Sind Sie sicher das Sie die Versicherung löschen wollen?").setCancelable(false)
					.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The index is captured before the delete so a failed save can
							// reinsert the record at the same position; -1 skips the reinsert.
							int index = application.getOrdner().versicherungen.indexOf(application.getCurrentVersicherung());
							try {
								application.getOrdner().deleteVersicherung(application.getCurrentVersicherung());
								application.savePersistentOrdnerData(getApplicationContext(), application.getOrdner());
								navTo = NAVTO_VERSICHERUNGS_LISTE;
								navigate();
							} catch (IOException e) {
								Log.d("ARAG", e.getLocalizedMessage());
								e.printStackTrace();
								// On failure the record goes back into versicherungen at its old
								// index, and the screen stays open.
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
							dialog.cancel();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	private void navigate() {

		// The caller must set navTo first; the same value may stay in place for later calls.
		switch (navTo) {
		case NAVTO_VERSICHERUNGS_LISTE:
			application.navigateTo(this, VersicherungenListe.class);
			break;
		case NAVTO_VERSICHERUNGS_DETAILS:
			application.navigateTo(this, Versicherungsdetails.class);
			break;
		case NAVTO_VERSICHERUNGS_ADDFIELD:
			application.navigateTo(this, VersicherungseditAddField.class);
			break;
		}
	}

	/**
	 * The fixed fields, then the user-defined values, are written into the shared record before it
	 * is added to the Ordner and saved; the declared exceptions propagate to the menu handlers,
	 * which show the toast.
	 */
	private void saveDataToApplication() throws IOException, JSONException {

		application.getCurrentVersicherung().versichererName = versNameET.getText().toString();
		application.getCurrentVersicherung().produktArt = produktNameET.getText().toString();
		application.getCurrentVersicherung().versicherungsnr = versicherungsnrET.getText().toString();
		application.getCurrentVersicherung().ansprechpartner = ansprechpartnerET.getText().toString();
		application.getCurrentVersicherung().email = emailET.getText().toString();
		application.getCurrentVersicherung().telefonnummer = telefonnummerET.getText().toString();
		application.getCurrentVersicherung().bemerkung = bemerkungET.getText().toString();
		// For each stored field the inner loop scans the labels until one reads the name plus ":",
		// e.g. field "Tarif" matches label "Tarif:"; a field whose label is not found keeps its
		// old value.
		for (VersicherungUserDefField fieldToSave : application.getCurrentVersicherung().userDefFelder) {
			for (TextView label : userDefFieldLabels) {
				String currentLabelString = label.getText().toString();
				String fieldToSaveLabelString = fieldToSave.name;
				// A label is matched by its text, which is the name plus ":". The value is then
				// taken from the edit box at the field's own position, so two fields with the
				// same name keep their own text.
				if (currentLabelString.equals(fieldToSaveLabelString + ":")) {
					// The index lines up because onCreate added one box per field in userDefFelder
					// order, so the list must not have changed since onCreate.
					fieldToSave.value = userDefFields.get(application.getCurrentVersicherung().userDefFelder.indexOf(fieldToSave)).getText().toString();
					break;
				}
			}
		}

		// Wenn die Versicherung nicht im Ordner ist, muss sie hinzugefügt
		// werden.
		boolean mussGespeichertWerden = true;
		// Presence is checked by reference, so a distinct object with equal content still counts
		// as absent and gets added.
		for (Versicherung vers : application.getOrdner().versicherungen) {
			if (vers == application.getCurrentVersicherung()) {
				mussGespeichertWerden = false;
				break;
			}
		}
		if (mussGespeichertWerden) {
			application.getOrdner().addVersicherung(application.getCurrentVersicherung());
		}
		// The save runs for new and existing records alike.
		application.savePersistentOrdnerData(this, application.getOrdner());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Only the application is cached; the record is read again through getCurrentVersicherung
		// each time it is needed.
		application = (ARAGApplication) getApplication();

		// setTheme precedes super.onCreate and setContentView so the created views pick up the
		// Sherlock light theme.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
		// Reuses the versicherungsdetails layout and fills only its linearLayout1 container.
		setContentView(R.layout.versicherungsdetails);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The seven boxes are created first with rowIndex 0 to 6, in an order slightly different
		// from the order they are added below; the seven labels then take 7 to 13.
		int rowIndex = 0;
		versNameET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().versichererName, rowIndex++,
				lp);
		produktNameET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().produktArt, rowIndex++, lp);
		ansprechpartnerET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().ansprechpartner,
				rowIndex++, lp);
		versicherungsnrET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().versicherungsnr,
				rowIndex++, lp);
		emailET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().email, rowIndex++, lp);
		telefonnummerET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().telefonnummer, rowIndex++, lp);
		bemerkungET = LayoutUtil.createEditText(this, application.getCurrentVersicherung().bemerkung, rowIndex++, lp);

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherer:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(versNameET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherung:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(produktNameET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Versicherungsnr:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(versicherungsnrET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Ansprechpartner:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(ansprechpartnerET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "E-Mail:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(emailET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Telefon:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(telefonnummerET);
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "Bemerkung:", rowIndex++, Constants.TextsizeSmall, lp));
		ll.addView(bemerkungET);

		// If userDefFelder is null or empty, both list fields stay null.
		if (application.getCurrentVersicherung().userDefFelder != null
				&& !application.getCurrentVersicherung().userDefFelder.isEmpty()) {
			userDefFields = new ArrayList<EditText>(application.getCurrentVersicherung().userDefFelder.size());
			userDefFieldLabels = new ArrayList<TextView>(application.getCurrentVersicherung().userDefFelder.size());
			// User-defined pairs continue at rowIndex 14, two indices per field and no spacer row,
			// so two fields use 14 to 17.
			for (VersicherungUserDefField field : application.getCurrentVersicherung().userDefFelder) {
				TextView tvLabel = LayoutUtil.createTextviewWithStyle(this, field.name + ":", rowIndex++,
						Constants.TextsizeSmall, lp);
				EditText etField = LayoutUtil.createEditText(this, field.value, rowIndex++, lp);
				userDefFieldLabels.add(tvLabel);
				userDefFields.add(etField);
				ll.addView(tvLabel);
				ll.addView(etField);

			}
		}
	}
}
