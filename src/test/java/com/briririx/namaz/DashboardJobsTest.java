/*
 * Runs whole user flows of the dashboard and the regional settings screen against the stub
 * servers. These cover the first launch fetching conf, place lists and times; the dashboard texts,
 * including the app's own texts when the info server cannot be reached; and choosing a place by
 * hand, with Diyanet used when the main prayer-times host refuses. They also cover finding the
 * place from the device location through the geocoder or the maps geocode service, the language
 * change and the new-version offer. Each test drives views and dialogs, runs queued work with
 * AndroidHost, and checks preferences, stored rows, requests and shown texts.
 */
package com.briririx.namaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.briririx.namaz.alarm.FetchServerConfAlarmReceiver;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.comp.RegionalSettingsActivity;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.enumeration.BirBilgiValueEnum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.stubserver.AndroidHost;
import com.briririx.namaz.util.DateUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DashboardJobsTest extends AppTest {

    /**
     * This moment one day earlier, used to look up yesterday's NamazDay.
     */
    private static Date yesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * A first launch must store the install time, open regional settings marked as first run, and
     * fetch the server conf, özel gün and the place lists. It must then request the default
     * place's times. 30 days are stored, and today's and yesterday's days hold five namazs each.
     */
    @Test
    public void firstLaunchFetchesTheDataCreatesTheDayAndSchedulesAlarms() {
        DashBoardActivity dashBoard = firstLaunch().get();

        assertNotNull(SharedPrefUtil.getDatePreferences(app, "com.briririx.namaz4.appInstallTime"));
        Intent regional = nextStarted(dashBoard);
        assertEquals(RegionalSettingsActivity.class.getName(), regional.getComponent().getClassName());
        assertTrue(regional.getBooleanExtra("com.briririx.namaz.FIRST_RUN", false));
        assertTrue(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.serverConfigurationInitialized", false));
        assertTrue(requested("GET https://api.prayer-times.example/api/server/conf?app=prl"));
        assertTrue(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.ozelGunInitialized", false));
        assertTrue(pref("diyanetCountryResponse").contains("\"id\":\"13\""));
        assertTrue(pref("diyanetStateResponse").contains("539"));
        assertTrue(pref("diyanetCityResponse").contains("9541"));
        assertTrue(requested("http://api.prayer-times.example/api/PrayerTime/PrayerTimesList?country=2&state=539&city=9541"));

        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(app);
        assertEquals(30, namazTimeService.getMonthly().size());
        Map<NamazType, Date> todaysTimes = namazTimeService.getAllNamazDayDates(new Date());
        NamazDay today = PersistencyContext.getNamazDayService(app).getNamazDayByDateWithNamazs(new Date());
        assertEquals(5, today.getNamazs().size());
        // Times are compared as formatted strings, so only the shown hour and minute must agree.
        // Öğle's expiry is expected to be ikindi's time.
        assertEquals(DateUtil.getFormattedTime(app, todaysTimes.get(NamazType.OGLE)), DateUtil.getFormattedTime(app, today.getNamaz(NamazType.OGLE).getNamazDate()));
        assertEquals(DateUtil.getFormattedTime(app, todaysTimes.get(NamazType.IKINDI)), DateUtil.getFormattedTime(app, today.getNamaz(NamazType.OGLE).getNamazExpirationDate()));
        assertEquals(5, PersistencyContext.getNamazDayService(app).getNamazDayByDateWithNamazs(yesterday()).getNamazs().size());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // At least four alarms rather than an exact count, so adding another alarm does not break
        // this.
        assertTrue(alarms.getScheduledAlarms().size() >= 4);
    }

    /**
     * The second launch shows what the first launch stored, with its queued work run before
     * anything is read.
     */
    @Test
    public void dashboardShowsTheChosenPlaceTodaysTimesAndTheServersTexts() {
        firstLaunch();
        DashBoardActivity dashBoard = launch(DashBoardActivity.class).get();
        AndroidHost.runUntilIdle();

        assertTrue(dashBoard.getTitle().toString().endsWith("stanbul"));
        Map<NamazType, Date> todaysTimes = PersistencyContext.getNamazTimeService(app).getAllNamazDayDates(new Date());
        assertEquals(DateUtil.getFormattedTime(app, todaysTimes.get(NamazType.SABAH)), text(dashBoard, R.id.sabahTime));
        assertEquals(DateUtil.getFormattedTime(app, todaysTimes.get(NamazType.YATSI)), text(dashBoard, R.id.yatsiTime));
        assertFalse(text(dashBoard, R.id.dashboardNextNamazNameText).isEmpty());
        // The countdown must be two-digit hours, minutes and seconds, such as 01:05:09.
        assertTrue(text(dashBoard, R.id.dashboardNamazTimeExpirationTimerText).matches("\\d\\d:\\d\\d:\\d\\d"));
        // The info card text must appear in the servers' data and equal the stored current ayet.
        assertTrue(servers.data.toString().contains(text(dashBoard, R.id.bilgiText)));
        assertEquals(pref("currentBirAyetText"), text(dashBoard, R.id.bilgiText));
        assertNotNull(dashBoard.findViewById(R.id.dashBoardBannerAdViewFirst));
    }

    @Test
    public void cardsShowTheAppsOwnTextsWhenTheInfoServerCantBeReached() {
        // Stops the stub servers before the launch while still setting them as the proxy.
        servers.stop();
        servers.useAsProxy();
        DashBoardActivity dashBoard = firstLaunch().get();

        // The expected ayet is the app's own entry at the day of the month modulo 10: on the 23rd,
        // index 3.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        BirBilgiValueEnum ayet = BirBilgiValueEnum.values(BirBilgiType.AYET)[day % 10];
        assertEquals(app.getString(ayet.getTextKey()), text(dashBoard, R.id.bilgiText));
        assertEquals(app.getString(ayet.getFooterKey()), text(dashBoard, R.id.ayetFooterText));
    }

    /**
     * Choosing the country at position 1 stores id 13, clears the state and fetches that country's
     * states. Choosing the first state stores 11002, marks no cities available and hides the city
     * row. The times are then fetched for country and state only, and the dashboard title changes.
     */
    @Test
    public void choosingCountryAndAStateWithoutCitiesFetchesTheirTimes() {
        DashBoardActivity dashBoard = firstLaunch().get();
        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();

        regional.findViewById(R.id.changeDefaultCountryButton).performClick();
        chooseInLatestDialog(1);
        AndroidHost.runUntilIdle();
        assertEquals("13", pref("defaultCountryId"));
        assertEquals("", pref("defaultStateId"));
        assertTrue(pref("diyanetStateResponse").contains("11002"));

        regional.findViewById(R.id.changeDefaultStateButton).performClick();
        chooseInLatestDialog(0);
        AndroidHost.runUntilIdle();
        assertEquals("11002", pref("defaultStateId"));
        assertFalse(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.isCityAvailable", true));
        assertEquals(View.GONE, regional.findViewById(R.id.defaultCityLayout).getVisibility());
        assertTrue(requested("PrayerTimesList?country=13&state=11002"));
        assertEquals(30, PersistencyContext.getNamazTimeService(app).getMonthly().size());
        assertEquals("Berlin", dashBoard.getTitle().toString());
    }

    /**
     * The prayer-times host refuses connections, and a retry wait of 0 lets the fallback run
     * without delay. The lists come from Diyanet, the chosen state loads its cities through
     * FillCity, and the chosen city's month is fetched with a POST. The first stored row is today,
     * and it must match field by field what the main server returns for the same ids.
     */
    @Test
    public void diyanetGivesTheListsAndTimesWhenThePrayerTimesServerIsDown() throws Exception {
        servers.refused.add("api.prayer-times.example");
        EventController.WAIT_TIME_RETRY_FOR_ASYNC_TASKS = 0;
        firstLaunch();
        assertTrue(pref("diyanetCountryResponse").contains("{\"id\":\"166\",\"text\":\"Endonezya\"}"));
        assertTrue(pref("diyanetCityResponse").contains("9541"));

        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();
        regional.findViewById(R.id.changeDefaultCountryButton).performClick();
        chooseInLatestDialog(0);
        AndroidHost.runUntilIdle();
        regional.findViewById(R.id.changeDefaultStateButton).performClick();
        chooseInLatestDialog(1);
        AndroidHost.runUntilIdle();
        assertTrue(requested("GET http://www.diyanet.gov.tr/PrayerTime/FillCity?itemId=506"));
        assertEquals(View.VISIBLE, regional.findViewById(R.id.defaultCityLayout).getVisibility());
        regional.findViewById(R.id.changeDefaultCityButton).performClick();
        chooseInLatestDialog(0);
        AndroidHost.runUntilIdle();
        assertEquals("9206", pref("defaultCityId"));
        assertTrue(requested("POST http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList"));

        List<NamazTime> fromDiyanet = PersistencyContext.getNamazTimeService(app).getMonthly();
        assertEquals(30, fromDiyanet.size());
        NamazTime today = fromDiyanet.get(0);
        assertTrue(org.apache.commons.lang3.time.DateUtils.isSameDay(new Date(), today.getDay()));
        servers.refused.clear();
        // Allows the main host again and reads its response directly, outside the app, to compare
        // the six times in order.
        String fromServer = new String(new java.net.URL("http://api.prayer-times.example/api/PrayerTime/PrayerTimesList?country=2&state=506&city=9206")
                .openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(fromServer.contains("\"imsak\":\"" + today.getImsak() + "\",\"gunes\":\"" + today.getGunes() + "\",\"ogle\":\"" + today.getOgle()
                + "\",\"ikindi\":\"" + today.getIkindi() + "\",\"aksam\":\"" + today.getAksam() + "\",\"yatsi\":\"" + today.getYatsi() + "\""));
    }

    /**
     * Set by regionalWithLocation, so the location tests can check that the dashboard shows the
     * new place's times.
     */
    private DashBoardActivity dashBoard;

    /**
     * After the first launch, grants both location permissions and sets a GPS last known location
     * stamped with the current time. It then opens regional settings and idles the main looper.
     */
    private RegionalSettingsActivity regionalWithLocation(double latitude, double longitude) {
        dashBoard = firstLaunch().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        return regional;
    }

    /**
     * The geocoder's names are sent lowercased, with Çankaya becoming cankaya, and the ids that
     * come back are stored. The first stored row must belong to state 506, and the dashboard must
     * show that place's yatsı time.
     */
    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void findMyLocationMapsTheGeocodersAddressToIds() {
        Address address = new Address(Locale.ENGLISH);
        address.setCountryName("Turkey");
        address.setAdminArea("Ankara");
        address.setSubAdminArea("Çankaya");
        GeocoderAnswer.answer = Collections.singletonList(address);
        RegionalSettingsActivity regional = regionalWithLocation(39.92, 32.85);

        regional.findViewById(R.id.locateButtonLayout).performClick();
        AndroidHost.runUntilIdle();

        assertTrue(requested("locationMapping?country=turkey&state=ankara&city=cankaya"));
        assertEquals("2", pref("defaultCountryId"));
        assertEquals("506", pref("defaultStateId"));
        assertEquals("9207", pref("defaultCityId"));
        // The locate button must be visible again after the lookup.
        assertEquals(View.VISIBLE, regional.findViewById(R.id.locateButtonLayout).getVisibility());
        assertEquals("506", PersistencyContext.getNamazTimeService(app).getMonthly().get(0).getStateId());
        Map<NamazType, Date> ankaraTimes = PersistencyContext.getNamazTimeService(app).getAllNamazDayDates(new Date());
        assertEquals(DateUtil.getFormattedTime(app, ankaraTimes.get(NamazType.YATSI)), text(dashBoard, R.id.yatsiTime));
    }

    /**
     * With an empty geocoder answer, the coordinates go to the maps geocode endpoint with six
     * decimals, 52.5 becoming 52.500000. Country 13 and state 11002 are stored but no city id, so
     * pref returns null.
     */
    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void findMyLocationAsksTheMapsServiceWhenTheGeocoderFindsNothing() {
        GeocoderAnswer.answer = Collections.emptyList();
        RegionalSettingsActivity regional = regionalWithLocation(52.5, 13.4);

        regional.findViewById(R.id.locateButtonLayout).performClick();
        AndroidHost.runUntilIdle();

        assertTrue(requested("maps.googleapis.com/maps/api/geocode/json?latlng=52.500000,13.400000"));
        assertEquals("13", pref("defaultCountryId"));
        assertEquals("11002", pref("defaultStateId"));
        assertEquals(null, pref("defaultCityId"));
    }

    /**
     * A denied fine-location result for request code 97 must show a dialog whose message says that
     * the location permission is off.
     */
    @Test
    public void refusedLocationPermissionIsExplained() {
        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();
        regional.onRequestPermissionsResult(97, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.location_permission_closed_text), messageOf(latestDialog()));
    }

    /**
     * Choosing the third language and confirming stores that language's string resource id and
     * starts another activity. The next dashboard launch uses locale in, requests the countries,
     * ayet and özel gün lists in it, and stores and shows names and texts in that language.
     */
    @Test
    public void changingLanguageAsksAgainInTheNewLanguage() {
        firstLaunch();
        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();
        regional.findViewById(R.id.changeDefaultLangConfButton).performClick();
        chooseInLatestDialog(2);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.string.lang_conf_type_in, (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.defaultLangConfName", -1));
        assertNotNull(nextStarted(regional));

        DashBoardActivity dashBoard = launch(DashBoardActivity.class).get();
        AndroidHost.runUntilIdle();
        assertEquals("in", Locale.getDefault().getLanguage());
        assertTrue(requested("countries?locale=in"));
        assertTrue(requested("birayet?locale=in"));
        assertTrue(requested("ozelgunlist?locale=in"));
        assertEquals("Turki", pref("defaultCountryName"));
        assertEquals("Pengaturan", launch(RegionalSettingsActivity.class).get().getTitle().toString());
        assertTrue(servers.data.getAsJsonObject("bilgi").getAsJsonObject("birayet").get("in").toString().contains(text(dashBoard, R.id.bilgiText)));
    }

    /**
     * Sets the servers' current version to 9.0 before the first launch. The next launch shows one
     * more dialog asking to update; dismissing it stores 9.0, so a later launch adds no dialog.
     * The settings update button opens the conf's app URL, and after the conf alarm fetches a
     * changed URL it opens the new one.
     */
    @Test
    public void newVersionIsOfferedUntilDismissed() {
        servers.data.getAsJsonObject("conf").addProperty("currentAppVersion", "9.0");
        firstLaunch();
        // Counts the dialogs after the first launch, so only dialogs from later launches are
        // compared.
        int shown = ShadowDialog.getShownDialogs().size();

        launch(DashBoardActivity.class);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.new_app_version_update_question), messageOf(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9.0", pref("lastDissmisedAppVersion"));
        launch(DashBoardActivity.class);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        RegionalSettingsActivity regional = launch(RegionalSettingsActivity.class).get();
        assertEquals(View.VISIBLE, regional.findViewById(R.id.appUpdateButton).getVisibility());
        regional.findViewById(R.id.appUpdateButton).performClick();
        assertEquals(servers.data.getAsJsonObject("conf").get("appUrl").getAsString(), nextStarted(regional).getDataString());

        servers.data.getAsJsonObject("conf").addProperty("appUrl", "https://store.example/namaz");
        AndroidHost.fireAlarm(FetchServerConfAlarmReceiver.class);
        regional.findViewById(R.id.appUpdateButton).performClick();
        assertEquals("https://store.example/namaz", nextStarted(regional).getDataString());
    }
}
