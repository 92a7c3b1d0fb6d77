/*
 * Robolectric tests that drive Meine Versicherungen through its real activities, using the Screens
 * helpers to start screens, follow the next one and return results. Every test begins at first
 * use, where the list sends the user to CreatePassword. firstUse gets through that screen, hands
 * the result back to the list and resumes the list. The tests then check the files in the app's
 * private directory, the stored password, and adding, showing, editing and deleting insurances and
 * user-defined fields. These are verified both on screen and through
 * ARAGApplication.loadPersistentOrdnerData.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.follow;
import static com.drateto.android.service.Screens.menu;
import static com.drateto.android.service.Screens.open;
import static com.drateto.android.service.Screens.returnTo;
import static com.drateto.android.service.Screens.shown;
import static com.drateto.android.service.Screens.started;
import static com.drateto.android.service.Screens.tap;
import static com.drateto.android.service.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.android.service.activities.CreatePassword;
import com.drateto.android.service.activities.Home;
import com.drateto.android.service.activities.VersicherungenListe;
import com.drateto.android.service.activities.Versicherungsdetails;
import com.drateto.android.service.activities.Versicherungsedit;
import com.drateto.android.service.util.ARAGApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Meine Versicherungen through the real screens: first use, insurances and their own fields. */
@RunWith(RobolectricTestRunner.class)
public class VersicherungenTest {

	/**
	 * fileList() on this context lists the files the app has written, which the tests use to tell
	 * .intern from .extern and to detect that no file exists.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Opens Meine Versicherungen for the first time and gets through CreatePassword with the given button. */
	private ActivityController<VersicherungenListe> firstUse(String password, String button) throws Exception {
		ActivityController<VersicherungenListe> liste = Robolectric.buildActivity(VersicherungenListe.class).setup();
		// started() gives the intent the list launched, and open() turns it into the
		// CreatePassword activity.
		Intent request = started(liste.get());
		Activity create = open(request);
		assertTrue(create instanceof CreatePassword);
		// The same text goes into both fields, so the match check passes and only the button
		// decides the outcome.
		type(create, R.id.passwordEditText1, password);
		type(create, R.id.passwordEditText2, password);
		tap(create, button);
		// Delivers CreatePassword's result to the list for the original request.
		returnTo(liste.get(), request, create);
		// Pause then resume makes the list run onResume again with that result in place.
		liste.pause().resume();
		return liste;
	}

