/*
 * Turns prayer-time, address, configuration and Ozel Gun requests into background HTTP or scrape
 * jobs, and routes their results back into preferences, storage and events. Requests arrive
 * through onEvent or the public fetch methods. Each checks a connectivity flag on EventController,
 * then wraps the request in a private AsynchListener. Takip listeners go to asynchController, and
 * Diyanet listeners go to a new DiyanetServerTask. A listener's onBackGround downloads on a
 * worker, and its onPostExecute hands the body to a raise or update method that saves it, persists
 * it or fires an event. The shared serverConfDTO supplies every URL and selector the Diyanet
 * scrape methods use.
 */
package com.briririx.namaz.service;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briririx.namaz.comp.ActivityEventListener;
import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.dao.NamazTimeDao;
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.dto.GeoAddressDTO;
import com.briririx.namaz.dto.ServerConfDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.AddressType;
import com.briririx.namaz.modal.NamazTime;
import com.briririx.namaz.service.asynch.AsynchController;
import com.briririx.namaz.service.asynch.DiyanetServerTask;
import com.briririx.namaz.util.AsynchListener;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.LanguageUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;
import com.briririx.namaz.util.TranslateUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Listens on EventController for request events. The Takip listeners' onRetryTimeExceed calls go
 * back through the same fetch methods, so a retry repeats the connectivity checks and the
 * preference reads.
 */
public class ConnectionController extends AbstractService implements ActivityEventListener {

    /**
     * Java runs these field initializers after super(context) returns and before the constructor
     * body, so they come before NamazTimeDao.init below.
     */
    private NamazTimeService namazTimeService = PersistencyContext.getNamazTimeService(getContext());
    private NamazDayService namazDayService = PersistencyContext.getNamazDayService(getContext());
    /**
     * Read by the scrape methods on worker threads. Set in the constructor and replaced whenever
     * SERVER_CONFIGURATION_UPDATED arrives.
     */
    private ServerConfDTO serverConfDTO;
    /**
     * Queues every Takip-path listener. Diyanet-path listeners bypass it and each gets its own
     * DiyanetServerTask.
     */
    private AsynchController asynchController;

    public ConnectionController(Context context) {
        super(context);
        NamazTimeDao.init(context);
        // Registration exposes this object to the event bus before serverConfDTO and
        // asynchController are assigned on the next two lines.
        registerEvents();
        serverConfDTO = ServerConfUtil.getServerConfDTO(getContext());
        asynchController = new AsynchController();
    }

    @Override
    public void registerEvents() {
        // Both STALE types are registered, but onEvent has no case for them, so they fall into the
        // default branch and do nothing.
        EventController.register(ActivityEventType.TAKIP_SERVER_CONNECTION_STALE, this);
        EventController.register(ActivityEventType.DIYANET_SERVER_CONNECTION_STALE, this);
        EventController.register(ActivityEventType.SERVER_CONFIGURATION_UPDATED, this);
        EventController.register(ActivityEventType.SERVER_CONFIGURATION_UPDATE_REQUEST, this);

        EventController.register(ActivityEventType.BIR_BILGI_REQUEST, this);

        EventController.register(ActivityEventType.OZEL_GUN_UPDATE_REQUEST, this);
        EventController.register(ActivityEventType.DIYANET_ADDRESS_IDS_REQUEST, this);
        EventController.register(ActivityEventType.MAPS_ADDRESS_REQUEST, this);
    }

