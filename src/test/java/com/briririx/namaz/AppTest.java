/*
 * Base for the app's Robolectric tests. Before each test it resets the app's statics, takes the
 * Robolectric application, creates the stub servers, calls useAsProxy on them and installs
 * AndroidHost; after each test the servers stop. Subclasses launch activities, run queued work
 * with AndroidHost.runUntilIdle, and read results through the helpers for preferences, the request
 * log, started activities, dialogs and views.
 */
package com.briririx.namaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.briririx.namaz.comp.BatchIntentService;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ConnectionStatus;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.stubserver.AndroidHost;
import com.briririx.namaz.stubserver.PrayerServers;
import com.briririx.namaz.util.AdUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Runs the app on Robolectric against the servers' replacement, with the app's statics as on a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced for every test in startApp; tests read its request log and data, and may stop it or
     * refuse hosts.
     */
    protected PrayerServers servers;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        // Turns off CloseGuard's tracking of unclosed resources for the run.
        dalvik.system.CloseGuard.setEnabled(false);
        // Runs before anything is launched, so statics left by an earlier test do not reach this
        // one.
        coldStart();
        app = RuntimeEnvironment.getApplication();
        servers = new PrayerServers();
        servers.useAsProxy();
        AndroidHost.install();
    }

    /** The app's statics as in a process that Android has just started. */
    protected static void coldStart() {
        // Fields are set by name through reflection, so renaming any of them in the app fails here
        // at run time rather than at compile time. Both servers start as connected with no retries
        // used.
        ReflectionHelpers.setStaticField(EventController.class, "takipServerStatus", ConnectionStatus.CONNECTED);
        ReflectionHelpers.setStaticField(EventController.class, "diyanetServerStatus", ConnectionStatus.CONNECTED);
        ReflectionHelpers.setStaticField(EventController.class, "takipServerRetryCount", 0);
        ReflectionHelpers.setStaticField(EventController.class, "diyanetServerRetryCount", 0);
        // Restored to 1000 ms each time because a test may lower it, as the Diyanet fallback test
        // sets it to 0.
        EventController.WAIT_TIME_RETRY_FOR_ASYNC_TASKS = 1000;
        ReflectionHelpers.<Map<?, ?>>getStaticField(EventController.class, "eventListenerMap").clear();
        // Nulls the five service fields kept in PersistencyContext, as in a process that has not
        // used them yet.
        for (String service : new String[]{"namazDayService", "namazService", "namazTimeService", "connectionController", "birHadisAyetDuaService"}) {
            ReflectionHelpers.setStaticField(PersistencyContext.class, service, null);
        }
        ReflectionHelpers.setStaticField(ServerConfUtil.class, "serverConfDTO", null);
        ReflectionHelpers.setStaticField(BatchIntentService.class, "initialized", false);
        ReflectionHelpers.setStaticField(AdUtil.class, "mInterstitialAd", null);
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** The first launch from the launcher, with everything the app starts run to its end. */
    protected ActivityController<com.briririx.namaz.comp.DashBoardActivity> firstLaunch() {
        // runUntilIdle lets the fetches and other work started by the launch finish before the
        // test reads results.
        ActivityController<com.briririx.namaz.comp.DashBoardActivity> dashBoard = launch(com.briririx.namaz.comp.DashBoardActivity.class);
        AndroidHost.runUntilIdle();
        return dashBoard;
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> activity) {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(activity, new Intent(app, activity)).setup();
    }

    protected String pref(String key) {
        // Null as the default, so a missing key reads as null; the maps fallback test relies on
        // this for the city id.
        return SharedPrefUtil.getPreferences(app, "com.briririx.namaz4." + key, (String) null);
    }

    protected boolean requested(String part) {
        // Locks the shared request list while iterating. The match is on a substring, so a path or
        // a query fragment is enough.
        synchronized (servers.requests) {
            for (String request : servers.requests) {
                if (request.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next started
        // activity, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the list item of the latest dialog's list (the choice dialogs of the settings screens). */
    protected static void chooseInLatestDialog(int position) {
        // Builds the row view at the position from the list's adapter and clicks it, then runs the
        // main looper so the choice is handled before returning.
        ListView list = findView(latestDialog().getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(position, null, list).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String messageOf(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** The first view of the given type under the root. */
    protected static <T extends android.view.View> T findView(android.view.View view, Class<T> type) {
        // Searches depth-first, checking a view before its children, so the first match in layout
        // order is returned; null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