	@Test
	public void firstUseCreatesTheEncryptedFileUnderTheNewPassword() throws Exception {
		ActivityController<VersicherungenListe> liste = Robolectric.buildActivity(VersicherungenListe.class).setup();
		Intent request = started(liste.get());
		Activity create = open(request);
		type(create, R.id.passwordEditText1, "geheim");
		// The two entries differ, so OK must show the mismatch toast.
		type(create, R.id.passwordEditText2, "geheimer");
		tap(create, "OK");
		assertEquals("Passwörter stimmen nicht überein. Bitte korrigieren Sie Ihre Eingaben.", ShadowToast.getTextOfLatestToast());
		type(create, R.id.passwordEditText2, "geheim");
		// "ge" has 2 characters, one below the minimum of 3 named in the toast.
		type(create, R.id.passwordEditText1, "ge");
		type(create, R.id.passwordEditText2, "ge");
		tap(create, "OK");
		assertEquals("Das Passwort muss mindestens 3 Stellen haben.", ShadowToast.getTextOfLatestToast());
		// After both rejections the screen stays open and no file has been written.
		assertFalse(create.isFinishing());
		assertEquals(Arrays.asList(), Arrays.asList(context.fileList()));

		type(create, R.id.passwordEditText1, "geheim");
		type(create, R.id.passwordEditText2, "geheim");
		tap(create, "OK");
		returnTo(liste.get(), request, create);
		liste.pause().resume();

		// ISO_8859_1 maps each byte to one char, so any file content decodes. The absence of the
		// word "versicherungen" shows the content is not stored as plain text.
		byte[] stored = Files.readAllBytes(context.getFileStreamPath("meineVersicherungen.extern").toPath());
		assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("versicherungen"));
		assertEquals(View.VISIBLE, liste.get().findViewById(R.id.hinweis).getVisibility());
		// The new password is accepted by ARAGApplication.checkPassword against the stored file.
		assertTrue(new ARAGApplication().checkPassword(context, "geheim", false));
	}

	@Test
	public void noPasswordCreatesTheFileUnderTheInternalKey() throws Exception {
		// An empty password with "Kein Passwort" leaves only the .intern file, in contrast to the
		// .extern file written under a password.
		ActivityController<VersicherungenListe> liste = firstUse("", "Kein Passwort");
		assertEquals(Arrays.asList("meineVersicherungen.intern"), Arrays.asList(context.fileList()));
		assertEquals(View.VISIBLE, liste.get().findViewById(R.id.hinweis).getVisibility());
	}

	@Test
	public void cancellingTheFirstPasswordGoesHome() throws Exception {
		// Cancelling shows a toast, starts Home and writes no file at all.
		ActivityController<VersicherungenListe> liste = firstUse("", "Abbrechen");
		assertEquals("Passworterstellung abgebrochen", ShadowToast.getTextOfLatestToast());
		assertEquals(Home.class.getName(), started(liste.get()).getComponent().getClassName());
		assertEquals(0, context.fileList().length);
	}

	/** Fills the edit screen's fields by their labels. */
	private static void fill(Activity edit, String... labelsAndValues) {
		// Takes arguments as label/value pairs. With an odd count, the last index i + 1 equals
		// length and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < labelsAndValues.length; i += 2) {
			type(edit, labelsAndValues[i], labelsAndValues[i + 1]);
		}
	}

	private static Activity openInsurance(Activity liste, String produktArt) throws Exception {
		// Taps the list row labelled with the product type, then returns the activity that tap
		// started.
		tap(liste, produktArt);
		return follow(liste);
	}

	@Test
	public void insuranceIsAddedShownEditedAndDeleted() throws Exception {
		Activity liste = firstUse("", "Kein Passwort").get();
		menu(liste, R.id.menu_vers_add);
		Activity edit = follow(liste);
		assertTrue(edit instanceof Versicherungsedit);
		fill(edit, "Versicherer:", "Beispiel Versicherung AG", "Versicherung:", "Hausrat", "Versicherungsnr:", "HR-123",
				"Ansprechpartner:", "Frau Muster", "E-Mail:", "service@versicherung.example", "Telefon:", "0211 5550400",
				"Bemerkung:", "jährlich");
		menu(edit, R.id.menu_vers_save);

		liste = follow(edit);
		// The new entry appears as the only row in linearLayout2, with woAnders visible and
		// beiARAG gone.
		assertEquals(1, ((LinearLayout) liste.findViewById(R.id.linearLayout2)).getChildCount());
		assertEquals(0, ((LinearLayout) liste.findViewById(R.id.linearLayout1)).getChildCount());
		assertEquals(View.VISIBLE, liste.findViewById(R.id.woAnders).getVisibility());
		assertEquals(View.GONE, liste.findViewById(R.id.beiARAG).getVisibility());

		Activity details = openInsurance(liste, "Hausrat");
		assertTrue(details instanceof Versicherungsdetails);
		assertTrue(shown(details).containsAll(List.of("Beispiel Versicherung AG", "Hausrat", "HR-123", "Frau Muster",
				"service@versicherung.example", "0211 5550400", "jährlich")));
		// The first view showing the call icon starts a tel: URI built from the phone field.
		tap(details, R.drawable.ic_menu_call, 0);
		assertEquals("tel:0211 5550400", started(details).getDataString());
		tap(details, R.drawable.ic_menu_compose, 0);
		// The started intent carries the send intent in EXTRA_INTENT, so the address is read from
		// that inner intent.
		Intent send = started(details).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("service@versicherung.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		menu(details, R.id.menu_vers_edit);
		edit = follow(details);
		fill(edit, "Bemerkung:", "monatlich");
		menu(edit, R.id.menu_vers_save);
		details = openInsurance(follow(edit), "Hausrat");
		assertTrue(shown(details).contains("monatlich"));

		menu(details, R.id.menu_vers_delete);
		// Deleting needs the confirmation dialog before the list is shown again.
		Screens.confirm();
		liste = follow(details);
		assertEquals(0, ((LinearLayout) liste.findViewById(R.id.linearLayout2)).getChildCount());
		// The deletion is checked in the persisted data as well as on screen.
		assertTrue(new ARAGApplication().loadPersistentOrdnerData(context).versicherungen.isEmpty());
	}

	@Test
	public void userDefinedFieldIsAddedFilledShownAndDeleted() throws Exception {
		Activity liste = firstUse("", "Kein Passwort").get();
		menu(liste, R.id.menu_vers_add);
		Activity edit = follow(liste);
		fill(edit, "Versicherung:", "Kfz");
		menu(edit, R.id.menu_vers_add_field);
		Activity addField = follow(edit);
		// The edit screen then offers the new field under its name plus a colon, "Kennzeichen:".
		type(addField, "Neues Feld:", "Kennzeichen");
		menu(addField, R.id.menu_vers_save);

		edit = follow(addField);
		fill(edit, "Kennzeichen:", "D-XY 123");
		menu(edit, R.id.menu_vers_save);
		Activity details = openInsurance(follow(edit), "Kfz");
		assertTrue(shown(details).containsAll(List.of("Kennzeichen:", "D-XY 123")));

		menu(details, R.id.menu_vers_edit);
		edit = follow(details);
		menu(edit, R.id.menu_vers_add_field);
		addField = follow(edit);
		// Entering an existing field's name and choosing delete removes that field.
		type(addField, "Neues Feld:", "Kennzeichen");
		menu(addField, R.id.menu_vers_delete);
		assertTrue(follow(addField) instanceof VersicherungenListe);
		// Deleting starts exactly one screen, the list, and nothing after it.
		assertNull("one screen is started", shadowOf(addField).getNextStartedActivity());
		assertTrue(new ARAGApplication().loadPersistentOrdnerData(context).versicherungen.get(0).userDefFelder.isEmpty());
	}
}
