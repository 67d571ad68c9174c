/*
 * Supplies the AYET, HADIS and DUA cards. Each type's text, footer and id are cached in shared
 * preferences, along with a last-update time and a next-retry time. getBirBilgi reads that cache
 * and raises a BIR_BILGI_REQUEST with a BirBilgiAsynchListener when the stored times call for a
 * refresh; when nothing is cached it falls back to a built-in value picked by day of month. The
 * listener fetches JSON over HTTP in its background step and hands the body to populateBirBilgiUI,
 * which either stores the new value and raises the matching received event or sets a retry time.
 * Both methods must map a type to the same preference keys.
 */
package com.briririx.namaz.service;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.BirBilgiType;
import com.briririx.namaz.enumeration.BirBilgiValueEnum;
import com.briririx.namaz.modal.BirBilgi;
import com.briririx.namaz.util.AsynchListener;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.SharedPrefUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class BirHadisAyetDuaServiceImpl extends BirHadisAyetDuaService {

    public BirHadisAyetDuaServiceImpl(Context context) {
        super(context);
        // ConnectionController answers the BIR_BILGI_REQUEST events raised here
        PersistencyContext.getConnectionController(context);
    }

    @Override
    public void fetchBilgiAfterLanguageChange() {
        // Raises one request per type without checking the stored times or clearing retry times.
        // getURL runs in each listener's background step and reads the locale at that point, so
        // the responses come in the current language.
        EventController.onEvent(null, ActivityEventType.BIR_BILGI_REQUEST, new BirBilgiAsynchListener(BirBilgiType.AYET));
        EventController.onEvent(null, ActivityEventType.BIR_BILGI_REQUEST, new BirBilgiAsynchListener(BirBilgiType.HADIS));
        EventController.onEvent(null, ActivityEventType.BIR_BILGI_REQUEST, new BirBilgiAsynchListener(BirBilgiType.DUA));
    }

    @Override
    public BirBilgi getBirBilgi(Date date, BirBilgiType birBilgiType) {
        String nextRetryTimePreferences = null;
        String lastUpdateTimePreferences = null;
        String birBilgiTextPreferences = null;
        String birBilgiFooterPreferences = null;
        String birBilgiIdPreferences = null;

        // These five keys must match the ones populateBirBilgiUI writes for the same type. A type
        // outside the three cases leaves them all null.
        switch (birBilgiType) {
            case AYET:
                nextRetryTimePreferences = "com.briririx.namaz4.birAyetCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birAyetCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirAyetText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirAyetFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirAyetId";
                break;
            case HADIS:
                nextRetryTimePreferences = "com.briririx.namaz4.birHadisCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birHadisCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirHadisText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirHadisFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirHadisId";
                break;
            case DUA:
                nextRetryTimePreferences = "com.briririx.namaz4.birDuaCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birDuaCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirDuaText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirDuaFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirDuaId";
                break;
        }

        Date lastUpdateDate = SharedPrefUtil.getDatePreferences(getContext(), lastUpdateTimePreferences);
        Date nextRetryDate = SharedPrefUtil.getDatePreferences(getContext(), nextRetryTimePreferences);

        Calendar nextUpdateTimeCalendar = Calendar.getInstance();

        // Without a last update the calendar stays at now and goes unused, because the third
        // clause below checks lastUpdateDate first.
        if (lastUpdateDate != null) {
            nextUpdateTimeCalendar.setTime(lastUpdateDate);
            nextUpdateTimeCalendar.add(Calendar.DAY_OF_YEAR, Constants.DEFAULT_UPDATE_DAY);
        }


        // && binds tighter than ||, so a request is raised in three cases: nothing stored and no
        // retry pending; date past the retry time; or date past last update plus
        // DEFAULT_UPDATE_DAY days. For example, a last update at 09:00 on the 3rd with
        // DEFAULT_UPDATE_DAY of 2 fires for any date after 09:00 on the 5th. A future retry time
        // with no last update suppresses the request.
        if (lastUpdateDate == null && nextRetryDate == null ||
            nextRetryDate != null && date.getTime() > nextRetryDate.getTime() ||
            (lastUpdateDate != null && nextUpdateTimeCalendar.getTime().getTime() < date.getTime())
          ) {
            // The retry time is reset before the request. populateBirBilgiUI writes a new one only
            // when the fetch yields nothing usable.
            SharedPrefUtil.saveDatePreferences(getContext(), nextRetryTimePreferences, null);
            EventController.onEvent(null, ActivityEventType.BIR_BILGI_REQUEST, new BirBilgiAsynchListener(birBilgiType));
        }

        // These reads follow right after the request is raised, so the result holds what was
        // already stored. A fetched value reaches the UI through the received event that
        // populateBirBilgiUI raises.
        String birBilgiText = SharedPrefUtil.getPreferences(getContext(), birBilgiTextPreferences, "");
        String birBilgiFooter = SharedPrefUtil.getPreferences(getContext(), birBilgiFooterPreferences, "");
        String birBilgiId = SharedPrefUtil.getPreferences(getContext(), birBilgiIdPreferences, "");

        BirBilgi birBilgi = new BirBilgi();
        birBilgi.setBirBilgiType(birBilgiType);
        // Fallback for an empty cache: a built-in value chosen by day of month modulo the count
        // for the type, e.g. 12 values on the 26th give index 2 and id "2". It is not written to
        // preferences, so it changes daily until a fetch succeeds. The type needs at least one
        // value, or the modulo throws.
        if (StringUtils.isEmpty(birBilgiText)) {

            BirBilgiValueEnum[] birBilgiValues = BirBilgiValueEnum.values(birBilgiType);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int index = calendar.get(Calendar.DAY_OF_MONTH) % birBilgiValues.length;
            birBilgiText = getContext().getResources().getString(birBilgiValues[index].getTextKey());
            birBilgiFooter = getContext().getResources().getString(birBilgiValues[index].getFooterKey());
            birBilgiId = index + "";
        }

        // Setters run only for non-empty strings, so a cached entry with an empty footer or id
        // leaves that field unset on the result.
        if (!StringUtils.isEmpty(birBilgiText)) {
            birBilgi.setText(birBilgiText);
        }
        if (!StringUtils.isEmpty(birBilgiFooter)) {
            birBilgi.setFooter(birBilgiFooter);
        }
        if (!StringUtils.isEmpty(birBilgiId)) {
            birBilgi.setId(birBilgiId);
        }

        return birBilgi;

    }

    /**
     * Handles the fetch outcome for one type. Null or empty input schedules a retry; otherwise the
     * body must hold a data object with id, value and footer.
     */
    public void populateBirBilgiUI(String jsonResponse, BirBilgiType birBilgiType) {
        String nextRetryTimePreferences = null;
        String lastUpdateTimePreferences = null;
        String birBilgiTextPreferences = null;
        String birBilgiFooterPreferences = null;
        String birBilgiIdPreferences = null;
        ActivityEventType activityEventType = null;
        switch (birBilgiType) {
            case AYET:
                nextRetryTimePreferences = "com.briririx.namaz4.birAyetCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birAyetCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirAyetText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirAyetFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirAyetId";
                activityEventType = ActivityEventType.BIR_AYET_RECIEVED;
                break;
            case HADIS:
                nextRetryTimePreferences = "com.briririx.namaz4.birHadisCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birHadisCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirHadisText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirHadisFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirHadisId";
                activityEventType = ActivityEventType.BIR_HADIS_RECIEVED;
                break;
            case DUA:
                nextRetryTimePreferences = "com.briririx.namaz4.birDuaCardNextRetryTime";
                lastUpdateTimePreferences = "com.briririx.namaz4.birDuaCardLastUpdateTime";
                birBilgiTextPreferences = "com.briririx.namaz4.currentBirDuaText";
                birBilgiFooterPreferences = "com.briririx.namaz4.currentBirDuaFooter";
                birBilgiIdPreferences = "com.briririx.namaz4.currentBirDuaId";
                activityEventType = ActivityEventType.BIR_DUA_RECIEVED;
                break;

        }

        if (StringUtils.isEmpty(jsonResponse)) { //Exception az retry time at
            Calendar calendar = Calendar.getInstance();
            // The retry time is now plus DEFAULT_NEXT_RETRY_MINITUE minutes. getBirBilgi's second
            // clause raises the next request once a date passes it.
            calendar.add(Calendar.MINUTE, Constants.DEFAULT_NEXT_RETRY_MINITUE);
            SharedPrefUtil.saveDatePreferences(getContext(), nextRetryTimePreferences, calendar.getTime());
        } else { //Yeni bilgiyi al ve kaydet
            BirBilgi birBilgi = new BirBilgi();
            birBilgi.setBirBilgiType(birBilgiType);

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // A missing key, a non-object data value or malformed JSON throws here and goes to
                // the catch before anything is stored.
                String id = jsonObject.getJSONObject("data").get("id").toString();
                String value = jsonObject.getJSONObject("data").get("value").toString();
                String footer = jsonObject.getJSONObject("data").get("footer").toString();
                birBilgi.setId(id);
                birBilgi.setText(value);
                birBilgi.setFooter(footer);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
                // Parse failures take the empty-response path, so they also set a retry time; the
                // return keeps the partly filled object from being saved.
                populateBirBilgiUI(null, birBilgiType);
                return;
            }
            // Last update is stamped with the current time, not the date given to getBirBilgi, and
            // this starts the DEFAULT_UPDATE_DAY wait. The retry key is left as it is.
            SharedPrefUtil.saveDatePreferences(getContext(), lastUpdateTimePreferences, new Date());


            SharedPrefUtil.savePreferences(getContext(), birBilgiTextPreferences, birBilgi.getText());
            SharedPrefUtil.savePreferences(getContext(), birBilgiFooterPreferences, birBilgi.getFooter());
            SharedPrefUtil.savePreferences(getContext(), birBilgiIdPreferences, birBilgi.getId());

            // The event carries the parsed object. Its type (BIR_AYET_RECIEVED and so on) was
            // chosen in the switch above and is null for an unmatched type.
            EventController.onEvent(null, activityEventType, birBilgi);

        }
    }

    /**
     * Builds the endpoint for each type and appends the configuration's language code as the
     * locale parameter, e.g. a Turkish locale gives ?locale=tr. An unmatched type returns null
     * with no parameter.
     */
    private String getURL(BirBilgiType birBilgiType) {
        String url = null;
        switch (birBilgiType) {
            case AYET:
                url = "http://api.service-host.example/api/bilgi/birayet";
                break;
            case HADIS:
                url = "http://api.service-host.example/api/bilgi/birhadis";
                break;
            case DUA:
                url = "http://api.service-host.example/api/bilgi/birdua";
                break;
        }
        if (!StringUtils.isBlank(url)) {
            Locale currentLocale = context.getResources().getConfiguration().locale;
            url = url + "?locale=" + currentLocale.getLanguage();
        }
        return url;
    }

    /**
     * Carries one type through the request: the background step returns the raw body, and
     * onPostExecute routes it to populateBirBilgiUI.
     */
    private class BirBilgiAsynchListener implements AsynchListener<String> {

        BirBilgiType bilgiType;

        @Override
        public String getKey() {
            // The key depends only on the type, so all listeners for one type share it.
            return "BirBilgiAsynchListener_" + bilgiType.toString();
        }

        BirBilgiAsynchListener(BirBilgiType birBilgiType) {
            this.bilgiType = birBilgiType;
        }

        @Override
        public String onBackGround() throws IOException {
            // ignoreContentType lets Jsoup accept the JSON response, which it otherwise rejects as
            // a non-HTML type. Network or HTTP errors leave this method as IOException.
            return Jsoup.connect(getURL(bilgiType)).ignoreContentType(true).execute().body();
        }

        @Override
        public void onPostExecute(String result) {
            // Whitespace-only bodies count as blank and go down the retry path like a missing one.
            if (!StringUtils.isBlank(result)) {
                populateBirBilgiUI(result, bilgiType);
            } else {
                populateBirBilgiUI(null, bilgiType);
            }

        }

        @Override
        public void onRetryTimeExceed() {

        }
    }


}
