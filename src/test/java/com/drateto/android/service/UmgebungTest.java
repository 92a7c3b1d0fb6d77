/*
 * Robolectric tests for the search screen's "near me" actions, where the device's last known
 * location is turned into a PLZ and written into the lawyer or adviser field. Before each test,
 * the device gets one fixed location on both location providers, and the shared
 * GeocoderAnswer.address is set up. Between taps, the tests change that address's postal code, so
 * each assertion shows which field received which lookup. The other tests check that location
 * updates stop when the screen is destroyed, and that a hint dialog appears when no provider is
 * enabled.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.tap;
import static com.drateto.android.service.Screens.waitForBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.drateto.android.service.activities.Suche;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Search near me: the last known location of the device, turned into a PLZ by the geocoder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswer.class)
public class UmgebungTest {

	/**
	 * Comes from the application context, so the shadow on the next line controls the same manager
	 * the activity gets.
	 */
	private final LocationManager manager =
			(LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	private final ShadowLocationManager location = shadowOf(manager);

	@Before
	public void deviceInBonn() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(50.73);
		here.setLongitude(7.10);
		location.setLocationEnabled(true);
		// Both providers are enabled and report the same point, so the result does not depend on
		// which provider the activity asks.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			location.setProviderEnabled(provider, true);
			location.setLastKnownLocation(provider, here);
		}
		// The address is static and shared by every test, so each test gets a fresh one here and
		// does not see the postal code a previous test set.
		GeocoderAnswer.address = new Address(Locale.GERMANY);
		GeocoderAnswer.address.setPostalCode("53113");
	}

	private static String field(Activity suche, int id) {
		return ((EditText) suche.findViewById(id)).getText().toString();
	}

	/** A tap at the right end of the field, on its icon. */
	private static void touchIcon(EditText field) {
		// The point is 5 px inside the field's right edge.
		touch(field, field.getWidth() - 5);
	}

	private static void touch(EditText field, float x) {
		// Touches the vertical centre of the field with DOWN then UP at the same time and point: a
		// tap with no movement.
		float y = field.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void umgebungButtonsAndFieldIconsFillTheirOwnFieldWithThePlz() throws Exception {
		Suche suche = Robolectric.buildActivity(Suche.class).setup().get();
		tap(suche, "Anwalt in meiner Umgebung");
		// The fields are read only after this wait, so the assertions rely on the lookup finishing
		// within it.
		waitForBackground();
		assertEquals("53113", field(suche, R.id.anwaltPLZEditText));
		// The adviser field stays empty, showing that the lawyer button fills only its own field.
		assertEquals("", field(suche, R.id.beraterPLZEditText));

		// A different code (53111 against 53113) makes the adviser result distinguishable from the
		// earlier lawyer result.
		GeocoderAnswer.address.setPostalCode("53111");
		tap(suche, "Berater in meiner Umgebung");
		waitForBackground();
		assertEquals("53111", field(suche, R.id.beraterPLZEditText));
		assertEquals("53113", field(suche, R.id.anwaltPLZEditText));

		// The icons follow the same pattern with 53115 and 53117, and each icon leaves the other
		// field's value unchanged.
		GeocoderAnswer.address.setPostalCode("53115");
		touchIcon((EditText) suche.findViewById(R.id.anwaltPLZEditText));
		waitForBackground();
		assertEquals("53115", field(suche, R.id.anwaltPLZEditText));
		GeocoderAnswer.address.setPostalCode("53117");
		touchIcon((EditText) suche.findViewById(R.id.beraterPLZEditText));
		waitForBackground();
		assertEquals("53117", field(suche, R.id.beraterPLZEditText));
		assertEquals("53115", field(suche, R.id.anwaltPLZEditText));
	}

	@Test
	public void leavingTheSearchStopsItsLocationUpdates() {
		ActivityController<Suche> suche = Robolectric.buildActivity(Suche.class).setup();
		// After setup, exactly one location listener is registered; the destroy lifecycle below
		// must remove it.
		assertEquals(1, location.getLocationUpdateListeners().size());
		suche.pause().stop().destroy();
		assertTrue(location.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withoutLocationProviderTheHintShows() {
		// Disables every provider the manager knows, overriding the before-hook.
		for (String provider : manager.getAllProviders()) {
			location.setProviderEnabled(provider, false);
		}
		Suche suche = Robolectric.buildActivity(Suche.class).setup().get();
		// x = 5 lands at the left end, on the text, so no dialog may open.
		touch((EditText) suche.findViewById(R.id.anwaltPLZEditText), 5);
		assertNull("a touch on the text is no touch on the icon", ShadowAlertDialog.getLatestAlertDialog());
		tap(suche, "Anwalt in meiner Umgebung");
		assertEquals(suche.getString(R.string.hinweis_label), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("", field(suche, R.id.anwaltPLZEditText));
	}
}
