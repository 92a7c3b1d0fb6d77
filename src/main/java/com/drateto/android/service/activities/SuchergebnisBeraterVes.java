/*
 * Shows the result of an advisor search: the first VE entry of the search result held by the
 * application object, then a heading, then each VP entry. onCreate reads that result, and
 * getVELayoutDetail and getVPLayoutDetail append text rows to one LinearLayout. Each of those
 * methods then adds a right-aligned row of image buttons from getVEContactLayouts or
 * getVPContactLayouts. The buttons pass the entry's data to other apps through intents: the
 * dialer, an email chooser, a map view and the new-contact editor. The viewId field is shared by
 * all the builders, so text view IDs stay distinct within one onCreate.
 */
package com.drateto.android.service.activities;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents.Insert;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.LayoutUtil;
import com.drateto.mobiledata.VEBean;
import com.drateto.mobiledata.VPBean;

public class SuchergebnisBeraterVes extends SherlockActivity {

  private ARAGApplication application;
  /**
   * Account type passed to AccountManager.getAccountsByType in getAccountName.
   */
  private static String accounttype = "com.google";
  

  /**
   * Running ID for generated text views; every builder post-increments it, so IDs rise by one per
   * row in the order the rows are added.
   */
  private int viewId = 0;


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    // The action bar items come from the suchmenu resource; returning true makes the menu shown.
    inflater.inflate(R.menu.suchmenu, menu);
    return true;
	
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
     
	boolean menuItemHandled = false;
	
    // Handle item selection
    switch (item.getItemId()) {
    
    // The home/up icon leads back to the Suche search screen rather than to the previous activity
    // on the back stack.
    case android.R.id.home:
		// app icon in action bar clicked; go back to the search
		menuItemHandled = application.navigateTo(SuchergebnisBeraterVes.this, Suche.class);
		break;

    default:
		// Every other item is delegated to the application object, and its boolean becomes the
		// handled result.
		menuItemHandled = application.handleMenuButtoncClick(SuchergebnisBeraterVes.this, item);
		break;
		
    }

