/*
 * Abstract base for services that look up a BirBilgi by date and BirBilgiType and fetch that data
 * again after a language change.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.briririx.namaz.dao.NamazDayDao;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.modal.BirBilgi;

import java.util.Date;

public abstract class BirHadisAyetDuaService extends AbstractService {

    public BirHadisAyetDuaService(Context context) {
        super(context);
        // Initializing the DAO in this constructor means it is ready before any subclass
        // constructor body runs.
        NamazDayDao.init(context);
    }

    public abstract BirBilgi getBirBilgi(Date date, BirBilgiType birBilgiType);

    public abstract void fetchBilgiAfterLanguageChange();
}
