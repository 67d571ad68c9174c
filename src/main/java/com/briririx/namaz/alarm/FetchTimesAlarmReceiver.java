/*
 * Schedules a daily wake-up alarm whose broadcast returns to this receiver, which hands the work
 * to FetchTimesAlarmService through startWakefulService so the device stays awake until that
 * service finishes. initAlarm registers the alarm, with its first trigger on the next day at a
 * random minute and second after midnight, and then repeats roughly once a day.
 */
package com.briririx.namaz.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.util.Constants;

import java.util.Calendar;
import java.util.Random;

public class FetchTimesAlarmReceiver extends BaseWakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, FetchTimesAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("FTmsAlrmRecvr.onReceive", "######## FetchTimesAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("initAlarm", "######## FetchTimesAlarmReceiver.initAlarm");
        AlarmManager alarmMgr;
        Intent intent = new Intent(context, FetchTimesAlarmReceiver.class);
        // Asking with the same request code and FLAG_UPDATE_CURRENT reuses any matching
        // PendingIntent, so calling initAlarm again replaces the registered alarm instead of
        // adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_TIMES, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_TIMES, intent, 0);
        }

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // For a call at 14:20 on the 5th: one day is added, giving the 6th at 14:20, then random
        // seconds and minutes are set and the hour becomes 0, giving the 6th at 00:MM:SS.
        calendar.add(Calendar.DAY_OF_YEAR, 1); //yarin calissin hicbir zaman simdi calissin
        calendar.set(Calendar.SECOND, randomTime(59));
        calendar.set(Calendar.MINUTE, randomTime(59));
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        // set inexact repeat
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * Returns a value from 0 to max minus one, so an argument of 59 never yields 59.
     */
    private int randomTime(int max){
        Random random = new Random();
        return random.nextInt(max);
    }
}
