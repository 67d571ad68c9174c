/*
 * Receives the nightly alarm and starts NightlyAlarmService under a wake lock. initAlarm generates
 * today's namaz day and namazs. On the first run only, as tracked by a shared-preferences flag, it
 * also generates yesterday's. It then arms a daily repeating wake-up broadcast that first fires
 * just after the next midnight.
 */
package com.briririx.namaz.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Calendar;
import java.util.Date;

public class NightlyAlarmReceiver extends BaseWakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, NightlyAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("NmzDyAlrmRcvr.onReceive", "######## NightlyAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("initAlarm", "######## NightlyAlarmReceiver.initAlarm");
        AlarmManager alarmMgr;
        Intent intent = new Intent(context, NightlyAlarmReceiver.class);
        // The dedicated request code keeps this PendingIntent apart from the other alarms. Because
        // an equal PendingIntent is reused, a later setRepeating replaces the earlier schedule
        // instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_NIGHTLY, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Boolean initialized = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.initialNamazsCreated", Boolean.FALSE);
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);

        namazDayService.generateNamazDayAndNamazs(context, new Date());
        // on first run also generate yesterday's namazs
        if (!initialized) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            // Setting the flag to TRUE here means every later call generates only today's records.
            SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.initialNamazsCreated", Boolean.TRUE);
            namazDayService.generateNamazDayAndNamazs(context, yesterday.getTime());
        }

        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_NIGHTLY, intent, 0);
        }

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.add(Calendar.DAY_OF_YEAR, 1); //yarin calissin hicbir zaman simdi calissin
        // With the day moved ahead and then time set to 00:00:02, a call at 21:30 on the 5th first
        // fires at 00:00:02 on the 6th. A call at 00:00:05 on the 6th first fires on the 7th. The
        // interval is INTERVAL_DAY after that.
        calendar.set(Calendar.SECOND, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY,0);

        // set repeat
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

}
