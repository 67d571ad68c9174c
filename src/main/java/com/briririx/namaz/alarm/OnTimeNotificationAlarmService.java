/*
 * Handles the on-time prayer alarm: it reads which NamazType was stored in shared preferences,
 * posts a notification for it, then re-arms the next alarm through
 * OnTimeNotificationAlarmReceiver. onHandleIntent runs checkNamazExpirations, which resolves the
 * type and calls notifyIfNecessary. That method picks a per-type notification id and sound and
 * hands them to sendNotification, which builds and posts the notification. Sound comes from the
 * bundled ezan raw resource when the type's EzanOku preference is on, and otherwise from a saved
 * ringtone URI path.
 */
package com.briririx.namaz.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.briririx.namaz.R;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.SharedPrefUtil;

import org.apache.commons.lang3.StringUtils;

public class OnTimeNotificationAlarmService extends BaseAlarmService {

    /**
     * Vibration pattern in milliseconds, alternating off and on: wait 100, buzz 500, pause 100,
     * buzz 500.
     */
    private long[] vibration = {100, 500, 100, 500};

    public OnTimeNotificationAlarmService() {
        super("ON_TIME_ALARM_SERVICE");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("TmzExpAlrmSrvc.onHandle", "###### OnTimeNotificationAlarmService.onHandleIntent");
        checkNamazExpirations();
        // Called last, so the receiver's completeWakefulIntent runs only after the notification is
        // posted and the next alarm is set.
        OnTimeNotificationAlarmReceiver.completeWakefulIntent(intent);
    }

    private void checkNamazExpirations() {
        Log.d("TmzExpAlrmSrvc.checkExp", "###### OnTimeNotificationAlarmService.checkNamazExpirations");
        // Falls back to -1 when no type key has been saved; any key that findNamazTypeByMsgKey
        // cannot match yields null and no notification.
        int namazTypeMsgKey = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ontimeNamazNotificationNamazTypeKey", -1);
        NamazType namazType = NamazType.findNamazTypeByMsgKey(namazTypeMsgKey);
        if (namazType != null) {
            notifyIfNecessary(namazType);
        }
        // Runs whether or not a type was found, so the alarm chain keeps going even when the
        // stored key is missing or unknown.
        new OnTimeNotificationAlarmReceiver().initAlarm(this);
    }

    private void notifyIfNecessary(NamazType namazType) {
        // Defaults used when the switch hits its default branch: no ezan, no custom sound and
        // notification id -1.
        boolean ezanOku = false;
        String ringToneUriPath = null;
        int notificationId = -1;
        switch (namazType) {
            case SABAH:
                notificationId = Constants.IMSAK_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ezanOku = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.imsakEzanOku", false);
                if (!ezanOku) {
                    ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.imsakOnBeforeExpiryAlarmSound", "");
                }
                break;
            // GUNES never reads an EzanOku preference, so it always uses its saved ringtone path.
            case GUNES:
                notificationId = Constants.GUNES_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.gunesOnBeforeExpiryAlarmSound", "");
                //Disable ezan event for gunes time
                ezanOku = false;
                break;
            case OGLE:
                notificationId = Constants.OGLE_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ezanOku = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ogleEzanOku", false);
                if (!ezanOku) {
                    ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ogleOnBeforeExpiryAlarmSound", "");
                }
                break;
            case IKINDI:
                notificationId = Constants.IKINDI_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ezanOku = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ikindiEzanOku", false);
                if (!ezanOku) {
                    ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ikindiOnBeforeExpiryAlarmSound", "");
                }
                break;
            case AKSAM:
                notificationId = Constants.AKSAM_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ezanOku = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.aksamEzanOku", false);
                if (!ezanOku) {
                    ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.aksamOnBeforeExpiryAlarmSound", "");
                }
                break;
            case YATSI:
                notificationId = Constants.YATSI_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID;
                ezanOku = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.yatsiEzanOku", false);
                if (!ezanOku) {
                    ringToneUriPath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.yatsiOnBeforeExpiryAlarmSound", "");
                }
                break;
            default:
                break;
        }

        // The ezan resource URI replaces the ringtone path, which the switch left null whenever
        // ezanOku was true.
        if (ezanOku) {
            // Raw ezan sound resource
            ringToneUriPath = "android.resource://" + getBaseContext().getPackageName() + "/" + R.raw.ezan;
        }

        sendNotification(namazType.getNotificationMsgKey(), ringToneUriPath, notificationId);

    }

    // Put the message into a notification and post it.
    private void sendNotification(final int msgKey,
                                  final String ringToneUriPath, final int notificationId) {

        // msgKey is a string resource id from NamazType.getNotificationMsgKey, resolved here to
        // the text shown in the notification.
        String msg = getResources().getString(msgKey);

        Log.d("sendNotification", "###### OnTimeNotificationAlarmService.sendNotification");
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification opens DashBoardActivity; request code 0 and flags 0 are shared
        // by every notification this service posts.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, DashBoardActivity.class), 0);


        Uri uriRing = null;
        // A null, empty or whitespace-only path leaves uriRing null, so setSound is skipped; the
        // empty-string preference default ends up here.
        if (!StringUtils.isBlank(ringToneUriPath)) {
            uriRing = Uri.parse(ringToneUriPath);
        }


        // Auto-cancel removes the notification once tapped, the LED blinks red for 1000 ms on and
        // 1000 ms off, and BigTextStyle lets long messages expand.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.ic_namaz_waiting_24dp)
                .setTicker(getString(R.string.notificaiton_namaz_hour_dummyticker))
                .setContentTitle(
                        getString(R.string.notification_expriy_namaz_time_enter_title))
                .setAutoCancel(true)
                .setVibrate(vibration)
                .setLights(Color.RED, 1000, 1000)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);
        if (uriRing != null) {
            mBuilder.setSound(uriRing);
        }
        mBuilder.setContentIntent(contentIntent);
        // Each prayer type has its own id, so a new alert for the same type replaces the earlier
        // one instead of stacking beside it.
        mNotificationManager.notify(notificationId,
                mBuilder.build());

    }


}
