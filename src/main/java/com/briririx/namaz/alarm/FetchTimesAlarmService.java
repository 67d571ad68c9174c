/*
 * Runs each time the fetch-times alarm fires. It counts the stored monthly prayer times, and if
 * there are fewer than 20 it requests a server fetch, first starting BatchIntentService when that
 * service is not initialized. An exception from either step is logged and reported to Firebase
 * crash reporting, not rethrown. Processing then continues to the call that releases the wake lock
 * the receiver took.
 */
package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.comp.BatchIntentService;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;

public class FetchTimesAlarmService extends BaseAlarmService {

    private NamazTimeService namazTimeService;

    public FetchTimesAlarmService() {
        super("NAMAZ_TIMES_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The service is looked up again for every intent instead of being kept from an earlier
        // run.
        namazTimeService = PersistencyContext.getNamazTimeService(this);

        int namazTimeCount = 0;
        try {
            Log.d("NmzDyAlrmSrvc.onHandle", "###### FetchTimesAlarmService getMonthlyNamazTimesCount");
            namazTimeCount = namazTimeService.getMonthlyNamazTimesCount();
        } catch (Exception e){
            Log.d("NmzTmAlrmSrvc.error", "###### NmzTmAlrmSrvc.error:" + e.getMessage());
            FirebaseCrash.report(e);
        }
        // If the count threw, namazTimeCount stays 0, so a failed read also triggers a fetch, just
        // as 19 or fewer stored times would.
        if (namazTimeCount < 20) {
            try {
                Log.d("NmzTmAlrmSrvc.onHandle", "###### FetchTimesAlarmService FETCH_TIMES_FROM_SERVER");
                if (!BatchIntentService.isInitialized()) {
                    // a process started for the alarm: BatchIntentService fetches the times when it runs
                    startService(new Intent(this, BatchIntentService.class));
                }
                EventController.onEvent(ActivityEventType.FETCH_TIMES_FROM_SERVER);
            } catch (Exception e){
                Log.d("NmzTmAlrmSrvc.error", "###### NmzTmAlrmSrvc.error:" + e.getMessage());
                FirebaseCrash.report(e);
            }
        }
        // Releases the wake lock that startWakefulService acquired in the receiver; without this
        // call the device would be held awake.
        FetchTimesAlarmReceiver.completeWakefulIntent(intent);
    }

}
