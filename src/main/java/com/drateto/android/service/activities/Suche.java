/*
 * A search screen with two forms: a lawyer search by postal code or place name plus a legal field,
 * and an advisor search by postal code or place name; each form can also fill in the postal code
 * of the device's current location. Every button handler calls startLongRunningOperation with one
 * of three codes. That method hands a Callable to a LongRunningActionDispatcher, which either
 * fetches JSON into a field or reverse-geocodes the last known location into plzOderOrt. The
 * dispatcher then calls onLongRunningActionFinished, which reads LAST_LONG_RUNNING to choose how
 * to handle the result. Search strings are kept on the application object so setupUI can restore
 * them, and location updates live from onCreate to onDestroy.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.HttpConnection;
import com.drateto.android.service.util.LongRunningActionCallback;
import com.drateto.android.service.util.LongRunningActionDispatcher;
import com.drateto.android.service.util.PLZEditText;
import com.drateto.mobile.jsonFactory.ErgebnisAnwaltssucheConverter;
import com.drateto.mobile.jsonFactory.ErgebnisVesVpsConverter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class Suche extends SherlockActivity implements LongRunningActionCallback<Void> {

	/**
	 * Codes passed to startLongRunningOperation; the same values select the branch in both switch
	 * statements.
	 */
	public final static int LONG_RUNNING_SUCHE_ANWALT = 1;
	public final static int LONG_RUNNING_SUCHE_BERATER = 2;
  public final static int LONG_RUNNING_AQUIRE_LOCATION = 3;
  
  /**
   * Static, so it is shared by every instance; the two nearby-search handlers set it so the finish
   * handler knows which text field gets the located postal code.
   */
  private static boolean IS_ANWALTSSUCHE = true;
  /**
   * Written on every start request, even one dropped as a duplicate; the finish callback receives
   * no code, so it branches on this value. -1 matches no case.
   */
  private static int LAST_LONG_RUNNING = -1;
  
  private ARAGApplication application;

	private PLZEditText anwaltPlzortEditText;
	private Spinner fgsSpinner;
	private PLZEditText beraterPlzortEditText;
	
	/**
	 * Written by the background Callable and parsed later in onLongRunningActionFinished.
	 */
	private String jsonResponseAnwalt;
	private String jsonResponseBerater;
	
	private ErgebnisAnwaltssucheConverter anwaltssuchergebnisConverter = null;
	private ErgebnisVesVpsConverter vesVpsConverter = null;
	private LongRunningActionDispatcher<Void> dispatcher;
	
	/**
	 * Maps a spinner label to the value sent as the fg parameter; filled in setSpinner.
	 */
	private Hashtable<String, String> fgsHash;

  private Location currentLocation = null;
  /**
   * Postal code produced by the location task; distinct from the local variables of the same name
   * inside the search Callables.
   */
  private String plzOderOrt;
  
  /**
   * Codes that are currently running; Set.add returns false for a code already present, so tapping
   * the same action again before it finishes does nothing.
   */
  Set<Integer> requestedLongRunners = new HashSet<Integer>();
  LocationManager locationManager;
  /**
   * Provider chosen in onCreate; null when no enabled provider matches the criteria, in which case
   * a location request only shows a hint dialog.
   */
  private static String BEST_PROVIDER = null;
  
  /**
   * Keeps currentLocation at the newest fix delivered by the provider registered in onCreate.
   */
  LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      currentLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
      
    }

    @Override
    public void onProviderEnabled(String provider) {
      
    }

    @Override
    public void onProviderDisabled(String provider) {
      
    }
  };
	
	/**
	 * Called when user click on Hardware--Menu-Button
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.suchmenu, menu);
		return true;
	}
	
	/**
	 * Called when user clicks on Menu-Item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The application object decides how the item is handled, and its boolean says whether the
		// click was consumed.
		return application.handleMenuButtoncClick(this, item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
  /**
     * Called, when the Activity is first created
     */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The application reference and theme are set before super.onCreate, because the theme has
		// to be in place before any view is created.
		application = (ARAGApplication)getApplication();
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		
		// The native action bar is only touched on API 14 and later; SuppressLint(NewApi) covers
		// these calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_launcher);
		}
		// One converter of each kind per activity, reused for every response.
		anwaltssuchergebnisConverter = new ErgebnisAnwaltssucheConverter();
		vesVpsConverter = new ErgebnisVesVpsConverter();
		setContentView(R.layout.suche);
    
    locationManager = (LocationManager) getApplicationContext()
        .getSystemService(Context.LOCATION_SERVICE);

    // Only enabled providers are considered, so this can be null.
    BEST_PROVIDER = getBestProvider();
    
    if(BEST_PROVIDER != null){
      // A minimum time and distance of 0 pass every fix to locationListener.
      locationManager.requestLocationUpdates(BEST_PROVIDER, 0, 0, locationListener);
    }
    
		// onStart runs right after this, so setupUI runs twice on first launch; running it again
		// on a later start refills the fields from the stored strings.
		setupUI();
	}
  
  @Override
  protected void onStart() {
    super.onStart();
    setupUI();
  }

  @Override
  protected void onDestroy() {
    // The updates requested in onCreate end with the screen.
    locationManager.removeUpdates(locationListener);
    super.onDestroy();
  }
  

	/**
	 * Rebuilds the spinner, which resets the legal field to its first entry, and binds both
	 * postal-code fields to this activity.
	 */
	protected void setupUI() {
		setSpinner();
		anwaltPlzortEditText = (PLZEditText)this.findViewById(R.id.anwaltPLZEditText);
		beraterPlzortEditText = (PLZEditText)findViewById(R.id.beraterPLZEditText);		

		anwaltPlzortEditText.setContext(this);
		beraterPlzortEditText.setContext(this);

		//if Activity is loaded more than once, get String from Application
		anwaltPlzortEditText.setText(application.getSucheAnwaltSearchString());
		beraterPlzortEditText.setText(application.getSucheBeraterSearchString());
	}
	
	public void startLongRunningOperation( final int LONG_RUNNING_CODE ) {
    LAST_LONG_RUNNING = LONG_RUNNING_CODE;
    
    // Duplicate guard: a code still waiting for its finish callback is not started twice.
    if( !requestedLongRunners.add(LONG_RUNNING_CODE) ) {
			return;
		}
		Log.v("APP", "in startLongRunningOperation:"+LONG_RUNNING_CODE );
		switch(LONG_RUNNING_CODE) {
		case LONG_RUNNING_SUCHE_ANWALT:
			// A fresh dispatcher per request; this activity is both context and callback, so the
			// result comes back through onLongRunningActionFinished.
			dispatcher = new LongRunningActionDispatcher<Void>(this, this);
			dispatcher.startLongRunningAction(new Callable<Void>() {				
				public Void call() throws Exception {
					String	plzOderOrt	=	anwaltPlzortEditText.getText().toString();
					String sw;
					// Endpoint choice: exactly five digits selects the postal-code search, else
					// more than two characters selects the name search, else the postal-code
					// search. For example, "80331" gives sw=plz, "Mainz" gives sw=name, and "Ul"
					// gives sw=plz.
					if (isPlz(plzOderOrt) == true) {
						sw	="http://www.insurer.example/jap/anwalt/ajson?sw=plz";
					} else {
						if (isOrt(plzOderOrt) == true) {
							sw	="http://www.insurer.example/jap/anwalt/ajson?sw=name";
						} else {
							sw	="http://www.insurer.example/jap/anwalt/ajson?sw=plz";
						}
					}
					// Stored before the request is sent, so the text is restored by setupUI even
					// when the search fails.
					application.setSucheAnwaltSearchString(plzOderOrt);
					// Looks up the selected label; "Alle Rechtsgebiete" maps to an empty string
					// and "Familienrecht", at index 2, maps to "fg2".
					String	fachgebiet=fgsHash.get(fgsSpinner.getSelectedItem().toString());
					
					if (fachgebiet	==	null){
						fachgebiet="";
					}
					Log.v("APP", "plzOderOrt:"+plzOderOrt );
					Log.v("APP", "fachgebiet:"+fachgebiet );
		
					try {
						// URLEncoder turns a space into '+' and other characters into %xx sequences
						// before the values are put into the query string.
						plzOderOrt = URLEncoder.encode(plzOderOrt, "UTF-8");
						fachgebiet = URLEncoder.encode(fachgebiet, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// For example, the query "Bad Ems" with "Erbrecht" becomes
					// ...&query=Bad+Ems&fg=fg15.
					HttpConnection suchConnection	= new HttpConnection(sw+"&query="+plzOderOrt+"&fg="+fachgebiet);
					// The raw body is only kept here; parsing happens on the callback side.
					jsonResponseAnwalt = suchConnection.get();
					return null;
				}
			},
			"Bitte warten",	"Suchabfrage");
			break;
		case LONG_RUNNING_SUCHE_BERATER:
			dispatcher = new LongRunningActionDispatcher<Void>(this, this);
			dispatcher.startLongRunningAction(new Callable<Void>() {				
				public Void call() throws Exception {
					// Same endpoint choice as the lawyer search, but without a legal field
					// parameter.
					String	plzOderOrt	=	beraterPlzortEditText.getText().toString();
					String sw;
					if (isPlz(plzOderOrt) == true) {
						sw	="http://www.insurer.example/jap/vpsuche/VpeJson?cmd=plz";
					} else {
						if (isOrt(plzOderOrt) == true) {
							sw	="http://www.insurer.example/jap/vpsuche/VpeJson?cmd=name";
						} else {
							sw	="http://www.insurer.example/jap/vpsuche/VpeJson?cmd=plz";
						}
					}
					application.setSucheBeraterSearchString(plzOderOrt);
					Log.v("APP", "plzOderOrt:"+plzOderOrt );					

					try {
						plzOderOrt = URLEncoder.encode(plzOderOrt, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					HttpConnection suchConnection	= new HttpConnection(sw+"&query="+plzOderOrt);
					jsonResponseBerater = suchConnection.get();
					return null;
				}
			},
			"Bitte warten",	"Suchabfrage");
			break;
		case LONG_RUNNING_AQUIRE_LOCATION:
      
      if(BEST_PROVIDER == null){
        AlertDialog alertDialog = new AlertDialog.Builder(Suche.this).create();
        
         alertDialog.setTitle(getApplicationContext().getString(R.string.hinweis_label));
         alertDialog.setMessage(getApplicationContext().getString(R.string.standort_freigabe));
         // The button handler is empty; the AlertDialog dismisses itself when the button is
         // pressed.
         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
           
          }
       });
       alertDialog.show();
      }else{

        dispatcher = new LongRunningActionDispatcher<Void>(this, this);
        dispatcher.startLongRunningAction(new Callable<Void>() {
          public Void call() throws Exception {

            // Takes the provider's last known location rather than waiting for a new fix.
            currentLocation = getLocationByProvider(BEST_PROVIDER);

            // getPLZ throws IOException when no address is found; the dispatcher reports it as the
            // error argument of the finish callback.
            plzOderOrt = getPLZ(currentLocation.getLatitude(),
                                currentLocation.getLongitude());

            return null;
          }
        }, "Bitte warten", "Lokalisierung");
      }     
			break;
		default:
			// An unknown code has already been added to requestedLongRunners by the time it
			// reaches this point.
			Log.e("APP", "No such LONG_RUNNING_CODE: "+LONG_RUNNING_CODE);
		}
	}

	@Override
	public void onLongRunningActionFinished(Void result, Exception error) {
		// Ignores a callback whose code is not pending.
		if (!requestedLongRunners.contains(LAST_LONG_RUNNING)) {
			return;
		}
		// The code is removed before the branch runs, so the early returns on error below still
		// allow the same action to start again.
		requestedLongRunners.remove(LAST_LONG_RUNNING);
		
		
		switch(LAST_LONG_RUNNING) {
		case LONG_RUNNING_SUCHE_ANWALT:
			// A failure inside the Callable, such as a network error, is shown as a toast and
			// nothing is parsed.
			if( error != null ) {
				Log.d("APP", "Error: "+error.getLocalizedMessage());
				Toast.makeText(getApplicationContext(), "Fehler: "+error.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject respObj = new JSONObject(jsonResponseAnwalt);
				// The converted list is stored on the application object before the result screen
				// is opened.
				application.setSuchergebnisAnwalt(anwaltssuchergebnisConverter.convertJSONObjectToObject(respObj));
				// An empty result keeps the user here and quotes the search text in a dialog.
				if(application.getSuchergebnisAnwalt().isEmpty()){
					createDialog("Keine Treffer", "Es wurden leider keine Anwälte zu Ihrem Suchbegriff '"+anwaltPlzortEditText.getText().toString()+"' gefunden.");
				}else{
					navSuchergebisAnwalt();
				}
								
			} catch (JSONException e) {
				Log.e("APP", "JSONException:"+e);
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Fehler: "+e.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case LONG_RUNNING_SUCHE_BERATER:
			if( error != null ) {
				Log.d("APP", "Error: "+error.getLocalizedMessage());
				Toast.makeText(getApplicationContext(), "Fehler: "+error.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject respObj = new JSONObject(jsonResponseBerater);
				application.setSuchergebnisBerater(vesVpsConverter.convertJSONObjectToObject(respObj));
				if(application.getSuchergebnisBerater().isEmpty()){
					createDialog("Keine Treffer", "Es wurden leider keine Berater zu Ihrem Suchbegriff '"+beraterPlzortEditText.getText().toString()+"' gefunden.");
				}else{
					navSuchergebisBerater();
				}
			} catch (JSONException e) {
				Log.e("APP", "JSONException:"+e);
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Fehler: "+e.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case LONG_RUNNING_AQUIRE_LOCATION:				
				if( error != null ) {
					Log.d("APP", "Error: "+error.getLocalizedMessage());
					Toast.makeText(getApplicationContext(), "Fehler: "+error.getLocalizedMessage(),
							Toast.LENGTH_SHORT).show();
					return;
				}
				
			
				// Only the field named by IS_ANWALTSSUCHE gets the text, while both fields receive
				// it through setTouchText.
				if(IS_ANWALTSSUCHE == true){
				  this.anwaltPlzortEditText.setText(plzOderOrt);
          this.anwaltPlzortEditText.setTouchText(plzOderOrt);
          this.beraterPlzortEditText.setTouchText(plzOderOrt);
				} else {
				  this.beraterPlzortEditText.setText(plzOderOrt);
          this.anwaltPlzortEditText.setTouchText(plzOderOrt);
          this.beraterPlzortEditText.setTouchText(plzOderOrt);
				}
				break;
		}
	}
	
	/**
	 * Shows a dialog with an info icon whose single OK button only closes it.
	 */
	protected void createDialog(String pTitle, String pText){
      AlertDialog alertDialog = new AlertDialog.Builder(
              Suche.this).create();

    // Setting Dialog Title
    alertDialog.setTitle(pTitle);

    // Setting Dialog Message
    alertDialog.setMessage(pText);
    
    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      
      }
   });

    // Setting Icon to Dialog
    alertDialog.setIcon(R.drawable.ic_menu_info_details);

    // Showing Alert Message
    alertDialog.show();

	}
	
	private void navSuchergebisAnwalt() {
		Intent intent = new Intent(getApplicationContext(), SuchergebnisAnwalt.class);
		startActivity(intent);
	}
	
	private void navSuchergebisBerater() {
		Intent intent = new Intent(getApplicationContext(), SuchergebnisBerater.class);
		startActivity(intent);
	}
	
  /**
     * Create the Spinner for the 'Fachgebiete' in the search mask
     */
	private void setSpinner() {
		// The array order defines the codes sent to the server: index i from 1 upward becomes
		// "fg"+i, so "Erbrecht" at index 15 is "fg15". Reordering the entries changes the values
		// sent.
		String[] fgs=new String[]{ 
			"Alle Rechtsgebiete", 
			"Zivilrecht",	 
			"Familienrecht" , 
			"Verkehrsrecht" ,
			"Arbeitsrecht" , 
			"Mietrecht" , 
			"Arzthaftungsrecht" , 
			"Versicherungsrecht" , 		
			"Verwaltungsrecht allg." , 	
			"Sozialrecht" , 	
			"Steuerrecht" , 
			"Baurecht" , 
			"Strafrecht" , 
			"Wohnungseigentumsrecht" , 
			"Kapitalanlagerecht" , 
			"Erbrecht" , 
			"Oeffentl. Dienstrecht" }; 			
		// Index 0 is mapped separately to an empty value, so "all fields" sends an empty fg.
		fgsHash = new Hashtable<String, String>();
		fgsHash.put("Alle Rechtsgebiete", "");
		for(int i=1; i < fgs.length; i++) {
			fgsHash.put(fgs[i], "fg"+i);
		}
		
		fgsSpinner = (Spinner) this.findViewById(R.id.listeRechtsgebiete);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row, R.id.rechtsgeb, fgs);

		fgsSpinner.setAdapter(adapter);
		// Runs on every setupUI call, so each start of the activity selects the first entry again.
		fgsSpinner.setSelection(0);
		fgsSpinner.setSelected(true);				
	}
	
	
	/**
	 * Only a string of exactly five characters that Integer.parseInt accepts counts; "01067"
	 * passes, "Mainz" fails the parse, and a signed value such as "-1234" also passes.
	 */
	private Boolean isPlz(String str) {
		Boolean	erg	=	false;
		if (str.length() == 5) {
			try {
				Integer.parseInt(str);
				erg = true;
			} catch (NumberFormatException nfe) {
        nfe.printStackTrace();
				erg =   false;
			}    
		} else {
			erg	=	false;
		}
		return erg;
	}
	
	/**
	 * Any string longer than two characters counts, whatever its content.
	 */
	private Boolean isOrt(String str) {
		Boolean	erg = false;
		if (str.length() > 2) {
			erg = true;
		}
		return erg;
	}
	
	/**
	 * Asks the Geocoder for at most one address and returns its postal code, which may be null if
	 * that address has none. An empty result list becomes an IOException naming the coordinates.
	 */
	private String getPLZ(double pLat, double pLong) throws IOException{
	    Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
	    List<Address> addresses = gcd.getFromLocation(pLat, pLong, 1);
	    if (addresses.size() > 0){

	       return addresses.get(0).getPostalCode();
	    }
	    else 
	       throw new IOException("Konnte keine PLZ zu " + pLat + " " + pLong + " finden.");
	}	
	
	// Die Anwaltsuche wird gestartet
	public void btnAnwaltsucheHandler(View v) {
		startLongRunningOperation(LONG_RUNNING_SUCHE_ANWALT);
	}
	
	public void btnAnwaltsucheUmgebungHandler(View v) {
	  // Set before starting, so the finish handler writes the located postal code into the lawyer
	  // field.
	  IS_ANWALTSSUCHE = true;
		startLongRunningOperation(LONG_RUNNING_AQUIRE_LOCATION);
	}
	
	
	
	public void btnBeratersucheHandler(View v) {
		startLongRunningOperation(LONG_RUNNING_SUCHE_BERATER);
	}
	
	public void btnBeratersucheUmgebungHandler(View v) {
    // Set before starting, so the finish handler writes the located postal code into the advisor
    // field.
    IS_ANWALTSSUCHE = false;
		startLongRunningOperation(LONG_RUNNING_AQUIRE_LOCATION);
	}
	
  /**
   * Returns null when the provider is disabled or has no last fix; an unknown provider name raises
   * IllegalArgumentException, which is logged, and null is returned.
   */
  private Location getLocationByProvider(String provider) {
    Location location = null;
    if (!isProviderSupported(provider)) {
      return null;
    }
    try {
      if (locationManager.isProviderEnabled(provider)) {
        location = locationManager.getLastKnownLocation(provider);
      }
    } catch (IllegalArgumentException e) {
      Log.d("APP","Cannot acces Provider " + provider);
    }
    return location;
  }
  
  private boolean isProviderSupported(String provider) {
    // Returns true for every provider, so the check in getLocationByProvider never returns early.
    return true;
}
  
  /**
   * Coarse accuracy with cost allowed; the enabledOnly flag true means null is returned when no
   * matching provider is switched on.
   */
  private String getBestProvider(){
    
    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    criteria.setCostAllowed(true);
    return locationManager.getBestProvider(criteria, true);
  }

}
