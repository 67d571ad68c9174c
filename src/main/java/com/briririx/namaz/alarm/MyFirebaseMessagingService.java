/*
 * Handles incoming Firebase Cloud Messaging messages. Optional data fields are read first: "hour"
 * sets how long the news stays valid, and "footer" and "id" are saved to shared preferences. When
 * the message also carries a notification payload, its body, the time it arrived and an expiry
 * time are stored, a flag to show the news icon on the dashboard is set, an event is raised, and a
 * system notification is posted that opens DashBoardActivity. The hour value is used only in that
 * notification branch.
 */
package com.briririx.namaz.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briririx.namaz.R;
import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Validity defaults to one hour when the data payload is empty, lacks "hour", or holds a
        // value that does not parse as an integer.
        int hour = 1;
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData().containsKey("hour")) {
                try {
                    // For example, "hour" set to "6" makes the news expire six hours after it
                    // arrives, while "six" throws, is logged, and leaves the default of 1.
                    hour = Integer.parseInt(remoteMessage.getData().get("hour"));
                } catch (NumberFormatException e) {
                    Log.d(TAG, "hour format yapilirken hata: " + remoteMessage.getData());
                }
            }
            if (remoteMessage.getData().containsKey("footer")) {
                String footer = remoteMessage.getData().get("footer");
                SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.fireBaseLastNotificationFooter", footer);
            }
            if (remoteMessage.getData().containsKey("id")) {
                String id = remoteMessage.getData().get("id");
                SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.fireBaseLastNotificationId", id);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.fireBaseLastNotificationBody", remoteMessage.getNotification().getBody());
            Calendar now = Calendar.getInstance();
            SharedPrefUtil.saveDatePreferences(this, "com.briririx.namaz4.fireBaseLastNotificationTime", now.getTime());
            // Received at 10:15 with hour 3, the saved expiry is 13:15; the same Calendar is moved
            // forward after its arrival time has already been saved.
            now.add(Calendar.HOUR, hour);
            SharedPrefUtil.saveDatePreferences(this, "com.briririx.namaz4.fireBaseLastNotificationExpTime", now.getTime());
            SharedPrefUtil.savePreferences(this, "com.briririx.namaz4.fireBaseNews_show_icon_on_dashboard", Boolean.TRUE);
            // All preferences are written before the event fires, so a handler that reads these
            // keys sees the new message.
            EventController.onEvent(ActivityEventType.BIR_FIRE_BASE_BILGI_RECIEVED);
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Tapping the notification opens DashBoardActivity with FromFirebaseNotification set to true.
     * CLEAR_TOP brings an existing dashboard forward and closes activities above it, FLAG_ONE_SHOT
     * lets the PendingIntent be used only once, and auto-cancel removes the notification after the
     * tap.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.putExtra("FromFirebaseNotification", Boolean.TRUE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_info_outline_white_24dp)
                .setContentTitle(getString(R.string.notificaiton_fire_base_new_ticker))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed notification ID makes each new message replace the previous news notification
        // instead of stacking.
        notificationManager.notify(Constants.FIRE_BASE_SERVICE_NOTIFICATION_NEWS_ID.intValue(), notificationBuilder.build());
    }
}
