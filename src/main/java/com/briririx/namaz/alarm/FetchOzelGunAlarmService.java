package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;

public class FetchOzelGunAlarmService extends BaseAlarmService {

    public FetchOzelGunAlarmService() {
        super("OZEL_GUN_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("SrvrCnfAlrms.onHandle", "###### FetchOzelGunAlarmService OZEL_GUN_UPDATE_REQUEST");
        EventController.onEvent(ActivityEventType.OZEL_GUN_UPDATE_REQUEST);
        FetchOzelGunAlarmReceiver.completeWakefulIntent(intent);
    }

}
