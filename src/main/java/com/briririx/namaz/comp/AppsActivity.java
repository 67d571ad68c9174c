/*
 * Shows a screen of three app icons, each of which opens a store listing for a fixed package name,
 * and a done text that closes the screen. The remaining overrides give BasePersistentActivity its
 * layout, title, analytics key and interstitial setting, and return null for the menu and
 * navigation ids.
 */
package com.briririx.namaz.comp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briririx.namaz.R;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.SharedPrefUtil;

/**
 * Uses no options menu or navigation id, and is not a nav-menu activity.
 */
public class AppsActivity extends BasePersistentActivity {

    @Override
    protected void initCreate() {

        // The done text calls finish, which closes this screen and returns to the one below it.
        TextView actionDoneText = (TextView) findViewById(R.id.userGuideDoneText);
        actionDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each icon passes a fixed package name to getApp, which builds the store address from it.
        ImageView getPrayerTimesProIcon = (ImageView) findViewById(R.id.getPrayerTimesProIcon);
        getPrayerTimesProIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.curioussoft.namaz");
            }
        });

        ImageView getPrayerTimesIcon = (ImageView) findViewById(R.id.getPrayerTimesIcon);
        getPrayerTimesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.curioussoft.prayertimes");
            }
        });

        ImageView getZikirmatikPlusIcon = (ImageView) findViewById(R.id.getZikirmatikPlusIcon);
        getZikirmatikPlusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApp("com.curioussoft.zikirmatik");
            }
        });

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_apps;
    }

    @Override
    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected Integer getTitleResourceId() {
        return R.string.title_activity_apps;
    }

    @Override
    protected Boolean isNavMenuActivity() {
        return Boolean.FALSE;
    }

    @Override
    protected String getFireBaseLogKey() {
        return FireBaseUtil.APPS_ACTIVITY_CREATE_KEY;
    }

    @Override
    protected Integer getNavigationId() {
        return null;
    }

    @Override
    protected Boolean isInterstitialOn() {
        // Reads the saved interstitial flag for this screen and uses
        // ActivityIntertitalType.APPS.getOn() when nothing has been saved.
        return SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstialAppsActivityOn", ActivityIntertitalType.APPS.getOn());
    }

    protected void getApp(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
