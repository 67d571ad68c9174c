/*
 * Lazily builds one shared instance of each service and of the connection controller and keeps it
 * in a static field, so any caller gets the same object. The Context passed on the first call for
 * a given service is the one that instance is built with. Later calls return the cached object and
 * ignore their argument.
 */
package com.briririx.namaz.service;

import android.content.Context;

public class PersistencyContext {

    /**
     * Each field stays null until its getter first runs, and no method here resets it.
     */
    private static NamazDayService namazDayService;
    private static NamazService namazService;
    private static NamazTimeService namazTimeService;
    private static ConnectionController connectionController;
    private static BirHadisAyetDuaService birHadisAyetDuaService;

    public static NamazDayService getNamazDayService(Context context){

        if (namazDayService==null)
            namazDayService = new NamazDayServiceImpl(context);

        return namazDayService;
    }

    public static NamazService getNamazService(Context context){

        if (namazService==null)
            namazService = new NamazServiceImpl(context);

        return namazService;
    }

    public static NamazTimeService getNamazTimeService(Context context){

        if (namazTimeService==null)
            namazTimeService = new NamazTimeServiceImpl(context);

        return namazTimeService;
    }

    public static ConnectionController getConnectionController(Context context) {

        if (connectionController==null)
            connectionController = new ConnectionController(context);

        return connectionController;
    }

    public static BirHadisAyetDuaService getBirHadisAyetDuaService(Context context) {

        if (birHadisAyetDuaService==null)
            birHadisAyetDuaService = new BirHadisAyetDuaServiceImpl(context);

        return birHadisAyetDuaService;
    }
}
