/*
 * Base for the app's wakeful alarm receivers that installs ServiceExceptionHandler as the default
 * uncaught exception handler on every construction.
 */
package com.briririx.namaz.alarm;

import android.support.v4.content.WakefulBroadcastReceiver;

import com.briririx.namaz.exception.ServiceExceptionHandler;

public abstract class BaseWakefulBroadcastReceiver extends WakefulBroadcastReceiver {

    public BaseWakefulBroadcastReceiver() {
        super();
        Thread.setDefaultUncaughtExceptionHandler(new ServiceExceptionHandler());
    }

}
