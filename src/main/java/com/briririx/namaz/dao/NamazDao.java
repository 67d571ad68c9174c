/*
 * Static data access for the NAMAZ table, using a database helper created in init. init must run
 * before any other method: it stores the Context that DateUtil needs for date formatting and
 * creates the helper that every query dereferences. Reads turn rows into objects with
 * DAOUtil.fetchNamaz, and writes build their column values with DAOUtil.populateNamazValues.
 */
package com.briririx.namaz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.namaz.Namaz;
import com.briririx.namaz.util.DateUtil;

import java.util.Date;

public class NamazDao {

    private static DBHelper dbHelper;
    private static Context context;

    public static void init(Context context) {
        NamazDao.context = context;
        dbHelper = new DBHelper(context);
        // Opens the database once up front, so the first real query does not pay the cost of
        // opening it.
        dbHelper.getReadableDatabase();
    }


    public static Integer getNamazCount(NamazType namazType, NamazDurum namazDurum) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String[] selectionArgs = {
                namazType.toString(),
                namazDurum.toString()
        };

        // count(*) returns a single row even when nothing matches, so moveToFirst succeeds and the
        // count is 0 in that case.
        Cursor cursor = db.rawQuery("select count(*) from NAMAZ where NAMAZ_TYPE =? AND NAMAZ_DURUM = ?",
                selectionArgs);

        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Returns every prayer matching the given formatted date and WAITING status under the
     * NAMAZ_SELECTION_BY_FROM_DATE selection, in NAMAZ_SORT_ORDER_BY_NAMAZ_DATE order.
     */
    public static Namaz[] getLastNamazBefore(Date date) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String dateTxt = DateUtil.getFormattedDate(context, date);
        String[] selectionArgs = {dateTxt, NamazDurum.WAITING.toString()};

        Cursor cursor = db.query("NAMAZ",
                Queries.NAMAZ_PROJECTION,
                Queries.NAMAZ_SELECTION_BY_FROM_DATE,
                selectionArgs,
                null,
                null,
                Queries.NAMAZ_SORT_ORDER_BY_NAMAZ_DATE);

        cursor.moveToFirst();
        // The array is sized from the cursor's row count. With no rows, the loop runs zero times
        // and an empty array is returned.
        Namaz[] namazs = new Namaz[cursor.getCount()];
        for (int i = 0; i < namazs.length; i++) {
            namazs[i] = DAOUtil.fetchNamaz(cursor, context);
            cursor.moveToNext();
        }
        cursor.close();
        return namazs;
    }


    public static Namaz getNamaz(Long namazId) {
        SQLiteDatabase dbReadable = dbHelper.getReadableDatabase();
        String[] selectionArgs = {namazId.toString()};

        Cursor cursor = dbReadable.query("NAMAZ",
                Queries.NAMAZ_PROJECTION,
                Queries.NAMAZ_SELECTION_BY_ID,
                selectionArgs,
                null,
                null,
                Queries.NAMAZ_SORT_ORDER);
        // When no row has this id, reading a column fails and the exception propagates; the
        // finally block still closes the cursor.
        cursor.moveToFirst();
        try {
            return DAOUtil.fetchNamaz(cursor, context);
        } finally {
            cursor.close();
        }
    }

    public static Namaz insertNamaz(Namaz namaz) {
        SQLiteDatabase dbWritable = dbHelper.getWritableDatabase();

        ContentValues values = DAOUtil.populateNamazValues(namaz, false, context);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is stored
        // on the object as returned.
        long id = dbWritable.insert("NAMAZ", null, values);
        namaz.setId(id);
        return namaz;
    }

    public static Namaz updateNamaz(Namaz namaz) {
        SQLiteDatabase dbWritable = dbHelper.getWritableDatabase();
        // Passing true leaves CREATE_DATE out, so the row keeps its original creation date. The
        // count of affected rows is ignored, and the same object is returned.
        ContentValues values = DAOUtil.populateNamazValues(namaz, true, context);

        String[] selectionArgs = {namaz.getId().toString()};

        dbWritable.update("NAMAZ",
                values,
                Queries.WHERE_NAMAZ_UPDATE,
                selectionArgs);
        return namaz;
    }

    public static void deleteNamaz(Long namazId) {
        SQLiteDatabase dbWritable = dbHelper.getWritableDatabase();
        // Deletes by id through Queries.WHERE_NAMAZ_DELETE_BY_ID; a missing id deletes nothing and
        // raises no error.
        String[] selectionArgs = {namazId.toString()};
        dbWritable.delete("NAMAZ",
                Queries.WHERE_NAMAZ_DELETE_BY_ID,
                selectionArgs);
    }


}
