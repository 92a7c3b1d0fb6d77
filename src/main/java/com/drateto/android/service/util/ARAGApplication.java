/*
 * Holds app-wide state shared by the activities: search strings and results, the loaded Ordner
 * with the insurance being edited, and the password state that decides which file and key the
 * Ordner is stored under. Loading and saving go through OrdnerConverter for JSON and IOUtil for
 * the encrypted file, using the file name of the current password state.
 * initPasswordStateIfNeccessary must run before that state is relied on, and the public load,
 * check, change and reset methods call it themselves. A password change re-encrypts by loading
 * with the old state, switching state, saving and reloading.
 */
package com.drateto.android.service.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.activities.Home;
import com.drateto.android.service.activities.Kontakt;
import com.drateto.android.service.activities.Suche;
import com.drateto.android.service.activities.VersicherungenListe;
import com.drateto.mobile.jsonFactory.OrdnerConverter;
import com.drateto.mobiledata.ErgebnisAnwaltssuche;
import com.drateto.mobiledata.ErgebnisVesVps;
import com.drateto.mobiledata.Ordner;
import com.drateto.mobiledata.Versicherung;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public class ARAGApplication extends Application {

	private String sucheAnwaltSearchString = "";
	private String sucheBeraterSearchString = "";

	private ErgebnisAnwaltssuche suchergebnisAnwalt;
	private ErgebnisVesVps suchergebnisBerater;

	/**
	 * Set by checkPassword to whether its last check read the folder.
	 */
	private boolean passErfolgreich = false;
	/**
	 * State whose file name is used for every read and write; NEW means it has not yet been
	 * decided from what is on disk.
	 */
	private PASSWORD_STATE lCurrentpass = PASSWORD_STATE.NEW;
	/**
	 * Used only by changeExternalPassword to carry the new password into updatePassAndDecode.
	 */
	private PASSWORD_STATE lNewpass = PASSWORD_STATE.NEW;

	public void initPasswordStateIfNeccessary(Context pContext)
	{

		// Acts once: after the first call the state is no longer NEW, so later calls keep it until
		// a reset sets NEW again.
		if (lCurrentpass == PASSWORD_STATE.NEW) {
			// An existing list file means data were saved before, and whether an internal password
			// is recorded for it picks INTERN or EXTERN; with no file the state becomes NOT_SET.
			if (IOUtil.isFileExsit(pContext, Constants.FileNameVersicherungsListe)) {
				if (IOUtil.isInternesPasswortVergeben(pContext, Constants.FileNameVersicherungsListe))
					lCurrentpass = PASSWORD_STATE.INTERN;
				else
					lCurrentpass = PASSWORD_STATE.EXTERN;
			}
			else {
				lCurrentpass = PASSWORD_STATE.NOT_SET;
			}
		}
	}

	/**
	 * Each state bundles a password and two file name parts, and filename is joined once in the
	 * constructor: INTERN gives meineVersicherungen.intern, while EXTERN and NEW both give
	 * meineVersicherungen.extern. Only INTERN carries a fixed password; the others get theirs
	 * later through the public password field.
	 */
	private enum PASSWORD_STATE {
		NOT_SET(null, null, null), INTERN(Constants.intPassword, Constants.FileNameVersicherungsListe, Constants.FileIntSuffix), EXTERN(null,
		    Constants.FileNameVersicherungsListe, Constants.FileExtSuffix), NEW(null, Constants.FileNameVersicherungsListe,
		    Constants.FileExtSuffix);

		public String password;
		public String filefirstpart;
		public String filesuffix;
		public String filename;

		private PASSWORD_STATE(String pPassw, String pFilenameFirstpart, String pFilesuffix) {
			password = pPassw;
			this.filesuffix = pFilesuffix;
			this.filefirstpart = pFilenameFirstpart;
			filename = filefirstpart + filesuffix;
		}
	}

	public void setSucheAnwaltSearchString(String sucheAnwaltSearchString) {
		this.sucheAnwaltSearchString = sucheAnwaltSearchString;
	}

	public String getSucheAnwaltSearchString() {
		return sucheAnwaltSearchString;
	}

	public void setSucheBeraterSearchString(String sucheBeraterSearchString) {
		this.sucheBeraterSearchString = sucheBeraterSearchString;
	}

	public String getSucheBeraterSearchString() {
		return sucheBeraterSearchString;
	}

	public ErgebnisAnwaltssuche getSuchergebnisAnwalt() {
		return suchergebnisAnwalt;
	}

	public void setSuchergebnisAnwalt(ErgebnisAnwaltssuche suchergebnisAnwalt) {
		this.suchergebnisAnwalt = suchergebnisAnwalt;
	}

	public ErgebnisVesVps getSuchergebnisBerater() {
		return suchergebnisBerater;
	}

	public void setSuchergebnisBerater(ErgebnisVesVps suchergebnisBerater) {
		this.suchergebnisBerater = suchergebnisBerater;
	}

	private Ordner ordner;
	private Versicherung currentVersicherung;

	public Ordner getOrdner() {
		return ordner;
	}

	public void setOrdner(Ordner ordner) {
		this.ordner = ordner;
	}

	public Versicherung getCurrentVersicherung() {
		return currentVersicherung;
	}

	public void setCurrentVersicherung(Versicherung currentVersicherung) {
		this.currentVersicherung = currentVersicherung;
	}

	public boolean handleMenuButtoncClick(SherlockActivity activity, MenuItem item) {

		boolean handled = false;

		// Common menu entries; an unknown id is logged and reported as not handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				handled = navigateTo(activity, Home.class);
				break;
			case R.id.menu_meine_versicherungen:
				handled = navigateTo(activity, VersicherungenListe.class);
				break;
			case R.id.menu_kontakt:
				handled = navigateTo(activity, Kontakt.class);
				break;
			case R.id.menu_search:
				handled = navigateTo(activity, Suche.class);
				break;
			default:
				Log.d(Constants.LOG_KEY, "Durch den switch block bei handleMenuButtoncClick in Constants gefallen");
				break;
		}

		return handled;
	}

	@SuppressWarnings("rawtypes")
	public boolean navigateTo(Context activity, Class pToClass) {
		// The intent is built from the application context while the given context starts it;
		// CLEAR_TOP brings a running instance of the target forward and finishes the activities
		// above it. Returns true so menu handlers can return the result directly.
		Intent intent = new Intent(this, pToClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);

		return true;
	}

	public Ordner loadPersistentOrdnerData(Context pContext) throws GeneralSecurityException, IOException, JSONException {
		// The state must be settled before its password is read.
		initPasswordStateIfNeccessary(pContext);
		return loadPersistentOrdnerData(pContext, lCurrentpass.password);
	}

	/**
	 * Reads the current state's file but decrypts it with the given password, which lets
	 * checkPassword try a password without storing it.
	 */
	private Ordner loadPersistentOrdnerData(Context pContext, String pPasswd) throws GeneralSecurityException, IOException, JSONException {
			// OrdnerConverter laden
			OrdnerConverter ordnerConv = new OrdnerConverter();
			
			//Daten aus File lesen
			String dataString = IOUtil.readEncodeData(pContext, lCurrentpass.filename, Constants.algorithm, pPasswd, Constants.codePage);

			//Daten in jsonObjekt umwandeln und analysieren
			return ordnerConv.convertJSONObjectToObject(new JSONObject(dataString));

	}

	public void savePersistentOrdnerData(Context pContext, Ordner pOrdner) throws IOException, JSONException {
		//Versicherungsdaten
		OrdnerConverter ordnerConv = new OrdnerConverter();
		
		//Metadaten speichern; inkl.Versicherungen
		String lStringToSave = ordnerConv.convertObjectToJSONObject(pOrdner).toString();
		// Writes to the current state's file with its password, so a caller that changes the state
		// must do so before saving.
		IOUtil.writeData(pContext, lStringToSave, lCurrentpass.filename, Constants.algorithm, lCurrentpass.password, Constants.codePage);

	}

	public void setPassErfolgreich(boolean passErfolgreich) {
		this.passErfolgreich = passErfolgreich;
	}

	public boolean isPassErfolgreich() {
		return passErfolgreich;
	}

	public void setlCurrentpass(String pNewPass) {
		lCurrentpass = PASSWORD_STATE.EXTERN;
		lCurrentpass.password = pNewPass;
	}

	public boolean checkPassword(Context pContext, String pPasswd, boolean pStorePasswd) {

		boolean result = false;

		initPasswordStateIfNeccessary(pContext);

		try {
			Ordner lOrdner;
			// With pStorePasswd the password becomes the current one before loading; otherwise it
			// is only tried against the current file.
			if (pStorePasswd) {
				setlCurrentpass(pPasswd);
				lOrdner = loadPersistentOrdnerData(pContext);
			}
			else {
				lOrdner = loadPersistentOrdnerData(pContext, pPasswd);
			}

			// Success needs a folder whose gelesen flag is set; any exception leaves result false
			// and passErfolgreich unchanged.
			if (lOrdner != null && lOrdner.gelesen) {
				setPassErfolgreich(true);
				result = true;
			}
			else {
				setPassErfolgreich(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setNoPassword(Context pContext) {
		// Moving to INTERN re-encrypts the data with the internal password, so no user password is
		// needed afterwards.
		updatePassAndDecode(pContext, PASSWORD_STATE.INTERN);
	}

	public void changeExternalPassword(Context pContext, String lpass1) {
		initPasswordStateIfNeccessary(pContext);

		// The new password travels in NEW's password field, and updatePassAndDecode copies it into
		// EXTERN.
		lNewpass = PASSWORD_STATE.NEW;
		lNewpass.password = lpass1;
		updatePassAndDecode(pContext, lNewpass);

	}

	private void updatePassAndDecode(Context pContext, PASSWORD_STATE pNewPassword) {
		String lOldFilename = null;
		try {
			// Existing data are read with the old state before it is switched, since they could
			// not be decrypted with the new one.
			if(IOUtil.isFileExsit(pContext, lCurrentpass.filefirstpart))
			{
			
			Ordner ltempOrdner = loadPersistentOrdnerData(pContext);
			lOldFilename = lCurrentpass.filename;
			this.ordner = ltempOrdner;
			}
			else
				this.ordner = null;

			// Example: going from INTERN to a user password moves the file from
			// meineVersicherungen.intern to meineVersicherungen.extern, so the old file is deleted
			// below; replacing one user password with another keeps the name and overwrites the
			// file.
			if (pNewPassword == PASSWORD_STATE.INTERN) {
				lCurrentpass = PASSWORD_STATE.INTERN;
			}
			else {
				lCurrentpass = PASSWORD_STATE.EXTERN;
				lCurrentpass.password = pNewPassword.password;
			}

			// The edited insurance belonged to the old folder object and is dropped so no screen
			// keeps editing it.
			currentVersicherung = null;
			

			savePersistentOrdnerData(pContext, this.ordner);
			// The old file goes only once the data stands in the new one.
			if (lOldFilename != null && !lOldFilename.equals(lCurrentpass.filename)) {
				IOUtil.deleteFile(pContext, lOldFilename);
			}

            // Reloading confirms that the new file decrypts and gives the folder held from now on.
            this.ordner = loadPersistentOrdnerData(pContext);
 
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

	}

	public void resetPasswordAndDeleteAllData(Context pContext) {
		initPasswordStateIfNeccessary(pContext); 
		// With INTERN nothing happens; otherwise the data file is deleted, the in-memory data and
		// check result are cleared, and the state goes back to NEW so the next init decides it
		// afresh.
		if (lCurrentpass != PASSWORD_STATE.INTERN) {

			IOUtil.deleteFile(pContext, lCurrentpass.filename);
			this.ordner = null;
			this.currentVersicherung = null;
			passErfolgreich = false;
			lCurrentpass = PASSWORD_STATE.NEW;
		}

	}

}
