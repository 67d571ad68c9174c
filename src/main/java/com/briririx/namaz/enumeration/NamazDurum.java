/*
 * Gives five prayer states their message, color, strong color and icon resource ids. It defines
 * three transition cycles that differ in how missed and make-up states are reached, plus a mapping
 * to NamazCompDurum.
 */
package com.briririx.namaz.enumeration;

import com.briririx.namaz.R;

import java.util.Date;

public enum NamazDurum {
    WAITING(R.string.namaz_durum_waiting_msg,
            R.color.color_namaz_durum_waiting,R.color.color_namaz_durum_waiting_strong,
            R.drawable.ic_namaz_waiting_24dp),
    ALL_DONE(R.string.namaz_durum_all_done_msg,
            R.color.color_namaz_durum_all_done,R.color.color_namaz_durum_all_done_strong,
            R.drawable.ic_namaz_done_all_white_24dp),
    FARZ_DONE(R.string.namaz_durum_farz_done_msg,
                R.color.color_namaz_durum_farz_done,R.color.color_namaz_durum_farz_done_strong,
                R.drawable.ic_namaz_farz_done_white_24dp),
    KAZA_DONE(R.string.namaz_durum_kaza_done_msg,R.string.namaz_durum_kaza_done_msg_long,
                R.color.color_namaz_durum_kaza,R.color.color_namaz_durum_kaza_strong,
                R.drawable.ic_namaz_farz_done_white_24dp),
    MISSED(R.string.namaz_durum_missed_msg,
            R.color.color_namaz_durum_missed,R.color.color_namaz_durum_missed_strong,
            R.drawable.ic_namaz_missed_white_24dp);


    /**
     * Every constant runs through the five-id constructor, so these -1 and icon defaults are
     * always overwritten.
     */
    private int shortMsgKey = -1;
    private int msgKey = -1;
    private int colorKey = -1;
    private  int strongColorKey = -1;
    private int  iconKey =R.drawable.ic_namaz_waiting_24dp;

    /**
     * Only KAZA_DONE calls this directly, giving a separate long message id.
     */
    private NamazDurum(int shortMsgKey,
                       int msgKey,
                       int colorKey,
                       int strongColorKey,
                       int iconKey){
        this.shortMsgKey=shortMsgKey;
        this.msgKey = msgKey;
        this.colorKey = colorKey;
        this.iconKey = iconKey;
        this.strongColorKey = strongColorKey;
    }

    public int getMsgKey() {
        return msgKey;
    }
    public int getShortMsgKey(){return shortMsgKey;}

    public int getColorKey() {
        return colorKey;
    }

    public int getStrongColorKey() {return strongColorKey;}
    public int getIconKey() {
        return iconKey;
    }

    /**
     * Reuses the short message id as the long one, so for every state but KAZA_DONE getMsgKey
     * equals getShortMsgKey.
     */
    private NamazDurum(int shortMsgKey,int colorKey,int strongColorKey,int iconKey){
        this(shortMsgKey,shortMsgKey,colorKey,strongColorKey,iconKey);
    }


    /**
     * Full cycle: WAITING goes to ALL_DONE, then to WAITING if nextNamazTime is still ahead of
     * now, else to MISSED, then KAZA_DONE and back to ALL_DONE; FARZ_DONE goes to WAITING. For
     * example, ALL_DONE with nextNamazTime an hour ahead gives WAITING, and an hour past gives
     * MISSED.
     */
    public NamazDurum getNextNamazDurum(Date nextNamazTime){
        switch (this){
            case WAITING: return ALL_DONE;
            case ALL_DONE: return nextNamazTime.getTime()>new Date().getTime()?NamazDurum.WAITING:NamazDurum.MISSED;
            case FARZ_DONE: return WAITING;
            case KAZA_DONE: return ALL_DONE;
            case MISSED: return KAZA_DONE;
            default: return WAITING;
        }
    }
    /**
     * Skips KAZA_DONE: MISSED returns straight to ALL_DONE, and KAZA_DONE, if reached, falls to
     * the default WAITING.
     */
    public NamazDurum getNextDurumOnlyAll(Date nextNamazTime){
        switch (this){
            case WAITING: return ALL_DONE;
            case ALL_DONE: return nextNamazTime.getTime()>new Date().getTime()?NamazDurum.WAITING:NamazDurum.MISSED;
            case FARZ_DONE: return WAITING;
            case MISSED: return ALL_DONE;
            default: return WAITING;
        }
    }
    /**
     * KAZA_DONE branches on time like ALL_DONE, so once the time has passed MISSED and KAZA_DONE
     * alternate, and ALL_DONE is reached again only through WAITING.
     */
    public NamazDurum getNextNamazOnlyKaza(Date nextNamazTime){
        switch (this){
            case WAITING: return ALL_DONE;
            case ALL_DONE: return nextNamazTime.getTime()>new Date().getTime()?NamazDurum.WAITING:NamazDurum.MISSED;
            case FARZ_DONE: return WAITING;
            case KAZA_DONE: return nextNamazTime.getTime()>new Date().getTime()?NamazDurum.WAITING:NamazDurum.MISSED;
            case MISSED: return KAZA_DONE;
            default: return  WAITING;
        }
    }

    /**
     * FARZ_DONE and KAZA_DONE have no component counterpart and return null, so callers must
     * handle null.
     */
    public NamazCompDurum getNamazDurumComponentDurum(){
        switch (this){
            case WAITING: return NamazCompDurum.WAITING;
            case ALL_DONE: return NamazCompDurum.DONE;
            case MISSED: return NamazCompDurum.MISSED;

        }
        return null;
    }



}
