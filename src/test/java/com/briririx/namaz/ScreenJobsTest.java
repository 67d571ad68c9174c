/*
 * Drives the app's screens, widgets and services through Robolectric and checks what each
 * user-visible job leaves behind: the views shown, the intents started, the dialogs opened and the
 * preferences saved. Most tests launch an activity with the AppTest helpers, act on its views,
 * then read the next started intent or the latest dialog. They advance the main looper wherever
 * the code under test posts its work. Preferences are written and read by their full keys, so a
 * test can set up a state such as an ad counter or a rater date directly and check how the app's
 * rules react to it. Static state the app caches, such as the server conf, is cleared by
 * reflection when a test needs the saved preferences to decide.
 */
package com.briririx.namaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.briririx.namaz.alarm.MyFirebaseMessagingService;
import com.briririx.namaz.comp.AppsActivity;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.ErrorReportActivity;
import com.briririx.namaz.comp.KibleActivity;
import com.briririx.namaz.comp.NotificationSettingsActivity;
import com.briririx.namaz.comp.RegionalSettingsActivity;
import com.briririx.namaz.comp.SettingsActivity;
import com.briririx.namaz.comp.dashboard.AppRater;
import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.comp.widget.NamazTimesWidgetProvider;
import com.briririx.namaz.comp.widget.SmallWidgetProvider;
import com.briririx.namaz.comp.widget.TodaysSummaryWidgetProvider;
import com.briririx.namaz.enumeration.AdConfigurationType;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.exception.ExceptionHandler;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.stubserver.AndroidHost;
import com.briririx.namaz.util.AdUtil;
import com.briririx.namaz.util.DateUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScreenJobsTest extends AppTest {

    @Test
    public void everyScreenStartsWithItsResources() {
        // Each screen is launched in turn, and finding its toolbar shows that its layout was
        // inflated with its resources.
        for (Class<? extends android.app.Activity> screen : new Class[]{DashBoardActivity.class, RegionalSettingsActivity.class,
                NotificationSettingsActivity.class, SettingsActivity.class, AppsActivity.class, ErrorReportActivity.class, KibleActivity.class}) {
            assertNotNull(launch(screen).get().findViewById(R.id.my_toolbar));
        }
    }

    @Test
    public void widgetsShowTheCurrentNamazAndTodaysTimesAndRefreshOnNamazEvents() {
        firstLaunch();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // After this call, every update builds new views, so getViewFor must be called again to
        // see a refresh; a view fetched earlier keeps its old text.
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        int small = shadowOf(widgets).createWidget(SmallWidgetProvider.class, R.layout.small_widget);
        int summary = shadowOf(widgets).createWidget(TodaysSummaryWidgetProvider.class, R.layout.todays_summary_widget);
        int times = shadowOf(widgets).createWidget(NamazTimesWidgetProvider.class, R.layout.namaz_times_widget);
        // After firstLaunch, the expected texts come from the same time service that holds today's
        // times.
        Map<NamazType, Date> today = PersistencyContext.getNamazTimeService(app).getAllNamazDayDates(new Date());

        View smallView = shadowOf(widgets).getViewFor(small);
        assertFalse(text(smallView, R.id.widgetNamazNameText).isEmpty());
        // Right after creation, the small widget shows a clock time in HH:mm.
        assertTrue(text(smallView, R.id.widgetNextNamazTimeText).matches("\\d\\d:\\d\\d"));
        assertEquals(DateUtil.getFormattedTime(app, today.get(NamazType.SABAH)), text(shadowOf(widgets).getViewFor(summary), R.id.sabahNamazTimeText));
        View timesView = shadowOf(widgets).getViewFor(times);
        assertEquals(DateUtil.getFormattedTime(app, today.get(NamazType.GUNES)), text(timesView, R.id.gunesNamazTimeText));
        String namazName = text(smallView, R.id.widgetNamazNameText);
        String expiryTime = text(smallView, R.id.widgetNextNamazTimeText);
        // One second later, the small widget is expected to show a different HH:mm value while the
        // summary widget counts down in HH:mm:ss. The namaz name and the daily times stay
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String timeLeft = text(shadowOf(widgets).getViewFor(small), R.id.widgetNextNamazTimeText);
        assertTrue(timeLeft.matches("\\d\\d:\\d\\d") && !timeLeft.equals(expiryTime));
        assertTrue(text(shadowOf(widgets).getViewFor(summary), R.id.todaysWidgetNextNamazTimeText).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(namazName, text(shadowOf(widgets).getViewFor(small), R.id.widgetNamazNameText));
        assertEquals(DateUtil.getFormattedTime(app, today.get(NamazType.SABAH)), text(shadowOf(widgets).getViewFor(summary), R.id.sabahNamazTimeText));
        assertEquals(DateUtil.getFormattedTime(app, today.get(NamazType.GUNES)), text(shadowOf(widgets).getViewFor(times), R.id.gunesNamazTimeText));

        ((TextView) smallView.findViewById(R.id.widgetNamazNameText)).setText("");
        // The name on the earlier view was blanked by hand. A non-empty name after saving a namaz
        // and running the stub host's queued work therefore shows that the save itself made the
        // widget redraw.
        PersistencyContext.getNamazService(app).saveNamaz(PersistencyContext.getNamazDayService(app).getNamazDayByDateWithNamazs(new Date()).getNamaz(NamazType.OGLE));
        AndroidHost.runUntilIdle();
        assertFalse(text(shadowOf(widgets).getViewFor(small), R.id.widgetNamazNameText).isEmpty());

        // A click on the widget's root view is expected to open the dashboard.
        shadowOf(widgets).getViewFor(small).performClick();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsFromTheDrawerSaveTheAdLevelTheAdRulesUseTheReportSwitchAndCards() {
        DashBoardActivity dashBoard = launch(DashBoardActivity.class).get();
        ((NavigationView) dashBoard.findViewById(R.id.nav_view)).getChildAt(4).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(dashBoard).getComponent().getClassName());
        SettingsActivity settings = launch(SettingsActivity.class).get();

        // The counter of activity starts since the last interstitial is set to 60, so the two ad
        // levels below give different answers.
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 60);
        settings.findViewById(R.id.changeDefaultAdConfButton).performClick();
        // Choosing the first level (LOW) asks for confirmation before saving, and only the
        // positive button saves it. With the counter at 60, no interstitial is due under LOW.
        chooseInLatestDialog(0);
        assertEquals(app.getString(R.string.add_confiuration_low_confirm_question), messageOf(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdConfigurationType.LOW.getMsgKey(), (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.defaultAdConfName", -1));
        assertFalse(AdUtil.isInterstitialTimeCame(app));
        settings.findViewById(R.id.changeDefaultAdConfButton).performClick();
        // The third level (HIGH) is saved at once with a thank-you message, and under it a counter
        // of 40 is already enough for an interstitial.
        chooseInLatestDialog(2);
        assertEquals(app.getString(R.string.allah_razi_olsun_text), messageOf(latestDialog()));
        assertEquals(AdConfigurationType.HIGH.getMsgKey(), (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.defaultAdConfName", -1));
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 40);
        assertTrue(AdUtil.isInterstitialTimeCame(app));

        // The report switch starts off, and one click saves it on.
        assertFalse(((android.widget.Switch) settings.findViewById(R.id.reporInfoSwitch)).isChecked());
        settings.findViewById(R.id.reporInfoSwitch).performClick();
        assertTrue(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.reportInfoNotificationsOn", false));
        assertNotNull(dashBoard.findViewById(R.id.ayetFooterText));
        // Turning the bir ayet card off is expected to remove its footer from the still-running
        // dashboard right away, while the hadis card stays.
        settings.findViewById(R.id.birAyetCardSwitch).performClick();
        assertFalse(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.showBirAyetCard", true));
        assertNull(dashBoard.findViewById(R.id.ayetFooterText));
        assertNotNull(dashBoard.findViewById(R.id.hadisFooterText));
    }

    /**
     * The share actions wrap their intent in a chooser. This helper checks the chooser and returns
     * the intent it carries.
     */
    private static Intent shared(android.app.Activity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheAppLinkAndTheCardsTextAndLink() {
        DashBoardActivity dashBoard = firstLaunch().get();
        // Takes the intent that the first launch left pending, so the next intent read belongs to
        // the share action.
        nextStarted(dashBoard);
        NavigationView navigation = (NavigationView) dashBoard.findViewById(R.id.nav_view);
        dashBoard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_share));
        // The app share text ends with a colon followed by the app's store page link.
        assertTrue(shared(dashBoard).getStringExtra(Intent.EXTRA_TEXT).endsWith(":https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight"));

        dashBoard.findViewById(R.id.shareContentIcon).performClick();
        // The content share text is the current ayet text, a dash, its footer and the ayet's web
        // link, all built from the saved current-ayet preferences. The plain share icon below
        // sends the link alone.
        String ayet = pref("currentBirAyetText") + "-" + pref("currentBirAyetFooter") + " http://www.prayerapp.example/en/a/" + pref("currentBirAyetId");
        assertEquals(ayet, shared(dashBoard).getStringExtra(Intent.EXTRA_TEXT));
        dashBoard.findViewById(R.id.shareIcon).performClick();
        assertEquals("http://www.prayerapp.example/en/a/" + pref("currentBirAyetId"), shared(dashBoard).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appsOpenTheStoreAppOrElseTheWebPage() {
        AppsActivity apps = launch(AppsActivity.class).get();
        apps.findViewById(R.id.getPrayerTimesIcon).performClick();
        // With activity checks off, the store-app intent is recorded as started even though no
        // handler is registered for it.
        assertEquals("market://details?id=com.curioussoft.prayertimes", nextStarted(apps).getDataString());

        // From here on, only resolvable intents can start. The web intent is given a fake browser
        // handler and the market intent none, so the click must fall back to the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.curioussoft.zikirmatik"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        apps.findViewById(R.id.getZikirmatikPlusIcon).performClick();
        assertEquals(web.getDataString(), nextStarted(apps).getDataString());
    }

    @Test
    public void kibleShowsTheBearingFromTheLastLocationTurnedByTheCompass() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.0082);
        istanbul.setLongitude(28.9784);
        // The kible bearing is taken from this last known GPS fix, which is why the location
        // permission is granted first.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, istanbul);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);

        KibleActivity kible = launch(KibleActivity.class).get();
        // The bearing from Istanbul is about 151.6 degrees, and it is shown rounded to 152.
        assertEquals(app.getString(R.string.kible_bearing_text, 152), text(kible.getWindow().getDecorView(), R.id.kibleText));
        View arrow = kible.findViewById(R.id.kibleArrow);
        assertEquals(151.6, arrow.getRotation(), 0.5);
        // The orientation event's first value is the azimuth. Turning to 90 degrees rotates the
        // arrow to 151.6 - 90 = 61.6.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90f, 0f, 0f}).build());
        assertEquals(61.6, arrow.getRotation(), 0.5);
    }

    @Test
    public void pushMessageIsSavedNotifiedAndShownOnTheDashboardUntilItExpires() {
        DashBoardActivity dashBoard = launch(DashBoardActivity.class).get();
        assertNull(dashBoard.findViewById(R.id.firebaseBilgiText));
        Map<String, String> data = new HashMap<>();
        // An hour value of 2 sets the card's expiry to now plus 2 * 3600000 ms. The 5-second
        // tolerance below covers the test's own run time.
        data.put("hour", "2");
        data.put("footer", "Diyanet");
        data.put("id", "77");
        // The service is created directly and given a message with a body. Idling the main looper
        // lets the running dashboard show the card.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("News_prytr", data, "Bugün Regaib Kandili"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bugün Regaib Kandili", text(dashBoard.getWindow().getDecorView(), R.id.firebaseBilgiText));
        assertEquals("Diyanet", text(dashBoard.getWindow().getDecorView(), R.id.firebaseFooterText));
        // The notification is posted under id 47 with the message body as its text.
        android.app.Notification notification = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(47);
        assertEquals("Bugün Regaib Kandili", shadowOf(notification).getContentText());
        Date expiry = SharedPrefUtil.getDatePreferences(app, "com.briririx.namaz4.fireBaseLastNotificationExpTime");
        assertTrue(Math.abs(expiry.getTime() - System.currentTimeMillis() - 2 * 3600000L) < 5000);
    }

    @Test
    public void pushCardExpiryAndMessagesWithoutABodyOrABadHour() {
        Map<String, String> data = new HashMap<>();
        // A non-numeric hour is not an error: once a body is present, the expiry falls back to one
        // hour.
        data.put("hour", "iki");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message without a body saves no card.
        service.onMessageReceived(new RemoteMessage("News_prytr", data, null));
        assertFalse(DashBoardUtil.isFireBaseBilgiOn(app));

        service.onMessageReceived(new RemoteMessage("News_prytr", data, "Haber"));
        Date expiry = SharedPrefUtil.getDatePreferences(app, "com.briririx.namaz4.fireBaseLastNotificationExpTime");
        assertTrue(Math.abs(expiry.getTime() - System.currentTimeMillis() - 3600000L) < 5000);
        assertTrue(DashBoardUtil.isFireBaseBilgiOn(app));
        // Once the saved expiry has passed, the card is off again.
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.fireBaseLastNotificationExpTime", new Date(System.currentTimeMillis() - 1000));
        assertFalse(DashBoardUtil.isFireBaseBilgiOn(app));
    }

    @Test
    public void uncaughtExceptionOpensTheErrorReportWhichClosesOnDone() {
        SettingsActivity settings = launch(SettingsActivity.class).get();
        // Launching a screen leaves the app's ExceptionHandler installed as the default handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionHandler);
        // Handing the handler an exception directly is expected to start the error report screen
        // and kill the process, which the shadow records instead of ending the test.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("broken"));
        assertEquals(ErrorReportActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));

        ErrorReportActivity report = launch(ErrorReportActivity.class).get();
        report.findViewById(R.id.userGuideDoneText).performClick();
        assertTrue(report.isFinishing());
    }

    /**
     * The current moment moved back by whole days, with the time of day kept.
     */
    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    @Test
    public void rateDialogComesAfterEnoughLaunchesAndDaysAndItsAnswersAreKept() {
        SettingsActivity settings = launch(SettingsActivity.class).get();
        // Counts the dialogs shown so far, so each later check sees only dialogs opened by the
        // rater calls.
        int shown = ShadowDialog.getShownDialogs().size();
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.app_rater_launch_count", 10);
        // A high launch count alone, with no first-launch date saved by this test, shows no
        // dialog.
        AppRater.app_launched(settings);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.app_rater_first_launch", daysAgo(4));
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.app_rater_launch_count", 5);
        // With the first launch four days back and the count at 5, this call still shows nothing,
        // and the next call, one launch later, shows the rate dialog.
        AppRater.app_launched(settings);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        AppRater.app_launched(settings);
        assertEquals(app.getString(R.string.rate_message), messageOf(latestDialog()));
        // Remind later resets the launch count to 0.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.app_rater_launch_count", -1));

        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.app_rater_launch_count", 7);
        AppRater.app_launched(settings);
        // Rate opens the store page, and after that further launches open no dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.curioussoft.prayertimeslight", nextStarted(settings).getDataString());
        int afterRate = ShadowDialog.getShownDialogs().size();
        AppRater.app_launched(settings);
        assertEquals(afterRate, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialFollowsTheServerConfAndServesNoAd() {
        // With the default level and a fresh counter, no interstitial is due.
        assertFalse(AdUtil.isInterstitialTimeCame(app));
        // Under the default level, the threshold lies between 50 and 51 starts. A next display
        // time in the past makes an interstitial due at 50 as well.
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 51);
        assertTrue(AdUtil.isInterstitialTimeCame(app));
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 50);
        assertFalse(AdUtil.isInterstitialTimeCame(app));
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.nextInterstitialDisplayTime", daysAgo(1));
        assertTrue(AdUtil.isInterstitialTimeCame(app));
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.InterstitialOn", false);
        // The cached server conf is cleared so the saved on flag decides. With the flag off, no
        // interstitial is due, even though the display time has passed.
        ReflectionHelpers.setStaticField(ServerConfUtil.class, "serverConfDTO", null);
        assertFalse(AdUtil.isInterstitialTimeCame(app));

        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.InterstitialOn", true);
        ReflectionHelpers.setStaticField(ServerConfUtil.class, "serverConfDTO", null);
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.interstialDashboardActivityOn", true);
        // With interstitials on for the dashboard, the launch counts itself (50 becomes 51) but
        // serves no ad, so no display time is saved.
        launch(DashBoardActivity.class);
        assertEquals(51, (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.interstitialActivityStartFromLastDisplay", 0));
        assertNull(SharedPrefUtil.getDatePreferences(app, "com.briririx.namaz4.lastInterstitialDisplayTime"));
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheCurrentOneChecked() {
        DashBoardActivity dashBoard = launch(DashBoardActivity.class).get();
        NavigationView navigation = (NavigationView) dashBoard.findViewById(R.id.nav_view);
        DrawerLayout drawer = (DrawerLayout) dashBoard.findViewById(R.id.drawer_layout);
        assertTrue(navigation.getMenu().findItem(R.id.nav_dash_board).isChecked());

        ViewGroup toolbar = (ViewGroup) dashBoard.findViewById(R.id.my_toolbar);
        // The toolbar's image button is the drawer toggle, found here by its type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Child 2 is the kible entry; choosing it closes the drawer and starts the kible screen.
        navigation.getChildAt(2).performClick();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent kible = nextStarted(dashBoard);
        assertEquals(KibleActivity.class.getName(), kible.getComponent().getClassName());

        KibleActivity kibleScreen = launch(KibleActivity.class).get();
        NavigationView kibleNavigation = (NavigationView) kibleScreen.findViewById(R.id.nav_view);
        // Each screen checks its own drawer entry, not the dashboard's.
        assertTrue(kibleNavigation.getMenu().findItem(R.id.nav_kible).isChecked());
        assertFalse(kibleNavigation.getMenu().findItem(R.id.nav_dash_board).isChecked());
        // Child 3 starts the regional settings screen.
        kibleNavigation.getChildAt(3).performClick();
        assertEquals(RegionalSettingsActivity.class.getName(), nextStarted(kibleScreen).getComponent().getClassName());

        ((DrawerLayout) kibleScreen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Back first closes an open drawer without finishing the screen; only the second back
        // finishes it.
        kibleScreen.onBackPressed();
        assertFalse(((DrawerLayout) kibleScreen.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertFalse(kibleScreen.isFinishing());
        kibleScreen.onBackPressed();
        assertTrue(kibleScreen.isFinishing());
    }
}
