/*
 * Delegates Namaz reads, deletes and counts straight to NamazDao's static methods. saveNamaz picks
 * insert for a null id and update otherwise, then raises NAMAZ_SAVE with the stored result.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.dao.NamazDao;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.namaz.Namaz;

import java.util.Date;

public class NamazServiceImpl extends NamazService {

    public NamazServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void deleteNamaz(Long id) {
        NamazDao.deleteNamaz(id);
    }

    public Namaz saveNamaz(Namaz namaz) {
        Namaz savedNamaz;
        if (namaz.getId() == null) {
            savedNamaz = NamazDao.insertNamaz(namaz);
        } else {
            savedNamaz = NamazDao.updateNamaz(namaz);
        }
        EventController.onEvent(null, ActivityEventType.NAMAZ_SAVE, savedNamaz);
        return savedNamaz;
    }

    @Override
    public Namaz getNamaz(Long id) {
        return NamazDao.getNamaz(id);
    }

    @Override
    public Namaz[] getLastNamazBefore(Date expirationDate) {
        return NamazDao.getLastNamazBefore(expirationDate);
    }

    @Override
    public Integer getNamazCount(NamazType namazType, NamazDurum namazDurum) {
        return NamazDao.getNamazCount(namazType, namazDurum);
    }


}
