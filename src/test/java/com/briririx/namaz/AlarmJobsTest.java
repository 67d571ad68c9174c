/*
 * Drives the app's alarm receivers on Robolectric and checks what they schedule, post and store.
 * Helpers read the shadow AlarmManager and NotificationManager, build epoch times for a given day
 * and clock time, and write preferences under the app's key prefix. storeTimes replaces the stored
 * prayer times with two rows for the default place, so a test decides which time comes next. Each
 * test sets preferences and times first, then calls a receiver's initAlarm or fires its alarm
 * through AndroidHost. It then reads back the scheduled trigger time, the posted notification or
 * the saved NamazDay.
 */
package com.briririx.namaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briririx.namaz.alarm.BeforeTimeNotificationAlarmReceiver;
import com.briririx.namaz.alarm.FetchOzelGunAlarmReceiver;
import com.briririx.namaz.alarm.FetchServerConfAlarmReceiver;
import com.briririx.namaz.alarm.FetchTimesAlarmReceiver;
import com.briririx.namaz.alarm.NamazExpiryAlarmReceiver;
import com.briririx.namaz.alarm.NightlyAlarmReceiver;
import com.briririx.namaz.alarm.OnTimeNotificationAlarmReceiver;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.NotificationSettingsActivity;
import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.stubserver.AndroidHost;
import com.briririx.namaz.util.EntityFactory;
import com.briririx.namaz.util.ReportUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Inherits the fresh app, the stub servers and the launch and dialog helpers from AppTest, whose
 * setup runs before each test here.
 */
