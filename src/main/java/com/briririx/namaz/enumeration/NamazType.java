/*
 * Defines six timed entries, each carrying string resource ids for its full name, short name,
 * on-time notification and before-time notification, plus an order number. getNextNamazType walks
 * a fixed five-step cycle, and findNamazTypeByMsgKey maps a full-name resource id back to its
 * entry.
 */
package com.briririx.namaz.enumeration;

import com.briririx.namaz.R;

import java.util.Date;

public enum NamazType {

    /**
     * GUNES passes the same resource id for its full and short name, and shares order 1 with
     * SABAH.
     */
    GUNES(R.string.namaz_type_gunes_msg,R.string.namaz_type_gunes_msg,1,R.string.notification_on_time_gunes,R.string.notification_on_time_gunes_before),
    SABAH(R.string.namaz_type_sabah_msg,R.string.namaz_type_sabah_shortmsg,1,R.string.notification_on_time_imsak,R.string.notification_on_time_imsak_before),
    OGLE(R.string.namaz_type_ogle_msg,R.string.namaz_type_ogle_shortmsg,2,R.string.notification_on_time_ogle,R.string.notification_on_time_ogle_before),
    IKINDI(R.string.namaz_type_ikindi_msg,R.string.namaz_type_ikindi_shortmsg,4,R.string.notification_on_time_ikindi,R.string.notification_on_time_ikindi_before),
    AKSAM(R.string.namaz_type_aksam_msg,R.string.namaz_type_aksam_shortmsg,5,R.string.notification_on_time_aksam,R.string.notification_on_time_aksam_before),
    YATSI(R.string.namaz_type_yatsi_msg,R.string.namaz_type_yatsi_shortmsg,6,R.string.notification_on_time_yatsi,R.string.notification_on_time_yatsi_before);

    /**
     * The -1 defaults are always replaced, since the single constructor sets every field.
     */
    private int order =-1;
    private int msgKey = -1;
    private int shortMsgKey = -1;
    private int notificationMsgKey = -1;
    private int beforeNotificationMsgKey = -1;

    NamazType(int msgKey,int shortMsgKey,int order,int notificationMsgKey,int beforeNotificationMsgKey){
        this.msgKey = msgKey;
        this.shortMsgKey = shortMsgKey;
        this.order = order;
        this.notificationMsgKey = notificationMsgKey;
        this.beforeNotificationMsgKey = beforeNotificationMsgKey;
    }
    public int getMsgKey(){
        return msgKey;
    }
    public int getShortMsgKey(){
        return shortMsgKey;
    }
    public int getOrder(){return order;}

    public int getBeforeNotificationMsgKey() {
        return beforeNotificationMsgKey;
    }

    public int getNotificationMsgKey() {
        return notificationMsgKey;
    }

    /**
     * Cycles SABAH, OGLE, IKINDI, AKSAM, YATSI and back to SABAH; GUNES is outside the cycle and
     * falls to the default branch, returning null.
     */
    public  NamazType getNextNamazType(Date namazDay){
        switch (this) {
            case SABAH: return NamazType.OGLE;
            case OGLE: return NamazType.IKINDI;
            case IKINDI: return NamazType.AKSAM;
            case AKSAM:  return NamazType.YATSI;
            case YATSI: return NamazType.SABAH;
            default: return null;
        }

    }
    public NamazType getNextNamazType(){
       return  this.getNextNamazType(new Date());

    }
    /**
     * Scans in declaration order and returns the first match, or null when no entry has the key.
     */
    public static NamazType findNamazTypeByMsgKey(int key){
        for(NamazType namazType:NamazType.values()){
            if(namazType.getMsgKey()==key)
            {
                return namazType;
            }
        }
        return null;
    }
}
