/*
 * Converts between database rows and model objects for prayer days, prayer-time records and single
 * prayers. The fetch methods read the cursor's current row by column name, turning stored date
 * strings into Date values through DateUtil and stored enum text into enum constants with valueOf.
 * The populate methods go the other way into ContentValues, formatting dates through DateUtil and
 * writing enums with toString. The class holds no state, and callers position the cursor before
 * each fetch call and move it themselves. The update flag on every populate method leaves
 * CREATE_DATE out, so an update keeps the stored creation date.
 */
package com.briririx.namaz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.modal.namaz.AksamNamazi;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.modal.namaz.IkindiNamazi;
import com.briririx.namaz.modal.namaz.Namaz;
import com.briririx.namaz.modal.namaz.OglenNamazi;
import com.briririx.namaz.modal.namaz.SabahNamazi;
import com.briririx.namaz.modal.namaz.YatsiNamazi;
import com.briririx.namaz.util.DateUtil;

public class DAOUtil {


    /**
     * Reads the cursor's current row without moving the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException when a named column is not in the cursor's projection.
     */
    public static NamazDay fetchNamazDay(Cursor cursor, Context context) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
        String namazDayDate = cursor.getString(cursor.getColumnIndexOrThrow("NAMAZ_DAY_DATE"));
        String createDate = cursor.getString(cursor.getColumnIndexOrThrow("CREATE_DATE"));
        String updateDate = cursor.getString(cursor.getColumnIndexOrThrow("UPDATE_DATE"));
        // The flag is stored as an integer: any positive value reads as true, and 0 or a negative
        // value reads as false. populateNamazDayValues writes 1 or 0.
        boolean timeEntegration = cursor.getInt(cursor.getColumnIndexOrThrow("TIME_ENTEGRATION")) > 0;

