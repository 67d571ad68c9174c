/*
 * Runs each time the expiry alarm fires. It marks past namazs as missed, except the one that is
 * current now, then sends the analysis report and arms the expiry alarm again. onHandleIntent
 * loads both services from PersistencyContext before doing any checks, because the private methods
 * read them through fields. After the work it releases the wake lock that the receiver took.
 */
package com.briririx.namaz.alarm;

import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.modal.namaz.Namaz;
import com.briririx.namaz.modal.namaz.NamazCompInfo;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.NamazService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.ReportUtil;

import java.util.Calendar;
import java.util.Date;

public class NamazExpiryAlarmService extends BaseAlarmService {

    private NamazDayService namazDayService;

    private NamazService namazService;

    private long[] vibration = {100, 500, 100, 500};

    public NamazExpiryAlarmService() {
        super("NAMAZ_EXPIRY_ALARM_SERVICE");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both services are assigned again on every intent, before checkNamazExpirations runs.
        // Until then the fields are null, and the helper methods would fail.
        namazDayService = PersistencyContext.getNamazDayService(this);
        namazService = PersistencyContext.getNamazService(this);
        Log.d("NmzExpAlrmSrvc.onHandle", "###### NamazExpiryAlarmService.onHandleIntent");
        checkNamazExpirations();
        // Releases the wake lock that startWakefulService took in the receiver, so it must come
        // after all of the work.
        NamazExpiryAlarmReceiver.completeWakefulIntent(intent);
    }

    private void checkNamazExpirations() {
        Log.d("NmzExpAlrmSrvc.checkExp", "###### NamazExpiryAlarmService.checkNamazExpirations");
        markExpiredNamazsMissed();
        // the report marks its day at 14:00, so it is sent from this alarm, which fires every afternoon
        ReportUtil.notifyForAnalizes(this);
        // A fresh receiver instance is made only to call initAlarm with this service's context.
        // That schedules the next firing once marking and reporting are done.
        NamazExpiryAlarmReceiver namazExpiryAlarmReceiver = new NamazExpiryAlarmReceiver();
        namazExpiryAlarmReceiver.initAlarm(this);
    }

    /**
     * Asks getLastNamazBefore(now) for candidates and skips the one whose id matches the current
     * namaz. A candidate whose date is strictly before now is set to MISSED, its WAITING
     * components become MISSED while other component states are kept, and it is saved. For
     * example, at 15:00 with OGLE current, a returned SABAH dated 06:00 becomes MISSED and OGLE is
     * left alone.
     */
    private BaseNamaz markExpiredNamazsMissed() {
        Date now = new Date();
        Namaz[] expiryDueNamazs = namazService.getLastNamazBefore(now);

        BaseNamaz currentNamaz = getCurrentNamaz();

        if (expiryDueNamazs.length > 0){
            for (Namaz namaz : expiryDueNamazs){
                // A null current namaz, when no day record exists for today, means no candidate is
                // excluded.
                if ((currentNamaz == null) || !namaz.getId().equals(currentNamaz.getId())){

                    //bekleme suresi geldi, bisi ywapmak lazim
                    BaseNamaz baseNamaz = (BaseNamaz)namaz;
                    //fakat simdiki namaz degilse yapacam (biraz saçma oldu)
                    if (baseNamaz.getNamazDate().getTime() < now.getTime() ) {
                        baseNamaz.setNamazDurum(NamazDurum.MISSED);
                        for (NamazCompInfo namazComp : baseNamaz.getNamazComponents()){
                            if (NamazCompDurum.WAITING.equals(namazComp.getDurum())){
                                namazComp.setDurum(NamazCompDurum.MISSED);
                            }
                        }
                        namazService.saveNamaz(baseNamaz);
                    }
                }
            }
        }

        return currentNamaz;
    }

    /**
     * Loads today's and yesterday's NamazDay with their namazs and passes them to
     * DashBoardUtil.currentNamaz, with yesterday's list only when that day exists. It returns null
     * when today has no record.
     */
    private BaseNamaz getCurrentNamaz() {
        Date now = new Date();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(now);
        // Calendar.add on DAY_OF_YEAR rolls across years: on Jan 1 this gives Dec 31 of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        NamazDay currentNamazDay = namazDayService.getNamazDayByDateWithNamazs(now);
        NamazDay prevNamazDay = namazDayService.getNamazDayByDateWithNamazs(yesterday.getTime());

        BaseNamaz currentNamaz = null;
        if (currentNamazDay != null){
            if (prevNamazDay != null){
                currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), now, prevNamazDay.getNamazs());
            } else {
                currentNamaz = DashBoardUtil.currentNamaz(currentNamazDay.getNamazs(), now, null);
            }
        }
        return currentNamaz;
    }

}
