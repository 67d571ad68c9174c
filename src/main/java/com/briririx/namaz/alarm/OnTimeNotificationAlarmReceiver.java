/*
 * Arms one one-shot wake-up alarm at the next prayer time whose on-time notification is enabled in
 * preferences. When it fires, OnTimeNotificationAlarmService starts under a wake lock.
 * pickNextAlarmTime looks for the earliest enabled time later than now, first in today's times and
 * then in tomorrow's if today has none left. It stores that type's message key in shared
 * preferences, or -1, so the service can tell which namaz the alarm is for. Each initAlarm call
 * schedules only one firing.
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

public class OnTimeNotificationAlarmReceiver extends BaseWakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, OnTimeNotificationAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("TNmzExpAlrmRr.onReceive", "######## OnTimeNotificationAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("TNmzExpAlrmRr.initAlarm", "######## OnTimeNotificationAlarmReceiver.initAlarm");
        AlarmManager alarmMgr;
        Intent intent = new Intent(context, OnTimeNotificationAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_ON_TIME, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_ON_TIME, intent, 0);
        }

        // A null result, when no times are stored or no enabled type lies ahead, leaves the alarm
        // manager untouched.
        Date nextAlarm = pickNextAlarmTime(context);
        if (nextAlarm != null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // set delivers this PendingIntent once, unlike the nightly receiver's setRepeating.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarm.getTime(), alarmIntent);
        }
    }

    /**
     * Example: with only OGLE at 13:10 and AKSAM at 19:40 enabled and now at 15:00, today's loop
     * picks AKSAM, since OGLE is already past. At 20:00 nothing is left today, so tomorrow's map
     * is searched, and OGLE at 13:12 wins over AKSAM at 19:41 as the earlier time. The result is
     * null when no type is enabled or none lies after now.
     */
    private Date pickNextAlarmTime(Context context) {
        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(context);
        Date onTime = null;
        // With fewer than one stored monthly time, the method returns null without touching the
        // stored type key.
        if (namazTimeService.getMonthlyNamazTimesCount() < 1){
            // no namaz times stored yet, no alarm to set
        } else {

            Date now = new Date();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTime(now);
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);

            NamazType onTimeNamazType = null;

            Map<NamazType, Date> todayMap = namazTimeService.getAllNamazDayDates(now);
            Map<NamazType, Date> tomorrowMap = namazTimeService.getAllNamazDayDates(tomorrow.getTime());

            // The first enabled time later than now seeds onTime. Each later one replaces it only
            // if it is both earlier and still after now, so the earliest future time wins whatever
            // order the keys come in. With equal times, the first one met is kept.
            for (NamazType namazType : todayMap.keySet()) {
                Boolean alarmDurum = getAlarmDurum(namazType, context);
                if (alarmDurum) {
                    Date tmpTime = todayMap.get(namazType);
                    if (onTime == null) {
                        if(tmpTime.getTime() > now.getTime()){
                            onTime = tmpTime;
                            onTimeNamazType = namazType;
                        }
                    } else if (onTime.getTime() > tmpTime.getTime() && tmpTime.getTime() > now.getTime()) {
                        onTime = tmpTime;
                        onTimeNamazType = namazType;
                    }
                }
            }

            if (onTime == null) {// nothing left today, look at tomorrow
                // Tomorrow's times are also compared with now. The same earliest-future rule
                // decides among them.
                for (NamazType namazType : tomorrowMap.keySet()) {
                    Boolean alarmDurum = getAlarmDurum(namazType, context);
                    if (alarmDurum) {
                        Date tmpTime = tomorrowMap.get(namazType);
                        if (onTime == null) {
                            if(tmpTime.getTime() > now.getTime()){
                                onTime = tmpTime;
                                onTimeNamazType = namazType;
                            }
                        } else if (onTime.getTime() > tmpTime.getTime() && tmpTime.getTime() > now.getTime()) {
                            onTime = tmpTime;
                            onTimeNamazType = namazType;
                        }
                    }
                }
            }

            // onTime and onTimeNamazType are always assigned together, so both are null or both
            // are set. The -1 key records that no type was chosen.
            if (onTime != null && onTimeNamazType != null) {
                SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.ontimeNamazNotificationNamazTypeKey", onTimeNamazType.getMsgKey());
            } else {
                SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.ontimeNamazNotificationNamazTypeKey", -1);
                onTime = null;
            }
        }
        return onTime;
    }

    /**
     * Maps each of the six types to its own boolean preference, with a default of FALSE. SABAH
     * reads the imsakOnTime key. Any other type falls to default and returns FALSE, so it never
     * gets an alarm.
     */
    private Boolean getAlarmDurum(NamazType namazType, Context context) {
        Boolean alarmDurum = Boolean.FALSE;
        switch (namazType) {
            case SABAH:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.imsakOnTime", Boolean.FALSE);
                break;
            case GUNES:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.gunesOnTime", Boolean.FALSE);
                break;
            case OGLE:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ogleOnTime", Boolean.FALSE);
                break;
            case IKINDI:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.ikindiOnTime", Boolean.FALSE);
                break;
            case AKSAM:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.aksamOnTime", Boolean.FALSE);
                break;
            case YATSI:
                alarmDurum = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.yatsiOnTime", Boolean.FALSE);
                break;
            default:
                break;
        }
        return alarmDurum;
    }

}
