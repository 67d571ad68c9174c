/*
 * Keeps a weekly repeating wake-up alarm whose broadcast starts FetchOzelGunAlarmService through
 * startWakefulService. initAlarm sets the first delivery to today shortly after midnight, at a
 * random minute and second, then repeats every seven days, with the exact timing left to
 * AlarmManager.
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

public class FetchOzelGunAlarmReceiver extends BaseWakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, FetchOzelGunAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("FTmsAlrmRecvr.onReceive", "######## FetchOzelGunAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("initAlarm", "######## FetchServerConfAlarmReceiver.initAlarm");
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, FetchOzelGunAlarmReceiver.class);
        // Reusing the same request code and intent makes repeated initAlarm calls replace the
        // existing schedule rather than add another one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_OZEL_GUN, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_FETCH_OZEL_GUN, intent, 0);
        }
        // The start lies today between 00:00:00 and 00:58:58, because randomTime(59) returns 0 to
        // 58. That time is usually already past, and AlarmManager delivers a past start promptly.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, randomTime(59));
        calendar.set(Calendar.MINUTE, randomTime(59));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY*7, alarmIntent);
    }

    /**
     * nextInt(bound) returns a value from 0 up to bound minus 1.
     */
    private int randomTime(int bound) {
        Random generator = new Random();
        return generator.nextInt(bound);
    }

}
