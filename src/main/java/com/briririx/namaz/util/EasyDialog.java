/*
 * Builds and shows AlertDialogs themed with R.style.AlertDialogCustom: two-button confirmations
 * that call ConfirmDialogListener, one-button messages, and a number picker for an expiry in
 * minutes. Each public method shows its dialog at once and returns it, so the caller can dismiss
 * it later.
 */
package com.briririx.namaz.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.NumberPicker;

import com.briririx.namaz.R;

public class EasyDialog<T> {

    /**
     * The theme wrapper styles the dialog without changing the caller's context.
     */
    private static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
    }

    /**
     * Adapts a ConfirmDialogListener to a button click, ignoring which button was pressed; a null
     * listener fails only when its button is pressed.
     */
    private static DialogInterface.OnClickListener confirmListener(final ConfirmDialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm();
            }
        };
    }

    /**
     * dismissListener runs only on the negative button; closing the dialog by back or an outside
     * touch calls neither listener.
     */
    public static AlertDialog openConfirmDissmissDialog(ConfirmDialogListener confirmListener, ConfirmDialogListener dismissListener, int messageKey, Context context) {
        return newBuilder(context)
                .setMessage(messageKey)
                .setPositiveButton(R.string.evet, confirmListener(confirmListener))
                .setNegativeButton(R.string.hayir, confirmListener(dismissListener))
                .show();
    }

    /**
     * A null listener on the cancel button just closes the dialog.
     */
    public static AlertDialog openConfirmDialog(ConfirmDialogListener confirmListener, int messageKey, Context context) {
        return newBuilder(context)
                .setMessage(messageKey)
                .setPositiveButton(R.string.evet, confirmListener(confirmListener))
                .setNegativeButton(R.string.iptal, null)
                .show();
    }

    private static AlertDialog openInfoDialog(int messageKey, Context context) {
        return newBuilder(context)
                .setMessage(messageKey)
                .setPositiveButton(R.string.tamam, null)
                .show();
    }

    public static AlertDialog openAllahRaziOlsunDialog(Context context) {
        return openInfoDialog(R.string.allah_razi_olsun_text, context);
    }

    public static AlertDialog openWaitingForServerDialog(Context context) {
        return openInfoDialog(R.string.waiting_for_server_text, context);
    }

    public static AlertDialog openLocationPermissionClosed(Context context) {
        return openInfoDialog(R.string.location_permission_closed_text, context);
    }

    /**
     * The range is set before the value so setValue works within 1..120. On OK the picker's value
     * is read at click time, e.g. 30 changed to 45 calls callBack(45); cancel calls nothing.
     */
    public AlertDialog openEditExpiryMinuteModalPanel(int value, final EventListener<Integer> eventListener, Context context) {
        final NumberPicker numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(120);
        numberPicker.setValue(value);
        return newBuilder(context)
                .setTitle(R.string.expiry_minute_dialog_title)
                .setView(numberPicker)
                .setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventListener.callBack(numberPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.iptal, null)
                .show();
    }
}
