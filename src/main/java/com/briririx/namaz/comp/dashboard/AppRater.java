/*
 * Counts launches and keeps the first launch date in shared preferences. From the seventh launch
 * on, once three days have passed since the first, each launch shows a rating dialog. Rate and
 * never set the stop flag that ends all counting. Later only resets the count and keeps the first
 * date, so seven more launches bring the dialog back.
 */
package com.briririx.namaz.comp.dashboard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import com.briririx.namaz.R;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Date;

// Asks the user to rate the app after enough launches and days
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * Each call adds one launch to the stored count.
     */
    public static void app_launched(Context context) {
        if (SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.app_rater_dont_show_again", false)) {
            return;
        }

        int launchCount = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.app_rater_launch_count", 0) + 1;
        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.app_rater_launch_count", launchCount);

        // Saved only on the first call, so the day condition is measured from the first counted
        // launch.
        Date firstLaunch = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.app_rater_first_launch");
        if (firstLaunch == null) {
            firstLaunch = new Date();
            SharedPrefUtil.saveDatePreferences(context, "com.briririx.namaz4.app_rater_first_launch", firstLaunch);
        }

        // Three days is 259,200,000 ms, and 24L makes the product long. Example: with the first
        // launch at day 0, an eighth launch at day 3 plus one hour gives the prompt, while a
        // seventh launch at day 2 does not.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch.getTime() + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context);
        }
    }

    private static void showRateDialog(final Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the store opens, so later launches stop
                        // counting even if the next call fails.
                        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.app_rater_dont_show_again", true);
                        try {
                            // The market scheme targets the Play Store app; when no app handles
                            // it, the catch opens the same page over https.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.curioussoft.prayertimeslight")));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight")));
                        }
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.app_rater_launch_count", 0);
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.app_rater_dont_show_again", true);
                    }
                })
                .show();
    }
}
