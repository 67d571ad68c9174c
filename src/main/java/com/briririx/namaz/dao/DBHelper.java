/*
 * Opens the app database named by Queries.DB_NAME and creates its three tables on first open.
 */
package com.briririx.namaz.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, Queries.DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Queries.CREATE_NAMAZ_DAY);
        db.execSQL(Queries.CREATE_NAMAZ);
        db.execSQL(Queries.CREATE_NAMAZ_TIME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only once DB_VERSION is raised above the stored version; it reruns the create
        // statements without dropping anything.
        onCreate(db);
    }
}
