/*
 * Starts TakipServerTask runs for listeners and removes finished listeners' entries, by key, from
 * a map guarded by a dedicated lock object.
 */
package com.briririx.namaz.service.asynch;

import com.briririx.namaz.util.AsynchListener;

import java.util.HashMap;
import java.util.Map;

public class AsynchController {

    private final Object takipServerLock = new Object();
    private Map<String, TakipServerTask> takipServerAsyncTasksMap = new HashMap<>();

    public AsynchController() {
    }

    public void newTakipServerTask(AsynchListener<String> listener) {
        new TakipServerTask().execute(listener);
    }

    public void onFinishTakipServerTask(AsynchListener<String> listener) {
        // HashMap is not thread-safe, so removal holds takipServerLock, and any other access to
        // the map needs the same lock.
        synchronized (takipServerLock){
            takipServerAsyncTasksMap.remove(listener.getKey());
        }
    }
}
