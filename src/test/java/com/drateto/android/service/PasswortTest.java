/*
 * Drives the password of the insurance list through its screens and through the settings.
 * storedEarlier and opens each use a fresh application object over the same test context, so only
 * what was written to the app's files links one to the other, as between two runs of the app. The
 * settings tests pick preferences by position: 0 sets or changes the password, 1 resets. liste and
 * request are kept so that the result of EnterPassword can be handed back to the list.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.follow;
import static com.drateto.android.service.Screens.open;
import static com.drateto.android.service.Screens.returnTo;
import static com.drateto.android.service.Screens.shown;
import static com.drateto.android.service.Screens.started;
import static com.drateto.android.service.Screens.tap;
import static com.drateto.android.service.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateto.android.service.activities.CreatePassword;
import com.drateto.android.service.activities.EnterPassword;
import com.drateto.android.service.activities.Home;
import com.drateto.android.service.activities.SettingsActivity;
import com.drateto.android.service.activities.VersicherungenListe;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.mobiledata.Ordner;
import com.drateto.mobiledata.Versicherung;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The password of Meine Versicherungen: asked on return, set, changed and reset in the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswortTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** What an earlier run of the app left: one insurance, stored under this password (or none). */
	private void storedEarlier(String password) throws Exception {
		// A separate instance, so nothing it holds in memory reaches later checks; only the files
		// it writes do.
		ARAGApplication earlier = new ARAGApplication();
		if (password == null) {
			earlier.setNoPassword(context);
		} else {
			earlier.changeExternalPassword(context, password);
		}
		Ordner ordner = new Ordner();
		Versicherung versicherung = new Versicherung();
		versicherung.versichererName = "Beispiel Versicherung AG";
		versicherung.produktArt = "Haftpflicht";
		ordner.addVersicherung(versicherung);
		earlier.savePersistentOrdnerData(context, ordner);
	}

	/** Whether a new run of the app opens the data with this password, and then finds the insurance. */
	private boolean opens(String password) throws Exception {
		ARAGApplication later = new ARAGApplication();
		// The data is loaded only when the check passes; get(0) expects the one insurance stored
		// earlier.
		return later.checkPassword(context, password, true)
				&& later.loadPersistentOrdnerData(context).versicherungen.get(0).produktArt.equals("Haftpflicht");
	}

	private Activity liste;
	private Intent request;

	/** A new run of the app opens Meine Versicherungen over data under a password: EnterPassword comes first. */
	private Activity askedForPassword() throws Exception {
		storedEarlier("geheim");
		liste = Robolectric.buildActivity(VersicherungenListe.class).setup().get();
		// Building the list over protected data starts EnterPassword at once; started takes that
		// intent, which returnTo needs later.
		request = started(liste);
		Activity enter = open(request);
		assertTrue(enter instanceof EnterPassword);
		return enter;
	}

	@Test
	public void returningUserIsAskedForThePasswordFirst() throws Exception {
		Activity enter = askedForPassword();

		type(enter, R.id.passwordEditText, "falsch");
		tap(enter, "OK");
		assertEquals("Passwort falsch. Bitter erneut versuchen.", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the password screen open and shows the toast.
		assertFalse(enter.isFinishing());

		type(enter, R.id.passwordEditText, "geheim");
		tap(enter, "OK");
		returnTo(liste, request, enter);
		assertTrue(shown(liste).contains("Haftpflicht"));

		// A second list screen in the same test shows the data without asking again.
		assertTrue(shown(Robolectric.buildActivity(VersicherungenListe.class).setup().get()).contains("Haftpflicht"));
	}

	@Test
	public void cancellingThePasswordGoesHome() throws Exception {
		Activity enter = askedForPassword();
		tap(enter, "Abbrechen");
		returnTo(liste, request, enter);
		// Cancelling sends the list to Home, and it shows nothing of the stored insurance.
		assertEquals(Home.class.getName(), started(liste).getComponent().getClassName());
		assertFalse(shown(liste).contains("Haftpflicht"));
	}

	/** Taps the preference at this position of the settings list. */
	private static void pick(SettingsActivity settings, int position) {
		// performItemClick gets a null view and the position as id; it returns true only when an
		// item click listener ran.
		assertTrue(settings.getListView().performItemClick(null, position, position));
	}

	private static SettingsActivity settings() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/** Gets through CreatePassword, started by the settings, with a new password. */
	private static void createFrom(Activity settings, Intent request, String password) throws Exception {
		Activity create = open(request);
		assertTrue(create instanceof CreatePassword);
		type(create, R.id.passwordEditText1, password);
		type(create, R.id.passwordEditText2, password);
		tap(create, "OK");
		returnTo(settings, request, create);
	}

	@Test
	public void settingsSetAndChangeThePasswordAndKeepTheData() throws Exception {
		storedEarlier(null);
		SettingsActivity settings = settings();
		// With no password yet, position 0 goes straight to CreatePassword.
		pick(settings, 0);
		createFrom(settings, started(settings), "eins");
		assertTrue(settings.isFinishing());
		assertTrue(opens("eins"));

		settings = settings();
		pick(settings, 0);
		Intent request = started(settings);
		// Once a password exists, the same position asks for it first; only after the right one do
		// the settings start CreatePassword.
		Activity enter = open(request);
		assertTrue(enter instanceof EnterPassword);
		type(enter, R.id.passwordEditText, "eins");
		tap(enter, "OK");
		returnTo(settings, request, enter);
		createFrom(settings, started(settings), "zwei");

		assertTrue(settings.isFinishing());
		// After the change exactly one file is left, meineVersicherungen.extern, and the old
		// password no longer opens it.
		assertEquals(Arrays.asList("meineVersicherungen.extern"), Arrays.asList(context.fileList()));
		assertFalse(opens("eins"));
		assertTrue(opens("zwei"));
	}

	@Test
	public void resetDeletesDataAndPasswordOnlyWhereAPasswordIsSet() throws Exception {
		storedEarlier(null);
		SettingsActivity settings = settings();
		pick(settings, 1);
		// Without a password, reset only shows this toast, and the one stored file stays.
		assertEquals("Es wurde kein Passwort vergeben.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, context.fileList().length);

		// Removing that file lets the second store begin with no unprotected data left over.
		context.deleteFile("meineVersicherungen.intern");
		storedEarlier("geheim");
		settings = settings();
		pick(settings, 1);
		Screens.confirm();
		assertEquals("Ihre Daten wurden gelöscht und das Passwort zurückgesetzt.", ShadowToast.getTextOfLatestToast());
		// After a confirmed reset the settings start Home and every file is gone.
		assertEquals(Home.class, follow(settings).getClass());
		assertEquals(0, context.fileList().length);

		Activity liste = Robolectric.buildActivity(VersicherungenListe.class).setup().get();
		// With no password left, the list now starts CreatePassword instead of EnterPassword.
		assertTrue(follow(liste) instanceof CreatePassword);
	}
}
