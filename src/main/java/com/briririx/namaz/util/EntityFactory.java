/*
 * Builds fresh NamazDay and prayer objects for the model layer, with null ids and create and
 * update dates set to now. populateNamazDay turns a map of prayer times into one entry per prayer
 * type except GUNES, takes each expiration from the following prayer's time, and marks entries
 * already expired as missed. It also supplies a comparator by prayer order and a helper that
 * copies a prayer's overall state into its component entries.
 */
package com.briririx.namaz.util;

import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.AksamNamazi;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.modal.namaz.IkindiNamazi;
import com.briririx.namaz.modal.namaz.Namaz;
import com.briririx.namaz.modal.namaz.NamazCompInfo;
import com.briririx.namaz.modal.namaz.OglenNamazi;
import com.briririx.namaz.modal.namaz.SabahNamazi;
import com.briririx.namaz.modal.namaz.YatsiNamazi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EntityFactory {

    /**
     * Each expiration comes from the same day's map via getNextNamazType, except YATSI, whose
     * following time is looked up in tomorrowNamazTypeDateMap. Entries whose expiration is earlier
     * than the moment of the call are set to MISSED, and the others keep the state a new object
     * starts with. The list follows the key iteration order of namazTypeDateMap.
     */
    public static NamazDay populateNamazDay(Date namazDayDate, Map<NamazType, Date> namazTypeDateMap, Map<NamazType, Date> tomorrowNamazTypeDateMap) {
        NamazDay todaysNamazDay = newNamazDay(namazDayDate);
        List<BaseNamaz> namazs = new ArrayList<>();
        Date now = new Date();
        for(NamazType namazType : namazTypeDateMap.keySet()) {
            // GUNES gets no namaz entry.
            if(!NamazType.GUNES.equals(namazType)) {
                Date namazDate = namazTypeDateMap.get(namazType);
                BaseNamaz namaz = newNamaz(namazType, null);
                namaz.setNamazDate(namazDate);
                if(NamazType.YATSI.equals(namazType)) {
                    namaz.setNamazExpirationDate(tomorrowNamazTypeDateMap.get(namazType.getNextNamazType(namazDayDate)));
                } else {
                    namaz.setNamazExpirationDate(namazTypeDateMap.get(namazType.getNextNamazType(namazDayDate)));
                }
                if (namaz.getNamazExpirationDate().getTime() < now.getTime()) {
                    namaz.setNamazDurum(NamazDurum.MISSED);
                }
                namazs.add(namaz);
            }
        }
        todaysNamazDay.setNamazs(namazs);
        return todaysNamazDay;
    }

    public static NamazDay newNamazDay(Date namazDayDate) {
        NamazDay namazDay = new NamazDay();
        namazDay.setId(null);
        namazDay.setNamazDayDate(namazDayDate);
        namazDay.setCreateDate(new Date());
        namazDay.setUpdateDate(new Date());
        List<BaseNamaz> namazs = new ArrayList<>();
        namazDay.setNamazs(namazs);
        return namazDay;
    }

    /**
     * dayId may be null, as populateNamazDay passes when the day has not been stored yet.
     */
    public static BaseNamaz newNamaz(NamazType namazType, Long dayId) {
        BaseNamaz namaz = newNamazByType(namazType);
        namaz.setId(null);
        namaz.setNamazDayId(dayId);
        namaz.setCreateDate(new Date());
        namaz.setUpdateDate(new Date());
        return namaz;
    }

    /**
     * Maps each prayer type to its concrete class; any type without a case here, such as GUNES,
     * yields null.
     */
    private static BaseNamaz newNamazByType(NamazType namazType) {
        BaseNamaz namaz;
        switch (namazType) {
            case SABAH:
                namaz = new SabahNamazi();
                break;
            case OGLE:
                namaz = new OglenNamazi();
                break;
            case IKINDI:
                namaz = new IkindiNamazi();
                break;
            case AKSAM:
                namaz = new AksamNamazi();
                break;
            case YATSI:
                namaz = new YatsiNamazi();
                break;
            default:
                namaz = null;
                break;
        }
        return namaz;
    }

    /**
     * Managing sort by namaz order;
     */
    public static Comparator<Namaz> getNamazComparator() {
        return namazComparator;
    }

    /**
     * One shared, stateless instance that orders by NamazType.getOrder ascending and returns 0 for
     * equal order.
     */
    private static Comparator<Namaz> namazComparator = new Comparator<Namaz>() {
        @Override
        public int compare(Namaz p1, Namaz p2) {
            return p1.getNamazType().getOrder() > p2.getNamazType().getOrder() ? 1 : (p1.getNamazType().getOrder() < p2.getNamazType().getOrder() ? -1 : 0);
        }
    };

    /**
     * Only components not marked NOT_INCLUDED are touched. If the prayer state maps to a component
     * state, every included component takes that state. Otherwise FARZ_DONE marks just the farz
     * component DONE and leaves the others as they were, and any other state marks the component
     * MISSED.
     */
    public static void populateNamazComponentDurums(BaseNamaz baseNamaz) {
        for(NamazCompInfo namazCompInfo : baseNamaz.getNamazComponents()) {
            //if include state is not not_included
            if(!NamazCompDurum.NOT_INCLUDED.equals(namazCompInfo.getDurum())) {
                NamazCompDurum compDurum = baseNamaz.getNamazDurum().getNamazDurumComponentDurum();
                if(compDurum != null) {
                    namazCompInfo.setDurum(compDurum);
                } else if(NamazDurum.FARZ_DONE.equals(baseNamaz.getNamazDurum())) {
                    baseNamaz.getFarzInfo().setDurum(NamazCompDurum.DONE);
                } else {
                    namazCompInfo.setDurum(NamazCompDurum.MISSED);
                }
            }
        }
    }
}
