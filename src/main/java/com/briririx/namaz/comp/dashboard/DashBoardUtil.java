/*
 * Helpers for a dashboard screen that size containers from the display height, find the current
 * and next prayer time, check stored notification flags and build share messages. Finding the
 * current prayer checks today's list first and then yesterday's YATSI entry. Finding the next
 * prayer starts from that current entry. No state is kept between calls. Both list arguments may
 * be reordered in place by the next-prayer lookup.
 */
package com.briririx.namaz.comp.dashboard;

import android.content.Context;
import android.util.DisplayMetrics;

import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.dto.ShareDTO;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.util.EntityFactory;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DashBoardUtil {

    public static Double WRAP_CONTENT = -1.0;

    /**
     * Each value is a divisor for getContainerHeight, so 1.0 keeps the full usable height, 2.0
     * halves it and 1.5 gives two thirds.
     */
    public static Double FULL_SCREEN = 1.0;

    public static Double HALF_SCREEN = 2.0;

    public static Double HALF_POINT_SIX_SCREEN = 2.6;

    public static Double TWO_THIRD_SCREEN = 1.5;

    public static Double ONE_THIRD_SCREEN = 3.0;

    public static Double ONE_FORTH_SCREEN = 4.0;

    public static Double ONE_FORTH_POINT_FIVE_SCREEN = 4.5;


    public static int getContainerHeight(DashBoardActivity dashBoardActivity, double divider, int toolBarHeight)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        dashBoardActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The toolbar height is subtracted before dividing. For a 1920 px display, a 120 px
        // toolbar and divider 2.6, this gives 1800 / 2.6 = 692.3, which truncates to 692.
        int height = metrics.heightPixels - toolBarHeight;
        return (int)(height / divider);
    }

    public static int fullContainerHeight(DashBoardActivity dashBoardActivity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        dashBoardActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Dividing by 1.0 and casting back leaves heightPixels unchanged; unlike
        // getContainerHeight, no toolbar height is removed.
        int height = (int)(metrics.heightPixels/1.0);
        return height;
    }

    public static int halfContainerHeight(DashBoardActivity dashBoardActivity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        dashBoardActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int)(metrics.heightPixels/2.0);
        return height;
    }

    /**
     * Returns the first entry whose start and expiration times strictly enclose now, so a time
     * exactly equal to either bound does not match.
     */
    public static BaseNamaz currentNamaz(List<BaseNamaz> namazList, Date now, List<BaseNamaz> yesterdayNamazList) {
        for (BaseNamaz namaz : namazList) {
            if (now.getTime() >  namaz.getNamazDate().getTime()
                    && now.getTime() <  namaz.getNamazExpirationDate().getTime()) {
                return namaz;
            }
        }
    // Only yesterday's YATSI can still be running today. A null yesterday list, or no match in it,
    // gives null.
    if(yesterdayNamazList != null) {
        for (BaseNamaz namaz : yesterdayNamazList) {
            if (NamazType.YATSI.equals(namaz.getNamazType())
                    && now.getTime() > namaz.getNamazDate().getTime()
                    && now.getTime() < namaz.getNamazExpirationDate().getTime()) {
                return namaz;
            }
        }
        return null;

        }
        return null;
    }

    public static BaseNamaz nextNamaz(List<BaseNamaz> namazList, Date now, List<BaseNamaz> yesterdayNamazList) {
        BaseNamaz currentNamaz = currentNamaz(namazList, now, yesterdayNamazList);
        return nextNamaz(namazList, now, yesterdayNamazList, currentNamaz);
    }

    /**
     * Needs a non-null current entry. getNextNamazType receives now, so the wanted type can depend
     * on the time.
     */
    public static BaseNamaz nextNamaz(List<BaseNamaz> namazList, Date now, List<BaseNamaz> yesterdayNamazList, BaseNamaz currentNamaz) {
        if (currentNamaz == null) {
            return null;
        }
        NamazType nextNamazType = currentNamaz.getNamazType().getNextNamazType(now);
        // Sorting reorders the caller's list in place; the walk below relies on this comparator
        // order.
        Collections.sort(namazList, EntityFactory.getNamazComparator());
        boolean currentExists = false;
        for (BaseNamaz namaz : namazList) {
            // The flag stays set once the current entry is met by id, so only it and the entries
            // after it can be returned.
            if (namaz.getId().equals(currentNamaz.getId())) {
                currentExists = true;
            }
            if (currentExists) {
                if (namaz.getNamazType().equals(nextNamazType)) {
                    return namaz;
                }
            }
        }
        // in case there is no next namaz : get the sabah namaz
        if (!currentExists && NamazType.YATSI.equals(currentNamaz.getNamazType())) {
            for (BaseNamaz namaz : namazList) {
                if (NamazType.SABAH.equals(namaz.getNamazType())) {
                    return namaz;
                }
            }
        }
        // As a last fallback, the first entry of the wanted type in yesterday's sorted list is
        // returned; a null list gives null.
        if(yesterdayNamazList != null){
        Collections.sort(yesterdayNamazList, EntityFactory.getNamazComparator());
        for (BaseNamaz yesterdayNamaz : yesterdayNamazList) {
            if (yesterdayNamaz.getNamazType().equals(nextNamazType)) {
                return yesterdayNamaz;
            }
        }
            return null;
        }
        return null;
    }

    public static boolean isFireBaseBilgiOn(Context context){
        Date now = new Date();
        Date expirationTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.fireBaseLastNotificationExpTime");
        // True only while the stored expiry lies after now; a null expiry gives false.
        if(expirationTime !=null && now.getTime() < expirationTime.getTime() ) {
            return true;
        }
        else
            return false;
    }

    public static boolean isFireBaseIconShow(Context context){
        Date now = new Date();
        Date expirationTime = SharedPrefUtil.getDatePreferences(context, "com.briririx.namaz4.fireBaseLastNotificationExpTime");
        Boolean show = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.fireBaseNews_show_icon_on_dashboard", Boolean.FALSE);
        // The dashboard flag defaults to FALSE and is auto-unboxed. Both it and a future expiry
        // are needed.
        if(expirationTime !=null && show && now.getTime() < expirationTime.getTime() ) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The message text and dialog title are copied unchanged into a new ShareDTO.
     */
    public static  ShareDTO getShareDTO(String input, String dialogTittle){
        ShareDTO shareDTO = new ShareDTO();
                shareDTO.setMessageBody(input);
        shareDTO.setDialogTittle(dialogTittle);
        return shareDTO;
    }

}
