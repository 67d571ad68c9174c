/*
 * Keeps the device subscribed to one news topic and one application topic for the current language
 * through Firebase Cloud Messaging, and also holds a set of string keys. subscribeChannels builds
 * both topic names from the language. It compares each name with the last one saved in shared
 * preferences. On a mismatch it unsubscribes from the saved topic, subscribes to the new one and
 * saves the new name. When the language has not changed, no subscribe or unsubscribe call is made.
 */
package com.briririx.namaz.util;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import org.apache.commons.lang3.StringUtils;

public class FireBaseUtil {


    /**
     * String keys for screens and shares; none of them is read inside this class.
     */
    public static String NAMAZ_DAY_VIEW_ACTIVITY_KEY = "NAMAZ_DAY_VIEW_ACTIVITY_KEY";
    public static String DASH_BOARD_ACTIVITY_CREATE_KEY = "DASH_BOARD_ACTIVITY_CREATE_KEY";
    public static String NAMAZ_CALENDAR_ACTIVITY_CREATE_KEY = "NAMAZ_CALENDAR_ACTIVITY_CREATE_KEY";
    public static String NAMAZ_TIME_MONTHLY_ACTIVITY_CREATE_KEY = "NAMAZ_TIME_MONTHLY_ACTIVITY_CREATE_KEY";
    public static String OZEL_GUN_ACTIVITY_CREATE_KEY = "OZGEL_GUN_ACTIVITY_CREATE_KEY";
    public static String WEEKLY_NAMAZ_DAYS_ACTIVITY_CREATE_KEY = "WEEKLY_NAMAZ_DAYS_ACTIVITY_CREATE_KEY";
    public static String REPORTS_ACTIVITY_CREATE_KEY = "REPORTS_ACTIVITY_CREATE_KEY";
    public static String REPORTS_PIE_CHART_ACTIVITY_CREATE_KEY = "REPORTS_PIE_CHART_ACTIVITY_CREATE_KEY";
    public static String NOTIFICATION_SETTING_ACTIVITY_CREATE_KEY = "NOTIFICATION_SETTING_ACTIVITY_CREATE_KEY";
    public static String USER_GUIDE_ACTIVITY_CREATE_KEY="USER_GUIDE";
    public static String APPS_ACTIVITY_CREATE_KEY="APPS";
    public static String KIBLE_ACTIVITY_CREATE_KEY="KIBLE_PUSULASI";
    public static String SETTINGS_ACTIVITY_CREATE_KEY = "SETTINGS_ACTIVITY_CREATE_KEY";
    public static String REGIONAL_SETTINGS_ACTIVITY_CREATE_KEY = "REGIONAL_SETTINGS_ACTIVITY_CREATE_KEY";

    public static String APP_SHARED_KEY="APP_SHARED_KEY";
    public static String BILGI_SHARED_KEY="BILGI_SHARED_KEY";
    public static String BILGI_LINK_SHARED_KEY="BILGI_LINK_SHARED_KEY";

    public static void subscribeChannels(Context context) {


        final String language = LanguageUtil.getLanguage(context);

        // A language of "tr" gives "News_prytr" and "Application_prytr".
        final String newSubscribedNewsTopic = "News_pry"+language;
        final String newSubscribedAppTopic = "Application_pry"+language;
        final String lastSubscribedNewsTopic = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.fire_base_last_subscribed_news_topic", "");
        final String lastSubscribedAppsTopic = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.fire_base_last_subscribed_apps_topic", "");

        // Saved names start as "", which never matches, so the first call always subscribes. Names
        // that differ only in case count as unchanged. Example: saved "News_pryen" and new
        // "News_prytr" leads to an unsubscribe from the first, then a subscribe to the second.
        if (!lastSubscribedNewsTopic.equalsIgnoreCase(newSubscribedNewsTopic)) {


            // Skips the unsubscribe when no topic has been saved yet.
            if (!StringUtils.isBlank(lastSubscribedNewsTopic)) {

                FirebaseMessaging.getInstance().unsubscribeFromTopic(lastSubscribedNewsTopic);
            }

            FirebaseMessaging.getInstance().subscribeToTopic(newSubscribedNewsTopic);
            // The name is saved without waiting on the Task that the subscribe call returns, so it
            // records the request, not its outcome.
            SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.fire_base_last_subscribed_news_topic", newSubscribedNewsTopic);

        }

        // Same steps for the application topic; equalsIgnoreCase gives the same answer with its
        // operands swapped.
        if (!newSubscribedAppTopic.equalsIgnoreCase(lastSubscribedAppsTopic)) {

            if (!StringUtils.isBlank(lastSubscribedAppsTopic)) {

                FirebaseMessaging.getInstance().unsubscribeFromTopic(lastSubscribedAppsTopic);
            }
            FirebaseMessaging.getInstance().subscribeToTopic(newSubscribedAppTopic);
            SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.fire_base_last_subscribed_apps_topic", newSubscribedAppTopic);
        }

    }

}
