/*
 * Tracks whether two servers are reachable and passes app events to registered listeners.
 * Everything is held in static fields shared by all callers. onEvent first updates the retry
 * counters, status and down time for the four connection event types. It then calls every listener
 * registered for the event except the one that raised it. isTakipServerConnected and
 * isDiyanetServerConnected read that state, so they reflect every event already passed through
 * onEvent.
 */
package com.briririx.namaz.comp;

import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ConnectionStatus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventController {

    private static ConnectionStatus takipServerStatus = ConnectionStatus.CONNECTED;
    private static ConnectionStatus diyanetServerStatus = ConnectionStatus.CONNECTED;
    private static Date takipServerDownTime = null;
    private static Date diyanetServerDownTime = null;
    private static int takipServerRetryCount = 0;
    private static int diyanetServerRetryCount = 0;
    private static int diyanetServerConfFetchCount = 0;
    /**
     * Thresholds and delays: the retry limit counts losses, the two WAIT values are in
     * milliseconds (1 s and 30 s), and STALE_CHECK_SECONDS is in seconds. They are public and not
     * final, so other code can change them.
     */
    public static int MAX_RETRY_FOR_ASYNC_TASKS = 2;
    public static int WAIT_TIME_RETRY_FOR_ASYNC_TASKS = 1 * 1000;
    public static int WAIT_TIME_HEARTBEAT_ASYNC_TASKS = 30 * 1000;
    public static int STALE_CHECK_SECONDS = 30;
    public static int MAX_RETRY_FOR_DIYANET_TO_FETCH_SERVER_CONF = 100;
    /**
     * Listeners are keyed first by event type, then by getListenerType(). Registering a second
     * listener with the same type string for the same event replaces the first one.
     */
    private static Map<ActivityEventType, Map<String, ActivityEventListener>> eventListenerMap = new HashMap<ActivityEventType, Map<String, ActivityEventListener>>();

    public static void register(ActivityEventType activityEventType, ActivityEventListener activityEventListener) {

        if (eventListenerMap.containsKey(activityEventType)) {
            eventListenerMap.get(activityEventType).put(activityEventListener.getListenerType(), activityEventListener);
        } else {
            Map<String, ActivityEventListener> listenerMap = new HashMap<String, ActivityEventListener>();
            listenerMap.put(activityEventListener.getListenerType(), activityEventListener);
            eventListenerMap.put(activityEventType, listenerMap);
        }
    }

    public static void onEvent(ActivityEventType activityEventType) {
        onEvent(null, activityEventType, null);
    }

    public static void onEvent(ActivityEventListener activityEventListener, ActivityEventType activityEventType) {
        onEvent(activityEventListener, activityEventType, null);
    }

    public static void onEvent(ActivityEventType activityEventType, Object eventData) {
        onEvent(null, activityEventType, eventData);
    }

    /**
     * State is updated before listeners are notified, so a listener that calls
     * isTakipServerConnected or isDiyanetServerConnected sees the effect of this event. Event
     * types without a case here only notify listeners.
     */
    public static void onEvent(ActivityEventListener raiser, ActivityEventType activityEventType, Object eventData) {
        switch (activityEventType) {
            case TAKIP_SERVER_CONNECTION_LOST: {
                takipServerRetryCount++;
                // With MAX_RETRY_FOR_ASYNC_TASKS = 2, the first loss only sets the count to 1. The
                // second marks the server STALE and stamps the down time. Each later loss stamps
                // it again, which restarts the 30 s window.
                if (takipServerRetryCount >= MAX_RETRY_FOR_ASYNC_TASKS) {
                    takipServerStatus = ConnectionStatus.STALE;
                    takipServerDownTime = new Date();
                }
                break;
            }
            case TAKIP_SERVER_CONNECTED: {
                takipServerStatus = ConnectionStatus.CONNECTED;
                takipServerRetryCount = 0;
                takipServerDownTime = null;
                // This counter rises only on Diyanet losses and is cleared only when Diyanet
                // connects. After 100 such losses, the next Takip connect raises a configuration
                // update request, with no raiser, and then resets the counter to 0.
                if (diyanetServerConfFetchCount >= MAX_RETRY_FOR_DIYANET_TO_FETCH_SERVER_CONF) {
                    onEvent(ActivityEventType.SERVER_CONFIGURATION_UPDATE_REQUEST);
                    diyanetServerConfFetchCount = 0;
                }
                break;
            }
            case DIYANET_SERVER_CONNECTION_LOST: {
                diyanetServerRetryCount++;
                // Every loss is counted here, including those below the retry threshold.
                diyanetServerConfFetchCount++;
                if (diyanetServerRetryCount >= MAX_RETRY_FOR_ASYNC_TASKS) {
                    diyanetServerStatus = ConnectionStatus.STALE;
                    diyanetServerDownTime = new Date();
                }
                break;
            }
            case DIYANET_SERVER_CONNECTED: {
                diyanetServerDownTime = null;
                diyanetServerRetryCount = 0;
                diyanetServerConfFetchCount = 0;
                diyanetServerStatus = ConnectionStatus.CONNECTED;
                break;
            }
        }

        if (eventListenerMap.containsKey(activityEventType)) {
            Map<String, ActivityEventListener> listenerMap = eventListenerMap.get(activityEventType);
            for (ActivityEventListener activityEventListener : listenerMap.values()) {
                // Listeners are compared with equals, so a listener that raises an event does not
                // receive it back.
                if (raiser == null || !raiser.equals(activityEventListener))
                    activityEventListener.onEvent(activityEventType, eventData);
            }
        }
    }

    private static ConnectionStatus getTakipServerStatus() {
        return takipServerStatus;
    }

    private static ConnectionStatus getDiyanetServerStatus() {
        return diyanetServerStatus;
    }

    public static Boolean isTakipServerConnected() {
        Date now = new Date();
        Boolean isConnected = false;
        // This returns true when the server is CONNECTED, or when it has been STALE for longer
        // than STALE_CHECK_SECONDS, so callers try again. For example, if the down time is stamped
        // at t, the result is false up to t+30 s and true from 1 ms after that.
        if (ConnectionStatus.CONNECTED.equals(getTakipServerStatus())) {
            isConnected = true;
        } else if (takipServerDownTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(takipServerDownTime);
            calendar.add(Calendar.SECOND, STALE_CHECK_SECONDS);
            if (now.getTime() > calendar.getTime().getTime()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    public static Boolean isDiyanetServerConnected() {
        Date now = new Date();
        Boolean isConnected = false;
        // Same rule as isTakipServerConnected, applied to the Diyanet status and down time.
        if (ConnectionStatus.CONNECTED.equals(getDiyanetServerStatus())) {
            isConnected = true;
        } else if (diyanetServerDownTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(diyanetServerDownTime);
            calendar.add(Calendar.SECOND, STALE_CHECK_SECONDS);
            if (now.getTime() > calendar.getTime().getTime()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

}