    // False lets the framework continue its own handling of the item.
    return menuItemHandled;
    
  }
  
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo){
    super.onCreateContextMenu(menu, v, menuInfo);
    

  } 
  
  
  @Override
  @SuppressLint("NewApi")
 protected void onCreate(Bundle savedInstanceState) {
	 // The theme must be set before super.onCreate so the window and the views inflated later use
	 // it.
	 setTheme(R.style.Theme_Sherlock_Light);
    super.onCreate(savedInstanceState);
    
    // The platform action bar calls are guarded by this version check; older devices skip them,
    // which is what the NewApi suppression relies on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      getActionBar().setHomeButtonEnabled(true);
      getActionBar().setDisplayHomeAsUpEnabled(true);
      getActionBar().setIcon(R.drawable.ic_launcher);
    }    
    
    this.application = (ARAGApplication) this.getApplication();
    this.setContentView(R.layout.suchergebnis);
    LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout1);
    // One params object, full width and wrap-content height, is shared by all text rows.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    Log.v("ARAG","+++++++++++++++++++++in SuchergebnisBerater case :" + this.application.getSuchergebnisBerater().jsonHeader.hCase );
    

    // Only the first VE entry is shown, so the ves array must hold at least one element; an empty
    // array throws here.
    getVELayoutDetail(this.application.getSuchergebnisBerater().jsonData.ves[0], ll, lp);

    // A text view holding only a newline acts as vertical spacing around the heading that names
    // the VE entry.
    ll.addView(LayoutUtil.createTextviewMedium(this, "\n", viewId++, lp));
    ll.addView(LayoutUtil.createTextviewMedium(this, "Berater der\n" + this.application.getSuchergebnisBerater().jsonData.ves[0].getName(), viewId++, lp));
    ll.addView(LayoutUtil.createTextviewMedium(this, "\n", viewId++, lp));
    // VP entries are listed in array order below the heading; an empty vps array leaves the
    // heading with nothing under it.
    for (VPBean vpBean : this.application.getSuchergebnisBerater().jsonData.vps) {
      getVPLayoutDetail(vpBean, ll, lp);
    }
	
  }
  
  private void dialNumber(String pNumber){
  	// ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not place
  	// the call.
  	Uri number = Uri.parse("tel:" + pNumber);  
	Intent dial = new Intent(Intent.ACTION_DIAL, number);  
	startActivity(dial);
  }
    
  private void prepareEmail(String mailAdr){

	// ACTION_SEND with text/plain wrapped in a chooser lets the user pick the mail app;
	// EXTRA_EMAIL takes an array, hence the one-element receiver array.
	Intent eIntent=new Intent(android.content.Intent.ACTION_SEND);  
	 
	String []receiver={mailAdr};
	eIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);  
	eIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");  
	eIntent.setType("text/plain");  
	startActivity(Intent.createChooser(eIntent, "Email senden mit" ));  

  }
  
  /**
   * Requires at least one account of type accounttype; with none, reading the first one throws.
   */
  public String getAccountName() {
	  AccountManager manager=AccountManager.get(this);
	  return manager.getAccountsByType(accounttype)[0].name;
	}
  
  /**
   * ACTION_VIEW on an http URL leaves it to the system to pick a handler for the map query.
   */
  protected void mapCurrentAddress(String addressString) {
	  // Construct an intent to load a map displaying the given address.	   
	  Intent intent = new Intent(Intent.ACTION_VIEW,
	      Uri.parse("http://maps.google.com/maps?q=" + addressString));
	 
	  // Start the new activity.
	  startActivity(intent);
	}

  
  /**
   * Rows are name, street, postcode plus city, then phone, fax and email only when non-empty; e.g.
   * Vorw "0211" and Rufnr "12345" give "Tel: 0211 / 12345". The getters tested with length() must
   * return non-null strings.
   */
  private void getVELayoutDetail(VEBean bean, LinearLayout ll, LinearLayout.LayoutParams lp){
    ll.addView(LayoutUtil.createTextviewMedium(this, bean.getName(), viewId++, lp));
    ll.addView(LayoutUtil.createTextviewSmall(this, bean.getStrasse(), viewId++, lp));
    ll.addView(LayoutUtil.createTextviewSmall(this, bean.getPlz() + " " + bean.getOrt(), viewId++, lp));
    if (bean.getRufnr().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "Tel: " + bean.getVorw() + " / " + bean.getRufnr(), viewId++, lp));
    }
    if (bean.getFax().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "Fax: " + bean.getFaxVorwahl() + " / " + bean.getFax(), viewId++, lp));
    }
    if (bean.getEmail().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "E-Mail: " + bean.getEmail(), viewId++, lp));
    }
    // An empty small-text row separates the address block from the button row.
    ll.addView(LayoutUtil.createTextviewWithStyle(this, "", viewId++, Constants.TextsizeSmall , lp));
    
    //contact layout
    ll.addView(getVEContactLayouts(bean));
    
  }

  /**
   * Same layout as the VE variant, but the name is "Vorname Name", phone and fax are shown without
   * a prefix field, and a mobile row is added.
   */
  private void getVPLayoutDetail(VPBean bean, LinearLayout ll, LinearLayout.LayoutParams lp){
    ll.addView(LayoutUtil.createTextviewMedium(this, bean.getVorname() + " " + bean.getName(), viewId++, lp));
    ll.addView(LayoutUtil.createTextviewSmall(this, bean.getStrasse(), viewId++, lp));
    ll.addView(LayoutUtil.createTextviewSmall(this, bean.getPlz() + " " + bean.getOrt(), viewId++, lp));
    if (bean.getTelefon().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "Tel: " + bean.getTelefon(), viewId++, lp));
    }
    if (bean.getMobil().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "Mobil: " + bean.getMobil(), viewId++, lp));
    }
    if (bean.getFax().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "Fax: " + bean.getFax(), viewId++, lp));
    }
    if (bean.getEmail().length() > 0) {
      ll.addView(LayoutUtil.createTextviewSmall(this, "E-Mail: " + bean.getEmail(), viewId++, lp));
    }
    ll.addView(LayoutUtil.createTextviewWithStyle(this, "", viewId++, Constants.TextsizeSmall , lp));
    
    //contact layout
    ll.addView(getVPContactLayouts(bean));
    
  }
  
  /**
   * The call, map and add-contact buttons are always added, even when the phone is empty; the mail
   * button only when the email is non-null and longer than three characters. The bean is final so
   * the click listeners can capture it.
   */
  private LinearLayout getVEContactLayouts(final VEBean ve){
    
	//contact layout
	LinearLayout contactLayout = new LinearLayout(this);
	contactLayout.setOrientation(LinearLayout.HORIZONTAL);
	contactLayout.setGravity(Gravity.RIGHT);
	ImageButton telBtn1 = new ImageButton(this);
	telBtn1.setImageResource(R.drawable.ic_menu_call);
    
	OnClickListener listener1 = new OnClickListener() {
      public void onClick(View v) {
    	  // Area code and number are joined with no separator, so "0211" and "12345" dial
    	  // "021112345", unlike the "0211 / 12345" shown in the text row.
    	  dialNumber(ve.getVorw() + ve.getRufnr());
      }           
	};
    telBtn1.setOnClickListener(listener1);
		
	contactLayout.addView(telBtn1);
		
	if(ve.getEmail() != null && ve.getEmail().length() > 3){
		ImageButton mailBtn = new ImageButton(this);
		mailBtn.setImageResource(R.drawable.ic_menu_compose);

		OnClickListener mailListener = new OnClickListener() {
		      public void onClick(View v) {
		    	  prepareEmail(ve.getEmail());
		      }           
		};
		mailBtn.setOnClickListener(mailListener);
			
		contactLayout.addView(mailBtn);
	}
		
	ImageButton mapBtn = new ImageButton(this);
	mapBtn.setImageResource(R.drawable.ic_menu_mapmode);
	OnClickListener mapListener = new OnClickListener() {
		   public void onClick(View v) {
			   // The postcode is left out of the map query; "Hauptstr. 1" and "Bonn" give
			   // "Hauptstr. 1, Bonn, Deutschland".
			   mapCurrentAddress(ve.getStrasse() + ", " + ve.getOrt() + ", Deutschland");
		   }           
	};
	mapBtn.setOnClickListener(mapListener);

	contactLayout.addView(mapBtn);
		
	ImageButton addContactBtn = new ImageButton(this);
	addContactBtn.setImageResource(R.drawable.ic_menu_add);
	OnClickListener addContactListener = new OnClickListener() {
	   public void onClick(View v) {
		   addContactByIntentVE(ve);
	   }           
	};
	addContactBtn.setOnClickListener(addContactListener);

	contactLayout.addView(addContactBtn);

    return contactLayout;
    
    }
  
  /**
   * Same button row as the VE variant; the call button dials only getTelefon, and the mobile
   * number gets no button of its own.
   */
  private LinearLayout getVPContactLayouts(final VPBean vp){
    
    //contact layout
    LinearLayout contactLayout = new LinearLayout(this);
    contactLayout.setOrientation(LinearLayout.HORIZONTAL);
    contactLayout.setGravity(Gravity.RIGHT);
    ImageButton telBtn1 = new ImageButton(this);
    telBtn1.setImageResource(R.drawable.ic_menu_call);
    OnClickListener listener1 = new OnClickListener() {
      public void onClick(View v) {
    	  dialNumber(vp.getTelefon());
      }           
    };
    telBtn1.setOnClickListener(listener1);
		
	contactLayout.addView(telBtn1);
		
	if(vp.getEmail() != null && vp.getEmail().length() > 3){
		ImageButton mailBtn = new ImageButton(this);
		mailBtn.setImageResource(R.drawable.ic_menu_compose);

		OnClickListener mailListener = new OnClickListener() {
		      public void onClick(View v) {
		    	  prepareEmail(vp.getEmail());
		      }           
		};
		mailBtn.setOnClickListener(mailListener);
			
		contactLayout.addView(mailBtn);
	}
		
	ImageButton mapBtn = new ImageButton(this);
	mapBtn.setImageResource(R.drawable.ic_menu_mapmode);
	OnClickListener mapListener = new OnClickListener() {
		   public void onClick(View v) {
			   mapCurrentAddress(vp.getStrasse() + ", " + vp.getOrt() + ", Deutschland");
		   }           
	};
	mapBtn.setOnClickListener(mapListener);

	contactLayout.addView(mapBtn);
		
	ImageButton addContactBtn = new ImageButton(this);
	addContactBtn.setImageResource(R.drawable.ic_menu_add);
	OnClickListener addContactListener = new OnClickListener() {
	   public void onClick(View v) {
		   addContactByIntentVP(vp);
	   }           
	};
	addContactBtn.setOnClickListener(addContactListener);

	contactLayout.addView(addContactBtn);

    return contactLayout;
  
  }
  
  
  
  /**
   * ACTION_INSERT with the Contacts content type opens the contact editor prefilled. The phone is
   * "Vorw Rufnr" with a space as work type, the fax is the secondary phone, and the postal address
   * is "Strasse, Plz Ort", e.g. "Hauptstr. 1, 53111 Bonn".
   */
  private void addContactByIntentVE(VEBean veBean){
	  Intent intent = new Intent(Intent.ACTION_INSERT);
	  intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
	  intent.putExtra(Insert.NAME, veBean.getName());
	  
	  intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
	  intent.putExtra(ContactsContract.Intents.Insert.PHONE, veBean.getVorw() + " " + veBean.getRufnr());

	  intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
	  intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, veBean.getFaxVorwahl() + " " + veBean.getFax());

	  intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
	  intent.putExtra(ContactsContract.Intents.Insert.POSTAL, veBean.getStrasse() + ", " + veBean.getPlz() + " " + veBean.getOrt());

	  intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
	  intent.putExtra(ContactsContract.Intents.Insert.EMAIL, veBean.getEmail() );

	  // The homepage is prefixed with the arag_partner_url resource, and an empty homepage gives an
	  // empty note.
	  intent.putExtra(ContactsContract.Intents.Insert.NOTES, veBean.getHomepage().length() > 0 ? this.getApplicationContext().getString(R.string.arag_partner_url) + veBean.getHomepage() : "" );

	  intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
	  
	  startActivity(intent);
  }
  
