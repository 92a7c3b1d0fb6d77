/*
 * Runs the lawyer and adviser searches through the real screens against a local HTTP search
 * service. Unless a proxy host is given, startSuchdienst starts that service from a data file on a
 * free port and points the JVM's HTTP proxy at it, so requests for any host land there;
 * stopSuchdienst undoes the proxy setting. searchFor fills a search screen, taps its button and
 * waits for the background search, and follow then opens the result screen it started. contactRow
 * taps the four contact buttons of one result row and checks each intent they start.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.follow;
import static com.drateto.android.service.Screens.imageButtons;
import static com.drateto.android.service.Screens.shown;
import static com.drateto.android.service.Screens.started;
import static com.drateto.android.service.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Intents.Insert;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.android.service.activities.Suche;
import com.drateto.android.service.activities.SuchergebnisAnwalt;
import com.drateto.android.service.activities.SuchergebnisBerater;
import com.drateto.android.service.activities.SuchergebnisBeraterVes;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import suchdienst.Suchdienst;

/** Lawyer and adviser search through the real screens, against the stand-in of the search service. */
@RunWith(RobolectricTestRunner.class)
public class SucheTest {

	private HttpServer suchdienst;
	/**
	 * Read when the test object is made, before any test overwrites the proxy properties, so they
	 * can be written back afterwards.
	 */
	private final String givenHost = System.getProperty("http.proxyHost");
	private final String givenPort = System.getProperty("http.proxyPort");

	/** Starts the stand-in on a free port, unless the proxy setting points at one started by hand. */
	@Before
	public void startSuchdienst() throws Exception {
		if (givenHost == null) {
			// Port 0 lets the system pick a free port; the data file path is relative to the
			// working directory.
			suchdienst = Suchdienst.start(0, new File("stubs/suchdienst/daten.json"));
			proxyTo(suchdienst.getAddress().getPort());
		}
	}

	@After
	public void stopSuchdienst() {
		// Only the properties this class set are cleared; a given proxy is written back, because
		// unreachableServiceShowsTheErrorToast overwrites it.
		if (suchdienst != null) {
			suchdienst.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		} else {
			System.setProperty("http.proxyHost", givenHost);
			System.setProperty("http.proxyPort", givenPort);
		}
	}

