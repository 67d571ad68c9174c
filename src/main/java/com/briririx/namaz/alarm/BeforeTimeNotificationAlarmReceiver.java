/*
 * Keeps one wake-up alarm armed for the earliest upcoming "minutes before prayer" reminder. The
 * reminder time is built from today's prayer times, or from tomorrow's when none is left today,
 * and only for prayer types switched on in shared preferences. initAlarm picks the time through
 * pickNextAlarmTime, which also saves the chosen type's message key under the
 * beforeNamazNotificationNamazTypeKey preference. When the alarm fires, onReceive starts
 * BeforeTimeNotificationAlarmService. That service reads the saved key, notifies, and then calls
 * initAlarm again, so each firing arms the next.
 */
package com.briririx.namaz.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BeforeTimeNotificationAlarmReceiver extends BaseWakefulBroadcastReceiver {

    /**
     * Hands the work to BeforeTimeNotificationAlarmService through startWakefulService, and the
     * service calls completeWakefulIntent when it finishes.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, BeforeTimeNotificationAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("TNmzExpAlrmRr.onReceive", "######## BeforeTimeNotificationAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("TNmzExpAlrmRr.initAlarm", "######## BeforeTimeNotificationAlarmReceiver.initAlarm");
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BeforeTimeNotificationAlarmReceiver.class);
        // The same request code and receiver intent give the same PendingIntent every time.
        // Because of that, AlarmManager.set replaces any earlier alarm of this chain instead of
        // adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_BEFORE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_BEFORE, intent, 0);
        }
        Date nextAlarmTime = pickNextAlarmTime(context);
        // A null time means no stored prayer times, or no enabled type with a reminder still ahead
        // today or tomorrow. In that case no alarm is set, and the chain stops until initAlarm is
        // called again.
        if (nextAlarmTime != null) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime.getTime(), alarmIntent);
        }
    }

    /**
     * Returns the earliest reminder time strictly after now, or null. As a side effect it writes
     * the chosen type's message key, or -1, to preferences for the service to read. Example at
     * 12:00: Ogle at 13:00 with 15 minutes gives 12:45, Ikindi at 16:30 with 10 minutes gives
     * 16:20, and Sabah at 05:30 with 30 minutes gives 05:00. The 05:00 time is already past, so
     * 12:45 and OGLE are chosen.
     */
    private Date pickNextAlarmTime(Context context) {
        Date result = null;
        Date reachedDate = null;
        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(context);
        int monthlyNamazTimesCount = namazTimeService.getMonthlyNamazTimesCount();
        // Returns before any preference is written when no monthly prayer times are stored.
        if (monthlyNamazTimesCount < 1) {
            return result;
        }
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // cal now points one day ahead and is used only to fetch tomorrow's times.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        NamazType reachedAlarmNamazType = null;
        Map<NamazType, Date> todayNamazTimeMap = namazTimeService.getAllNamazDayDates(currentDate);
        Map<NamazType, Date> tomorrowNamazTimeMap = namazTimeService.getAllNamazDayDates(cal.getTime());
        for (NamazType namazType : todayNamazTimeMap.keySet()) {
            Boolean alarmSet = getAlarmDurum(namazType, context);
            if (alarmSet) {
                Date namazTime = todayNamazTimeMap.get(namazType);
                Date alarmTime = null;
                Integer minuteBefore = getMinuteBefore(namazType, context);
                // -1 is the default when no minutes are stored for the type, so that type is
                // skipped even when its switch is on.
                if (minuteBefore != -1) {
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(namazTime);
                    // Subtracts the minutes, for example 13:00 minus 15 gives 12:45. Calendar
                    // rolls the date back when the result crosses midnight.
                    cal2.add(Calendar.MINUTE, minuteBefore * -1);
                    alarmTime = cal2.getTime();
                }
                if (alarmTime != null) {
                    // The first future candidate is taken. A later one replaces it only if it is
                    // earlier and still after now. Equal times keep the type met first in keySet
                    // order.
                    if (reachedDate == null && alarmTime.getTime() > currentDate.getTime()) {
                        reachedDate = alarmTime;
                        reachedAlarmNamazType = namazType;
                    } else if (reachedDate != null && reachedDate.getTime() > alarmTime.getTime() && alarmTime.getTime() > currentDate.getTime()) {
                        reachedDate = alarmTime;
                        reachedAlarmNamazType = namazType;
                    }
                }
            }
        }
        // Tomorrow is searched only when no reminder remains today. Example: at 23:00, with every
        // reminder today already past, tomorrow's earliest enabled reminder, such as Sabah at
        // 05:00, is chosen.
        if (reachedDate == null) {
            for (NamazType namazType : tomorrowNamazTimeMap.keySet()) {
                { 
                    Boolean alarmSet = getAlarmDurum(namazType, context);
                    if (alarmSet) {
                        Date namazTime = tomorrowNamazTimeMap.get(namazType);
                        Date alarmTime = null;
                        Integer minuteBefore = getMinuteBefore(namazType, context);
                        if (minuteBefore != -1) {
                            Calendar cal2 = Calendar.getInstance();
                            cal2.setTime(namazTime);
                            cal2.add(Calendar.MINUTE, minuteBefore * -1);
                            alarmTime = cal2.getTime();
                        }
                        if (alarmTime != null) {
                            if (reachedDate == null && alarmTime.getTime() > currentDate.getTime()) {
                                reachedDate = alarmTime;
                                reachedAlarmNamazType = namazType;
                            } else if (reachedDate != null && reachedDate.getTime() > alarmTime.getTime() && alarmTime.getTime() > currentDate.getTime()) {
                                reachedDate = alarmTime;
                                reachedAlarmNamazType = namazType;
                            }
                        }
                    }
                }
            }
        }
        if (reachedDate != null && reachedAlarmNamazType!=null) {
            result = reachedDate;
            // Stores the message key, not the enum, and the service turns it back into a type with
            // findNamazTypeByMsgKey.
            SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.beforeNamazNotificationNamazTypeKey", reachedAlarmNamazType.getMsgKey());
        }else{
            // Writes -1 when nothing was chosen, replacing the previously saved type.
            SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.beforeNamazNotificationNamazTypeKey", -1);
        }
        return result;
    }

    /**
     * Reads the per-type "minutes before" preference. SABAH uses the imsak key. Any type without a
     * case here, or with nothing stored, yields -1.
     */
    private Integer getMinuteBefore(NamazType namazType, Context context) {
        Integer minuteBefore = -1;
        switch (namazType) {
            case SABAH:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.imsakOnBeforeExpiryMinute", -1);
                break;
            case GUNES:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.gunesOnBeforeExpiryMinute", -1);
                break;
            case OGLE:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ogleOnBeforeExpiryMinute", -1);
                break;
            case IKINDI:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ikindiOnBeforeExpiryMinute", -1);
                break;
            case AKSAM:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.aksamOnBeforeExpiryMinute", -1);
                break;
            case YATSI:
                minuteBefore = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.yatsiOnBeforeExpiryMinute", -1);
                break;
        }
        return minuteBefore;
    }

    /**
     * Reads the per-type on/off switch for the reminder, defaulting to false. SABAH again uses the
     * imsak key.
     */
    private Boolean getAlarmDurum(NamazType namazType, Context context) {
        Boolean alarmSet = false;
        switch (namazType) {
            case SABAH:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.imsakOnBeforeExpiry", false);
                break;
            case GUNES:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.gunesOnBeforeExpiry", false);
                break;
            case OGLE:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ogleOnBeforeExpiry", false);
                break;
            case IKINDI:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ikindiOnBeforeExpiry", false);
                break;
            case AKSAM:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.aksamOnBeforeExpiry", false);
                break;
            case YATSI:
                alarmSet = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.yatsiOnBeforeExpiry", false);
                break;
        }
        return alarmSet;
    }

}
