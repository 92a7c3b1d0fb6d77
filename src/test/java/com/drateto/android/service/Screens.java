package com.drateto.android.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens: open the one an intent names, tap by label, wait for a search. */
public final class Screens {

	private Screens() {
	}

	/** Opens the screen that the intent names, as Android would. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent that the screen started last, which must be there. */
	public static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Opens the screen that the given one started last. */
	public static Activity follow(Activity from) throws ClassNotFoundException {
		return open(started(from));
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	public static void returnTo(Activity caller, Intent request, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Builds the screen's action bar menu as the window does. */
	public static Menu optionsMenu(Activity screen) {
		Menu menu = new RoboMenu(screen);
		assertTrue(screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		return menu;
	}

	/** Picks an item of the screen's action bar menu, which must hold it. */
	public static void menu(Activity screen, int item) {
		MenuItem picked = optionsMenu(screen).findItem(item);
		assertNotNull("no such item", picked);
		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, picked);
	}

	/** Answers the dialog on screen with its positive button. */
	public static void confirm() {
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the edit field with this id. */
	public static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Types into the edit field that follows the label with this text. */
	public static void type(Activity screen, String label, String text) {
		List<TextView> texts = texts(screen.getWindow().getDecorView());
		texts.get(texts.indexOf(viewWithText(screen.getWindow().getDecorView(), label)) + 1).setText(text);
	}

	/** Taps the view that shows this text. */
	public static void tap(Activity screen, String text) {
		assertTrue(text, viewWithText(screen.getWindow().getDecorView(), text).performClick());
	}

	public static View viewWithText(View root, String text) {
		for (TextView view : texts(root)) {
			if (text.contentEquals(view.getText())) {
				return view;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	/** Every text view below root, in screen order. */
	public static List<TextView> texts(View root) {
		List<TextView> found = new ArrayList<TextView>();
		if (root instanceof TextView) {
			found.add((TextView) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** Taps the index-th image button that shows this drawable. */
	public static void tap(Activity screen, int drawable, int index) {
		assertTrue(imageButton(screen, drawable, index).performClick());
	}

	/** The index-th image button on the screen that shows this drawable. */
	public static ImageButton imageButton(Activity screen, int drawable, int index) {
		return imageButtons(screen, drawable).get(index);
	}

	/** The image buttons on the screen that show this drawable, in screen order. */
	public static List<ImageButton> imageButtons(Activity screen, int drawable) {
		List<ImageButton> found = new ArrayList<ImageButton>();
		collect(screen.getWindow().getDecorView(), drawable, found);
		return found;
	}

	private static void collect(View root, int drawable, List<ImageButton> found) {
		if (root instanceof ImageButton && shadowOf(((ImageButton) root).getDrawable()).getCreatedFromResId() == drawable) {
			found.add((ImageButton) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				collect(((ViewGroup) root).getChildAt(i), drawable, found);
			}
		}
	}

	/** The texts that the screen shows, in screen order. */
	public static List<String> shown(Activity screen) {
		List<String> shown = new ArrayList<String>();
		for (TextView view : texts(screen.getWindow().getDecorView())) {
			if (view.getVisibility() == View.VISIBLE) {
				shown.add(view.getText().toString());
			}
		}
		return shown;
	}

	/** Waits until the progress dialog of a long-running action is gone, and its result handled. */
	public static void waitForBackground() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("still busy", !progress.isShowing());
	}
}
