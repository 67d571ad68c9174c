/*
 * Runs when the special-day fetch alarm fires. It posts an OZEL_GUN_UPDATE_REQUEST event, then
 * releases the receiver's wake lock.
 */
package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.service.PersistencyContext;

public class FetchOzelGunAlarmService extends BaseAlarmService {

    public FetchOzelGunAlarmService() {
        // IntentService uses this name for its worker thread.
        super("OZEL_GUN_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("SrvrCnfAlrms.onHandle", "###### FetchOzelGunAlarmService OZEL_GUN_UPDATE_REQUEST");
        // in a process started for the alarm, ConnectionController answers the request once it is created
        PersistencyContext.getConnectionController(this);
        EventController.onEvent(ActivityEventType.OZEL_GUN_UPDATE_REQUEST);
        // Runs after the event is posted, so the device stays awake while the request is handed
        // off.
        FetchOzelGunAlarmReceiver.completeWakefulIntent(intent);
    }

}
