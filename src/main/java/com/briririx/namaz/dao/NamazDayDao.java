/*
 * Static data access for prayer days in the NAMAZ_DAY table and their prayer rows in NAMAZ, linked
 * by the day id. init must run before anything else, because it fills the static context and
 * helper that every other method reads. Reads fetch day rows through DAOUtil, and every reader
 * except getNamazDayByDate then fills each day's list with a second query through getNamazs.
 * Writes save the day first so that its id can be stamped on each child before the child is saved.
 * Dates are matched as ISO strings in yyyy-MM-dd form.
 */
package com.briririx.namaz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.modal.namaz.Namaz;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class NamazDayDao {

    /**
     * Shared by all methods, which pass it to DAOUtil for mapping rows to objects and back. It
     * stays null until init runs.
     */
    private static Context context;
    private static DBHelper dbHelper;

    /**
     * Asks for a database once here, so that it is opened at init rather than on the first query.
     */
    public static void init(Context context) {
        NamazDayDao.context = context;
        dbHelper = new DBHelper(context);
        dbHelper.getReadableDatabase();
    }


    /**
     * Returns every day in NAMAZ_DAY_SORT_ORDER, each with its prayers. The array is sized from
     * the cursor count, so an empty table gives an empty array and the loop never reads past the
     * last row. Each day costs one extra query for its prayers.
     */
    public static NamazDay[] getNamazDays() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cr = db.query("NAMAZ_DAY", Queries.NAMAZ_DAY_PROJECTION, null, null, null, null, Queries.NAMAZ_DAY_SORT_ORDER);
        cr.moveToFirst();
        NamazDay[] namazDays = new NamazDay[cr.getCount()];

        for (int i = 0; i < namazDays.length; i++) {

            namazDays[i] = DAOUtil.fetchNamazDay(cr, context);
            // The cursor moves right after the fetch so the next pass reads the next row.
            // getNamazs opens its own cursor, so it does not disturb this one.
            cr.moveToNext();

            namazDays[i].setNamazs(getNamazs(namazDays[i].getId()));

        }
        cr.close();

        return namazDays;
    }

    /**
     * Same as getNamazDays(), but limited by NAMAZ_DAY_SELECTION_BY_FROM_DATE, with from formatted
     * as yyyy-MM-dd.
     */
    public static NamazDay[] getNamazDays(Date from) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String fromDate = DateFormatUtils.ISO_DATE_FORMAT.format(from);

        String[] selectionArgs = {fromDate};
        Cursor cr = db.query("NAMAZ_DAY", Queries.NAMAZ_DAY_PROJECTION, Queries.NAMAZ_DAY_SELECTION_BY_FROM_DATE, selectionArgs, null, null, Queries.NAMAZ_DAY_SORT_ORDER);
        cr.moveToFirst();
        NamazDay[] namazDays = new NamazDay[cr.getCount()];

        for (int i = 0; i < namazDays.length; i++) {

            namazDays[i] = DAOUtil.fetchNamazDay(cr, context);
            cr.moveToNext();

            namazDays[i].setNamazs(getNamazs(namazDays[i].getId()));

        }
        cr.close();

        return namazDays;
    }

    /**
     * Expects one row for dayId, and dayId must not be null. The cursor is closed in finally even
     * if the fetch throws, and only then are the prayers loaded with a separate query.
     */
    public static NamazDay getNamazDay(Long dayId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] selectionArgs = {dayId.toString()};


        Cursor cr = db.query("NAMAZ_DAY", Queries.NAMAZ_DAY_PROJECTION, Queries.NAMAZ_DAY_SELECTION, selectionArgs, null, null, Queries.NAMAZ_DAY_SORT_ORDER);
        cr.moveToFirst();
        NamazDay namazDay;
        try {
            namazDay = DAOUtil.fetchNamazDay(cr, context);
        } finally {
            cr.close();
        }

        namazDay.setNamazs(getNamazs(dayId));


        return namazDay;
    }


    /**
     * Returns null when no row has that date and the first row when one does. Unlike
     * getNamazDayByDateWithNamazs, this does not load the prayer list.
     */
    public static NamazDay getNamazDayByDate(Date date) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String stringDate = DateFormatUtils.ISO_DATE_FORMAT.format(date);


        String[] selectionArgs = {stringDate};


        Cursor cr = db.query("NAMAZ_DAY", Queries.NAMAZ_DAY_PROJECTION, Queries.NAMAZ_DAY_SELECTION_BY_DATE, selectionArgs, null, null, null);
        NamazDay namazDay = null;
        if (isRecordExist(cr)) {
            cr.moveToFirst();
            namazDay = DAOUtil.fetchNamazDay(cr, context);
        }
        cr.close();
        return namazDay;
    }

    public static NamazDay getNamazDayByDateWithNamazs(Date date) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String stringDate = DateFormatUtils.ISO_DATE_FORMAT.format(date);


        String[] selectionArgs = {stringDate};


        Cursor cr = db.query("NAMAZ_DAY", Queries.NAMAZ_DAY_PROJECTION, Queries.NAMAZ_DAY_SELECTION_BY_DATE, selectionArgs, null, null, null);
        NamazDay namazDay = null;
        if (isRecordExist(cr)) {
            cr.moveToFirst();
            namazDay = DAOUtil.fetchNamazDay(cr, context);
            namazDay.setNamazs(getNamazs(namazDay.getId()));
        }
        cr.close();
        return namazDay;
    }

    /**
     * Only the row count is checked, so the cursor's position is left unchanged.
     */
    private static boolean isRecordExist(Cursor cursor) {
        return cursor.getCount() > 0;
    }

    /**
     * Reads a single prayer by id. The value is built before finally closes the cursor.
     */
    public static BaseNamaz getNamaz(Long namazId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] selectionArgs = {namazId.toString()};


        Cursor cr = db.query("NAMAZ", Queries.NAMAZ_PROJECTION, Queries.NAMAZ_SELECTION_BY_ID, selectionArgs, null, null, Queries.NAMAZ_SORT_ORDER);
        cr.moveToFirst();
        try {
            return DAOUtil.fetchNamaz(cr, context);
        } finally {
            cr.close();
        }
    }

    /**
     * Returns the prayers of one day in NAMAZ_SORT_ORDER, or an empty list when it has none. The
     * loop bound comes from getCount, so the cursor is never read past the end.
     */
    public static List<BaseNamaz> getNamazs(Long namazDayId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] selectionArgs = {namazDayId.toString()};


        Cursor cr = db.query("NAMAZ", Queries.NAMAZ_PROJECTION, Queries.NAMAZ_SELECTION, selectionArgs, null, null, Queries.NAMAZ_SORT_ORDER);
        cr.moveToFirst();

        List<BaseNamaz> namazs = new ArrayList<>();
        for (int i = 0; i < cr.getCount(); i++) {

            BaseNamaz namaz = DAOUtil.fetchNamaz(cr, context);
            namazs.add(namaz);
            cr.moveToNext();
        }
        cr.close();
        return namazs;
    }

    /**
     * The day row goes in first because its returned row id becomes each child's day id before
     * insertNamaz runs. The same object comes back with its ids filled. If the insert fails,
     * SQLiteDatabase.insert returns -1, and that value is set as the id and passed to the
     * children.
     */
    public static NamazDay insertNamazDay(NamazDay namazDay) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazDayValues(namazDay, false, context);

        long namazDayId = db.insert("NAMAZ_DAY", null, values);
        namazDay.setId(namazDayId);

        for (Namaz namaz : namazDay.getNamazs()) {
            namaz.setNamazDayId(namazDayId);
            insertNamaz(namaz);
        }

        return namazDay;
    }

    /**
     * Both deletes use the same argument, so both where clauses take the day id. The day row goes
     * first and its prayers second.
     */
    public static void deleteNamazDay(Long dayId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String[] whereArgs = {dayId.toString()};

        db.delete("NAMAZ_DAY", Queries.WHERE_NAMAZ_DAY_DELETE, whereArgs);

        db.delete("NAMAZ", Queries.WHERE_NAMAZ_DELETE_BY_TASK_DAY_ID, whereArgs);
    }


    /**
     * The day must already have a non-null id. A child with a null id counts as new and is
     * inserted, while any other child is updated. Prayer rows whose objects are no longer in the
     * list stay in NAMAZ.
     */
    public static NamazDay updateNamazDay(NamazDay namazDay) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazDayValues(namazDay, true, context);

        String[] whereArgs = {namazDay.getId().toString()};

        db.update("NAMAZ_DAY", values, Queries.WHERE_NAMAZ_DAY_UPDATE, whereArgs);


        for (Namaz namaz : namazDay.getNamazs()) {
            namaz.setNamazDayId(namazDay.getId());
            if (namaz.getId() == null) {
                insertNamaz(namaz);
            } else {
                updateNamaz(namaz);
            }
        }
        return namazDay;
    }

    /**
     * Sets the row id returned by the insert on the object, and that id is -1 if the insert
     * failed.
     */
    public static Namaz insertNamaz(Namaz namaz) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazValues(namaz, false, context);

        long namazId = db.insert("NAMAZ", null, values);
        namaz.setId(namazId);

        return namaz;
    }

    /**
     * Requires a non-null id, which is used as the only where argument.
     */
    public static Namaz updateNamaz(Namaz namaz) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazValues(namaz, true, context);

        String[] whereArgs = {namaz.getId().toString()};

        db.update("NAMAZ", values, Queries.WHERE_NAMAZ_UPDATE, whereArgs);

        return namaz;
    }

    /**
     * Clears the child table before the day table, and applies no filter to either.
     */
    public static void deleteAllNamazDays() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("NAMAZ", null, null);
        db.delete("NAMAZ_DAY", null, null);
    }
}
