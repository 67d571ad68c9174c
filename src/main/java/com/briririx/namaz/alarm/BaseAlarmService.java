/*
 * Base for the app's IntentService alarm workers that installs ServiceExceptionHandler for
 * uncaught exceptions whenever a subclass is constructed.
 */
package com.briririx.namaz.alarm;

import android.app.IntentService;

import com.briririx.namaz.exception.ServiceExceptionHandler;

public abstract class BaseAlarmService extends IntentService {

    public BaseAlarmService(String name) {
        super(name);
        Thread.setDefaultUncaughtExceptionHandler(new ServiceExceptionHandler());
    }

}
