package com.briravio.android.noConnexion;

import android.app.Activity;
import android.app.AlertDialog;

import com.briravio.core.LocalizedStrings;

public class NoConnexionDialog {

    private Activity activity;

    public NoConnexionDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Montre la boite de dialogue
     */
    public void showAlertDialog() {
        // Delegates to the static variant with the activity given at construction.
        showAlertDialog(activity);
    }
    
    /**
     * Montre la boite de dialogue d'absence de connexion.
     * @param act
     * 		activité qui invoque la boite.
     */
    public static void showAlertDialog(Activity act){
		AlertDialog.Builder builder = new AlertDialog.Builder(act);

		// Message, title and button label are looked up by key in LocalizedStrings. The single
		// positive button is handled by OkListener.
		builder.setMessage(LocalizedStrings.getString("NoConnexionDialog.message"))
		       .setTitle(LocalizedStrings.getString("NoConnexionDialog.title"))
		       .setPositiveButton(LocalizedStrings.getString("NoConnexionDialog.ok"), new OkListener());
		// Create the AlertDialog
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
    }

}
