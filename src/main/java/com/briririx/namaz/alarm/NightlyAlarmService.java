/*
 * When the nightly alarm is handled, generates the NamazDay and its namazs for the current date
 * through NamazDayService. Any exception is logged and reported to Firebase crash reporting, then
 * the wake lock taken by NightlyAlarmReceiver is released.
 */
package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.PersistencyContext;

import java.util.Date;

public class NightlyAlarmService extends BaseAlarmService {

    private NamazDayService namazDayService;

    public NightlyAlarmService() {
        super("NAMAZ_DAY_ALARM_SERVICE2");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        namazDayService = PersistencyContext.getNamazDayService(this);
        try {
            Log.d("NmzDyAlrmSrvc.onHandle", "###### NightlyAlarmService generateNamazDayAndNamazs");
            // The date used is the moment the intent is processed, not when the alarm was
            // scheduled.
            namazDayService.generateNamazDayAndNamazs(this, new Date());
        } catch (Exception e){
            Log.d("NmzTmAlrmSrvc.error", "###### NmzTmAlrmSrvc.error:" + e.getMessage());
            FirebaseCrash.report(e);
        }
        // Reached after a caught exception as well, so a failed generation still releases the wake
        // lock.
        NightlyAlarmReceiver.completeWakefulIntent(intent);
    }

}
