/*
 * Screen for adding a named user-defined field to the insurance held as current by the shared
 * application object, or for removing a field by the typed name. onCreate builds a label and one
 * text input inside the details layout. The options menu then reads that input, changes the
 * current Versicherung, writes the whole Ordner back through the application and navigates away.
 * The application's current Versicherung and Ordner must be set before a save or delete runs,
 * since both are used as they stand.
 */
package com.drateto.android.service.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.drateto.android.service.R;
import com.drateto.android.service.util.ARAGApplication;
import com.drateto.android.service.util.Constants;
import com.drateto.android.service.util.LayoutUtil;
import com.drateto.mobiledata.VersicherungUserDefField;

import java.io.IOException;

import org.json.JSONException;

public class VersicherungseditAddField extends SherlockActivity {

    /**
     * Holds the field name; the same text is the new field's name on save and the lookup key on
     * delete.
     */
    private EditText fieldname;
    /**
     * Shared application object that holds the current insurance and folder and does persistence
     * and navigation.
     */
    private ARAGApplication application;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.versicherungseditaddfieldmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ids of this screen's own menu are handled here; any other id goes to the application's
        // common handler.
        switch (item.getItemId()) {
            case R.id.menu_vers_save:
                try {
                    // The new field starts with an empty value and takes only its name from the
                    // input; saving then writes the whole folder, not just this insurance.
                    application.getCurrentVersicherung().addUserDefField(
                            new VersicherungUserDefField(fieldname.getText().toString(), ""));
                    application.savePersistentOrdnerData(this, application.getOrdner());
                } catch (IOException e) {
                    Log.d(Constants.LOG_KEY, e.getLocalizedMessage());
                    e.printStackTrace();
                    Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Log.d(Constants.LOG_KEY, e.getLocalizedMessage());
                    e.printStackTrace();
                    Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
                }

                // Reached after success and after a caught failure alike, so the user returns to
                // the edit screen either way and only the toast shows that saving failed.
                return application.navigateTo(this, Versicherungsedit.class);
            case R.id.menu_vers_delete:
                try {
                    // Removal goes by name, so the typed text must match the name of an existing
                    // field.
                    application.getCurrentVersicherung().removeUserDefField(fieldname.getText().toString());
                    application.savePersistentOrdnerData(getApplicationContext(), application.getOrdner());
                    // Only a successful save leads to the insurance list; a failure falls through
                    // to the edit screen below.
                    return application.navigateTo(this, VersicherungenListe.class);
                } catch (IOException e) {
                    Log.d(Constants.LOG_KEY, e.getLocalizedMessage());
                    e.printStackTrace();
                    Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Log.d(Constants.LOG_KEY, e.getLocalizedMessage());
                    e.printStackTrace();
                    Toast.makeText(this, "Speichern fehlgeschlagen", Toast.LENGTH_SHORT).show();
                }

                return application.navigateTo(this, Versicherungsedit.class);
            case R.id.menu_vers_cancel:
                return application.navigateTo(this, Versicherungsedit.class);
            // The action bar's home icon returns to the edit screen here, not to the home screen
            // the common handler would open.
            case android.R.id.home:
                return application.navigateTo(this, Versicherungsedit.class);
            default:
                return application.handleMenuButtoncClick(this, item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // The application is fetched first so it is ready before the rest of setup runs.
       application = (ARAGApplication) getApplication();
        // The theme is set before super.onCreate and setContentView so the views are built with
        // it.
        setTheme(R.style.Theme_Sherlock_Light);
        super.onCreate(savedInstanceState); 
        // getActionBar is the platform action bar, used only from this API level on, which is why
        // the NewApi lint check is suppressed on this method.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            this.getActionBar().setHomeButtonEnabled(true);
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
            this.getActionBar().setIcon(R.drawable.ic_launcher);
        }
        this.setContentView(R.layout.versicherungsdetails);

        //hier gehn die Daten rein
        LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //Textview mit TextMittel, darunter das EditText fuer den Feldnamen
        int viewId = 0;
        // viewId counts up from 0, so the input gets id 0 and the label id 1; the label is added
        // first and therefore sits above the input.
        fieldname = LayoutUtil.createEditText(this, "", viewId++, lp);
        ll.addView(LayoutUtil.createTextviewMedium(this, "Neues Feld:", viewId++, lp));
        ll.addView(fieldname);

    }

}
