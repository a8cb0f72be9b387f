/*
 * Stand-in for the rate dialog library, of which nothing is known here: a small working
 * replacement with the members this app calls, written from its callers. No store is contacted.
 */
package company.librate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app. Rate records that the user rated, lastingly, and opens the
 * app's store page where something on the device handles it; Later only closes.
 */
public class RateDialog {
    private static final String KEY_RATE = "KEY_RATE";

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * The text and flag the caller passes have no use in this replacement.
     */
    public RateDialog(Context context, String text, boolean flag) {
        this.context = context;
        this.preferences = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean(KEY_RATE, false);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_RATE, true).apply();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
