/*
 * Abstract contract for stored prayer times. The constructor runs NamazTimeDao.init with the
 * context before any subclass code.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.briririx.namaz.dao.NamazTimeDao;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazTime;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class NamazTimeService extends AbstractService {

    public NamazTimeService(Context context) {
        super(context);
        NamazTimeDao.init(context);
    }

    protected abstract void afterInit();

    /**
     * NamazDayServiceImpl calls this once for a day and once for the next day when it builds a
     * missing NamazDay.
     */
    public abstract Map<NamazType, Date> getAllNamazDayDates(Date namazDayDate);

    public abstract int getMonthlyNamazTimesCount();

    public abstract List<NamazTime> getMonthly();

    public abstract void deleteAll();

    public abstract void saveAll(List<NamazTime> namazTimeList);

    public abstract List<NamazTime> getNamazTimesUntilDate(Date day);

    public abstract Date getPrayTimeNamazDate();

    public abstract Date getNamazDate(NamazType namazType, Date namazDayDate);

    public abstract Map<NamazType, Date> getNamazDayDatesNullIfNotExist(Date namazDayDate);
}
