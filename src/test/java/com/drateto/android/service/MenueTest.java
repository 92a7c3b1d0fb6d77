/*
 * Builds each screen of the app in turn and drives its options menu by hand: the menu must inflate
 * with at least one item, each navigation item it holds must start its target screen, and the home
 * item must start the screen listed beside it in SCREENS. someResults fills the application object
 * first, because the result and detail screens are built from what it holds. A second test opens
 * the help dialog of the insurance list.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.optionsMenu;
import static com.drateto.android.service.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.Window;

import com.drateto.android.service.activities.CreatePassword;
import com.drateto.android.service.activities.EnterPassword;
import com.drateto.android.service.activities.Home;
import com.drateto.android.service.activities.Kontakt;
import com.drateto.android.service.activities.Suche;
import com.drateto.android.service.activities.SuchergebnisAnwalt;
import com.drateto.android.service.activities.SuchergebnisBerater;
import com.drateto.android.service.activities.SuchergebnisBeraterVes;
import com.drateto.android.service.activities.VersicherungenListe;
import com.drateto.android.service.activities.Versicherungsdetails;
import com.drateto.android.service.activities.Versicherungsedit;
import com.drateto.android.service.activities.VersicherungseditAddField;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.mobiledata.AnwaltBean;
import com.drateto.mobiledata.ErgebnisAnwaltssuche;
import com.drateto.mobiledata.ErgebnisVesVps;
import com.drateto.mobiledata.JsonHeader;
import com.drateto.mobiledata.VEBean;
import com.drateto.mobiledata.VPBean;
import com.drateto.mobiledata.Versicherung;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The action bar menu of every screen: it inflates, and its items open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MenueTest {

	/**
	 * NAVIGATION and TARGETS are read in parallel, item i having to start TARGETS[i], so both
	 * arrays must keep the same length and order.
	 */
	private static final int[] NAVIGATION = { R.id.menu_search, R.id.menu_kontakt, R.id.menu_meine_versicherungen };
	private static final Class<?>[] TARGETS = { Suche.class, Kontakt.class, VersicherungenListe.class };

	/** Each screen with the screen that its home item opens. */
	private static final Class<?>[][] SCREENS = { { Home.class, Home.class }, { Kontakt.class, Home.class },
			{ Suche.class, Home.class }, { SuchergebnisAnwalt.class, Suche.class }, { SuchergebnisBerater.class, Suche.class },
			{ SuchergebnisBeraterVes.class, Suche.class }, { EnterPassword.class, Home.class },
			{ CreatePassword.class, Home.class }, { VersicherungenListe.class, Home.class },
			{ Versicherungsdetails.class, VersicherungenListe.class }, { Versicherungsedit.class, VersicherungenListe.class },
			{ VersicherungseditAddField.class, Versicherungsedit.class } };

	/** What the screens show: an empty search result, an office without advisers, a blank insurance. */
	private static void someResults() {
		ARAGApplication application = (ARAGApplication) RuntimeEnvironment.getApplication();
		ErgebnisAnwaltssuche anwaelte = new ErgebnisAnwaltssuche();
		// An empty array rather than null, so the lawyer result screen is built over zero rows.
		anwaelte.jsonData = new AnwaltBean[0];
		application.setSuchergebnisAnwalt(anwaelte);
		ErgebnisVesVps berater = new ErgebnisVesVps();
		berater.jsonHeader = new JsonHeader();
		berater.jsonHeader.hCase = "ve_vps";
		VEBean ve = new VEBean();
		ve.setEmail("");
		berater.jsonData.ves = new VEBean[] { ve };
		// One office and zero advisers, so the adviser screens show the office without any adviser
		// rows.
		berater.jsonData.vps = new VPBean[0];
		application.setSuchergebnisBerater(berater);
		application.setCurrentVersicherung(new Versicherung());
	}

	@Test
	public void everyScreensMenuInflatesAndItsItemsOpenTheirScreens() throws Exception {
		someResults();
		for (Class<?>[] screenAndHome : SCREENS) {
			Activity screen = Robolectric.buildActivity(screenAndHome[0].asSubclass(Activity.class)).setup().get();
			shadowOf(screen).clearNextStartedActivities(); // such as the list's password screen
			Menu menu = optionsMenu(screen);
			assertTrue(screenAndHome[0].getSimpleName(), menu.size() > 0);
			for (int i = 0; i < NAVIGATION.length; i++) {
				// Items a screen lacks are skipped, so a screen without search or Kontakt still
				// passes; only the items present are checked.
				if (menu.findItem(NAVIGATION[i]) != null) {
					assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(NAVIGATION[i])));
					// started takes the intent off the queue, so the check for the next item sees
					// only what that item started.
					assertEquals(TARGETS[i].getName(), started(screen).getComponent().getClassName());
				}
			}
			// The home item is not looked up in the menu but passed as a RoboMenuItem with
			// android.R.id.home, the id the action bar's up button sends.
			assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
			assertEquals(screenAndHome[0].getSimpleName(), screenAndHome[1].getName(),
					started(screen).getComponent().getClassName());
		}
	}

	@Test
	public void listHelpItemShowsItsDialog() {
		Activity liste = Robolectric.buildActivity(VersicherungenListe.class).setup().get();
		// Screens.menu fails first if the list's menu holds no help item.
		Screens.menu(liste, R.id.menu_vers_help);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// The title must be the heading string resource, so an unrelated dialog would not pass.
		assertEquals(liste.getString(R.string.meineversicherungen_hinweis_ueberschrift),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
