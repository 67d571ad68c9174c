/*
 * Contract for per-activity listeners: a type name, an event callback taking the event type and
 * data, and a registration step.
 */
package com.briririx.namaz.comp;

import com.briririx.namaz.enumeration.ActivityEventType;

//Event listener per activity
public interface ActivityEventListener {
    String getListenerType();
    void onEvent(ActivityEventType type, Object data);
    void registerEvents();
}
