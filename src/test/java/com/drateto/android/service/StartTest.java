/*
 * Starts the app the way the launcher does: it resolves the one launcher activity of the package,
 * opens it under its application, and counts through lifecycle callbacks how often it is created.
 * Then each of the four home buttons must start its own screen.
 */
package com.drateto.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.drateto.android.service.activities.Home;
import com.drateto.android.service.activities.Kontakt;
import com.drateto.android.service.activities.SettingsActivity;
import com.drateto.android.service.activities.Suche;
import com.drateto.android.service.activities.VersicherungenListe;
import com.drateto.android.service.util.ARAGApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as a user starts it: the launcher activity of the manifest, under its Application. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeAndItsButtonsOpenTheirScreens() throws Exception {
		// setPackage keeps launcher activities of other installed packages out of the query.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, launchers.size());
		List<Object> created = new ArrayList<Object>();
		// A dynamic proxy implements the callback interface; it records the activity of each
		// onActivityCreated call and returns null for every other call, which suits their void
		// methods.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class }, (proxy, method, args) -> {
					if (method.getName().equals("onActivityCreated")) {
						created.add(args[0]);
					}
					return null;
				}));
		// The component comes from the resolved activity info, so the test follows the manifest
		// rather than naming Home itself.
		Activity home = Screens.open(main.setClassName(launchers.get(0).activityInfo.packageName,
				launchers.get(0).activityInfo.name));

		assertTrue(home instanceof Home);
		assertTrue(home.getApplication() instanceof ARAGApplication);
		assertEquals("Home is created once", 1, Collections.frequency(created, home));
		System.out.println("Gestartet: " + home.getClass().getSimpleName() + " unter "
				+ home.getApplication().getClass().getSimpleName());

		// buttons and screens are read in parallel; follow takes each started intent before the
		// next click, so every button is checked on its own.
		int[] buttons = { R.id.buttonMeineVersicherungen, R.id.buttonAnwaltssuche, R.id.buttonKontakt,
				R.id.buttonEinstellungen };
		Class<?>[] screens = { VersicherungenListe.class, Suche.class, Kontakt.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(home.findViewById(buttons[i]).performClick());
			Activity screen = Screens.follow(home);
			assertEquals(screens[i], screen.getClass());
		}
	}
}
