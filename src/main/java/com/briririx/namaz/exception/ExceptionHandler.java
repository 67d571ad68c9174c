/*
 * Logs the throwable and reports it through FirebaseCrash, then replaces the task with the report
 * screen and kills its own process.
 */
package com.briririx.namaz.exception;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.comp.ErrorReportActivity;

// Opens the error report screen on an uncaught exception of a screen and ends the crashed process
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("ExceptionHandler", "uncaughtException", exception);
        FirebaseCrash.report(exception);
        Intent intent = new Intent(activity, ErrorReportActivity.class);
        // NEW_TASK with CLEAR_TASK starts the report screen in a fresh task with the old
        // activities removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Killing comes last because nothing after it runs; the report screen has already been
        // requested from the system.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
