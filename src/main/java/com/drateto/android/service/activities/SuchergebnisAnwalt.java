/*
 * Shows the lawyer search result held by the application object as a scrolling list of text views,
 * one block per lawyer, with a row of action buttons under each block. onCreate reads the result
 * list once and builds every view in code inside the layout's container. Each button's listener
 * captures its own lawyer and hands an intent to another app to dial, send mail, open a map or add
 * a contact. The home icon and the other menu items are routed through the application object.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents.Insert;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.LayoutUtil;
import com.drateto.mobiledata.AnwaltBean;

public class SuchergebnisAnwalt extends SherlockActivity {

	/**
	 * Set in onCreate before any view is built; the menu handlers also depend on it being
	 * assigned.
	 */
	private ARAGApplication application;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.suchmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item returns to the search screen; any other item is handed to the
		// application's shared menu handling, whose return value is passed back.
		switch (item.getItemId()) {
		case android.R.id.home:
				// App icon in action bar clicked; go back to the search screen
				return application.navigateTo(SuchergebnisAnwalt.this, Suche.class);
		}
		return application.handleMenuButtoncClick(SuchergebnisAnwalt.this, item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		      super.onCreateContextMenu(menu, v, menuInfo);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);

		super.onCreate(savedInstanceState);
		// The native action bar calls are only made on API 14 and above, because
		// setHomeButtonEnabled first appears there; the lint suppression silences the API check
		// for this block.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}

		this.application = (ARAGApplication) this.getApplication();
		
		setContentView(R.layout.suchergebnis);

		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.linearLayout1);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// One counter runs across all lawyers, so every text view gets a distinct id; the contact
		// row added below takes no id from it.
		int layoutId = 0;
		for (final AnwaltBean anwalt : this.application.getSuchergebnisAnwalt().jsonData) {
			
			String nametext = "";

			// A title is prefixed only when present, so title "Dr.", surname "N" and first name
			// "V" give "Dr. N, V", while an empty first name gives "Dr. N".
			if(anwalt.getTitel() != null && anwalt.getTitel().length() > 0) {
				nametext += anwalt.getTitel() + " ";				
			}

			// getVorname, getTel, getEmail and getFgAlle must return non-null strings here, since
			// length() is called on each without a check.
			nametext += (anwalt.getVorname().length() > 0) ?
						anwalt.getNachname() + ", " + anwalt.getVorname()
						: anwalt.getNachname();
						

			layout.addView(LayoutUtil.createTextviewMedium(
					SuchergebnisAnwalt.this, nametext, layoutId++, params));
			layout.addView(LayoutUtil.createTextviewSmall(
					SuchergebnisAnwalt.this, anwalt.getStrasse(), layoutId++,
					params));
			layout.addView(LayoutUtil.createTextviewSmall(
					SuchergebnisAnwalt.this,
					anwalt.getPlz() + " " + anwalt.getOrt(), layoutId++, params));

			// Optional lines (phone, e-mail, legal areas) are added only when the value is
			// non-empty, so an entry shows between three and seven text lines before its button
			// row.
			if (anwalt.getTel().length() > 0) {
				final TextView telView = LayoutUtil
						.createTextviewSmall(SuchergebnisAnwalt.this,
								"Tel: " + anwalt.getVorwahl() + " / "
										+ anwalt.getTel(), layoutId++, params);
				layout.addView(telView);
			}
			if (anwalt.getEmail().length() > 0) {
				layout.addView(LayoutUtil
						.createTextviewSmall(SuchergebnisAnwalt.this,
								"E-Mail: " + anwalt.getEmail(), layoutId++,
								params));
			}
			if (anwalt.getFgAlle().length() > 0) {
				layout.addView(LayoutUtil.createTextviewSmall(
						SuchergebnisAnwalt.this, "Rechtsgebiete:", layoutId++,
						params));
				layout.addView(LayoutUtil.createTextviewSmall(
						SuchergebnisAnwalt.this, anwalt.getFgAlle(),
						layoutId++, params));
			}
			
			// Empty small text view used as a vertical gap between the text block and the buttons.
			layout.addView(LayoutUtil.createTextviewWithStyle(SuchergebnisAnwalt.this, "", layoutId++, Constants.TextsizeSmall, params));
			layout.addView(getContactLayouts(anwalt), params);

			// Trailing newline view separates one lawyer's block from the next.
			layout.addView(LayoutUtil.createTextviewSmall(
					SuchergebnisAnwalt.this, "\n", layoutId++, params));
		}
	}

	/**
	 * Builds a right-aligned horizontal row; the map and add-contact buttons and the dial button
	 * are added for every lawyer, the mail button only conditionally.
	 */
	private LinearLayout getContactLayouts(final AnwaltBean anwalt) {
		LinearLayout l = new LinearLayout(SuchergebnisAnwalt.this) ;
		
		l.setOrientation(LinearLayout.HORIZONTAL);
		l.setGravity(Gravity.RIGHT);
		
		ImageButton telBtn = new ImageButton(SuchergebnisAnwalt.this);
		telBtn.setImageResource(R.drawable.ic_menu_call);
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Area code and number are joined with no separator, so "0211" and "123456" dial
				// tel:0211123456.
				dialNumber(anwalt.getVorwahl() + anwalt.getTel());
			}
		};
		telBtn.setOnClickListener(listener);
		l.addView(telBtn);
		
		// Only addresses longer than three characters get a mail button.
		if (anwalt.getEmail() != null && anwalt.getEmail().length() > 3) {
			ImageButton mailBtn = new ImageButton(SuchergebnisAnwalt.this);
			mailBtn.setImageResource(R.drawable.ic_menu_compose);
			OnClickListener mailListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					prepareEmail(anwalt.getEmail());
				}
			};
			mailBtn.setOnClickListener(mailListener);
			l.addView(mailBtn);
		}
		
		ImageButton mapBtn = new ImageButton(SuchergebnisAnwalt.this);
		mapBtn.setImageResource(R.drawable.ic_menu_mapmode);
		OnClickListener mapListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The query holds street, city and the country name but no postcode.
				mapCurrentAddress(anwalt.getStrasse() + ", " + anwalt.getOrt() + ", Deutschland");
			}
		};
		mapBtn.setOnClickListener(mapListener);
		l.addView(mapBtn);
		
		ImageButton addContactBtn = new ImageButton(SuchergebnisAnwalt.this);
		addContactBtn.setImageResource(R.drawable.ic_menu_add);
		OnClickListener addContactListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addContactByIntent(anwalt);
			}
		};
		addContactBtn.setOnClickListener(addContactListener);
		l.addView(addContactBtn);
		
		return l;
	}

	private void dialNumber(String pNumber) {
		Uri number = Uri.parse("tel:" + pNumber);
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		startActivity(dial);
	}
	
	private void prepareEmail(String mailAdr) {
		Intent eIntent = new Intent(Intent.ACTION_SEND);

        // EXTRA_EMAIL expects a String array of recipients, hence the one-element array.
        String[] str = {mailAdr};
        eIntent.putExtra(Intent.EXTRA_EMAIL, str);
        eIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

        eIntent.setType("text/plain");
        // The chooser lets the user pick which installed app sends the message.
        startActivity(Intent.createChooser(eIntent, "Email senden mit"));	
	}
	
	
	/**
	 * Pre-fills a new contact with the lawyer's data; the contacts app shows it for the user to
	 * confirm rather than saving it here.
	 */
	private void addContactByIntent(AnwaltBean anwalt) {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // Stored as first name then surname, unlike the list, which shows surname first.
        intent.putExtra(Insert.NAME, anwalt.getVorname() + " " + anwalt.getNachname());
        intent.putExtra(Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        intent.putExtra(Insert.PHONE, anwalt.getVorwahl() + " " + anwalt.getTel());
        
        intent.putExtra(Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        intent.putExtra(Insert.EMAIL, anwalt.getEmail());

        // Add Address
        intent.putExtra(Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
	    intent.putExtra(Insert.POSTAL, anwalt.getStrasse() + ", " + anwalt.getPlz() + " " + anwalt.getOrt()); 
        
	    // The homepage is kept in the contact's notes field.
	    intent.putExtra(Insert.NOTES, anwalt.getHomepage());
	    
        // Passes an extra key read by the contacts app, set to true.
        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
        startActivity(intent);
	}
	
	protected void mapCurrentAddress(String addressString) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://maps.google.com/maps" + "?q=" + addressString));
		startActivity(intent);
	}
	
}
