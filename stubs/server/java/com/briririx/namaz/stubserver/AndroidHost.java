// Stand-in for the part of the Android host that Robolectric does not do by itself: it delivers the app's broadcasts
// to the receivers of its manifest, runs the services the app starts, lets the AsyncTasks finish on their background
// thread while the main looper is idled, and fires the alarms the app set in AlarmManager.
package com.briririx.namaz.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidHost {

    private static final AtomicInteger running = new AtomicInteger();
    private static int deliveredBroadcasts;
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    /** AsyncTasks run one after another on a background thread, as AsyncTask.execute does, and the host can wait for them. */
    public static void install() {
        deliveredBroadcasts = 0;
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
            List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (deliveredBroadcasts < broadcasts.size()) {
                deliver(broadcasts.get(deliveredBroadcasts++));
            } else if (service != null) {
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

    private static void deliver(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(application, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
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