        NamazDay namazDay = new NamazDay();
        namazDay.setId(id);
        namazDay.setNamazDayDate(DateUtil.getDate(context, namazDayDate));
        namazDay.setCreateDate(DateUtil.getDate(context, createDate));
        namazDay.setUpdateDate(DateUtil.getDate(context, updateDate));
        namazDay.setTimeEntegration(timeEntegration);
        return namazDay;
    }


    /**
     * Only CREATE_DATE, UPDATE_DATE and DAY are parsed into dates. The six time columns and the
     * three location ids are copied as raw strings.
     */
    public static NamazTime fetchNamazTime(Cursor cursor, Context context) {
        String createDate = cursor.getString(cursor.getColumnIndexOrThrow("CREATE_DATE"));
        String updateDate = cursor.getString(cursor.getColumnIndexOrThrow("UPDATE_DATE"));
        String day = cursor.getString(cursor.getColumnIndexOrThrow("DAY"));

        NamazTime namazTime = new NamazTime();
        namazTime.setId(cursor.getLong(cursor.getColumnIndexOrThrow("ID")));
        namazTime.setCreateDate(DateUtil.getDate(context, createDate));
        namazTime.setUpdateDate(DateUtil.getDate(context, updateDate));
        namazTime.setDay(DateUtil.getDate(context, day));
        namazTime.setImsak(cursor.getString(cursor.getColumnIndexOrThrow("IMSAK")));
        namazTime.setGunes(cursor.getString(cursor.getColumnIndexOrThrow("GUNES")));
        namazTime.setOgle(cursor.getString(cursor.getColumnIndexOrThrow("OGLE")));
        namazTime.setIkindi(cursor.getString(cursor.getColumnIndexOrThrow("IKINDI")));
        namazTime.setAksam(cursor.getString(cursor.getColumnIndexOrThrow("AKSAM")));
        namazTime.setYatsi(cursor.getString(cursor.getColumnIndexOrThrow("YATSI")));
        namazTime.setCountryId(cursor.getString(cursor.getColumnIndexOrThrow("COUNTRY_ID")));
        namazTime.setStateId(cursor.getString(cursor.getColumnIndexOrThrow("STATE_ID")));
        namazTime.setCityId(cursor.getString(cursor.getColumnIndexOrThrow("CITY_ID")));
        return namazTime;
    }

    /**
     * Builds a prayer from the current row, choosing the concrete subclass from the NAMAZ_TYPE
     * column and then filling the fields every subclass shares.
     */
    public static BaseNamaz fetchNamaz(Cursor cursor, Context context) {

        long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
        long namazDayId = cursor.getLong(cursor.getColumnIndexOrThrow("NAMAZ_DAY_ID"));
        String createDate = cursor.getString(cursor.getColumnIndexOrThrow("CREATE_DATE"));
        String updateDate = cursor.getString(cursor.getColumnIndexOrThrow("UPDATE_DATE"));
        String namazType = cursor.getString(cursor.getColumnIndexOrThrow("NAMAZ_TYPE"));
        String namazDurum = cursor.getString(cursor.getColumnIndexOrThrow("NAMAZ_DURUM"));
        String ilkSunnetDurum = cursor.getString(cursor.getColumnIndexOrThrow("ILK_SUNNET_DURUM"));
        String farzDurum = cursor.getString(cursor.getColumnIndexOrThrow("FARZ_DURUM"));
        String sonSunnetDurum = cursor.getString(cursor.getColumnIndexOrThrow("SON_SUNNET_DURUM"));
        String zuhriAhirDurum = cursor.getString(cursor.getColumnIndexOrThrow("ZUHRI_AHIR_DURUM"));
        String vaktinSonSunnetiDurum = cursor.getString(cursor.getColumnIndexOrThrow("VAKTIN_SON_SUNNETI_DURUM"));
        String vacipDurum = cursor.getString(cursor.getColumnIndexOrThrow("VACIP_DURUM"));
        String namazDate = cursor.getString(cursor.getColumnIndexOrThrow("NAMAZ_DATE"));
        String namazExpirationDate = cursor.getString(cursor.getColumnIndexOrThrow("NAMAZ_EXPIRATION_DATE"));

        // Enum.valueOf throws IllegalArgumentException for text that names no constant and
        // NullPointerException for a null column value, so a row with either fails here before any
        // object is built.
        NamazType namazTypeValue = NamazType.valueOf(namazType);
        NamazDurum namazDurumValue = NamazDurum.valueOf(namazDurum);

        NamazCompDurum ilkSunnetDurumValue = NamazCompDurum.valueOf(ilkSunnetDurum);
        NamazCompDurum farzDurumValue = NamazCompDurum.valueOf(farzDurum);
        NamazCompDurum sonSunnetDurumValue = NamazCompDurum.valueOf(sonSunnetDurum);
        NamazCompDurum zuhriAhirDurumValue = NamazCompDurum.valueOf(zuhriAhirDurum);
        NamazCompDurum vaktinSonSunnetiDurumValue = NamazCompDurum.valueOf(vaktinSonSunnetiDurum);
        NamazCompDurum vacipDurumValue = NamazCompDurum.valueOf(vacipDurum);

        // The subclass instance comes from newNamazByType; everything after this sets fields
        // declared on the common base.
        BaseNamaz namaz = newNamazByType(namazTypeValue);

        namaz.setId(id);
        namaz.setNamazDayId(namazDayId);
        namaz.setCreateDate(DateUtil.getDate(context, createDate));
        namaz.setUpdateDate(DateUtil.getDate(context, updateDate));
        namaz.setNamazDate(DateUtil.getDate(context, namazDate));
        namaz.setNamazExpirationDate(DateUtil.getDate(context, namazExpirationDate));
        namaz.setNamazDurum(namazDurumValue);
        namaz.setIlkSunnetDurum(ilkSunnetDurumValue);
        namaz.setFarzDurum(farzDurumValue);
        namaz.setSonSunnetDurum(sonSunnetDurumValue);
        namaz.setZuhriAhirDurum(zuhriAhirDurumValue);
        namaz.setVaktinSonSunnetiDurum(vaktinSonSunnetiDurumValue);
        namaz.setVacipDurum(vacipDurumValue);
        return namaz;
    }

    /**
     * Maps each of the five prayer types to its own subclass. A value not covered by the switch
     * leaves the result as null.
     */
    private static BaseNamaz newNamazByType(NamazType namazTypeValue) {
        BaseNamaz namaz = null;

        switch (namazTypeValue) {
            case SABAH:
                namaz = new SabahNamazi();
                break;
            case OGLE:
                namaz = new OglenNamazi();
                break;
            case IKINDI:
                namaz = new IkindiNamazi();
                break;
            case AKSAM:
                namaz = new AksamNamazi();
                break;
            case YATSI:
                namaz = new YatsiNamazi();
                break;
        }
        return namaz;
    }

    /**
     * Called with update=false for an insert, which includes CREATE_DATE, and with update=true for
     * an update, which leaves it out. ID is never put, so an insert lets the database assign it;
     * NamazDao then stores that id on the object.
     */
    public static ContentValues populateNamazValues(Namaz namaz, boolean update, Context context) {
        ContentValues values = new ContentValues();
        if (update == false) {
            values.put("CREATE_DATE", DateUtil.getFormattedDate(context, namaz.getCreateDate()));
        }
        values.put("NAMAZ_DATE", DateUtil.getFormattedDate(context, namaz.getNamazDate()));
        values.put("NAMAZ_EXPIRATION_DATE", DateUtil.getFormattedDate(context, namaz.getNamazExpirationDate()));
        values.put("UPDATE_DATE", DateUtil.getFormattedDate(context, namaz.getUpdateDate()));
        values.put("NAMAZ_DAY_ID", namaz.getNamazDayId());
        // Enum fields are written as their toString text, which fetchNamaz reads back with
        // valueOf.
        values.put("NAMAZ_TYPE", namaz.getNamazType().toString());
        values.put("NAMAZ_DURUM", namaz.getNamazDurum().toString());
        values.put("ILK_SUNNET_DURUM", namaz.getIlkSunnetDurum().toString());
        values.put("FARZ_DURUM", namaz.getFarzDurum().toString());
        values.put("SON_SUNNET_DURUM", namaz.getSonSunnetDurum().toString());
        values.put("ZUHRI_AHIR_DURUM", namaz.getZuhriAhirDurum().toString());
        values.put("VAKTIN_SON_SUNNETI_DURUM", namaz.getVaktinSonSunnetiDurum().toString());
        values.put("VACIP_DURUM", namaz.getVacipDurum().toString());
        return values;
    }

    /**
     * Follows the same insert-versus-update rule as populateNamazValues for CREATE_DATE.
     */
    public static ContentValues populateNamazDayValues(NamazDay namazDay, boolean update, Context context) {
        ContentValues values = new ContentValues();
        if (update == false) {
            values.put("CREATE_DATE", DateUtil.getFormattedDate(context, namazDay.getCreateDate()));
        }
        values.put("UPDATE_DATE", DateUtil.getFormattedDate(context, namazDay.getUpdateDate()));
        values.put("NAMAZ_DAY_DATE", DateUtil.getFormattedDate(context, namazDay.getNamazDayDate()));
        // The boolean is stored as 1 or 0, matching the positive-means-true check in
        // fetchNamazDay.
        values.put("TIME_ENTEGRATION", (namazDay.getTimeEntegration() ? 1 : 0));
        return values;
    }

    /**
     * Time strings and location ids are written as-is, mirroring fetchNamazTime, which reads them
     * back without parsing; only the three date fields are formatted.
     */
    public static ContentValues populateNamazTimeValues(NamazTime namazTime, boolean update, Context context) {
        ContentValues values = new ContentValues();
        if (update == false) {
            values.put("CREATE_DATE", DateUtil.getFormattedDate(context, namazTime.getCreateDate()));
        }
        values.put("UPDATE_DATE", DateUtil.getFormattedDate(context, namazTime.getUpdateDate()));
        values.put("DAY", DateUtil.getFormattedDate(context, namazTime.getDay()));
        values.put("IMSAK", namazTime.getImsak());
        values.put("GUNES", namazTime.getGunes());
        values.put("OGLE", namazTime.getOgle());
        values.put("IKINDI", namazTime.getIkindi());
        values.put("AKSAM", namazTime.getAksam());
        values.put("YATSI", namazTime.getYatsi());
        values.put("COUNTRY_ID", namazTime.getCountryId());
        values.put("STATE_ID", namazTime.getStateId());
        values.put("CITY_ID", namazTime.getCityId());
        return values;
    }
}
