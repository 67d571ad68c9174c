/*
 * Stores and prepares NamazDay records through NamazDayDao's static calls, and every save in this
 * class goes through saveNamazDay, which inserts or updates and raises NAMAZ_DAY_SAVE.
 * generateNamazDayAndNamazs builds a missing day from NamazTimeService times for that date and the
 * next. updateNamazTimes rewrites the times and expirations of an existing day, then resets the
 * previous day's YATSI expiration to this day's SABAH time.
 */
package com.briririx.namaz.service;

import android.content.Context;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.dao.NamazDayDao;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.util.DateUtil;
import com.briririx.namaz.util.EntityFactory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NamazDayServiceImpl extends NamazDayService {

    public NamazDayServiceImpl(Context context) {
        super(context);
    }

    /**
     * A null id means a new record to insert; otherwise the record is updated. The event carries
     * the DAO's returned object, so listeners see what was stored.
     */
    public NamazDay saveNamazDay(NamazDay namazDay) {
        NamazDay savedNamazDay;
        if (namazDay.getId() == null) {
            savedNamazDay = NamazDayDao.insertNamazDay(namazDay);
        } else {
            savedNamazDay = NamazDayDao.updateNamazDay(namazDay);
        }

        EventController.onEvent(null, ActivityEventType.NAMAZ_DAY_SAVE, savedNamazDay);
        return savedNamazDay;
    }

    @Override
    public NamazDay getNamazDayByDateLazy(Date date) {
        return NamazDayDao.getNamazDayByDate(date);
    }

    @Override
    public NamazDay getNamazDayByDateWithNamazs(Date namazDayDate) {
        return NamazDayDao.getNamazDayByDateWithNamazs(namazDayDate);
    }

    @Override
    public void deleteAllNamazDays() {
        NamazDayDao.deleteAllNamazDays();
    }

    @Override
    public NamazDay getNamazDay(Long id) {
        return NamazDayDao.getNamazDay(id);
    }

    @Override
    protected void afterInit() {


    }

    /**
     * Arrays.asList gives a fixed-size list backed by the DAO array; calling add or remove on it
     * throws UnsupportedOperationException.
     */
    public List<NamazDay> getNamazDayList(Date startFrom) {
        return Arrays.asList(NamazDayDao.getNamazDays(startFrom));
    }

    @Override
    public void generateNamazDayAndNamazs(Context context, Date namazDayDate) {
        Log.d("generateNmzDyAndNamazs", "######## NamazDayServiceImpl.generateNamazDayAndNamazs");
        NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(context);

        // Only a missing day is built. An existing day keeps its times, and changing them needs
        // updateNamazTimes.
        NamazDay persistentNamazDay = getNamazDayByDateLazy(namazDayDate);

        if (persistentNamazDay == null) {

            Calendar tomorrowNamazDateCalendar = Calendar.getInstance();
            tomorrowNamazDateCalendar.setTime(namazDayDate);
            // Calendar.add rolls over month and year ends, e.g. 31 December gives 1 January of the
            // next year.
            tomorrowNamazDateCalendar.add(Calendar.DATE, 1);

            Date tomorrowNamazDate = tomorrowNamazDateCalendar.getTime();

            Map<NamazType, Date> namazDayDates = namazTimeService.getAllNamazDayDates(namazDayDate);
            Map<NamazType, Date> tomorrowNamazDayDates = namazTimeService.getAllNamazDayDates(tomorrowNamazDate);

            NamazDay namazDay = EntityFactory.populateNamazDay(namazDayDate, namazDayDates, tomorrowNamazDayDates);
            saveNamazDay(namazDay);
        }
    }

    public void updateNamazTimes(Map<NamazType, Date> namazDayDates, Date namazDayDate, Map<NamazType, Date> tomorrowNamazDayDates) {
        Log.d("updateNamazTimes", "######## NamazDayServiceImpl.updateNamazTimes, namazDayDate:" + DateUtil.getFormattedDate(getContext(), namazDayDate));
        // Loaded with its namazs because getNamaz is called on it for each type below.
        NamazDay namazDay = getNamazDayByDateWithNamazs(namazDayDate);

        Calendar yesterdayNamazDateCalendar = Calendar.getInstance();
        yesterdayNamazDateCalendar.setTime(namazDayDate);
        yesterdayNamazDateCalendar.add(Calendar.DATE, -1);
        // Looked up before the null check, but used only when the current day exists.
        NamazDay yesterdayNamazDay = getNamazDayByDateWithNamazs(yesterdayNamazDateCalendar.getTime());

        if (namazDay != null) {
            for (NamazType namazType : namazDayDates.keySet()) {
                // GUNES entries are skipped. Every other key in the map must have a namaz on the
                // day, since getNamaz's result is used without a null check.
                if (!NamazType.GUNES.equals(namazType)) {
                    Log.d("updateNamazTimes", "######## NamazDayServiceImpl.updateNamazTimes, namazType:" + namazType);
                    namazDay.getNamaz(namazType).setNamazDate(namazDayDates.get(namazType));
                    Log.d("updateNamazTimes", "######## NamazDayServiceImpl.updateNamazTimes, namazDate:" + String.valueOf(namazDayDates.get(namazType)));
                    Date expirationDate;
                    // A type expires at its next type's time. For YATSI that time is read from the
                    // following day's map; for the other types it comes from the same day's map.
                    if (NamazType.YATSI.equals(namazType)) {
                        expirationDate = tomorrowNamazDayDates.get(namazType.getNextNamazType(namazDayDate));
                    } else {
                        expirationDate = namazDayDates.get(namazType.getNextNamazType(namazDayDate));
                    }
                    Log.d("updateNamazTimes", "######## NamazDayServiceImpl.updateNamazTimes, expirationDate:" + expirationDate);
                    namazDay.getNamaz(namazType).setNamazExpirationDate(expirationDate);
                }

            }
            namazDay.setTimeEntegration(true);
            saveNamazDay(namazDay);


            // Yesterday's YATSI expiration is moved to this day's SABAH time. If the map lacks
            // SABAH, get returns null and that null is stored.
            if (yesterdayNamazDay != null) {
                for (BaseNamaz namaz : yesterdayNamazDay.getNamazs()) {
                    if (NamazType.YATSI.equals(namaz.getNamazType())) {
                        namaz.setNamazExpirationDate(namazDayDates.get(NamazType.SABAH));
                    }
                }
                // Saved even when no YATSI was found, so a full update raises NAMAZ_DAY_SAVE twice
                // when yesterday exists.
                saveNamazDay(yesterdayNamazDay);
            }

        }


    }


}
