/*
 * Schedules the app's repeating alarms by calling initAlarm on each alarm receiver. initAlarms
 * arms all seven receivers and is what BootReceiver calls. initTimesNotificationsAlarms re-arms
 * only the three receivers tied to prayer times. Each call in those two methods sits in its own
 * try block, so one receiver failing is reported to FirebaseCrash and the remaining alarms are
 * still set.
 */
package com.briririx.namaz.alarm;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.exception.ServiceExceptionHandler;

public class AlarmServiceManager {

    public static void initAlarms(Context context) {
        // Installs ServiceExceptionHandler as the process-wide handler for uncaught exceptions,
        // replacing any handler set earlier.
        Thread.setDefaultUncaughtExceptionHandler(new ServiceExceptionHandler());
        try {
            new NightlyAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new NamazExpiryAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new BeforeTimeNotificationAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new OnTimeNotificationAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new FetchTimesAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new FetchServerConfAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new FetchOzelGunAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    /**
     * Re-arms the expiry, before-time and on-time alarms, leaving the nightly and fetch alarms
     * untouched.
     */
    public static void initTimesNotificationsAlarms(Context context) {
        try {
            new NamazExpiryAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new BeforeTimeNotificationAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        try {
            new OnTimeNotificationAlarmReceiver().initAlarm(context);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }
    /**
     * Unlike the two methods above, this one and the next have no try block, so an exception from
     * initAlarm reaches the caller.
     */
    public static void initBeforeTimesNotificationsAlarms(Context context) {
            new BeforeTimeNotificationAlarmReceiver().initAlarm(context);
    }
    public static void initOnTimesNotificationsAlarms(Context context) {
            new OnTimeNotificationAlarmReceiver().initAlarm(context);
    }

}