public class AlarmJobsTest extends AppTest {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Finds the scheduled alarm whose PendingIntent targets the given receiver by comparing the
     * saved intent's component class name. The first match wins. Null means nothing is scheduled
     * for that receiver, which the tests check with assertNull.
     */
    private Long alarmTime(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm.triggerAtTime;
            }
        }
        return null;
    }

    /**
     * Returns the notification posted under the given id, or null when none has been posted; the
     * report test relies on that null before the expiry alarm fires.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Now shifted by whole days, keeping the current time of day; -3 gives this moment three days
     * ago.
     */
    private static Date dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Expects time as HH:mm: hours come from the first two characters and minutes from index 3 on,
     * so at(1, "04:30") is tomorrow at 04:30. Seconds and milliseconds keep their current values,
     * so the result can be almost a minute past the exact minute, which assertAbout absorbs.
     */
    private static long at(int days, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        return calendar.getTimeInMillis();
    }

    /**
     * Accepts a difference under 61 seconds, covering the seconds that at() leaves unset plus time
     * passing during the test. A null actual fails on assertNotNull before the subtraction would
     * unbox it into a NullPointerException.
     */
    private static void assertAbout(long expected, Long actual) {
        assertNotNull(actual);
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 61000);
    }

    /** Today's and tomorrow's stored times for the chosen place: today the given times, tomorrow from 05:00 on. */
    private void storeTimes(String imsak, String ogle, String yatsi) {
        // Sets the default place to the same country, state and city ids that namazTime writes
        // into every row, so the chosen place and the stored rows agree.
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.defaultCountryId", "2");
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.defaultStateId", "539");
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.defaultCityId", "9541");
        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(app);
        // Clearing first leaves exactly the two rows below, so no earlier row can supply a nearer
        // time.
        namazTimeService.deleteAll();
        namazTimeService.saveAll(Arrays.asList(
                namazTime(dayFromToday(0), imsak, ogle, yatsi), namazTime(dayFromToday(1), "05:00", "12:00", "21:00")));
    }

    /**
     * Only three distinct times are set: gunes copies imsak, and ikindi and aksam copy ogle. A
     * test picks the morning, noon and night times, and the others follow them.
     */
    private static NamazTime namazTime(Date day, String imsak, String ogle, String yatsi) {
        NamazTime namazTime = new NamazTime();
        namazTime.setDay(day);
        namazTime.setImsak(imsak);
        namazTime.setGunes(imsak);
        namazTime.setOgle(ogle);
        namazTime.setIkindi(ogle);
        namazTime.setAksam(ogle);
        namazTime.setYatsi(yatsi);
        namazTime.setCountryId("2");
        namazTime.setStateId("539");
        namazTime.setCityId("9541");
        return namazTime;
    }

    /**
     * Booleans are stored as booleans and anything else is cast to Integer, so passing another
     * type, such as a String, throws ClassCastException.
     */
    private void setPref(String key, Object value) {
        if (value instanceof Boolean) {
            SharedPrefUtil.savePreferences(app, "com.briririx.namaz4." + key, (Boolean) value);
        } else {
            SharedPrefUtil.savePreferences(app, "com.briririx.namaz4." + key, (Integer) value);
        }
    }

    /**
     * Turning the öğle before-expiry switch on stores it with a default of 10 minutes, and
     * choosing 25 in the picker then moves the alarm. Example: with öğle at 12:30 still ahead, the
     * expected trigger is 12:05 today; otherwise it is tomorrow's öğle minus 25 minutes.
     */
    @Test
    @Config(shadows = {RingtoneAnswer.Manager.class, RingtoneAnswer.Title.class})
    public void notificationSettingsAreSavedAndTheAlarmsScheduledAgain() {
        firstLaunch();
        NotificationSettingsActivity settings = launch(NotificationSettingsActivity.class).get();
        // Today's and tomorrow's times by prayer type, read from the times that firstLaunch
        // stored, to derive the expected triggers.
        Map<NamazType, Date> today = PersistencyContext.getNamazTimeService(app).getAllNamazDayDates(new Date());
        Map<NamazType, Date> tomorrow = PersistencyContext.getNamazTimeService(app).getAllNamazDayDates(dayFromToday(1));

        settings.findViewById(R.id.ogleBeforeExpirySwitch).performClick();
        assertTrue(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.ogleOnBeforeExpiry", false));
        assertEquals(10, (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.ogleOnBeforeExpiryMinute", -1));
        settings.findViewById(R.id.ogleBeforeExpiryConfButton).performClick();
        findView(latestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(25);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive click left queued on the main looper before the preference
        // and the label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.ogleOnBeforeExpiryMinute", -1));
        assertEquals("25", ((TextView) settings.findViewById(R.id.ogleBeforeExpiryConfValue)).getText().toString());
        long ogle = today.get(NamazType.OGLE).getTime() - 25 * 60000;
        // The expectation takes today's time when it is still ahead and tomorrow's otherwise,
        // mirroring which trigger the alarm should get.
        assertAbout(ogle > System.currentTimeMillis() ? ogle : tomorrow.get(NamazType.OGLE).getTime() - 25 * 60000,
                alarmTime(BeforeTimeNotificationAlarmReceiver.class));

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        settings.findViewById(R.id.ogleBeforeExpiryAlarmSoundConfButton).performClick();
        // Answers the ringtone picker that the settings screen started with the default alarm
        // sound, as the picker would on OK; that URI is then expected in the sound preference.
        shadowOf(settings).receiveResult(nextStarted(settings), Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), pref("ogleOnBeforeExpiryAlarmSound"));

        // Switching yatsı on-time on schedules the on-time receiver for yatsı, today if still
        // ahead, else tomorrow.
        settings.findViewById(R.id.yatsiOnTimeSwitch).performClick();
        assertTrue(SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.yatsiOnTime", false));
        long yatsi = today.get(NamazType.YATSI).getTime();
        assertAbout(yatsi > System.currentTimeMillis() ? yatsi : tomorrow.get(NamazType.YATSI).getTime(),
                alarmTime(OnTimeNotificationAlarmReceiver.class));
    }

    /**
     * With öğle at 23:59 and 5 minutes chosen, the before alarm is due at 23:54 today. Firing it
     * posts notification 23 with the minutes in its text and the stored sound URI, and the
     * receiver is scheduled again.
     */
    @Test
    public void beforeTimeAlarmNotifiesWithTheChosenSoundAndSchedulesTheNext() {
        storeTimes("00:00", "23:59", "23:59");
        setPref("ogleOnBeforeExpiry", true);
        setPref("ogleOnBeforeExpiryMinute", 5);
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.ogleOnBeforeExpiryAlarmSound", "content://settings/system/alarm_alert");
        new BeforeTimeNotificationAlarmReceiver().initAlarm(app);
        assertAbout(at(0, "23:54"), alarmTime(BeforeTimeNotificationAlarmReceiver.class));

        AndroidHost.fireAlarm(BeforeTimeNotificationAlarmReceiver.class);
        Notification notification = notification(23);
        assertEquals(app.getString(R.string.notification_on_time_ogle_before, 5), shadowOf(notification).getContentText());
        assertEquals(Uri.parse("content://settings/system/alarm_alert"), notification.sound);
        // the clock has not moved here, so the next alarm is again the one still to come today
        assertAbout(at(0, "23:54"), alarmTime(BeforeTimeNotificationAlarmReceiver.class));
    }

    /**
     * Imsak and öğle at 00:00 are already past and yatsı at 23:59 is ahead, so the on-time alarm
     * targets 23:59 and stores yatsı's message key. Once all of today's times are 00:00, the next
     * time is tomorrow's imsak from storeTimes: on time at 05:00, and 30 minutes before at 04:30,
     * with the before key set to sabah's.
     */
    @Test
    public void nextAlarmIsTodaysBeforeMidnightAndTomorrowsAfterYatsi() {
        setPref("imsakOnTime", true);
        setPref("yatsiOnTime", true);
        setPref("imsakOnBeforeExpiry", true);
        setPref("imsakOnBeforeExpiryMinute", 30);
        storeTimes("00:00", "00:00", "23:59");
        new OnTimeNotificationAlarmReceiver().initAlarm(app);
        assertAbout(at(0, "23:59"), alarmTime(OnTimeNotificationAlarmReceiver.class));
        assertEquals(NamazType.YATSI.getMsgKey(), (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.ontimeNamazNotificationNamazTypeKey", -1));

        storeTimes("00:00", "00:00", "00:00");
        new OnTimeNotificationAlarmReceiver().initAlarm(app);
        new BeforeTimeNotificationAlarmReceiver().initAlarm(app);
        assertAbout(at(1, "05:00"), alarmTime(OnTimeNotificationAlarmReceiver.class));
        assertAbout(at(1, "04:30"), alarmTime(BeforeTimeNotificationAlarmReceiver.class));
        assertEquals(NamazType.SABAH.getMsgKey(), (int) SharedPrefUtil.getPreferences(app, "com.briririx.namaz4.beforeNamazNotificationNamazTypeKey", -1));
    }

    /**
     * Both conditions are needed for the on-time alarm. With the switch on but no stored times
     * nothing is scheduled, and with times stored but the switch off nothing is scheduled either.
     */
    @Test
    public void noAlarmWithoutStoredTimesOrWithTheSwitchesOff() {
        setPref("yatsiOnTime", true);
        new OnTimeNotificationAlarmReceiver().initAlarm(app);
        assertNull(alarmTime(OnTimeNotificationAlarmReceiver.class));
        setPref("yatsiOnTime", false);
        storeTimes("00:00", "00:00", "23:59");
        new OnTimeNotificationAlarmReceiver().initAlarm(app);
        assertNull(alarmTime(OnTimeNotificationAlarmReceiver.class));
    }

    /**
     * With yatsiEzanOku on, the yatsı on-time notification (id 36) carries the app's raw ezan
     * resource URI as its sound, and the alarm is set again for 23:59.
     */
    @Test
    public void onTimeAlarmPlaysTheEzanWhereChosen() {
        storeTimes("00:00", "00:00", "23:59");
        setPref("yatsiOnTime", true);
        setPref("yatsiEzanOku", true);
        new OnTimeNotificationAlarmReceiver().initAlarm(app);

        AndroidHost.fireAlarm(OnTimeNotificationAlarmReceiver.class);
        Notification notification = notification(36);
        assertEquals(app.getString(R.string.notification_on_time_yatsi), shadowOf(notification).getContentText());
        assertEquals(Uri.parse("android.resource://com.briririx.namaz/" + R.raw.ezan), notification.sound);
        assertAbout(at(0, "23:59"), alarmTime(OnTimeNotificationAlarmReceiver.class));
    }

    /**
     * Builds a day three days back with every prayer WAITING and expects the expiry alarm to mark
     * yatsı and its vacip part MISSED, while the zuhri ahir part stays NOT_INCLUDED. Today's
     * prayers whose window contains now must still be WAITING, and the expiry alarm must be
     * scheduled again.
     */
    @Test
    public void expiryMarksPassedWaitingNamazsMissedAndLeavesTheCurrentOne() {
        firstLaunch();
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(app);
        Map<NamazType, Date> times = new EnumMap<>(NamazType.class);
        for (NamazType namazType : NamazType.values()) {
            // Each type starts one hour after the previous one by ordinal, beginning three days
            // ago at this time of day, so every window is long over.
            times.put(namazType, new Date(System.currentTimeMillis() - 3 * 86400000L + namazType.ordinal() * 3600000L));
        }
        NamazDay old = EntityFactory.populateNamazDay(dayFromToday(-3), times, times);
        for (BaseNamaz namaz : old.getNamazs()) {
            namaz.setNamazDurum(NamazDurum.WAITING);
        }
        namazDayService.saveNamazDay(old);
        new NamazExpiryAlarmReceiver().initAlarm(app);

        AndroidHost.fireAlarm(NamazExpiryAlarmReceiver.class);
        BaseNamaz yatsi = namazDayService.getNamazDayByDateWithNamazs(dayFromToday(-3)).getNamaz(NamazType.YATSI);
        assertEquals(NamazDurum.MISSED, yatsi.getNamazDurum());
        assertEquals(NamazCompDurum.MISSED, yatsi.getVacipDurum());
        assertEquals(NamazCompDurum.NOT_INCLUDED, yatsi.getZuhriAhirDurum());
        for (BaseNamaz namaz : namazDayService.getNamazDayByDateWithNamazs(new Date()).getNamazs()) {
            // Only namazs whose time has come and whose expiry is still ahead are checked, since
            // the expiry run must leave that one alone.
            if (namaz.getNamazDate().getTime() < System.currentTimeMillis() && namaz.getNamazExpirationDate().getTime() > System.currentTimeMillis()) {
                assertEquals(NamazDurum.WAITING, namaz.getNamazDurum());
            }
        }
        assertNotNull(alarmTime(NamazExpiryAlarmReceiver.class));
    }

    /**
     * Removes today's day, all stored times and the özel gün response, clears the request log and
     * resets the statics, so each alarm fires as in a process Android starts just for it. The
     * nightly alarm must rebuild today's five namazs. The fetch alarms must store 30 days of
     * times, request the server conf and store an özel gün list. After another cold start, the
     * times alarm must make no request while 30 days are stored.
     */
    @Test
    public void nightlyAndFetchAlarmsCreateTheDayAndFetchAgainInAFreshProcess() {
        firstLaunch();
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(app);
        com.briririx.namaz.dao.NamazDayDao.deleteNamazDay(namazDayService.getNamazDayByDateLazy(new Date()).getId());
        PersistencyContext.getNamazTimeService(app).deleteAll();
        SharedPrefUtil.savePreferences(app, "com.briririx.namaz4.ozelGunResponse", "");
        servers.requests.clear();
        coldStart();

        AndroidHost.fireAlarm(NightlyAlarmReceiver.class);
        assertEquals(5, PersistencyContext.getNamazDayService(app).getNamazDayByDateWithNamazs(new Date()).getNamazs().size());
        AndroidHost.fireAlarm(FetchTimesAlarmReceiver.class);
        assertEquals(30, PersistencyContext.getNamazTimeService(app).getMonthly().size());
        AndroidHost.fireAlarm(FetchServerConfAlarmReceiver.class);
        assertTrue(requested("/api/server/conf"));
        AndroidHost.fireAlarm(FetchOzelGunAlarmReceiver.class);
        assertTrue(pref("ozelGunResponse").contains("2027-03-10"));

        // The cold start comes before the log is cleared, so only requests made by the fetch below
        // are counted.
        coldStart();
        servers.requests.clear();
        AndroidHost.fireAlarm(FetchTimesAlarmReceiver.class);
        assertTrue(servers.requests.isEmpty());
    }

    /**
     * A boot broadcast must schedule the nightly alarm and the yatsı on-time alarm at 23:59. A
     * time-change broadcast must refill the dashboard, which shows as the cleared yatsı text
     * coming back unchanged.
     */
    @Test
    public void bootAndClockChangesScheduleTheAlarmsAndRefreshTheDashboard() {
        storeTimes("00:00", "00:00", "23:59");
        setPref("yatsiOnTime", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AndroidHost.runUntilIdle();
        assertNotNull(alarmTime(NightlyAlarmReceiver.class));
        assertAbout(at(0, "23:59"), alarmTime(OnTimeNotificationAlarmReceiver.class));

        DashBoardActivity dashBoard = firstLaunch().get();
        TextView yatsi = (TextView) dashBoard.findViewById(R.id.yatsiTime);
        String shown = yatsi.getText().toString();
        yatsi.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        AndroidHost.runUntilIdle();
        assertEquals(shown, yatsi.getText().toString());
    }

    /**
     * With reports on and an install eight days ago, the nightly alarm posts no report under id 2,
     * but the expiry alarm does, with text starting with the weekly prefix.
     */
    @Test
    public void afternoonExpiryAlarmPostsTheReportSummaryWhenOn() {
        firstLaunch();
        setPref("reportInfoNotificationsOn", true);
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.appInstallTime", dayFromToday(-8));
        AndroidHost.fireAlarm(NightlyAlarmReceiver.class);
        assertNull(notification(2));
        AndroidHost.fireAlarm(NamazExpiryAlarmReceiver.class);
        String report = shadowOf(notification(2)).getContentText().toString();
        assertTrue(report, report.startsWith("Last week: "));
    }

    /**
     * Reports stay off until the switch is on. Eight days after install the weekly report applies;
     * after four days only the daily one does, and a daily report already sent today blocks
     * another.
     */
    @Test
    public void reportIsWeeklyAfterAWeekDailyAfterThreeDaysAndNoneWhenOff() {
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.appInstallTime", dayFromToday(-8));
        assertFalse(ReportUtil.isLastWeekNotification(app));
        setPref("reportInfoNotificationsOn", true);
        assertTrue(ReportUtil.isLastWeekNotification(app));
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.appInstallTime", dayFromToday(-4));
        assertFalse(ReportUtil.isLastWeekNotification(app));
        assertTrue(ReportUtil.isDailyNotification(app));
        SharedPrefUtil.saveDatePreferences(app, "com.briririx.namaz4.lastReportInfoNotification", new Date());
        assertFalse(ReportUtil.isDailyNotification(app));
    }
}
