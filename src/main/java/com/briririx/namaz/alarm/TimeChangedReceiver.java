/*
 * Reacts to a broadcast by rebuilding the times notifications alarms and raising a TIME_CHANGED
 * event. It then completes the wakeful intent once both steps have run.
 */
package com.briririx.namaz.alarm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;

public class TimeChangedReceiver extends BaseWakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TimeChngdRcvr.onReceive", "######## TimeChangedReceiver.onReceive");

        AlarmServiceManager.initTimesNotificationsAlarms(context);
        EventController.onEvent(ActivityEventType.TIME_CHANGED);

        completeWakefulIntent(intent);
    }
}
