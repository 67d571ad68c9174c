/*
 * Names twelve screens by an identifier string and pairs each with a Boolean flag. Lookup by
 * identifier ignores case and falls back to NAMAZ_CALENDAR, and the identifiers of flagged screens
 * can be collected into an array.
 */
package com.briririx.namaz.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ActivityIntertitalType {
    DASHBOARD("dashboard",Boolean.FALSE),
    NAMAZ_CALENDAR("namaz_calendar",Boolean.TRUE),
    MONTLY_TIMES("montly_times",Boolean.TRUE),
    OZEL_GUN_LIST("ozel_gun_list",Boolean.TRUE),
    WEEKS_NAMAZ_DAYS("weeks_namaz_days",Boolean.TRUE),
    REPORTS("reports",Boolean.TRUE),
    SETTINGS("settings",Boolean.FALSE),
    LOCATION_SETTINGS("location_settings",Boolean.FALSE),
    KIBLE_ACTIVITY("kible_Activity",Boolean.FALSE),
    NOTIFICATION_SETTINGS("notification_settings",Boolean.FALSE),
    USER_GUIDE("user_guide",Boolean.FALSE),
    APPS("apps",Boolean.FALSE)
   ;

    private String activityName;
    private Boolean on;

    ActivityIntertitalType(String activityName,Boolean on){
        this.activityName = activityName;
        this.on = on;
    }
    public String getActivityName(){
        return activityName;
    }
    public Boolean  getOn(){
        return  on;
    }

    /**
     * Scans the constants in declaration order and returns the first whose identifier matches
     * ignoring case, so "kible_activity" finds KIBLE_ACTIVITY; a null or unknown name matches none
     * and yields NAMAZ_CALENDAR.
     */
    public static ActivityIntertitalType getActivityInterstitalTypeByName(String name){
        for(ActivityIntertitalType activityIntertitalType: ActivityIntertitalType.values()){
            if(activityIntertitalType.getActivityName().equalsIgnoreCase(name)){
                return activityIntertitalType;
            }
        }
        return ActivityIntertitalType.NAMAZ_CALENDAR;
    }
    /**
     * Returns the identifiers of constants whose flag is true, in declaration order: currently
     * namaz_calendar, montly_times, ozel_gun_list, weeks_namaz_days and reports.
     */
    public static String[] getInterstitalOnActivities(){
        List<String> activities = new ArrayList<>();
        for(ActivityIntertitalType activityType : ActivityIntertitalType.values()){
            if(activityType.getOn()){
                activities.add(activityType.getActivityName());
            }
        }
        return activities.toArray(new String [activities.size()]);
    }
}
