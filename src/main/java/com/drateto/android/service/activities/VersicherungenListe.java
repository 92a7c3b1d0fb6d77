/*
 * Lists the user's stored insurances as buttons behind a password gate, split into two
 * LinearLayouts by insurer name. If the list file does not exist, onCreate starts password
 * creation. Otherwise it shows the list right away when IOUtil.isInternesPasswortVergeben returns
 * true or the application already records a successful password, and else starts password entry.
 * onActivityResult stores the returned flag in the application and either builds the list with
 * setupUI or navigates to Home. onResume then sets the visibility of the hint and both section
 * headings from the loaded data and from the buttons setupUI added.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.IOUtil;
import com.drateto.mobile.jsonFactory.OrdnerConverter;
import com.drateto.mobiledata.Versicherung;

public class VersicherungenListe extends SherlockActivity {

  /**
   * The application object holds the state shared with other screens: the loaded folder, the
   * password-success flag and the current insurance.
   */
  private ARAGApplication application;

  /**
   * Both layouts are assigned only in setupUI, which fills them with one button per insurance.
   */
  private LinearLayout llARAG;
  private LinearLayout llAndere;
  /**
   * The hint view is looked up at the end of onCreate and read in onResume.
   */
  private LinearLayout hinweis;
  ListAdapter adapter;

  OrdnerConverter ordnerConv = new OrdnerConverter();
	
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = getSupportMenuInflater();
      inflater.inflate(R.menu.meineversicherungenmenu, menu);
      return true;
	
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
			
	boolean menuItemHandled = false;
	
  // Handle item selection
  switch (item.getItemId()) {

  case android.R.id.home:
		// app icon in action bar clicked; go home
		menuItemHandled = application.navigateTo(VersicherungenListe.this, Home.class);
		break;

		// A new insurance with its insurer name preset is stored as the application's current
		// insurance before the edit screen is opened.
		case R.id.menu_vers_add :
			Versicherung vers = new Versicherung();
			vers.versichererName = "ARAG";
			application.setCurrentVersicherung(vers);
			menuItemHandled = application.navigateTo(VersicherungenListe.this, Versicherungsedit.class);
			break;
			
		case R.id.menu_vers_help :
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
			alertDialog.setTitle(this.getApplicationContext().getString(R.string.meineversicherungen_hinweis_ueberschrift));
			alertDialog.setMessage(this.getApplicationContext().getString(R.string.meineversicherungen_hinweis_text));
			// The OK listener does nothing; the dialog closes when the button is clicked.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {
			// Write your code here to execute after dialog  
			
			}  
			});
			alertDialog.show();  
			menuItemHandled = true;
			break;		
				
				
		default :
			// Every other item is delegated to the application object.
			menuItemHandled = application.handleMenuButtoncClick(VersicherungenListe.this, item);
			break;

		}

		return menuItemHandled;

	}

    
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo){
    super.onCreateContextMenu(menu, v, menuInfo);
  }  
    
  @Override
  @SuppressLint("NewApi")
  protected void onCreate(Bundle savedInstanceState) {
    // The application object is fetched before the password branch below, which reads its success
    // flag.
    this.application = (ARAGApplication) this.getApplication();
	  Boolean passEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(SettingsActivity.KEY_PREF_ENAB_PASSWD, true); 
	  
	// The theme must be set before super.onCreate so that it takes effect.
	setTheme(R.style.Theme_Sherlock_Light);
    super.onCreate(savedInstanceState);
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    	getActionBar().setHomeButtonEnabled(true);
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActionBar().setIcon(R.drawable.ic_launcher);
    }    
	  
    this.setContentView(R.layout.meineversicherungen);

	  // A missing list file sends the user to password creation; an existing file either shows the
	  // list directly or requires password entry first.
	  if (!IOUtil.isFileExsit(this, Constants.FileNameVersicherungsListe)) {
 		 //zur Passworterstellung springen
		  navPasswortcreate();
	  }else {
 		 //zur Passworteingabe springen
 		 if (IOUtil.isInternesPasswortVergeben(this, Constants.FileNameVersicherungsListe)) {
 			 setupUI();
 		 } else if (this.application.isPassErfolgreich()) {
 			 setupUI();
 		 } else {
 			 navPassworteingabe();
 		 }
	  }
    // onResume runs after onCreate and reads this view, so it is assigned on every onCreate path.
    hinweis = (LinearLayout) findViewById(R.id.hinweis);
    
    
  }
  
  
  /**
   * REQUEST_CODE_ENTER_PASSWORD and REQUEST_CODE_CREATE_PASSWORD match navPassworteingabe and
   * navPasswortcreate. A false or missing flag in the result, or a cancel, shows a toast and leaves
   * for Home. REQUEST_CODE_VERSICHERUNGSDETAILS from showVersicherung falls through to the log only.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch(requestCode) {
    case Constants.REQUEST_CODE_ENTER_PASSWORD:
      if(resultCode == Activity.RESULT_OK){
        this.application.setPassErfolgreich(data.getBooleanExtra(EnterPassword.INTENT_KEY_PASSWORD_OK, false));
        // The stored flag is what a later onCreate checks to skip password entry.
        if (this.application.isPassErfolgreich()) {
          this.setupUI();
        } else {
          Toast.makeText(this.getApplicationContext(), "Passworteingabe fehlgeschlagen", Toast.LENGTH_SHORT).show();
          this.application.navigateTo(VersicherungenListe.this, Home.class);
        }
      } else {
        Toast.makeText(this.getApplicationContext(), "Passworteingabe abgebrochen", Toast.LENGTH_SHORT).show();
        this.application.navigateTo(VersicherungenListe.this, Home.class);
      }
      break;
    case Constants.REQUEST_CODE_CREATE_PASSWORD:
      if(resultCode == Activity.RESULT_OK){
        this.application.setPassErfolgreich(data.getBooleanExtra(CreatePassword.INTENT_KEY_PASSWORD_ERSTELLT, false));
        if (this.application.isPassErfolgreich()) {
          this.setupUI();
        } else {
          Toast.makeText(this.getApplicationContext(), "Passworterstellung fehlgeschlagen", Toast.LENGTH_SHORT).show();
          this.application.navigateTo(VersicherungenListe.this, Home.class);
        }
      } else {
        Toast.makeText(this.getApplicationContext(), "Passworterstellung abgebrochen", Toast.LENGTH_SHORT).show();
        this.application.navigateTo(VersicherungenListe.this, Home.class);
      }
      break;

    default :
      Log.d("ARAG", "???" + requestCode);

    }    
  }
  
  private void setupUI(){
	  
	  try {
	    // If loading throws, the exception is only printed and setOrdner is not called, so the
	    // folder keeps its earlier value, which may be null.
	    this.application.setOrdner(this.application.loadPersistentOrdnerData(this));
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	  
	  
	  //Anzeigen in entsprechenden Layouts 
	  if (this.application.getOrdner() != null) {
		  llARAG = (LinearLayout)findViewById(R.id.linearLayout1);
		  llAndere = (LinearLayout)findViewById(R.id.linearLayout2);
		  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  // Each button gets a 10-pixel bottom margin; the single params object is shared by all
		  // buttons.
		  lp.setMargins(0, 0, 0, 10);
		  
		  // Button IDs run from 0 in list order.
		  int i = 0;
		  for (final Versicherung vers : this.application.getOrdner().versicherungen) {
		    Button btn = new Button(this);
		    btn.setId(i++);
		    btn.setText(vers.produktArt);
		    btn.setLayoutParams(lp);
		    OnClickListener clickListener = new OnClickListener() {
		          public void onClick(View v) {
		        	  // The click stores the insurance as current and opens the details screen;
		        	  // its result reaches the default branch of onActivityResult.
		        	  showVersicherung(vers);
		          }           
		        };
		     btn.setOnClickListener(clickListener);
		     
		     // The match is a case-sensitive substring test on a fixed insurer name: matches go to
		     // the first layout with the launcher icon and the yellow background, all others to
		     // the second layout with the archive icon and the grey background.
		     if(vers.versichererName.contains("ARAG")){
				  btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_launcher, 0, 0, 0); //icons
				  btn.setBackgroundResource(R.drawable.btn_yellow);
				  llARAG.addView(btn);
			  }
			  else{
				  btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_archive, 0, 0, 0);
				  btn.setBackgroundResource(R.drawable.btn_grey);
				  llAndere.addView(btn);
			  }
		  }
		  
		}
  }
	

  private void navPassworteingabe() {
	    //Activities starten
	    Intent intent = new Intent();
	    intent.setClassName(Constants.PACKAGENAME, "com.drateto.android.service.activities.EnterPassword");
	    startActivityForResult(intent, Constants.REQUEST_CODE_ENTER_PASSWORD);
	   
  }
  
  private void navPasswortcreate() {
	    //Activities starten
	    Intent intent = new Intent();
	    intent.setClassName(Constants.PACKAGENAME, "com.drateto.android.service.activities.CreatePassword");
	    startActivityForResult(intent, Constants.REQUEST_CODE_CREATE_PASSWORD);
	   
  }
  
  private void showVersicherung(Versicherung pVersicherung){
    this.application.setCurrentVersicherung(pVersicherung);
    Intent versicherungsDetailsIntent = new Intent();
    versicherungsDetailsIntent.setClassName(Constants.PACKAGENAME, "com.drateto.android.service.activities.Versicherungsdetails");
    startActivityForResult(versicherungsDetailsIntent, Constants.REQUEST_CODE_VERSICHERUNGSDETAILS);
  }
  
  @Override
  protected void onResume(){
	  super.onResume();
	  
	    if (this.application.getOrdner() != null) {
	    	// INVISIBLE hides the hint but keeps its space; an empty list shows it.
	    	if (this.application.getOrdner().versicherungen.size() > 0) {
	    		hinweis.setVisibility(View.INVISIBLE);
		    } else {
		    	  hinweis.setVisibility(View.VISIBLE);
		    }
	    	
	    	// A section heading is GONE when its layout holds no buttons, so an empty section
	    	// leaves no gap.
	    	if(llARAG.getChildCount() <= 0){
	    		TextView tv = (TextView)findViewById(R.id.beiARAG);
	    		tv.setVisibility(View.GONE);
	    	}
	    	else{
	    		TextView tv = (TextView)findViewById(R.id.beiARAG);
	    		tv.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if(llAndere.getChildCount() <= 0){
	    		TextView tv = (TextView)findViewById(R.id.woAnders);
	    		tv.setVisibility(View.GONE);
	    	}
	    	else{
	    		TextView tv = (TextView)findViewById(R.id.woAnders);
	    		tv.setVisibility(View.VISIBLE);
	    	}

		  
		  
	 } else {
		  
    	 // Without a folder, the hint is shown and both section headings are removed.
    	 hinweis.setVisibility(View.VISIBLE);
    	 TextView tv = (TextView)findViewById(R.id.beiARAG);
    	 tv.setVisibility(View.GONE);
    	 TextView tv2 = (TextView)findViewById(R.id.woAnders);
    	 tv2.setVisibility(View.GONE);
	 }
  }
  
  
}
