/*
 * Builds and posts summary notifications of recorded namaz states, either weekly or daily.
 * notifyForAnalizes first runs the due checks, which read timestamps stored through
 * SharedPrefUtil. The matching analize method then counts states from NamazDayService, stores a
 * new timestamp and returns the text, which notifyUser posts. Because the analize methods write
 * the very timestamps the checks read, each report becomes due again only after its interval has
 * passed.
 */
package com.briririx.namaz.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.DashBoardActivity;

import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.PersistencyContext;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReportUtil {
    /**
     * The weekly check runs first and takes precedence. When it is due, the daily check is skipped
     * for this call, so at most one notification is built and the daily timestamp is left
     * unchanged. A blank body is never posted.
     */
    public static void notifyForAnalizes(Context context) {
        String body=null;
        if (isLastWeekNotification(context)) {
            body = analizeLastWeek(context);
        } else if (isDailyNotification(context)) {
             body = analizeYesterday(context);
        }
        if(!StringUtils.isBlank(body)){
            notifyUser(context, body);
        }
    }

    /**
     * Posts under one fixed notification id, so a newer report replaces an earlier one still on
     * screen. Tapping it opens DashBoardActivity and, through auto-cancel, dismisses it; the
     * big-text style lets a long message expand.
     */
    public static void notifyUser(Context context, String message){
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, DashBoardActivity.class), 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_namaz_done_all_white_24dp)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContentIntent(contentIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(Constants.REPORT_NOTIFICATION_ALARM_SERVICE_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Due when report notifications are switched on and seven days have passed since the last
     * weekly report, or since install if no weekly report exists yet. When neither date is stored,
     * the install time is recorded as now and false is returned, so the first weekly report comes
     * at least seven days later.
     */
    public static boolean isLastWeekNotification(Context context) {
        boolean result = false;

        boolean reportInfoNotificationsOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.reportInfoNotificationsOn", false);
        if (!reportInfoNotificationsOn) {
            return result;
        }


        final Date lastWeekNotification = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.lastWeekReportInfoNotification");
        final Date appInstallTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.appInstallTime");

        if (lastWeekNotification == null) {
            final Calendar installTimeCalendar = Calendar.getInstance();
            if(appInstallTime!=null) {
                installTimeCalendar.setTime(appInstallTime);
                installTimeCalendar.add(Calendar.DAY_OF_YEAR, 7);
                if (installTimeCalendar.getTime().getTime() < new Date().getTime()) {
                    result = true;
                }
            }else{
                SharedPrefUtil.saveDatePreferences(context,"com.briririx.namaz4.appInstallTime",new Date());
            }
        } else {
            final Calendar lastWeekCalendar = Calendar.getInstance();
            lastWeekCalendar.setTime(lastWeekNotification);

            lastWeekCalendar.add(Calendar.DAY_OF_YEAR, 7);
            if (lastWeekCalendar.getTime().getTime() < new Date().getTime()) {
                result = true;
            }
        }


        return result;
    }

    /**
     * Follows the weekly scheme with other intervals: the first daily report needs three days
     * since install, and later ones need one day since the last daily timestamp. For example, an
     * install stored at Monday 10:00 makes the first daily report due after Thursday 10:00.
     */
    public static boolean isDailyNotification(Context context) {
        boolean result = false;

        boolean reportInfoNotificationsOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.reportInfoNotificationsOn", false);
        if (!reportInfoNotificationsOn) {
            return result;
        }


        final Date lastNotification = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.lastReportInfoNotification");
        final Date appInstallTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.appInstallTime");

        if (lastNotification == null) {
            final Calendar installTimeCalendar = Calendar.getInstance();
            if(appInstallTime!=null) {
                installTimeCalendar.setTime(appInstallTime);
                installTimeCalendar.add(Calendar.DAY_OF_YEAR, 3);
                if (installTimeCalendar.getTime().getTime() < new Date().getTime()) {
                    result = true;
                }
            }else{
                SharedPrefUtil.saveDatePreferences(context,"com.briririx.namaz4.appInstallTime",new Date());
            }
        } else {
            final Calendar lastDailyCalendar = Calendar.getInstance();
            lastDailyCalendar.setTime(lastNotification);

            lastDailyCalendar.add(Calendar.DAY_OF_YEAR, 1);
            if (lastDailyCalendar.getTime().getTime() < new Date().getTime()) {
                result = true;
            }
        }


        return result;
    }

    /**
     * Counts the states of every namaz entry returned for the moment seven days back, then records
     * the weekly timestamp before formatting the text. The counts are passed as done, missed and
     * kaza, in that order, and any other state is ignored.
     */
    public static String analizeLastWeek(Context context) {
        String result = null;

        final Calendar lastWeekCalendar = Calendar.getInstance();
        // Calendar.add on DAY_OF_WEEK shifts by whole days, so this is exactly seven days before
        // now.
        lastWeekCalendar.add(Calendar.DAY_OF_WEEK, -7);
        final NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        final List<NamazDay> lastWeeksNamazDays = namazDayService.getNamazDayList(lastWeekCalendar.getTime());


        int allDoneNamazCount = 0;
        int missedNamazCount = 0;
        int kazaDoneNamazCount = 0;


        for (NamazDay namazDay : lastWeeksNamazDays) {

            for (BaseNamaz namaz : namazDay.getNamazs()) {
                // equals is called on the constant, so an entry whose state is null is simply not
                // counted.
                if(NamazDurum.MISSED.equals(namaz.getNamazDurum())){
                    missedNamazCount++;
                }else if (NamazDurum.ALL_DONE.equals(namaz.getNamazDurum())){
                    allDoneNamazCount++;
                }else if (NamazDurum.KAZA_DONE.equals(namaz.getNamazDurum())){
                    kazaDoneNamazCount++;
                }
            }
        }

        Calendar lastWeekNotificationCalendar=Calendar.getInstance();
        // Only the hour is set, and the minutes and seconds stay those of now. A report run at
        // 09:30 on Monday is therefore stored as Monday 14:30, and the next weekly report becomes
        // due after 14:30 the following Monday.
        lastWeekNotificationCalendar.set(Calendar.HOUR_OF_DAY,14);
        SharedPrefUtil.saveDatePreferences(context,"com.briririx.namaz4.lastWeekReportInfoNotification",lastWeekNotificationCalendar.getTime());
        result = context.getString(R.string.report_weekly_notification, allDoneNamazCount, missedNamazCount, kazaDoneNamazCount);

        return result;
    }

    /**
     * Uses the same counting as the weekly report, but over the single day one day before now,
     * fetched together with its namaz entries.
     */
    public static String analizeYesterday(Context context) {
        String result = null;
        final NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
        final Date now = new Date();

        final Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.setTime(now);
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
        final NamazDay namazDay = namazDayService.getNamazDayByDateWithNamazs(yesterdayCalendar.getTime());

        int allDoneNamazCount = 0;
        int missedNamazCount = 0;
        int kazaDoneNamazCount = 0;


        for (BaseNamaz namaz : namazDay.getNamazs()) {
            if(NamazDurum.MISSED.equals(namaz.getNamazDurum())){
                missedNamazCount++;
            }else if (NamazDurum.ALL_DONE.equals(namaz.getNamazDurum())){
                allDoneNamazCount++;
            }else if (NamazDurum.KAZA_DONE.equals(namaz.getNamazDurum())){
                kazaDoneNamazCount++;
            }

        }

        Calendar lastDailyNotificationCalendar=Calendar.getInstance();
        // As in the weekly report, the stored time is today at hour 14 with the current minutes.
        // Running at 20:05 on Tuesday makes the next daily report due after 14:05 on Wednesday.
        lastDailyNotificationCalendar.set(Calendar.HOUR_OF_DAY,14);
        SharedPrefUtil.saveDatePreferences(context,"com.briririx.namaz4.lastReportInfoNotification",lastDailyNotificationCalendar.getTime());
        result = context.getString(R.string.report_daily_notification, allDoneNamazCount, missedNamazCount, kazaDoneNamazCount);

        return result;
    }
}
