/*
 * Stores and reads daily prayer times in NAMAZ_TIME, keyed by a day and a location of country,
 * state and optional city. init stores the context and helper and runs Queries.CREATE_NAMAZ_TIME,
 * so it must be called before any other method. Readers that filter by location switch to a query
 * variant without the city condition when cityId is blank. Their argument arrays are built in the
 * order the placeholders appear in the Queries selection strings, so both must change together.
 * saveAll calls getByDay for each entry and inserts only those whose day and location are not
 * stored yet.
 */
package com.briririx.namaz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class NamazTimeDao {

    private static DBHelper dbHelper;
    private static Context context;

    /**
     * Runs the table-creation SQL on every call, so repeat calls depend on that statement
     * tolerating an existing table.
     */
    public static void init(Context c) {
        context = c;
        dbHelper = new DBHelper(c);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        db.execSQL(Queries.CREATE_NAMAZ_TIME);
    }


    /**
     * Returns all rows in NAMAZ_TIME_SORT_ORDER. When moveToFirst finds no row, a fresh empty list
     * comes back instead.
     */
    public static List<NamazTime> getAll() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, null, null, null, null, Queries.NAMAZ_TIME_SORT_ORDER);

        List<NamazTime> namazTimeList;

        if (cr.moveToFirst()) {
            namazTimeList = new ArrayList<>();

            do {
                namazTimeList.add(DAOUtil.fetchNamazTime(cr, context));
            } while (cr.moveToNext() && !cr.isAfterLast());
            cr.close();

            return namazTimeList;
        }
        cr.close();

        return new ArrayList<>();
    }

    /**
     * Counts rows from today onward for the location, leaving out the city test when cityId is
     * blank. SQLite's date(DAY) gives a yyyy-MM-dd string and >= compares text, so the count holds
     * when DateUtil.getFormattedDate returns the same shape. A count(*) query always returns
     * exactly one row, so getInt(0) gives 0 when nothing matches.
     */
    public static int getMonthlyNamazTimesCount(String countryId, String stateId, String cityId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String todayDate = DateUtil.getFormattedDate(context, new Date());

        Cursor cursor;
        String[] selectionArgsWithoutCity = {countryId, stateId, todayDate};
        String[] selectionArgs = {countryId, stateId, cityId, todayDate};

        if (StringUtils.isBlank(cityId)) {
            cursor = db.rawQuery("select count(*) from NAMAZ_TIME where COUNTRY_ID =? AND STATE_ID = ?  AND date(DAY) >= ?", selectionArgsWithoutCity);
        } else {
            cursor = db.rawQuery("select count(*) from NAMAZ_TIME where COUNTRY_ID =? AND STATE_ID = ? AND CITY_ID = ? AND date(DAY) >= ?", selectionArgs);
        }


        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }


    /**
     * Returns rows for the location between today and dateArg, both formatted as yyyy-MM-dd.
     * Whether the ends are inclusive depends on the TO_SELECTION strings. The arguments go in the
     * order today, to, country, state and then city when it is given.
     */
    public static List<NamazTime> getNamazTimesUntilDate(String countryId, String stateId, String cityId, Date dateArg) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String todayDate = DateFormatUtils.ISO_DATE_FORMAT.format(new Date());
        String toDate = DateFormatUtils.ISO_DATE_FORMAT.format(dateArg);
        Cursor cr;

        if (StringUtils.isBlank(cityId)) {
            String[] selectionArgs = {todayDate, toDate, countryId, stateId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_TO_SELECTION_WITHOUT_CITY, selectionArgs, null, null, Queries.NAMAZ_TIME_SORT_ORDER);
        } else {
            String[] selectionArgs = {todayDate, toDate, countryId, stateId, cityId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_TO_SELECTION, selectionArgs, null, null, Queries.NAMAZ_TIME_SORT_ORDER);
        }


        List<NamazTime> namazTimeList;

        if (cr.moveToFirst()) {
            namazTimeList = new ArrayList<>();

            do {
                namazTimeList.add(DAOUtil.fetchNamazTime(cr, context));
            } while (cr.moveToNext() && !cr.isAfterLast());
            cr.close();

            return namazTimeList;
        }
        cr.close();

        return new ArrayList<>();


    }

    /**
     * Returns rows for the location from today, limited by the MONTHLY_SELECTION strings, with
     * arguments in the order today, country, state and then the optional city. The result is an
     * empty list when nothing matches.
     */
    public static ArrayList<NamazTime> getMonthly(String countryId, String stateId, String cityId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String todayDate = DateFormatUtils.ISO_DATE_FORMAT.format(new Date());
        Cursor cr;

        if (StringUtils.isBlank(cityId)) {
            String[] selectionArgs = {todayDate, countryId, stateId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_MONTHLY_SELECTION_WITHOUT_CITY, selectionArgs, null, null, Queries.NAMAZ_TIME_SORT_ORDER);
        } else {
            String[] selectionArgs = {todayDate, countryId, stateId, cityId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_MONTHLY_SELECTION, selectionArgs, null, null, Queries.NAMAZ_TIME_SORT_ORDER);
        }


        ArrayList<NamazTime> namazTimeList;

        if (cr.moveToFirst()) {
            namazTimeList = new ArrayList<>();

            do {
                namazTimeList.add(DAOUtil.fetchNamazTime(cr, context));
            } while (cr.moveToNext() && !cr.isAfterLast());
            cr.close();

            return namazTimeList;
        }
        cr.close();

        return new ArrayList<>();
    }


    /**
     * Returns null when no row has this id, and id must not be null.
     */
    public static NamazTime get(Long id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] selectionArgs = {id.toString()};

        Cursor cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_SELECTION, selectionArgs, null, null, null);

        NamazTime namazTime = null;
        if (cr.moveToFirst()) {
            namazTime = DAOUtil.fetchNamazTime(cr, context);
        }
        cr.close();
        return namazTime;
    }

    /**
     * Returns the first row for the day and location, or null. No sort order is given, so with a
     * blank cityId and several cities in the state, the row returned is whichever SQLite yields
     * first.
     */
    public static NamazTime getByDay(Date date, String countryId, String stateId, String cityId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cr;

        String stringDate = DateFormatUtils.ISO_DATE_FORMAT.format(date);

        if (StringUtils.isBlank(cityId)) {
            String[] selectionArgs = {stringDate, countryId, stateId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_DAY_SELECTION_WITHOUT_CITY, selectionArgs, null, null, null);
        } else {
            String[] selectionArgs = {stringDate, countryId, stateId, cityId};
            cr = db.query("NAMAZ_TIME", Queries.NAMAZ_TIME_PROJECTION, Queries.NAMAZ_TIME_DAY_SELECTION, selectionArgs, null, null, null);
        }


        NamazTime namazTime = null;

        if (cr.moveToFirst()) {
            namazTime = DAOUtil.fetchNamazTime(cr, context);
        }
        cr.close();

        return namazTime;
    }

    /**
     * Sets the row id from the insert, and that id is -1 on failure.
     */
    public static NamazTime insert(NamazTime value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazTimeValues(value, false, context);

        long id = db.insert("NAMAZ_TIME", null, values);
        value.setId(id);

        return value;
    }

    /**
     * Requires a non-null id, which is matched through WHERE_NAMAZ_TIME_UPDATE.
     */
    public static NamazTime update(NamazTime value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazTimeValues(value, true, context);

        String[] whereArgs = {value.getId().toString()};

        db.update("NAMAZ_TIME", values, Queries.WHERE_NAMAZ_TIME_UPDATE, whereArgs);

        return value;
    }

    public static void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("NAMAZ_TIME", null, null);
    }

    /**
     * Each entry costs one lookup by day and location. Only entries with no stored row get both
     * timestamps set to now, are inserted and receive their new id. Entries already stored are
     * neither updated nor given an id here. The same list is returned, and with a blank city the
     * existence check ignores city.
     */
    public static List<NamazTime> saveAll(List<NamazTime> namazTimeList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (final NamazTime namazTime : namazTimeList) {
            NamazTime saved = getByDay(namazTime.getDay(), namazTime.getCountryId(), namazTime.getStateId(), namazTime.getCityId());
            if (saved == null) {
                namazTime.setCreateDate(new Date());
                namazTime.setUpdateDate(new Date());
                ContentValues values = DAOUtil.populateNamazTimeValues(namazTime, false, context);
                long id = db.insert("NAMAZ_TIME", null, values);
                namazTime.setId(id);
            }
        }
        return namazTimeList;
    }


}
