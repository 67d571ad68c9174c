/*
 * Feeds connection events to the static EventController and checks its Takip and Diyanet
 * connection flags, whose state carries over from one call to the next.
 */
package com.briririx.namaz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;

import org.junit.Test;

public class EventControllerTest {

    @Test
    public void serverIsMarkedDownAfterRetriesAndUpAgainOnConnect() {
        EventController.onEvent(ActivityEventType.TAKIP_SERVER_CONNECTED);
        EventController.onEvent(ActivityEventType.TAKIP_SERVER_CONNECTION_LOST);
        // A single lost event right after a connect still leaves the server counted as up; only
        // the second lost event marks it down.
        assertTrue(EventController.isTakipServerConnected());
        EventController.onEvent(ActivityEventType.TAKIP_SERVER_CONNECTION_LOST);
        assertFalse(EventController.isTakipServerConnected());
        assertTrue(EventController.isDiyanetServerConnected());
        EventController.onEvent(ActivityEventType.TAKIP_SERVER_CONNECTED);
        assertTrue(EventController.isTakipServerConnected());
    }
}
