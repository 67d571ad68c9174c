/*
 * Schedules a single wake-up alarm at the moment the current prayer time expires, and when it
 * fires starts NamazExpiryAlarmService under a wake lock. pickNextAlarmTime reads stored prayer
 * data: if no monthly times exist or no next prayer can be found, it retries in 30 minutes,
 * otherwise it uses the current prayer's expiration date. Each initAlarm call sets one trigger,
 * and the alarm does not repeat by itself.
 */
package com.briririx.namaz.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.Constants;

import java.util.Calendar;
import java.util.Date;

public class NamazExpiryAlarmReceiver extends BaseWakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, NamazExpiryAlarmService.class);
        startWakefulService(context, serviceIntent);
        Log.d("NmzExpAlrmRr.onReceive", "######## NamazExpiryAlarmReceiver.onReceive");
    }

    public void initAlarm(Context context) {
        Log.d("NmzExpAlrmRr.initAlarm", "######## NamazExpiryAlarmReceiver.initAlarm");
        AlarmManager alarmMgr;
        Intent intent = new Intent(context, NamazExpiryAlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_NAMAZ_EXPIRY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, Constants.ALARM_REQUEST_CODE_NAMAZ_EXPIRY, intent, 0);
        }

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Date nextAlarm = pickNextAlarmTime(context);
        // A non-repeating set with the same PendingIntent replaces any alarm still pending for
        // this receiver. On newer Android versions, AlarmManager may deliver this kind of alarm
        // somewhat late.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarm.getTime(), alarmIntent);
    }

    /**
     * Returns the current namaz's expiration date when today's record yields a next namaz,
     * otherwise a time 30 minutes from now.
     */
    private Date pickNextAlarmTime(Context context) {
        Date nextAlarmDate;
        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(context);
        if (namazTimeService.getMonthlyNamazTimesCount() < 1) {
            //30 dk sonra tekrar dene
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.add(Calendar.MINUTE, 30);
            nextAlarmDate = tmpCal.getTime();
        } else {
            NamazDayService namazDayService = PersistencyContext.getNamazDayService(context);
            Date now = new Date();
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTime(now);
            yesterday.add(Calendar.DAY_OF_YEAR, -1);

            // Both days are loaded with their namazs attached. Yesterday's list is passed to
            // DashBoardUtil when present and null when absent.
            NamazDay currentNamazDay = namazDayService.getNamazDayByDateWithNamazs(now);
            NamazDay prevNamazDay = namazDayService.getNamazDayByDateWithNamazs(yesterday.getTime());

            BaseNamaz currentNamaz = null;
            BaseNamaz nextNamaz = null;
            if (currentNamazDay != null) {
                if (prevNamazDay != null) {
                    currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), now, prevNamazDay.getNamazs());
                    nextNamaz = DashBoardUtil.nextNamaz(currentNamazDay.getNamazs(), now, prevNamazDay.getNamazs(), currentNamaz);
                } else {
                    currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), now, null);
                    nextNamaz = DashBoardUtil.nextNamaz(currentNamazDay.getNamazs(), now, null, currentNamaz);
                }
            }

            // This branch also covers a missing record for today, because both namaz values then
            // stay null.
            if (nextNamaz == null) {
                //30 dk sonra tekrar dene
                Calendar tmpCal = Calendar.getInstance();
                tmpCal.setTimeInMillis(System.currentTimeMillis());
                tmpCal.add(Calendar.MINUTE, 30);
                nextAlarmDate = tmpCal.getTime();
            } else {
                // nextNamaz only chooses the branch, and the alarm time is the current namaz's
                // expiration. For example, at 14:00 with a current namaz that expires at 16:30,
                // the alarm is set for 16:30.
                nextAlarmDate = currentNamaz.getNamazExpirationDate();
            }
        }
        return nextAlarmDate;
    }

}
