/*
 * Keeps an inexact wake-up alarm repeating every four hours, starting at the current moment. Each
 * firing starts FetchServerConfAlarmService through startWakefulService. Calling initAlarm again
 * replaces the schedule, because the request code and intent stay the same. Each call restarts the
 * four-hour cycle from that call.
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

public class FetchServerConfAlarmReceiver extends BaseWakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, FetchServerConfAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("FTmsAlrmRecvr.onReceive", "######## FetchServerConfAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("initAlarm", "######## FetchServerConfAlarmReceiver.initAlarm");
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, FetchServerConfAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_SERVER_CONF, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_SERVER_CONF, intent, 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The start is now, so the first delivery comes right away, and later ones come about
        // every four hours.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 4, alarmIntent);
    }

    /**
     * Returns a value from 0 up to bound minus 1.
     */
    private int randomTime(int bound) {
        Random generator = new Random();
        return generator.nextInt(bound);
    }

}
