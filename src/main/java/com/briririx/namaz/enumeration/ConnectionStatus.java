/*
 * Three states a connection can report: connected, lost or stale.
 */
package com.briririx.namaz.enumeration;

public enum ConnectionStatus {
    CONNECTED,
    CONNECTION_LOST,
    STALE
}
