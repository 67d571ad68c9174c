/*
 * Declares a single callback with no arguments and no result.
 */
package com.briririx.namaz.util;

public interface ConfirmDialogListener {

    public void onConfirm();
}
