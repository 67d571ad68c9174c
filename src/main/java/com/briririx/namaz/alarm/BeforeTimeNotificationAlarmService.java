/*
 * Handles the before-prayer alarm. It reads the prayer type that
 * BeforeTimeNotificationAlarmReceiver saved in preferences, posts a notification with that type's
 * minutes and optional sound, and then re-arms the receiver. The order matters: the saved type
 * must be read before initAlarm runs, because initAlarm overwrites that key with the next type.
 * The wakeful intent is completed only after both steps are done.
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

public class BeforeTimeNotificationAlarmService extends BaseAlarmService {

    /**
     * Android reads the pattern as alternating off and on durations in milliseconds: wait 100,
     * vibrate 500, wait 100, vibrate 500.
     */
    private long[] vibration = {100, 500, 100, 500};

    public BeforeTimeNotificationAlarmService() {
        super("NAMAZ_TIME_BEFORE_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("TmzExpAlrmSrvc.onHandle", "###### BeforeTimeNotificationAlarmService.onHandleIntent");
        checkNamazExpirations();
        // Called last, so the wakeful hold covers both the notification and the rescheduling.
        BeforeTimeNotificationAlarmReceiver.completeWakefulIntent(intent);
    }

    private void checkNamazExpirations() {
        Log.d("TmzExpAlrmSrvc.checkExp", "###### BeforeTimeNotificationAlarmService.checkNamazExpirations");
        // A default of -1 covers the case where the receiver has never saved a type.
        int namazExpiryType = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.beforeNamazNotificationNamazTypeKey",  -1);
        NamazType namazExpiryTypeObj = NamazType.findNamazTypeByMsgKey(namazExpiryType);
        // An unrecognised key only skips the notification, and the alarm is still re-armed below.
        if (namazExpiryTypeObj!=null) {
            notifyIfNecessary(namazExpiryTypeObj);
        }
        // Must stay after the read above, because initAlarm rewrites
        // beforeNamazNotificationNamazTypeKey for the next reminder.
        BeforeTimeNotificationAlarmReceiver alarmReceiver = new BeforeTimeNotificationAlarmReceiver();
        alarmReceiver.initAlarm(this);
    }

    /**
     * Unlike the receiver, the minutes here default to Constants.DEFAULT_BEFORE_EXPIRY_MINUTE. So
     * the -1 check skips the notification only when -1 is actually stored, or when the type has no
     * case.
     */
    private void notifyIfNecessary(NamazType namazExpiry) {
        Integer minuteBefore = -1;
        int notificationId = -1;
        String alarmRingTonePath = null;
        switch (namazExpiry) {
            case SABAH:
                // Each type has its own notification id, so reminders of different types stack. A
                // new reminder of the same type replaces the earlier one still shown.
                notificationId = Constants.IMSAK_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.imsakOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                // An empty default means no custom sound. sendNotification then leaves the sound
                // unset.
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.imsakOnBeforeExpiryAlarmSound", "");
                break;
            case GUNES:
                notificationId = Constants.GUNES_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.gunesOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.gunesOnBeforeExpiryAlarmSound", "");
                break;
            case OGLE:
                notificationId = Constants.OGLE_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ogleOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ogleOnBeforeExpiryAlarmSound", "");
                break;
            case IKINDI:
                notificationId = Constants.IKINDI_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ikindiOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.ikindiOnBeforeExpiryAlarmSound", "");
                break;
            case AKSAM:
                notificationId = Constants.AKSAM_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.aksamOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.aksamOnBeforeExpiryAlarmSound", "");
                break;
            case YATSI:
                notificationId = Constants.YATSI_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID;
                minuteBefore = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.yatsiOnBeforeExpiryMinute", Constants.DEFAULT_BEFORE_EXPIRY_MINUTE);
                alarmRingTonePath = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.yatsiOnBeforeExpiryAlarmSound", "");
                break;
        }
        if (minuteBefore != -1) {
            // The minutes value fills the format argument of the type's before-notification
            // message.
            sendNotification(namazExpiry.getBeforeNotificationMsgKey(), minuteBefore, alarmRingTonePath, notificationId);
        }
    }

    private void sendNotification(int namazTypeMsgKey, int minuteBefore, String alarmRingTonePath, int notificationId) {
        // getString with a format argument inserts minuteBefore into the localized message, for
        // example 15 in a text saying the prayer starts in 15 minutes.
        String msg = getResources().getString(namazTypeMsgKey, minuteBefore);
        Log.d("sendNotification", "###### BeforeTimeNotificationAlarmService.sendNotification");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens DashBoardActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, DashBoardActivity.class), 0);
        Uri uriRing = null;
        // isBlank treats null, empty and whitespace-only paths alike, so any of them leaves
        // uriRing null.
        if (!StringUtils.isBlank(alarmRingTonePath)) {
            uriRing = Uri.parse(alarmRingTonePath);
        }
        // Auto-cancel removes the notification when tapped. The LED blinks red, 1000 ms on and
        // 1000 ms off. BigTextStyle shows the full message when expanded.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_namaz_waiting_24dp)
                        .setTicker(getString(R.string.notificaiton_namaz_hour_dummyticker_before))
                        .setContentTitle(getString(R.string.notification_expriy_namaz_time_enter_title))
                        .setAutoCancel(true)
                        .setVibrate(vibration)
                        .setLights(Color.RED, 1000, 1000)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);
        if (uriRing != null) {
            mBuilder.setSound(uriRing);
        }
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

}
