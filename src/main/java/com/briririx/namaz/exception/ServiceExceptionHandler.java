package com.briririx.namaz.exception;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

// Reports an uncaught exception of a service or receiver
public class ServiceExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("ServiceExceptionHandler", "uncaughtException", exception);
        FirebaseCrash.report(exception);
    }
}
