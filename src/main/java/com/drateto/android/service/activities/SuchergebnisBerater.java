/*
 * Renders an advisor search result held by the application object as a vertical list of text rows,
 * each followed by a bar of image buttons, with the layout chosen by the header's case string. For
 * "vps" it lists VPBean entries. For "ves" it lists VEBean entries, each with a button that runs a
 * new search. For "ve_vps" or "ve_vp" it shows the first VEBean and then the VPBean entries. The
 * contact buttons hand off to the dialer, a mail chooser, a map URL or the contact editor through
 * intents. A new search runs an HTTP GET in the background and keeps the raw response in a field;
 * the finish callback then parses it, stores the result in the application object and opens the
 * next result activity.
 */
package com.drateto.android.service.activities;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.HttpConnection;
import com.drateto.android.service.util.LayoutUtil;
import com.drateto.android.service.util.LongRunningActionCallback;
import com.drateto.android.service.util.LongRunningActionDispatcher;
import com.drateto.mobile.jsonFactory.ErgebnisVesVpsConverter;
import com.drateto.mobiledata.VEBean;
import com.drateto.mobiledata.VPBean;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed on Void because the background call returns null; the only payload it produces is the
 * response string it leaves in jsonResponseBerater.
 */
public class SuchergebnisBerater extends SherlockActivity implements
		LongRunningActionCallback<Void> {

	/**
	 * Running id for every text view the helpers create, incremented after each use, so ids stay
	 * distinct within one instance of this activity; it starts at 0 and is never reset.
	 */
	private int viewId = 0;
	private ARAGApplication application;

	private LongRunningActionDispatcher<Void> dispatcher;
	/**
	 * Filled by the background callable in reSearchbyVE and read by onLongRunningActionFinished,
	 * so the request must finish writing it before the callback parses it.
	 */
	private String jsonResponseBerater;
	/**
	 * Account type passed to AccountManager in getAccountName; nothing else reads it.
	 */
	private static String accounttype = "com.google";

	/********************************************************************************************************************
	 * Actionbar stuff
	 ********************************************************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated search menu be shown.
		this.getSupportMenuInflater().inflate(R.menu.suchmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean menuItemHandled;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home/up icon leads back to the search screen, and the navigation helper's return
			// value is reported as whether the item was handled.
			menuItemHandled = application.navigateTo(this, Suche.class);
			break;
		default:
			// Every other item is left to the application object's shared menu handling.
			menuItemHandled = application.handleMenuButtoncClick(this, item);
			break;

		}
		return menuItemHandled;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/********************************************************************************************************************
	 * Lifecycle start
	 ********************************************************************************************************************/
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it is in force when the window and its
		// views are built.
		setTheme(R.style.Theme_Sherlock_Light);

		super.onCreate(savedInstanceState);

		// GRundsätzliches Icon-Handling
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The platform getActionBar call is guarded for API 14 and above; the NewApi lint
			// suppression on the method depends on this check.
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}

		// Die Erbe-spezifischen Variblen der App-Klasse holen
		application = (ARAGApplication) this.getApplication();

		setContentView(R.layout.suchergebnis);

		// Single container that every layout helper appends to, in order; the params give each row
		// full width and wrap-content height.
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout1);

		// LinearLayout-Gewichte definieren
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The case string is dereferenced without a null check here and in every branch below, so
		// the stored result must have a header case set.
		Log.v("ARAG",
				"+++++++++++++++++++++in SuchergebnisBerater case :"
						+ application.getSuchergebnisBerater().jsonHeader.hCase);

		// CASE vps -------------------------------------------------------------------------------
		// = er landet auf dieser Seite
		if (application.getSuchergebnisBerater().jsonHeader.hCase
				.equalsIgnoreCase("vps")) {
			// Each VPBean gets a full block with its text rows and a contact button bar.
			for (VPBean vpBean : application.getSuchergebnisBerater().jsonData.vps) {
				getVPLayoutDetail(vpBean, ll, lp);
			}
			// end case vps ===========================================================================================
			// CASE ves  ===========================================================================================
			
		} else
		if (application.getSuchergebnisBerater().jsonHeader.hCase
				.equalsIgnoreCase("ves")) {
			// The heading and a blank line go in before the entries, so they appear at the top of
			// the list.
			ll.addView(LayoutUtil
					.createTextviewMedium(this,
							"Wir haben folgende Geschäftsstellen gefunden!",
							viewId++, lp));

			ll.addView(LayoutUtil.createTextviewSmall(this, "\n", viewId++, lp));

			// Each VEBean gets the shorter list block, whose only button starts a follow-up
			// search.
			for (VEBean veBean : application.getSuchergebnisBerater().jsonData.ves) {
				getVEListe(veBean, ll, lp);
			}
			
			// end case ves  ===========================================================================================

		} else
		if (application.getSuchergebnisBerater().jsonHeader.hCase
				.equalsIgnoreCase("ve_vps")
				|| application.getSuchergebnisBerater().jsonHeader.hCase
						.equalsIgnoreCase("ve_vp")) {

			// Only ves[0] is read, so these cases need at least one VEBean. A heading with that
			// entry's name comes next, then the VPBean entries. The match ignores case, so
			// "VE_VPS" also lands here; a case string that matches no branch leaves the inflated
			// layout empty.
			getVELayoutDetail(
					application.getSuchergebnisBerater().jsonData.ves[0], ll, lp);
			ll.addView(LayoutUtil.createTextviewMedium(this, "Berater der"
					+ "\n"
					+ application.getSuchergebnisBerater().jsonData.ves[0]
							.getName(), viewId++, lp));
			ll.addView(LayoutUtil.createTextviewSmall(this, "\n", viewId++, lp));
			for (VPBean vpBean : application.getSuchergebnisBerater().jsonData.vps) {
				getVPLayoutDetail(vpBean, ll, lp);
			}
		}
	}

	/********************************************************************************************************************
	 * Helper
	 ********************************************************************************************************************/
	/**
	 * helper to create Intent ACTION_DIAL
	 * 
	 * @param pNumber
	 */
	private void dialNumber(String pNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in, and the user still places
		// the call.
		Uri number = Uri.parse("tel:" + pNumber);
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}

	/**
	 * helper to create Intent ACTION_SEND
	 * 
	 * @param mailAdr
	 */
	private void prepareEmail(String mailAdr) {
		// The recipient goes in as a one-element array because EXTRA_EMAIL takes a String array.
		Intent eIntent = new Intent(Intent.ACTION_SEND);
		String[] receiver = { mailAdr };
		eIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
		eIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		eIntent.setType("text/plain");
		// The chooser lets the user pick the mail app, under the title given here.
		startActivity(Intent.createChooser(eIntent, "Email senden mit"));
	}

	public String getAccountName() {
		AccountManager manager = AccountManager.get(this);
		// Returns the name of the first account listed for the type in accounttype.
		return manager.getAccountsByType(accounttype)[0].name;
	}

	protected void mapCurrentAddress(String addressString) {
		// Uri.encode escapes the free-form address for the query parameter; for example "A 1, B"
		// becomes "A%201%2C%20B".
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://maps.google.com/maps?q="
						+ Uri.encode(addressString)));
		startActivity(intent);
	}

	/**
	 * Wenn ein Suchergebnis für VE geliefert wird Starten wir die jeweiligen
	 * Details
	 * 
	 * @param bean
	 * @param ll
	 * @param lp
	 */
	private void getVEListe(VEBean bean, LinearLayout ll,
			LinearLayout.LayoutParams lp) {

		// Text rows match getVELayoutDetail, but the block ends with the re-search button bar and
		// no trailing blank line.
		ll.addView(LayoutUtil.createTextviewMedium(this, bean.getName(), viewId++,
				lp));

		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getStrasse(), viewId++,
				lp));
		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getPlz() + " "
				+ bean.getOrt(), viewId++, lp));
		// Each optional row appears only when its field is non-empty, and length() needs the
		// getter to return non-null. With area code "0211" and number "12345" the row reads "Tel:
		// 0211 / 12345".
		if (bean.getRufnr().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "Tel: "
					+ bean.getVorw() + " / " + bean.getRufnr(), viewId++, lp));
		}
		if (bean.getFax().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "Fax: "
					+ bean.getFaxVorwahl() + " / " + bean.getFax(), viewId++, lp));
		}
		if (bean.getEmail().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "E-Mail: "
					+ bean.getEmail(), viewId++, lp));
		}

		// An empty small-text row spaces the text off from the button bar.
		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", viewId++,
				Constants.TextsizeSmall, lp));

		// Adds the one-button bar whose click calls reSearchbyVE for this entry.
		ll.addView(getVEListeContactLayouts(bean));

	}

	private void getVELayoutDetail(VEBean bean, LinearLayout ll,
			LinearLayout.LayoutParams lp) {

		// Adds the detail block for one VEBean, shown above its VPBean list in the ve_vps and
		// ve_vp cases.
		ll.addView(LayoutUtil.createTextviewMedium(this, bean.getName(), viewId++,
				lp));

		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getStrasse(), viewId++,
				lp));
		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getPlz() + " "
				+ bean.getOrt(), viewId++, lp));
		if (bean.getRufnr().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "Tel: "
					+ bean.getVorw() + " / " + bean.getRufnr(), viewId++, lp));
		}
		if (bean.getFax().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "Fax: "
					+ bean.getFaxVorwahl() + " / " + bean.getFax(), viewId++, lp));
		}
		if (bean.getEmail().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this, "E-Mail: "
					+ bean.getEmail(), viewId++, lp));
		}

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", viewId++,
				Constants.TextsizeSmall, lp));

		// The full contact bar: dial, optional mail, map and add contact.
		ll.addView(getVEContactLayouts(bean));

		// A medium-size newline row separates this block from the heading that follows.
		ll.addView(LayoutUtil.createTextviewMedium(this, "\n", viewId++, lp));

	}

	/**
	 * If BA Berater
	 * 
	 * @param bean
	 */
	private void getVPLayoutDetail(VPBean bean, LinearLayout ll,
			LinearLayout.LayoutParams lp) {
		// The heading joins first name and surname with a space; street and postcode with city
		// follow on their own rows.
		ll.addView(LayoutUtil.createTextviewMedium(this, bean.getVorname()
				+ " " + bean.getName(), viewId++, lp));

		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getStrasse(), viewId++,
				lp));
		ll.addView(LayoutUtil.createTextviewSmall(this, bean.getPlz() + " "
				+ bean.getOrt(), viewId++, lp));
		// Telephone, mobile, fax and e-mail rows each appear only when non-empty, so a block can
		// have between zero and four of them.
		if (bean.getTelefon().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this,
					"Tel: " + bean.getTelefon(), viewId++, lp));
		}
		if (bean.getMobil().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this,
					"Mobil: " + bean.getMobil(), viewId++, lp));
		}
		if (bean.getFax().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this,
					"Fax: " + bean.getFax(), viewId++, lp));
		}
		if (bean.getEmail().length() > 0) {
			ll.addView(LayoutUtil.createTextviewSmall(this,
					"E-Mail: " + bean.getEmail(), viewId++, lp));
		}

		ll.addView(LayoutUtil.createTextviewWithStyle(this, "", viewId++,
				Constants.TextsizeSmall, lp));

		// The contact bar and a trailing blank row close each VPBean block, separating it from the
		// next one.
		ll.addView(getVPContactLayouts(bean));
		ll.addView(LayoutUtil.createTextviewSmall(this, "\n", viewId++, lp));

	}

	/********************************************************************************************************************
	 * Buttons für VE
	 ********************************************************************************************************************/

	/**
	 * Erstellung für die Kontakt-Memo-Bar
	 */
	private LinearLayout getVEContactLayouts(final VEBean ve) {

		// Horizontal, right-aligned bar. Buttons are added left to right in the order dial, mail
		// (optional), map, add contact.
		LinearLayout contactLayout = new LinearLayout(this);
		contactLayout.setOrientation(LinearLayout.HORIZONTAL);
		contactLayout.setGravity(Gravity.RIGHT);

		ImageButton telBtn1 = new ImageButton(this);
		telBtn1.setImageResource(R.drawable.ic_menu_call);

		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Area code and number are joined with no separator, so "0211" and "12345" dial as
				// "tel:021112345".
				dialNumber(ve.getVorw() + ve.getRufnr());
			}
		};
		telBtn1.setOnClickListener(listener1);
		contactLayout.addView(telBtn1);

		// kann bei VE's fehlen, darum abgesichert
		if (ve.getEmail() != null && ve.getEmail().length() > 3) {
			ImageButton mailBtn = new ImageButton(this);
			mailBtn.setImageResource(R.drawable.ic_menu_compose);
			View.OnClickListener mailListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					prepareEmail(ve.getEmail());
				}
			};
			mailBtn.setOnClickListener(mailListener);
			contactLayout.addView(mailBtn);
		}

		ImageButton mapBtn = new ImageButton(this);
		mapBtn.setImageResource(R.drawable.ic_menu_mapmode);
		View.OnClickListener mapListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only street and city go into the map query, followed by a fixed country suffix;
				// the postcode is left out.
				mapCurrentAddress(ve.getStrasse() + ", " + ve.getOrt()
						+ ", Deutschland");
			}
		};
		mapBtn.setOnClickListener(mapListener);
		contactLayout.addView(mapBtn);

		// The entry is captured in the listener and turned into a contact-insert intent only when
		// the button is clicked.
		ImageButton addContactBtn = new ImageButton(this);
		addContactBtn.setImageResource(R.drawable.ic_menu_add);
		View.OnClickListener addContactListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addContactByIntentVE(ve);
			}
		};
		addContactBtn.setOnClickListener(addContactListener);
		contactLayout.addView(addContactBtn);

		return contactLayout;
	}

	/********************************************************************************************************************
	 * Buttons for Listeview
	 ********************************************************************************************************************/

	private LinearLayout getVEListeContactLayouts(final VEBean ve) {

		// The bar holds a single button, used in the "ves" list.
		LinearLayout contactLayout = new LinearLayout(this);
		contactLayout.setOrientation(LinearLayout.HORIZONTAL);
		contactLayout.setGravity(Gravity.RIGHT);

		ImageButton beraterBtn = new ImageButton(this);
		beraterBtn.setImageResource(R.drawable.ic_menu_allfriends);
		View.OnClickListener beraterListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the background search for advisors of this VEBean; the result arrives in
				// onLongRunningActionFinished.
				reSearchbyVE(ve);
			}
		};
		beraterBtn.setOnClickListener(beraterListener);
		contactLayout.addView(beraterBtn);

		return contactLayout;
	}

	/********************************************************************************************************************
	 * Buttons für VP
	 ********************************************************************************************************************/

	/**
	 * Erstellung für die Kontakt-Memo-Bar
	 */
	private LinearLayout getVPContactLayouts(final VPBean vp) {

		LinearLayout contactLayout = new LinearLayout(this);
		contactLayout.setOrientation(LinearLayout.HORIZONTAL);
		contactLayout.setGravity(Gravity.RIGHT);

		ImageButton telBtn1 = new ImageButton(this);
		telBtn1.setImageResource(R.drawable.ic_menu_call);

		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the telephone field is dialed; the mobile number has no button of its own.
				dialNumber(vp.getTelefon());
			}
		};
		telBtn1.setOnClickListener(listener1);
		contactLayout.addView(telBtn1);

		// kann bei VE's fehlen, darum abgesichert
		if (vp.getEmail() != null && vp.getEmail().length() > 3) {
			// Same length rule as the VEBean bar: the address needs more than three characters.
			ImageButton mailBtn = new ImageButton(this);
			mailBtn.setImageResource(R.drawable.ic_menu_compose);
			View.OnClickListener mailListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					prepareEmail(vp.getEmail());
				}
			};
			mailBtn.setOnClickListener(mailListener);
			contactLayout.addView(mailBtn);
		}

		ImageButton mapBtn = new ImageButton(this);
		mapBtn.setImageResource(R.drawable.ic_menu_mapmode);
		View.OnClickListener mapListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As with the VEBean bar, the query carries street and city but no postcode.
				mapCurrentAddress(vp.getStrasse() + ", " + vp.getOrt()
						+ ", Deutschland");
			}
		};
		mapBtn.setOnClickListener(mapListener);
		contactLayout.addView(mapBtn);

		ImageButton addContactBtn = new ImageButton(this);
		addContactBtn.setImageResource(R.drawable.ic_menu_add);
		View.OnClickListener addContactListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addContactByIntentVP(vp);
			}
		};
		addContactBtn.setOnClickListener(addContactListener);
		contactLayout.addView(addContactBtn);

		return contactLayout;
	}

	/********************************************************************************************************************
	 * Kontakteintrag
	 ********************************************************************************************************************/
	private void addContactByIntentVE(VEBean veBean) {

		// Opens the contact editor pre-filled with the entry's data, so the user confirms before
		// anything is saved.
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);

		intent.setType("vnd.android.cursor.dir/contact");

		intent.putExtra(Contacts.Intents.Insert.NAME, veBean.getName());

		intent.putExtra(
				ContactsContract.Intents.Insert.PHONE_TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		// Here area code and number are joined with a space, unlike the dial button, which joins
		// them without one.
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, veBean.getVorw()
				+ " " + veBean.getRufnr());

		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
				Contacts.PhonesColumns.TYPE_FAX_WORK);
		// The fax goes in as the secondary phone, typed as a work fax.
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
				veBean.getFaxVorwahl() + " " + veBean.getFax());

		intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL,
				veBean.getStrasse() + ", " + veBean.getPlz() + " "
						+ veBean.getOrt());

		intent.putExtra(Contacts.Intents.Insert.EMAIL_TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
		intent.putExtra(Contacts.Intents.Insert.EMAIL, veBean.getEmail());

		// The note stays empty unless a homepage is set; if one is, the note is a string-resource
		// prefix followed by the homepage value.
		String note = "";
		if (veBean.getHomepage().length() > 0) {
			note = getApplicationContext()
					.getString(R.string.arag_partner_url)
					+ veBean.getHomepage();
		}

		intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);

		// Extra passed by its literal key name, telling the contacts app to create a new entry.
		intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);

		startActivity(intent);
	}

	/**
	 * @param vpBean
	 */
	private void addContactByIntentVP(VPBean vpBean) {

		// Same insert flow as for VEBean, but with up to three phones: work telephone, work fax
		// and mobile.
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);

		intent.setType("vnd.android.cursor.dir/contact");

		intent.putExtra(
				Contacts.Intents.Insert.NAME,
				vpBean.getVorname() + " " + vpBean.getName());

		intent.putExtra(
				ContactsContract.Intents.Insert.PHONE_TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE,
				vpBean.getTelefon());

		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
				Contacts.PhonesColumns.TYPE_FAX_WORK);
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
				vpBean.getFax());

		// The mobile number goes in the tertiary phone slot, typed as mobile.
		intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
				vpBean.getMobil());

		intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL,
				vpBean.getStrasse() + ", " + vpBean.getPlz() + " "
						+ vpBean.getOrt());

		intent.putExtra(Contacts.Intents.Insert.EMAIL_TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
		intent.putExtra(Contacts.Intents.Insert.EMAIL, vpBean.getEmail());

		// The note is built like the VEBean homepage note, but from the URL field.
		String url = "";
		if (vpBean.getUrl().length() > 0) {
			url = getApplicationContext()
					.getString(R.string.arag_partner_url)
					+ vpBean.getUrl();
		}

		intent.putExtra(ContactsContract.Intents.Insert.NOTES, url);

		intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);

		startActivity(intent);
	}

	/********************************************************************************************************************
	 * ReSearch
	 ********************************************************************************************************************/

	private void reSearchbyVE(final VEBean veBean) {

		// The follow-up search sends this entry's postcode as the query and its getBd value as the
		// id parameter.
		final String veId = veBean.getBd();
		final String query = veBean.getPlz();

		// A new dispatcher replaces any earlier one in the field; this activity is both its
		// context and the callback it reports to.
		dispatcher = new LongRunningActionDispatcher<Void>(this, this);
		dispatcher.startLongRunningAction(new Callable<Void>() {
			@Override
			public Void call() throws Exception {

				// The query is stored in the application object before the request is sent, from
				// inside the background callable.
				application.setSucheBeraterSearchString(query);
				Log.v("ARAG", "plzOderOrt:" + query);
				// Both parameters are URL-encoded as UTF-8; String.valueOf turns a null value into
				// the text "null" instead of throwing.
				HttpConnection suchConnection = new HttpConnection(
						"http://www.berater-service.example/jap/vpsuche/VpeJson?cmd=ort_2&query="
								+ URLEncoder.encode(String.valueOf(query), "UTF-8")
								+ "&veId="
								+ URLEncoder.encode(String.valueOf(veId), "UTF-8"));
				// The raw body is only stored here; parsing happens in the callback.
				jsonResponseBerater = suchConnection.get();
				return null;
			}
		}, "Bitte warten", "Suchabfrage");
	}

	@Override
	public void onLongRunningActionFinished(Void result, Exception error) {
		// The converter is only used on the success path.
		ErgebnisVesVpsConverter vesVpsConverter = new ErgebnisVesVpsConverter();
		// A non-null error means the background call threw, so jsonResponseBerater is not parsed
		// and the message is shown as a short toast.
		if (error != null) {
			// Fehlerbehandlung
			Log.d("ARAG","Error:" + error.getLocalizedMessage());
			Toast.makeText(getApplicationContext(), "Fehler: "+error.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// A body that is not a JSON object throws JSONException, which shows a toast and
				// leaves the stored result unchanged.
				JSONObject respObj = new JSONObject(jsonResponseBerater);
				// The converted result replaces the one in the application object, and only after
				// that is the next screen opened.
				application.setSuchergebnisBerater(vesVpsConverter
						.convertJSONObjectToObject(respObj));
				navSuchergebisBerater();
			} catch (JSONException e) {
				Log.e("ARAG","JSONException:" + e);
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Fehler: "+e.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void navSuchergebisBerater() {
		// Opens the result screen, which starts after the application object already holds the new
		// result.
		Intent intent = new Intent(getApplicationContext(),
				SuchergebnisBeraterVes.class);
		startActivity(intent);
	}

}
