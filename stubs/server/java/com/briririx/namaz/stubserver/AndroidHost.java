// Stand-in for the part of the Android host that Robolectric does not do by itself: it runs the services the app
// starts, lets the AsyncTasks finish on their background threads while the main looper is idled, and fires the
// alarms the app set in AlarmManager.
package com.briririx.namaz.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidHost {

    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    /** AsyncTasks run one after another on a background thread, as AsyncTask.execute does, and the host can wait for them. */
    public static void install() {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Runs started services, background tasks and the main looper until nothing is left to do. */
    public static void runUntilIdle() {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                runService(service);
            } else if (running.get() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } else if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
        throw new IllegalStateException("the app did not come to rest");
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        try {
            Class<?> serviceClass = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(serviceClass)) {
                Robolectric.buildIntentService((Class<IntentService>) serviceClass, intent).create().handleIntent();
            } else {
                Robolectric.buildService((Class<Service>) serviceClass, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fires the alarm the app set for the given receiver, as AlarmManager would at its time. */
    public static ShadowAlarmManager.ScheduledAlarm fireAlarm(Class<?> receiver) {
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            if (alarm.operation != null && receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarmManager.fireAlarm(alarm);
                runUntilIdle();
                return alarm;
            }
        }
        return null;
    }
}
