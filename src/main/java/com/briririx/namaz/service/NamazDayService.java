/*
 * Abstract contract for NamazDay storage and time updates, implemented by NamazDayServiceImpl. The
 * constructor runs NamazDayDao.init with the context before any subclass code, so the DAO is set
 * up before the implementation's static DAO calls.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.briririx.namaz.dao.NamazDayDao;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class NamazDayService extends AbstractService {

    public NamazDayService(Context context) {
        super(context);
        NamazDayDao.init(context);
    }

    protected abstract void afterInit();

    public abstract NamazDay saveNamazDay(NamazDay namazDay);

    public abstract NamazDay getNamazDayByDateLazy(Date date);

    public abstract List<NamazDay> getNamazDayList(Date from);

    public abstract void deleteAllNamazDays();

    public abstract NamazDay getNamazDayByDateWithNamazs(Date namazDayDate);

    public abstract void generateNamazDayAndNamazs(Context context, Date namazDayDate);

    public abstract NamazDay getNamazDay(Long id);

    /**
     * The second map holds the following day's times; the implementation reads YATSI's expiration
     * from it.
     */
    public abstract void updateNamazTimes(Map<NamazType, Date> namazDayDates, Date namazDayDate, Map<NamazType, Date> tomorrowNamazDayDates);
}
