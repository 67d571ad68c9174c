/*
 * Base activity that builds the shared screen frame for subclasses. It uses either the drawer
 * layout with the subclass layout inflated into its content area, or the subclass layout alone
 * with its toolbar. onCreate runs a fixed sequence: crash handler, language, layout, title, the
 * subclass initCreate hook, analytics, portrait lock, ad setup, an optional interstitial, a launch
 * counter and the rating prompt. Ad pause, resume and destroy follow the activity lifecycle. A
 * static set of navigation ids, shared by all instances, decides which drawer item is checked.
 * Drawer clicks start the matching activity with CLEAR_TOP or open a share chooser.
 */
package com.briririx.namaz.comp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.R;
import com.briririx.namaz.comp.dashboard.AppRater;
import com.briririx.namaz.dto.ShareDTO;
import com.briririx.namaz.exception.ExceptionHandler;
import com.briririx.namaz.util.AdUtil;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.LanguageUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class BasePersistentActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Null when AdUtil returns no view; every ad lifecycle method checks for null before use.
     */
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read from preferences on the first logToFirebase call and cached after that; null means not
     * read yet.
     */
    private Boolean fireBaseOn = null;

    /**
     * Assigned only in the drawer branch of onCreate, so it stays null when isNavMenuActivity is
     * false.
     */
    private NavigationView navigationView;

    /**
     * Layout placed into the drawer content area, or used as the whole content view when there is
     * no drawer.
     */
    protected abstract Integer getLayoutId();

    /**
     * A null key turns off every logToFirebase call for this activity, whatever key is passed in.
     */
    protected abstract String getFireBaseLogKey();

    /**
     * When non-null, takes priority over getTitleText.
     */
    protected abstract Integer getTitleResourceId();

    /**
     * Runs after the layout and title are set, so subclasses can look up their views here.
     */
    protected abstract void initCreate();

    /**
     * Drawer item to check for this activity; null leaves the drawer selection as it is.
     */
    protected abstract Integer getNavigationId();

    /**
     * Static, so it keeps every id ever checked by any instance; syncNavigationSelections unchecks
     * all of them before checking the current one.
     */
    private static Set<Integer> navigationIdSet = new HashSet<>();

    protected abstract Boolean isInterstitialOn();

    /**
     * Subclasses return false to skip the drawer frame and use their own layout directly.
     */
    protected Boolean isNavMenuActivity() {
        return Boolean.TRUE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a process-wide default handler; each created activity replaces the one before
        // it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        if (isNavMenuActivity()) {
            // Runs before setContentView, so inflated views resolve strings in the chosen locale.
            initLanguge();

            setContentView(R.layout.activity_main);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent, so the root's own layout params are dropped and replaced by
            // the MATCH_PARENT params below.
            View activityLayout = inflater.inflate(getLayoutId(), null);
            LinearLayout activityContainer = (LinearLayout) findViewById(R.id.content_main);
            activityContainer.addView(activityLayout, new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT));


            Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Needs navigationView, which is assigned just above.
            syncNavigationSelections();

        } else {
            // Without the drawer frame, the subclass layout itself must contain my_toolbar.
            setContentView(getLayoutId());
            Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);
        }

        if (getTitleResourceId() != null) {
            setTitle(getResources().getString(getTitleResourceId()));
        } else if (getTitleText() != null) {
            setTitle(getTitleText());
        }

        initCreate();


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Show soft button (three dots) when device have harware button
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Looks up the private field by name; if it is missing, NoSuchFieldException goes to
            // the catch, which reports it without stopping onCreate.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            FirebaseCrash.report(ex);
        }

        mAdView = AdUtil.populateAdView((AdView) this.findViewById(R.id.adView));
        // With ads turned off the view is hidden, and the pause, resume and destroy methods check
        // the same flag.
        if (!Constants.ADS_ON && mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }

        logToFirebase(getFireBaseLogKey());

        //interstitial
        if (isInterstitialOn()) {
            AdUtil.displayInterstital(this);
        }
        // Counts activity starts: reads the stored value, default 0, and writes it back plus one,
        // so 4 becomes 5.
        SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 0) + 1);
        AppRater.app_launched(this);
    }

    protected void initLanguge() {
        // Only when a change is reported does it set both the JVM default locale and the base
        // context's resource configuration.
        if(LanguageUtil.isLanguageChanged(this)) {
            String languageToLoad = LanguageUtil.getLanguage(this);
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * findItem returns null for an id missing from this menu, so every id in the shared set must
     * exist in each drawer menu.
     */
    protected void syncNavigationSelections() {
        if (getNavigationId() != null) {
            for (Integer id : navigationIdSet) {
                navigationView.getMenu().findItem(id).setChecked(false);
            }
            navigationIdSet.add(getNavigationId());
            navigationView.getMenu().findItem(getNavigationId()).setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (isNavMenuActivity()) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Back first closes an open drawer; only the next press leaves the activity.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (getMenuId() != null) {
            // A null getMenuId means no action bar menu is inflated.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(getMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onPause() {
        // The ad is paused before the superclass pause; resume reverses the order, so the ad
        // resumes after the activity.
        pauseAd();
        super.onPause();
    }

    public void pauseAd() {
        if (mAdView != null && Constants.ADS_ON) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAd();
        // Checks this activity's item again when it returns, since another activity may have
        // changed the checks.
        syncNavigationSelections();
    }

    public void resumeAd() {
        if (mAdView != null && Constants.ADS_ON) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        destroyAd();
        super.onDestroy();
    }

    public void destroyAd() {
        if (mAdView != null && Constants.ADS_ON) {
            mAdView.destroy();
        }
    }

    public void logToFirebase(String key) {
        if(fireBaseOn == null) {
            fireBaseOn = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.firebaseOn", Constants.DEFAULT_FIRE_BASE_ON);
        }

        //Log base on firebase flag
        if (getFireBaseLogKey() != null && fireBaseOn) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(key, bundle);
        }
    }

    protected Integer getMenuId() {
        return null;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        Intent intent = null;
        switch (id) {
            case R.id.nav_dash_board:
                // On the dashboard already, no intent is built and only the drawer closes.
                if(!(this instanceof DashBoardActivity)) {
                    intent = new Intent(this, DashBoardActivity.class);
                }
                break;
            case R.id.nav_notification_settings:
                intent = new Intent(this, NotificationSettingsActivity.class);
                break;
            case R.id.nav_kible:
                intent = new Intent(this, KibleActivity.class);
                break;
            case R.id.nav_regional_settings:
                intent = new Intent(this, RegionalSettingsActivity.class);
                break;
            case R.id.nav_settings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.nav_apps:
                intent = new Intent(this, AppsActivity.class);
                break;
            case R.id.nav_share:
                // Shares a fixed store link built with the app name; this case runs on into
                // default, which only breaks.
                share(
                        DTOUtil.getShareDTO(getString(R.string.app_name) + ":https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight",
                        getString(R.string.share_dialog_title_application)));
                logToFirebase(FireBaseUtil.APP_SHARED_KEY);
            default:
                break;
        }

        if (intent != null) {
            // Finishes the activities above an existing instance of the target in the task instead
            // of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Closes the drawer for every item, including share and a tap on the current dashboard.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    protected String getTitleText() {
        return null;
    }

    protected void share(ShareDTO data) {
        // Sends plain text through a chooser titled by the DTO; the message body is the only
        // extra.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, data.getMessageBody());

        startActivity(Intent.createChooser(share, data.getDialogTittle()));
    }
}
