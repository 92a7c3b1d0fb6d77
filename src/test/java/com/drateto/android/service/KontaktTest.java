/*
 * Checks that each contact button of the Kontakt screen, found by the label it shows, starts an
 * intent whose action and data match the given action and string resource.
 */
package com.drateto.android.service;

import static com.drateto.android.service.Screens.started;
import static com.drateto.android.service.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.drateto.android.service.activities.Kontakt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KontaktTest {

	/**
	 * Each call takes the next started intent off the queue, so every button has to start one
	 * intent, or the following check reads a leftover.
	 */
	private static void assertStarts(Activity kontakt, String button, String action, int uri) {
		tap(kontakt, button);
		Intent intent = started(kontakt);
		assertEquals(action, intent.getAction());
		assertEquals(kontakt.getString(uri), intent.getDataString());
	}

	@Test
	public void eachButtonStartsItsIntentWithTheUriOfItsString() {
		Activity kontakt = Robolectric.buildActivity(Kontakt.class).setup().get();
		assertStarts(kontakt, "Telefonischer Kontakt", Intent.ACTION_DIAL, R.string.telefonischer_kontakt_action);
		assertStarts(kontakt, "Schriftlicher Kontakt", Intent.ACTION_VIEW, R.string.schriftlicher_kontakt_action);
		assertStarts(kontakt, "Im Rechtsschutzfall", Intent.ACTION_DIAL, R.string.imrechtsschutzfall_action);
		assertStarts(kontakt, "Andere Schadenfälle", Intent.ACTION_VIEW, R.string.anderefaelle_action);
	}
}
