/*
 * Abstract base for services that save, load, count and delete Namaz records. Its constructor
 * initializes NamazDao with the given context, so subclass implementations of these methods can
 * use the DAO.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.briririx.namaz.dao.NamazDao;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.namaz.Namaz;

import java.util.Date;

public abstract class NamazService extends AbstractService {

    public NamazService(Context context) {
        super(context);
        // This runs after the AbstractService constructor, so the superclass setup always happens
        // before the DAO is initialized.
        NamazDao.init(context);
    }

    public abstract Namaz saveNamaz(Namaz namaz);

    public abstract Namaz getNamaz(Long id);

    public abstract Namaz[] getLastNamazBefore(Date expirationDate);

    public abstract Integer getNamazCount(NamazType namazType, NamazDurum namazDurum);

    public abstract void deleteNamaz(Long id);
}