	private static void proxyTo(int port) {
		// HttpURLConnection sends each plain http request through this host and port, so the host
		// named in the URL is not contacted directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static Suche searchFor(int field, String plzOderOrt, String rechtsgebiet, String button) throws Exception {
		Suche suche = Robolectric.buildActivity(Suche.class).setup().get();
		((EditText) suche.findViewById(field)).setText(plzOderOrt);
		Spinner spinner = (Spinner) suche.findViewById(R.id.listeRechtsgebiete);
		// Items are matched by equals; with no match the spinner keeps its default, and with
		// several matches the last one wins.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(rechtsgebiet)) {
				spinner.setSelection(i);
			}
		}
		tap(suche, button);
		// The search runs off the UI thread behind a progress dialog, and the result screen is
		// started only after that dialog closes.
		Screens.waitForBackground();
		return suche;
	}

	private static Activity lawyers(String plzOderOrt, String rechtsgebiet) throws Exception {
		return follow(searchFor(R.id.anwaltPLZEditText, plzOderOrt, rechtsgebiet, "Anwalt suchen"));
	}

	private static Activity advisers(String plzOderOrt) throws Exception {
		return follow(searchFor(R.id.beraterPLZEditText, plzOderOrt, "Alle Rechtsgebiete", "Berater suchen"));
	}

	@Test
	public void lawyerSearchByPlzListsOnlyTheLawyersWithThatRechtsgebiet() throws Exception {
		Activity result = lawyers("40211", "Familienrecht");

		assertTrue(result instanceof SuchergebnisAnwalt);
		List<String> shown = shown(result);
		// Passing the whole list as the message shows what was on screen when the check fails.
		assertTrue(shown.toString(), shown.containsAll(List.of("Dr. Beispiel, Anna", "Musterstr. 1", "40211 Düsseldorf",
				"Tel: 0211 / 5550101", "E-Mail: anna.beispiel@kanzlei.example", "Zivilrecht, Familienrecht, Arbeitsrecht")));
		assertFalse(shown.contains("Mustermann, Max"));
		// One call button means exactly one result row, so the lawyer without that Rechtsgebiet
		// has no row.
		assertEquals(1, imageButtons(result, R.drawable.ic_menu_call).size());
	}

	@Test
	public void lawyerSearchByPlaceNameKeepsSpacesAndUmlauts() throws Exception {
		// A space and an umlaut have to reach the service unbroken; HttpConnection's quoting turns
		// the space of "Bad Honnef" into %20 and the ö of "köln" into its two UTF-8 bytes %C3%B6.
		assertTrue(shown(lawyers("Bad Honnef", "Alle Rechtsgebiete")).contains("Probe, Jonas"));
		Activity koeln = lawyers("köln", "Alle Rechtsgebiete");
		assertTrue(shown(koeln).contains("Rhein & Partner"));
		assertEquals(1, imageButtons(koeln, R.drawable.ic_menu_call).size());
	}

	@Test
	public void searchWithoutHitsShowsTheDialogAndStays() throws Exception {
		Suche suche = searchFor(R.id.anwaltPLZEditText, "99999", "Alle Rechtsgebiete", "Anwalt suchen");
		assertEquals("Keine Treffer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Without hits the dialog titled Keine Treffer appears and no result screen is started.
		assertNull(shadowOf(suche).getNextStartedActivity());

		// Closes the lawyer search's dialog before the adviser search opens its own.
		AlertDialog.class.cast(ShadowAlertDialog.getLatestAlertDialog()).dismiss();
		suche = searchFor(R.id.beraterPLZEditText, "99999", "Alle Rechtsgebiete", "Berater suchen");
		assertEquals("Keine Treffer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(suche).getNextStartedActivity());
	}

	@Test
	public void unreachableServiceShowsTheErrorToast() throws Exception {
		// Binds a loopback port and closes it at once, so nothing listens there and connecting
		// through it fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		proxyTo(closed.getLocalPort());
		Suche suche = searchFor(R.id.anwaltPLZEditText, "40211", "Alle Rechtsgebiete", "Anwalt suchen");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Fehler"));
		assertNull(shadowOf(suche).getNextStartedActivity());
	}

	@Test
	public void adviserSearchShowsEachCaseOnItsScreen() throws Exception {
		// Each input gives another case on its own screen class: 53604 lists advisers, Düsseldorf
		// lists two offices, 40211 one office with its advisers.
		Activity vps = advisers("53604");
		assertTrue(vps instanceof SuchergebnisBerater);
		assertTrue(shown(vps).contains("Tom Honnefer"));

		Activity ves = advisers("Düsseldorf");
		List<String> offices = shown(ves);
		assertTrue(offices.toString(), offices.containsAll(List.of("Wir haben folgende Geschäftsstellen gefunden!",
				"Geschäftsstelle Düsseldorf-Mitte", "Geschäftsstelle Düsseldorf-Süd")));
		assertEquals(2, imageButtons(ves, R.drawable.ic_menu_allfriends).size());

		List<String> veVps = shown(advisers("40211"));
		assertTrue(veVps.toString(), veVps.containsAll(List.of("Geschäftsstelle Düsseldorf-Mitte",
				"Berater der\nGeschäftsstelle Düsseldorf-Mitte", "Peter Berater", "Sabine Rat")));
		assertFalse(veVps.contains("Klaus Süd"));
	}

	@Test
	public void officeButtonShowsThatOfficeWithItsAdvisers() throws Exception {
		Activity ves = advisers("Düsseldorf");
		// Index 1 is the second office button; its tap loads that office in the background, hence
		// the wait.
		tap(ves, R.drawable.ic_menu_allfriends, 1);
		Screens.waitForBackground();

		Activity office = follow(ves);
		assertTrue(office instanceof SuchergebnisBeraterVes);
		List<String> shown = shown(office);
		assertTrue(shown.toString(), shown.containsAll(List.of("Geschäftsstelle Düsseldorf-Süd", "Klaus Süd")));
		assertFalse(shown.contains("Peter Berater"));
	}

	/** Taps call, mail, map and add-contact of the row-th contact row and checks what each starts. */
	private static Intent contactRow(Activity screen, int row, String tel, String mail, String map) {
		// Every tap is followed by started, which consumes one intent, so the checks stay in step
		// with the taps.
		tap(screen, R.drawable.ic_menu_call, row);
		Intent dial = started(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI carries the number as the row gives it: "Tel: 0211 / 5550101" becomes
		// tel:02115550101, while an adviser row keeps its space.
		assertEquals("tel:" + tel, dial.getData().toString());

		if (mail != null) {
			tap(screen, R.drawable.ic_menu_compose, row);
			// The mail button starts a wrapping intent whose EXTRA_INTENT holds the ACTION_SEND,
			// as a chooser does.
			Intent send = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertArrayEquals(new String[] { mail }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		}

		tap(screen, R.drawable.ic_menu_mapmode, row);
		Intent view = started(screen);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The map URI is decoded first, so umlauts and spaces compare as written.
		assertTrue(view.getData().toString(), Uri.decode(view.getData().toString()).endsWith("?q=" + map));

		tap(screen, R.drawable.ic_menu_add, row);
		Intent insert = started(screen);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		return insert;
	}

	@Test
	public void contactButtonsOfTheResultsStartTheirIntents() throws Exception {
		Activity lawyer = lawyers("40211", "Familienrecht");
		Intent insert = contactRow(lawyer, 0, "02115550101", "anna.beispiel@kanzlei.example",
				"Musterstr. 1, Düsseldorf, Deutschland");
		assertEquals("Anna Beispiel", insert.getStringExtra(Insert.NAME));
		assertEquals("0211 5550101", insert.getStringExtra(Insert.PHONE));
		assertEquals("anna.beispiel@kanzlei.example", insert.getStringExtra(Insert.EMAIL));
		assertEquals("Musterstr. 1, 40211 Düsseldorf", insert.getStringExtra(Insert.POSTAL));
		assertEquals("http://www.kanzlei-beispiel.example", insert.getStringExtra(Insert.NOTES));

		// Notes of offices and advisers are this string resource followed by a path.
		String partner = lawyer.getString(R.string.arag_partner_url);
		Activity office = advisers("40211");
		insert = contactRow(office, 0, "02115550200", "mitte@insurer.example", "Musterstr. 10, Düsseldorf, Deutschland");
		assertEquals("Geschäftsstelle Düsseldorf-Mitte", insert.getStringExtra(Insert.NAME));
		assertEquals("0211 5550201", insert.getStringExtra(Insert.SECONDARY_PHONE));
		assertEquals(partner + "duesseldorf-mitte", insert.getStringExtra(Insert.NOTES));
		insert = contactRow(office, 1, "0211 5550300", "peter.berater@insurer.example", "Musterstr. 10, Düsseldorf, Deutschland");
		assertEquals("Peter Berater", insert.getStringExtra(Insert.NAME));
		assertEquals("0170 5550300", insert.getStringExtra(Insert.TERTIARY_PHONE));
		assertEquals(partner + "peter-berater", insert.getStringExtra(Insert.NOTES));

		Activity ves = advisers("Düsseldorf");
		tap(ves, R.drawable.ic_menu_allfriends, 1);
		Screens.waitForBackground();
		Activity sued = follow(ves);
		// The Süd office row has no mail address, so its mail button is not tapped, and its notes
		// come back empty.
		insert = contactRow(sued, 0, "02115550210", null, "Südring 20, Düsseldorf, Deutschland");
		assertEquals("0211 5550210", insert.getStringExtra(Insert.PHONE));
		assertEquals("", insert.getStringExtra(Insert.NOTES));
		insert = contactRow(sued, 1, "0211 5550310", null, "Südring 20, Düsseldorf, Deutschland");
		assertEquals("Klaus Süd", insert.getStringExtra(Insert.NAME));
	}
}