    @Override
    public void onEvent(ActivityEventType eventType, Object eventData) {
        switch (eventType) {
            case SERVER_CONFIGURATION_UPDATED:
                // Only the field changes here. The scrape methods read it on their next run, and
                // jobs already running keep reading the same field.
                serverConfDTO = (ServerConfDTO) eventData;
                break;
            case BIR_BILGI_REQUEST:
                // The event data must itself be an AsynchListener<String>, or this unchecked cast
                // fails. Unlike the fetch methods, this path does not check the Takip connection
                // flag first.
                asynchController.newTakipServerTask((AsynchListener<String>) eventData);
                break;
            case SERVER_CONFIGURATION_UPDATE_REQUEST:
                fetchServerConfiguration();
                break;
            case OZEL_GUN_UPDATE_REQUEST:
                fetchOzelGunList();
                break;
            case DIYANET_ADDRESS_IDS_REQUEST:
                // These two casts expect a GeoAddressDTO and an android Location as event data. A
                // different type throws ClassCastException in the dispatching thread.
                fetchAddressIds((GeoAddressDTO) eventData);
                break;
            case MAPS_ADDRESS_REQUEST:
                fetchMapsAddress((Location) eventData);
                break;
            default:
                break;
        }
    }

    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_CONNECTIONCONTROLLER";
    }

    /**
     * Each address level saves the raw JSON under its own preference key before firing the
     * matching RECIEVED event with the same string, so a listener that rereads preferences sees
     * the new value. AddressType values other than the three listed do nothing.
     */
    public void raiseAddressUpdateEvent(String addressJson, AddressType addressType) {

        switch (addressType) {
            case COUNTRY:
                SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.diyanetCountryResponse", addressJson);
                EventController.onEvent(null, ActivityEventType.DIYANET_COUNTRIES_RECIEVED, addressJson);
                break;
            case STATE:
                SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.diyanetStateResponse", addressJson);
                EventController.onEvent(null, ActivityEventType.DIYANET_STATES_RECIEVED, addressJson);
                break;
            case CITY:
                SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.diyanetCityResponse", addressJson);
                // Only the city level also stores a flag, computed by DTOUtil from the same JSON,
                // that records whether cities are present.
                SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.isCityAvailable", Boolean.valueOf(DTOUtil.isCitiesAvailable(addressJson)));
                EventController.onEvent(null, ActivityEventType.DIYANET_CITIES_RECIEVED, addressJson);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the list, then marks Ozel Gun data as initialized, and only then notifies listeners,
     * so they see both preferences already written.
     */
    public void raiseOzelGunUpdateEvent(String ozelGunJson) {
        SharedPrefUtil.savePreferences(getContext(), "com.briririx.namaz4.ozelGunResponse", ozelGunJson);
        SharedPrefUtil.savePreferences(context, "com.briririx.namaz4.ozelGunInitialized", Boolean.TRUE);
        EventController.onEvent(null, ActivityEventType.OZEL_GUN_RECIEVED, ozelGunJson);
    }
	
	/* Fetch Requests Block */

    public void fetchAddressIds(GeoAddressDTO geoAddressDTO) {
        // When the Takip server is not flagged as connected, the request is dropped silently.
        // These four fetches have no Diyanet fallback.
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new DiyanetAdressIdsAsynchListener(geoAddressDTO));
        }
    }

    public void fetchMapsAddress(Location location) {
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new MapsAddressAsynchListener(location));
        }
    }

    public void fetchServerConfiguration() {
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new ServerConfAsynchListener());
        }
    }

    public void fetchOzelGunList() {
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new OzelGunAsynchListener());
        }
    }

    public void fetchTimesFromServer() {
        String countryCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        String stateCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String cityCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCityId", "");
        // Fall back to the default location when none has been saved yet
        if (StringUtils.isBlank(countryCode)) {
            countryCode = Constants.DEFAULT_COUNTRY_ID;
            stateCode = Constants.DEFAULT_STATE_ID;
            cityCode = Constants.DEFAULT_CITY_ID;
        }
        // A blank state stops the fetch entirely. For example, a saved country "2" with no saved
        // state skips the defaults, because the country is not blank, and then nothing is fetched.
        if (!StringUtils.isBlank(stateCode)) {
            // The Takip server is preferred. The Diyanet scrape runs only when Takip is not
            // connected and Diyanet is. With neither connected, nothing happens.
            if (EventController.isTakipServerConnected()) {
                asynchController.newTakipServerTask(new TimesAsynchListener(countryCode, stateCode, cityCode));
            } else if (EventController.isDiyanetServerConnected()) {
                // A new task is built for each call, because an AsyncTask instance can be executed
                // only once.
                new DiyanetServerTask().execute(new DiyanetTimesAsynchListener(countryCode, stateCode, cityCode));
            }
        }
    }

    public void fetchCountriesFromServer() {
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new CountryAsynchListener());
        } else if (EventController.isDiyanetServerConnected()) {
            new DiyanetServerTask().execute(new DiyanetCountryAsynchListener());
        }
    }

    public void fetchStatesFromServer() {
        String countryCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        if (StringUtils.isBlank(countryCode)) {
            countryCode = Constants.DEFAULT_COUNTRY_ID;
        }
        if (EventController.isTakipServerConnected()) {
            asynchController.newTakipServerTask(new StateAsynchListener(countryCode));
        } else if (EventController.isDiyanetServerConnected()) {
            new DiyanetServerTask().execute(new DiyanetStateAsynchListener(countryCode));
        }
    }

    public void fetchCitiesFromServer() {
        String stateCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultStateId", "");
        String countryCode = SharedPrefUtil.getPreferences(getContext(), "com.briririx.namaz4.defaultCountryId", "");
        // The default state replaces the saved one only when no country is saved. Otherwise the
        // saved state is used as it stands.
        if (StringUtils.isBlank(countryCode)) {
            stateCode = Constants.DEFAULT_STATE_ID;
        }
        if (!StringUtils.isBlank(stateCode)) {
            if (EventController.isTakipServerConnected()) {
                asynchController.newTakipServerTask(new CityAsynchListener(stateCode));
            } else if (EventController.isDiyanetServerConnected()) {
                new DiyanetServerTask().execute(new DiyanetCityAsynchListener(stateCode));
            }
        }
    }
	
	/* URL Constants Block */

    private String getConfURL() {
        return "https://api.prayer-times.example/api/server/conf?app=prl";
    }

    private String getOzelGunURL() {
        String lang = LanguageUtil.getLanguage(context);
        // The locale value goes into the query as returned by LanguageUtil.
        return "http://api.prayer-times.example/api/bilgi/ozelgunlist?locale=" + lang;
    }

    /**
     * STATE and CITY URLs end in "=", so callers must append the code. Any other AddressType
     * yields null.
     */
    private String getAddressURL(AddressType addressType) {
        String url = null;
        switch (addressType) {
            case COUNTRY:
                String lang = LanguageUtil.getLanguage(context);
                // Building the COUNTRY URL also records which locale the country list was
                // requested in. Every caller triggers this, the heartbeat task included.
                SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.countriesRequestLocale", lang);
                url = "http://api.prayer-times.example/api/PrayerTime/countries?locale=" + lang;
                break;
            case STATE:
                url = "http://api.prayer-times.example/api/PrayerTime/FillState?countryCode=";
                break;
            case CITY:
                url = "http://api.prayer-times.example/api/PrayerTime/FillCity?itemId=";
                break;
            default:
                break;
        }
        return url;
    }

    private String populateTimesURL(String countryCode, String stateCode, String cityCode) {
        return generateUrl(getTimesURL(), countryCode, stateCode, cityCode);
    }

    private String populateMapsAddress(Location location) {
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale. Each %f
        // prints six decimals, so a latitude of 41.0082 becomes 41.008200. The response language
        // still follows the device's default locale.
        return String.format(Locale.ENGLISH, "http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f"
                        + "&sensor=true&language=" + Locale.getDefault().getLanguage(),
                location.getLatitude(), location.getLongitude());
    }

    private String populateAddressIdUrl(GeoAddressDTO geoAddressDTO) {

        // Names are cleaned by TranslateUtil before going into the query.
        String countryName = TranslateUtil.getCleanText(geoAddressDTO.getCountryName());
        String stateName = TranslateUtil.getCleanText(geoAddressDTO.getStateName());
        String cityName = TranslateUtil.getCleanText(geoAddressDTO.getCityName());
        if (StringUtils.isBlank(cityName)) {
            // A single space is still blank to generateUrl, so the city parameter is left out just
            // as it would be for an empty name.
            cityName = " ";
        }
        return generateUrl(getAddressIdsURL(), countryName, stateName, cityName);

    }

    /**
     * Values are appended exactly as given. For example, ("u", "2", "500", "") gives
     * "u?country=2&state=500", and a non-blank city adds "&city=..." at the end.
     */
    private String generateUrl(String url, String countryCode, String stateCode, String cityCode) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        urlBuilder.append("?country=");
        urlBuilder.append(countryCode);
        urlBuilder.append("&");
        urlBuilder.append("state=");
        urlBuilder.append(stateCode);

        if (!StringUtils.isBlank(cityCode)) {
            urlBuilder.append("&");
            urlBuilder.append("city=");
            urlBuilder.append(cityCode);
        }
        return urlBuilder.toString();
    }

    private String getTimesURL() {
        return "http://api.prayer-times.example/api/PrayerTime/PrayerTimesList";
    }

    private String getAddressIdsURL() {
        // This host serves on port 8080, unlike the other Takip URLs.
        return "http://api.prayer-times.example:8080/api/PrayerTime/locationMapping";
    }
	
	/* Update Requests Block */

    public void updateMapsAddress(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            List<AddressDTO> addressDTOList = new ArrayList<AddressDTO>();
            // checks if google gave us valid data or not
            if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                // Only the first result is used. An empty results array makes getJSONObject(0)
                // throw a JSONException, which the catch below logs.
                JSONArray addressComponents = jsonObject.getJSONArray(
                        "results").getJSONObject(0).getJSONArray(
                        "address_components");

                GeoAddressDTO geoAddressDTO = new GeoAddressDTO();
                for (int i = 0; i < addressComponents.length(); i++) {

                    JSONObject jsonObjectAddressComp = addressComponents
                            .getJSONObject(i);
                    String longName = jsonObjectAddressComp
                            .getString("long_name");
                    // Only the first type of each component is checked. Where two components share
                    // a mapped type, the later one overwrites the earlier.
                    String type = jsonObjectAddressComp.getJSONArray("types")
                            .getString(0);
                    if (!StringUtils.isBlank(longName)) {
                        // Level 2 maps to city, level 1 to state and country to country.
                        // Components of other types are ignored.
                        if (type.equalsIgnoreCase("administrative_area_level_2")) {
                            geoAddressDTO.setCityName(longName);
                        } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                            geoAddressDTO.setStateName(longName);
                        } else if (type.equalsIgnoreCase("country")) {
                            geoAddressDTO.setCountryName(longName);
                        }
                    }
                }
                EventController.onEvent(ActivityEventType.MAPS_ADDRESS_RECIEVED, geoAddressDTO);
            }
        } catch (JSONException e) {
            Log.e("From Server:", e.getMessage());
            e.printStackTrace();
        }
    }

    public void updateGeoAddress(GeoAddressDTO geoAddressDTO, String json) {
        // A blank body fires no event.
        if (!StringUtils.isBlank(json)) {

            Gson gson = new GsonBuilder().create();
            GeoAddressDTO geoAddressDTOFromServer = gson.fromJson(json, GeoAddressDTO.class);
            Log.i("From Server:", geoAddressDTOFromServer.toString());
            // The ids come from the server response, but the country name is copied from the
            // request DTO.
            geoAddressDTOFromServer.setCountryName(geoAddressDTO.getCountryName());
            EventController.onEvent(ActivityEventType.DIYANET_ADDRESS_IDS_RECIEVED, geoAddressDTOFromServer);
        }
    }

    public void updateMonthlyNamazTime(String json) {
        if (!StringUtils.isBlank(json)) {
            List<NamazTime> namazTimes = DTOUtil.getNamazTimeDTOList(json);
            // Stored times are replaced only when at least one NamazTime was parsed, so an empty
            // result keeps the old data.
            if (!namazTimes.isEmpty()) {
                // Deleting before saving leaves only the new list. getAllNamazDayDates then reads
                // that list for today and for the same time tomorrow.
                namazTimeService.deleteAll();
                namazTimeService.saveAll(namazTimes);
                Date now = new Date();
                Calendar tomorrowCalendar = Calendar.getInstance();
                tomorrowCalendar.setTime(now);
                // DAY_OF_YEAR addition rolls over month and year ends, so 31 December moves to 1
                // January.
                tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
                namazDayService.updateNamazTimes(namazTimeService.getAllNamazDayDates(now), now,
                        namazTimeService.getAllNamazDayDates(tomorrowCalendar.getTime()));
            }
        }
    }

    /**
     * Reads the whole body line by line and terminates every line with '\n', so a one-line body
     * gains a trailing newline. HttpURLConnection.getInputStream throws IOException on error
     * status codes. The connection is disconnected in finally, whether reading succeeds or fails.
     */
    private String getResponse(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // No charset is given, so the platform default decodes the bytes.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder total = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                total.append(line).append('\n');
            }
            return total.toString();
        } finally {
            urlConnection.disconnect();
        }
    }

    private void updateServerConf(String responseJson) {
        // This local shadows the field. Only the preferences are updated here, and the field
        // changes only when a SERVER_CONFIGURATION_UPDATED event arrives.
        ServerConfDTO serverConfDTO = DTOUtil.getServerConfDTO(responseJson);
        if (serverConfDTO != null) {
            Log.d("serv", serverConfDTO.toString());
            ServerConfUtil.updateServerConfPref(getContext(), serverConfDTO);
        }
    }

    /**
     * POSTs to the configured countries URL and keeps the first element whose configured attribute
     * matches the configured value. Each child option becomes an AddressDTO with the child's
     * configured attribute as id and its text as text, and the list is serialized to a JSON array.
     * With no match, elements.get(0) throws IndexOutOfBoundsException instead of IOException.
     */
    public String scrapCountriesFromDiyanet() throws IOException {
        List<AddressDTO> addressRequestDataList = new ArrayList<AddressDTO>();
        Document doc = Jsoup.connect(serverConfDTO.getCountiresDataUrl()).post();
        Elements elements = doc
                .getElementsByAttributeValue(serverConfDTO
                                .getAddressJsonNameKey(),
                        serverConfDTO. // Country, State and City codes are
                                // differenciated by
                                        getCountriesUrlScrapeCountryCodeKey()
                );
        Elements option = elements.get(0).children();
        for (Element data : option) {
            AddressDTO addressRequestData = new AddressDTO();
            addressRequestData.setId(data
                    .attr(serverConfDTO.getCountriesUrlScrapeValueKey()));
            addressRequestData.setText(data.text());
            addressRequestDataList.add(addressRequestData);
        }
        Gson gson = new GsonBuilder().create();
        String address = gson.toJson(addressRequestDataList);
        return address;
    }

    /**
     * The query is built from configuration keys, for example "<statesUrl>?<key>=2". The raw
     * response body is returned unchanged.
     */
    public String scrapStatesFromDiyanet(String countryId) throws IOException {
        return getResponse(serverConfDTO.getStatesDataUrl()
                + "?"
                + serverConfDTO.getStatesUrlCountryCodeKey() + "="
                + countryId);
    }

    public String scrapCitiesFromDiyanet(String stateId) throws IOException {
        return getResponse(serverConfDTO.getCitiesDataUrl()
                + "?"
                + serverConfDTO.getCitiesUrlStateCode()
                + "=" + stateId);
    }

    /**
     * POSTs the location codes and the configured period as form data, then turns each matched
     * table row into a NamazTime and returns the list as Gson JSON.
     */
    public String scrapTimesFromDiyanet(String country, String state,
                                        String city) throws IOException {
        List<NamazTime> namazTimeList = new ArrayList<NamazTime>();
        Document doc;
        Elements tableRows;
        doc = Jsoup.connect(serverConfDTO.getNamazTimeUrl())
                .data(serverConfDTO.getTimeUrlCountryCodeKey(), country)
                .data(serverConfDTO.getTimeUrlStateCodeKey(), state)
                .data(serverConfDTO.getTimeUrlCityCodeKey(), city)
                .data(serverConfDTO.getTimeUrlPeriodKey(), serverConfDTO.getTimeUrlPeriodValue())
                .post();
        tableRows = doc.select(serverConfDTO.getTimeUrlTableSelectKey());
        // The loop starts at 1, so the first matched row is never parsed.
        for (int i = 1; i < tableRows.size(); i++) {
            try {
                Elements row = tableRows.get(i)
                        .select(serverConfDTO.getTimeUrlTableTdKey());
                NamazTime namazTime = new NamazTime();
                // A new SimpleDateFormat is built for every row, using the pattern from
                // configuration.
                SimpleDateFormat df = new SimpleDateFormat(serverConfDTO.getTimeParseDateFormat());
                GregorianCalendar cal = new GregorianCalendar();
                // Cell 0 must parse as a date, and cells 1 to 7 are stored as text in the order
                // shown. A ParseException skips only that row and is reported. A row with fewer
                // than eight cells throws IndexOutOfBoundsException, which this catch does not
                // handle.
                cal.setTime(df.parse(row.get(0).text()));
                namazTime.setDay(cal.getTime());
                namazTime.setImsak(row.get(1).text());
                namazTime.setGunes(row.get(2).text());
                namazTime.setOgle(row.get(3).text());
                namazTime.setIkindi(row.get(4).text());
                namazTime.setAksam(row.get(5).text());
                namazTime.setYatsi(row.get(6).text());
                namazTime.setKible(row.get(7).text());
                namazTime.setCountryId(country);
                namazTime.setStateId(state);
                namazTime.setCityId(city);
                namazTimeList.add(namazTime);
            } catch (ParseException e) {
                Log.d("scrapTimesFromDiyanet", "ParseException:" + e.getMessage());
                FirebaseCrash.report(e);
            }
        }
        Gson gson = new GsonBuilder().create();
        return gson.toJson(namazTimeList);
    }

    /**
     * IOException is caught and doInBackground always returns null, so onPostExecute fires
     * DIYANET_SERVER_CONNECTED whether or not the POST succeeded.
     */
    private class DiyanetServerHeartbeatTask extends
            AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                Log.d("DiyanetHeartbeatTask.do", "DiyanetServerHeartbeatTask start");
                Jsoup.connect(
                        "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes").post();
            } catch (IOException e) {

                Log.d("DiyanetHeartbeatTask.do", "DiyanetServerHeartbeatTask IOException occured.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("TakipServerTask.do", "onPostExecute");
            EventController
                    .onEvent(ActivityEventType.DIYANET_SERVER_CONNECTED);
        }
    }

    private class TakipServerHeartbeatTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                Log.d("TakipHeartbeatTask.do", "TakipServerHeartbeatTask start");
                // ignoreContentType lets Jsoup accept the JSON body instead of throwing for a
                // non-HTML content type. Calling getAddressURL here also saves the locale
                // preference.
                Jsoup.connect(getAddressURL(AddressType.COUNTRY))
                        .ignoreContentType(true).execute().body();
            } catch (IOException e) {
                Log.d("TakipHeartbeatTask.do", "TakipServerHeartbeatTask IOException occured.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("TakipServerTask.do", "onPostExecute");
            // As in the Diyanet heartbeat, this fires after any outcome in which doInBackground
            // caught its IOException.
            EventController.onEvent(ActivityEventType.TAKIP_SERVER_CONNECTED);
        }
    }
	/* Async-Listeners Block */

    private class DiyanetTimesAsynchListener implements AsynchListener<String> {

        private String countryCode;
        private String stateCode;
        private String cityCode;

        @Override
        public String getKey() {
            // Combines the class name with all three codes, so ("2", "500", "9541") gives
            // "DiyanetTimesAsynchListener2_500_9541".
            return "DiyanetTimesAsynchListener" + countryCode + "_" + stateCode + "_" + cityCode;
        }

        DiyanetTimesAsynchListener(String countryCode, String stateCode, String cityCode) {
            this.countryCode = countryCode;
            this.stateCode = stateCode;
            this.cityCode = cityCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // Runs on the background side of the task and may throw IOException, or the runtime
            // exceptions described at scrapTimesFromDiyanet.
            return scrapTimesFromDiyanet(countryCode, stateCode, cityCode);
        }

        @Override
        public void onPostExecute(String dataJson) {
            Log.d("Diy.country", "DiyanetStateAsynchListener:" + dataJson);
            if (!StringUtils.isBlank(dataJson)) {
                // There is no unwrap step here, because the scrape already returns a JSON array of
                // NamazTime.
                updateMonthlyNamazTime(dataJson);
            }
        }

        @Override
        public void onRetryTimeExceed() {
        }
    }

    private class DiyanetCityAsynchListener implements AsynchListener<String> {

        private String stateCode;

        @Override
        public String getKey() {
            return "DiyanetCityAsynchListener" + stateCode;
        }

        DiyanetCityAsynchListener(String stateCode) {
            this.stateCode = stateCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // Passes the raw response body on, which goes straight to raiseAddressUpdateEvent
            // without going through DTOUtil.
            return scrapCitiesFromDiyanet(stateCode);
        }

        @Override
        public void onPostExecute(String dataJson) {
            Log.d("Diy.country", "DiyanetStateAsynchListener:" + dataJson);
            if (!StringUtils.isBlank(dataJson)) {
                raiseAddressUpdateEvent(dataJson, AddressType.CITY);
            }
        }

        @Override
        public void onRetryTimeExceed() {
        }
    }

    private class DiyanetStateAsynchListener implements AsynchListener<String> {

        private String countryCode;

        @Override
        public String getKey() {
            return "DiyanetStateAsynchListener" + countryCode;
        }

        DiyanetStateAsynchListener(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // The country code is taken from preferences or the default when fetchStatesFromServer
            // built this listener.
            return scrapStatesFromDiyanet(countryCode);
        }

        @Override
        public void onPostExecute(String dataJson) {
            Log.d("Diy.country", "DiyanetStateAsynchListener:" + dataJson);
            if (!StringUtils.isBlank(dataJson)) {
                raiseAddressUpdateEvent(dataJson, AddressType.STATE);
            }
        }

        @Override
        public void onRetryTimeExceed() {
        }
    }

    private class DiyanetCountryAsynchListener implements AsynchListener<String> {

        @Override
        public String getKey() {
            return "DiyanetCountryAsynchListener";
        }

        @Override
        public String onBackGround() throws IOException {
            // Takes no parameters, so the key is constant.
            return scrapCountriesFromDiyanet();
        }

        @Override
        public void onPostExecute(String dataJson) {
            Log.d("Diy.country", "DiyanetCountryAsynchListener:" + dataJson);
            if (!StringUtils.isBlank(dataJson)) {
                raiseAddressUpdateEvent(dataJson, AddressType.COUNTRY);
            }
        }

        @Override
        public void onRetryTimeExceed() {
        }
    }

    private class MapsAddressAsynchListener implements AsynchListener<String> {

        Location location;

        @Override
        public String getKey() {
            // The key does not include the location, so every maps request shares the same key.
            return "MapsAddressAsynchListener";
        }

        MapsAddressAsynchListener(Location location) {
            this.location = location;
        }

        @Override
        public String onBackGround() throws IOException {
            // Runs the geocode lookup for the captured coordinates. The body is parsed later on
            // the post-execute side.
            return getResponse(populateMapsAddress(location));
        }

        @Override
        public void onPostExecute(String dataJson) {
            if (!StringUtils.isBlank(dataJson)) {
                updateMapsAddress(dataJson);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            // Retries with the same captured location. The retry still needs the Takip flag, which
            // fetchMapsAddress checks.
            fetchMapsAddress(location);
        }
    }

    private class DiyanetAdressIdsAsynchListener implements AsynchListener<String> {

        GeoAddressDTO geoAddressDTO;

        @Override
        public String getKey() {
            // The key uses the uncleaned names, so a null name appears as the text "null".
            return "DiyanetAdressIdsAsynchListener" + geoAddressDTO.getCountryName() + "_" + geoAddressDTO.getStateName() + "_" + geoAddressDTO.getCityName();
        }

        DiyanetAdressIdsAsynchListener(GeoAddressDTO geoAddressDTO) {
            this.geoAddressDTO = geoAddressDTO;
        }

        @Override
        public String onBackGround() throws IOException {

            return getResponse(populateAddressIdUrl(geoAddressDTO));
        }

        @Override
        public void onPostExecute(String dataJson) {

            if (!StringUtils.isBlank(dataJson)) {
                // DTOUtil pulls the data part out of the wrapper response before updateGeoAddress
                // parses it with Gson.
                String result = DTOUtil.getDataJSONFromResponse(dataJson);
                updateGeoAddress(geoAddressDTO, result);

            }
        }

        @Override
        public void onRetryTimeExceed() {
            // The retry reuses the original DTO, so its names are cleaned again in
            // populateAddressIdUrl.
            fetchAddressIds(geoAddressDTO);
        }
    }

    private class TimesAsynchListener implements AsynchListener<String> {

        private String countryCode;
        private String stateCode;
        private String cityCode;

        @Override
        public String getKey() {
            return "TimesAsynchListener" + countryCode + "_" + stateCode + "_" + cityCode;
        }

        TimesAsynchListener(String countryCode, String stateCode, String cityCode) {
            this.countryCode = countryCode;
            this.stateCode = stateCode;
            this.cityCode = cityCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // The URL looks like "PrayerTimesList?country=2&state=500&city=9541". The city part is
            // left out when the city code is blank.
            return getResponse(populateTimesURL(countryCode, stateCode, cityCode));
        }

        @Override
        public void onPostExecute(String dataJson) {
            if (!StringUtils.isBlank(dataJson)) {
                // The Takip response is unwrapped first, whereas the Diyanet listener passes its
                // scraped JSON directly.
                String result = DTOUtil.getDataJSONFromResponse(dataJson);
                updateMonthlyNamazTime(result);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            // The retry reads the codes from preferences again instead of reusing the fields, so a
            // location saved in the meantime is the one fetched.
            fetchTimesFromServer();
        }
    }

    private class CityAsynchListener implements AsynchListener<String> {

        private String stateCode;

        @Override
        public String getKey() {
            return "CityAsynchListener" + stateCode;
        }

        CityAsynchListener(String stateCode) {
            this.stateCode = stateCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // stateCode is appended directly after "itemId=".
            return getResponse(getAddressURL(AddressType.CITY) + stateCode);
        }

        @Override
        public void onPostExecute(String result) {
            // Unwrapping happens before the blank check, so the check applies to the extracted
            // data and not to the raw body.
            String dataJson = DTOUtil.getDataJSONFromResponse(result);
            if (!StringUtils.isBlank(dataJson)) {
                raiseAddressUpdateEvent(dataJson, AddressType.CITY);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            fetchCitiesFromServer();
        }
    }

    private class StateAsynchListener implements AsynchListener<String> {

        private String countryCode;

        @Override
        public String getKey() {
            return "StateAsynchListener" + countryCode;
        }

        StateAsynchListener(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public String onBackGround() throws IOException {
            // countryCode is appended directly after "countryCode=".
            return getResponse(getAddressURL(AddressType.STATE) + countryCode);
        }

        @Override
        public void onPostExecute(String result) {
            String dataJson = DTOUtil.getDataJSONFromResponse(result);
            if (!StringUtils.isBlank(dataJson)) {
                raiseAddressUpdateEvent(dataJson, AddressType.STATE);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            // fetchStatesFromServer rereads the saved country, or falls back to the default when
            // none is saved.
            fetchStatesFromServer();
        }
    }

    private class CountryAsynchListener implements AsynchListener<String> {

        @Override
        public String getKey() {
            return "CountryAsynchListener";
        }

        @Override
        public String onBackGround() throws IOException {
            return getResponse(getAddressURL(AddressType.COUNTRY));
        }

        @Override
        public void onPostExecute(String result) {
            // Here the raw body is checked for blank before unwrapping, the reverse of the City
            // and State listeners.
            if (!StringUtils.isBlank(result)) {
                String dataJson = DTOUtil.getDataJSONFromResponse(result);
                raiseAddressUpdateEvent(dataJson, AddressType.COUNTRY);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            fetchCountriesFromServer();
        }
    }

    private class OzelGunAsynchListener implements AsynchListener<String> {

        @Override
        public String getKey() {
            return "OzelGunAsynchListener";
        }

        @Override
        public String onBackGround() throws IOException {
            return getResponse(getOzelGunURL());
        }

        @Override
        public void onPostExecute(String result) {
            if (!StringUtils.isBlank(result)) {
                // The extracted data is saved as the Ozel Gun response and broadcast by
                // raiseOzelGunUpdateEvent.
                String dataJson = DTOUtil.getDataJSONFromResponse(result);
                // getOzelGunURL reads the current language again on each retry, so a retry after a
                // language change requests the new locale.
                raiseOzelGunUpdateEvent(dataJson);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            fetchOzelGunList();
        }
    }

    private class ServerConfAsynchListener implements AsynchListener<String> {

        @Override
        public String getKey() {
            return "ServerConfAsynchListener";
        }

        @Override
        public String onBackGround() throws IOException {
            // The configuration URL is fixed and needs no parameters, so this is the one request
            // whose success changes how the Diyanet scrape methods behave.
            return getResponse(getConfURL());
        }

        @Override
        public void onPostExecute(String result) {
            if (!StringUtils.isBlank(result)) {
                String dataJson = DTOUtil.getDataJSONFromResponse(result);
                // Updates preferences only. The live serverConfDTO field is left as it is until
                // the configuration-updated event delivers a new one.
                updateServerConf(dataJson);
            }
        }

        @Override
        public void onRetryTimeExceed() {
            fetchServerConfiguration();
        }
    }
}
