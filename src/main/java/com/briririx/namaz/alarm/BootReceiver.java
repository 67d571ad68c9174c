/*
 * Re-arms every app alarm once the device finishes booting.
 */
package com.briririx.namaz.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BootReceiver.onReceive", "###### BootReceiver.onReceive");
        // Alarms set with AlarmManager are cleared on reboot, so they must be scheduled again
        // here.
        if (intent.getAction()
                .equals("android.intent.action.BOOT_COMPLETED")) {
            AlarmServiceManager.initAlarms(context);
        }
    }

}