/**
 * Like the VE variant, but the phone and fax are taken as single fields, the mobile is added as
 * the tertiary phone, and the note is built from getUrl.
 */
private void addContactByIntentVP(VPBean vpBean){
	  
	Intent intent = new Intent(Intent.ACTION_INSERT);
	intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
	intent.putExtra(Insert.NAME, vpBean.getVorname() + " " + vpBean.getName());
	
	intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
	intent.putExtra(ContactsContract.Intents.Insert.PHONE, vpBean.getTelefon());

	intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
	intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, vpBean.getFax());

	intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
	intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, vpBean.getMobil());

	intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
	intent.putExtra(ContactsContract.Intents.Insert.POSTAL, vpBean.getStrasse() + ", " + vpBean.getPlz() + " " + vpBean.getOrt());

	intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
	intent.putExtra(ContactsContract.Intents.Insert.EMAIL, vpBean.getEmail() );

	// As in the VE variant, a non-empty URL is prefixed with the arag_partner_url string, and an
	// empty URL gives an empty note.
	intent.putExtra(ContactsContract.Intents.Insert.NOTES, vpBean.getUrl().length() > 0 ? this.getApplicationContext().getString(R.string.arag_partner_url) + vpBean.getUrl() : "");

	intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
	
	startActivity(intent);
  }
  
  
}
