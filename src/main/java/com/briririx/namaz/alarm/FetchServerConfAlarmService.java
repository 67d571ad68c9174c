package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;

public class FetchServerConfAlarmService extends BaseAlarmService {

    public FetchServerConfAlarmService() {
        super("SERVER_CONF_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("SrvrCnfAlrms.onHandle", "###### FetchServerConfAlarmService SERVER_CONFIGURATION_UPDATE_REQUEST");
        EventController.onEvent(ActivityEventType.SERVER_CONFIGURATION_UPDATE_REQUEST);
        FetchServerConfAlarmReceiver.completeWakefulIntent(intent);
    }

}
