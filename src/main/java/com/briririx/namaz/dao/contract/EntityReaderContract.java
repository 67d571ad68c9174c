/*
 * Declares the table and column names of a local database as string constants, one nested class
 * per table: NAMAZ, NAMAZ_DAY and NAMAZ_TIME. Code that builds queries or reads cursors can use
 * these constants instead of literal names. The nested classes hold only constants and are
 * abstract, so they are reached through static access and never instantiated.
 */
package com.briririx.namaz.dao.contract;

import android.provider.BaseColumns;

/**
 * Acts only as a namespace; renaming a constant's value changes the name every referencing query
 * uses, while tables already created keep their old names.
 */
public final class EntityReaderContract {

    /**
     * Inheriting BaseColumns adds the constants _ID and _COUNT; the key column declared here is
     * COLUMN_NAME_ID, whose value is a different name from the inherited _ID.
     */
    public static abstract class NamazColumns implements BaseColumns {
        public static final String TABLE_NAME = "NAMAZ";
        public static final String COLUMN_NAME_ID = "ID";
        public static final String COLUMN_NAME_NAMAZ_DATE = "NAMAZ_DATE";
        public static final String COLUMN_NAME_NAMAZ_EXPIRATION_DATE= "NAMAZ_EXPIRATION_DATE";
        public static final String COLUMN_NAME_STATUS= "STATUS";
        public static final String COLUMN_NAME_NAMAZ_TYPE = "NAMAZ_TYPE";
        public static final String COLUMN_NAME_NAMAZ_DURUM= "NAMAZ_DURUM";
        public static final String COLUMN_NAME_FARZ_DURUM= "FARZ_DURUM";
        public static final String COLUMN_NAME_ILK_SUNNET_DURUM= "ILK_SUNNET_DURUM";
        public static final String COLUMN_NAME_SON_SUNNET_DURUM= "SON_SUNNET_DURUM";
        public static final String COLUMN_NAME_VAKTIN_SON_SUNNETI_DURUM= "VAKTIN_SON_SUNNETI_DURUM";
        public static final String COLUMN_NAME_VACIP_DURUM= "VACIP_DURUM";
        public static final String COLUMN_NAME_ZUHRI_AHIR_DURUM= "ZUHRI_AHIR_DURUM";
        /**
         * The contract declares no constraint tying this column to NamazDayColumns, so any link
         * between rows is kept only by the code that writes them.
         */
        public static final String COLUMN_NAME_NAMAZ_DAY_ID= "NAMAZ_DAY_ID";
        public static final String COLUMN_NAME_CREATE_DATE= "CREATE_DATE";
        public static final String COLUMN_NAME_UPDATE_DATE = "UPDATE_DATE";
    }

    /**
     * Inherits BaseColumns the same way, so _ID is present next to COLUMN_NAME_ID here as well.
     */
    public static abstract class NamazDayColumns implements BaseColumns {
        public static final String TABLE_NAME = "NAMAZ_DAY";
        public static final String COLUMN_NAME_ID = "ID";
        public static final String COLUMN_NAME_NAMAZ_DAY_DATE = "NAMAZ_DAY_DATE";
        public static final String COLUMN_NAME_TIME_ENTEGRATION = "TIME_ENTEGRATION";
        public static final String COLUMN_NAME_STATUS= "STATUS";
        public static final String COLUMN_NAME_CREATE_DATE= "CREATE_DATE";
        public static final String COLUMN_NAME_UPDATE_DATE = "UPDATE_DATE";
    }

    /**
     * A row is located by three id columns plus DAY; IMSAK through IKINDI are column names used as
     * they stand.
     */
    public static abstract class NamazTimeColumns implements BaseColumns {
        public static final String TABLE_NAME = "NAMAZ_TIME";
        public static final String COLUMN_NAME_ID = "ID";
        public static final String COLUMN_NAME_COUNTRY_ID = "COUNTRY_ID";
        public static final String COLUMN_NAME_STATE_ID = "STATE_ID";
        public static final String COLUMN_NAME_CITY_ID = "CITY_ID";
        public static final String COLUMN_NAME_DAY = "DAY";
        public static final String COLUMN_NAME_NAME = "NAME";
        public static final String COLUMN_NAME_IMSAK = "IMSAK";
        public static final String COLUMN_NAME_GUNES = "GUNES";
        public static final String COLUMN_NAME_OGLE = "OGLE";
        public static final String COLUMN_NAME_AKSAM = "AKSAM";
        public static final String COLUMN_NAME_YATSI = "YATSI";
        public static final String COLUMN_NAME_IKINDI = "IKINDI";
        /**
         * CREATE_DATE and UPDATE_DATE use the same strings in all three tables, so shared code can
         * name them once for any table.
         */
        public static final String COLUMN_NAME_CREATE_DATE= "CREATE_DATE";
        public static final String COLUMN_NAME_UPDATE_DATE = "UPDATE_DATE";
    }

}
