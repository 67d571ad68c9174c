/*
 * Serves prayer times for the day and location stored in shared preferences, reading rows through
 * NamazTimeDao and turning their "HH:mm" strings into Date values on the requested day. Country,
 * state and city ids are read from preferences on every call and never cached here, so a changed
 * default location takes effect on the next call. When no row exists for a day, fixed fallback
 * times fill in, and the two lookup paths use different fallback sets. Saving forwards the stored
 * list to EventController so listeners learn that new times arrived.
 */
package com.briririx.namaz.service;

import android.content.Context;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.dao.NamazTimeDao;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.util.PrayTime;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NamazTimeServiceImpl extends NamazTimeService {

    public NamazTimeServiceImpl(Context context) {
        super(context);
    }

    /**
     * Direct lookup by id, with no location filter applied.
     */
    public NamazTime getNamazTime(Long namazTimeId) {
        return NamazTimeDao.get(namazTimeId);
    }

    /**
     * Left empty: this subclass needs no extra setup after the base class initializes.
     */
    @Override
    protected void afterInit() {
    }

    @Override
    public Date getPrayTimeNamazDate() {
        // Computes times from fixed coordinates and a fixed timezone value of 3, only logs the
        // names and the computed strings, and returns the current moment, so callers get no prayer
        // time from the result.
        PrayTime pt = new PrayTime();
        double lat = 41.023467;
        double lng = 29.020158;
        double timezone = 3;
        List<String> prayTimes = pt.fetchTimes(lat, lng, timezone);
        List<String> names = pt.getTimeNames();

        for (String name : names) {
            Log.d("namazNames", name);
        }
        for (String t : prayTimes) {
            Log.d("namazTimes", t);
        }

        return new Date();
    }

    @Override
    public Date getNamazDate(NamazType namazType, Date namazDayDate) {

        // The empty-string default means an unset location reaches the DAO as "" rather than null.
        String countryId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");

        NamazTime namazTime = NamazTimeDao.getByDay(namazDayDate, countryId, stateId, cityId);
        // This fallback sets no Gunes time, which the switch below never reads because it has no
        // GUNES case.
        if (null == namazTime) {
            //TODO Default değerler merkezi bir yerden gelmeli
            namazTime = new NamazTime();
            namazTime.setImsak("06:00");
            namazTime.setOgle("13:00");
            namazTime.setIkindi("16:00");
            namazTime.setAksam("18:30");
            namazTime.setYatsi("21:00");
        }

        // Starting from namazDayDate keeps its date and its seconds and milliseconds; only the
        // hour and minute are overwritten below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(namazDayDate);

        Date namazDate = null;
        switch (namazType) {
            case SABAH:
                // Example: "13:00".split(":") gives ["13","00"], so the hour becomes 13 and the
                // minute 0; a stored value without a colon throws ArrayIndexOutOfBoundsException,
                // and a non-numeric part throws NumberFormatException.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getImsak().split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getImsak().split(":")[1]));
                namazDate = calendar.getTime();
                break;
            case OGLE:
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getOgle().split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getOgle().split(":")[1]));
                namazDate = calendar.getTime();
                break;
            case IKINDI:
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getIkindi().split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getIkindi().split(":")[1]));
                namazDate = calendar.getTime();
                break;
            case AKSAM:
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getAksam().split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getAksam().split(":")[1]));
                namazDate = calendar.getTime();
                break;
            case YATSI:
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getYatsi().split(":")[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getYatsi().split(":")[1]));
                namazDate = calendar.getTime();
                break;
            // GUNES and any other type land here and the method returns null.
            default:
                break;
        }

        return namazDate;
    }

    @Override
    public List<NamazTime> getNamazTimesUntilDate(Date day) {
        String countryId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");

        List<NamazTime> namazTimes;
        // Only country and state must be set; a blank city is still passed to the DAO as is.
        if (StringUtils.isBlank(countryId) || StringUtils.isBlank(stateId)) {
            namazTimes = new ArrayList<>();
        } else
            namazTimes = NamazTimeDao.getNamazTimesUntilDate(countryId, stateId, cityId, day);
        return namazTimes;
    }

    @Override
    public Map<NamazType, Date> getNamazDayDatesNullIfNotExist(Date namazDayDate) {
        // Callers use this form to tell a day with no stored row (null map) apart from a day
        // filled with defaults.
        return getAllNamazDayDates(namazDayDate, true);
    }

    @Override
    public Map<NamazType, Date> getAllNamazDayDates(Date namazDayDate) {
        return getAllNamazDayDates(namazDayDate, false);
    }

    /**
     * Builds one map for SABAH, GUNES, OGLE, IKINDI, AKSAM and YATSI from a single Calendar, which
     * works because each step overwrites both hour and minute before reading the time.
     */
    public Map<NamazType, Date> getAllNamazDayDates(Date namazDayDate, Boolean returnNamazDateNullIfNotExist) {
        String countryId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");

        NamazTime namazTime = NamazTimeDao.getByDay(namazDayDate, countryId, stateId, cityId);
        Map<NamazType, Date> namazDates = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(namazDayDate);

        if (null == namazTime) {
            // With the flag set the whole result is null rather than an empty map, so callers must
            // null-check it.
            if (returnNamazDateNullIfNotExist)
                return null;

            // This fallback differs from the one in getNamazDate (Ogle 12:00 here, 13:00 there)
            // and includes Gunes, since this map needs a GUNES entry.
            namazTime = new NamazTime();
            namazTime.setDay(namazDayDate);
            namazTime.setImsak("05:00");
            namazTime.setGunes("06:00");
            namazTime.setOgle("12:00");
            namazTime.setIkindi("16:00");
            namazTime.setAksam("19:00");
            namazTime.setYatsi("21:00");
            // timeEntegration tells consumers whether the times came from stored data (true) or
            // from these defaults (false).
            namazTime.setTimeEntegration(false);
        } else {
            namazTime.setTimeEntegration(true);
        }

        // Example: Imsak "05:00" gives 05:00 on namazDayDate's date; the Calendar is then reused
        // for Gunes, so each put must store its own Date from getTime().
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getImsak().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getImsak().split(":")[1]));
        namazDates.put(NamazType.SABAH, calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getGunes().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getGunes().split(":")[1]));
        namazDates.put(NamazType.GUNES, calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getOgle().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getOgle().split(":")[1]));
        namazDates.put(NamazType.OGLE, calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getIkindi().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getIkindi().split(":")[1]));
        namazDates.put(NamazType.IKINDI, calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getAksam().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getAksam().split(":")[1]));
        namazDates.put(NamazType.AKSAM, calendar.getTime());

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(namazTime.getYatsi().split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(namazTime.getYatsi().split(":")[1]));
        namazDates.put(NamazType.YATSI, calendar.getTime());

        return namazDates;
    }

    @Override
    public void saveAll(List<NamazTime> namazTimes) {
        // The list returned by the DAO, not the argument, is what gets published.
        List<NamazTime> namazTimeList = NamazTimeDao.saveAll(namazTimes);
        // Passes null as the first argument and the saved list as the payload to whatever handles
        // NAMAZ_TIME_RECIEVED.
        EventController.onEvent(null, ActivityEventType.NAMAZ_TIME_RECIEVED, namazTimeList);
    }

    @Override
    public void deleteAll() {
        NamazTimeDao.deleteAll();
    }

    @Override
    public ArrayList<NamazTime> getMonthly() {
        String countryId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");

        ArrayList<NamazTime> namazTimes;
        // Same guard as getNamazTimesUntilDate: a missing country or state yields an empty list
        // without touching the DAO.
        if (StringUtils.isBlank(countryId) || StringUtils.isBlank(stateId)) {
            namazTimes = new ArrayList<>();
        } else
            namazTimes = NamazTimeDao.getMonthly(countryId, stateId, cityId);
        return namazTimes;
    }

    @Override
    public int getMonthlyNamazTimesCount() {
        String countryId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityId = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");
        // Unlike the list methods, blank ids are not checked here; they go to the DAO as empty
        // strings.
        return NamazTimeDao.getMonthlyNamazTimesCount(countryId, stateId, cityId);
    }

}
