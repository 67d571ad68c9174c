/*
 * Carries configuration for a prayer-time client as one serializable bean. The constructor fills
 * every field with a usable default, pointing to remote endpoints, naming the request and JSON
 * keys, giving the CSS selectors and date pattern for reading a time table, and taking banner and
 * interstitial settings from Constants. Callers can then overwrite any value through the setters,
 * or directly for the public fields. Every field is a String, Boolean, Integer or String array,
 * all serializable types, so the whole object can go through Java serialization.
 */
package com.briririx.namaz.dto;

import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.util.Constants;

import java.io.Serializable;

public class ServerConfDTO implements Serializable {

    /**
     * Store page address of the app; starts with a placeholder link that the constructor sets and
     * callers may replace.
     */
    private String appUrl;

    /**
     * Four endpoint addresses: one for the time list, and three for the country, state and city
     * lists, which a location picker would query one level after another.
     */
    private String namazTimeUrl;
    private String countiresDataUrl;
    private String statesDataUrl;
    private String citiesDataUrl;

    /**
     * Key names rather than values: the JSON field names read from address replies, the attribute
     * names scraped from the countries page, and the request parameter names sent when asking for
     * states of a country or cities of a state.
     */
    private String addressJsonNameKey;
    private String addressJsonValueKey;
    private String countriesUrlScrapeCountryCodeKey;
    private String countriesUrlScrapeValueKey;
    private String statesUrlCountryCodeKey;
    private String citiesUrlStateCode;

    /**
     * Parameter names for the time request plus the period value to send with them, followed by
     * the selectors used to pick rows and cells out of the returned table.
     */
    private String timeUrlCountryCodeKey;
    private String timeUrlStateCodeKey;
    private String timeUrlCityCodeKey;
    private String timeUrlPeriodKey;
    private String timeUrlPeriodValue;
    private String timeUrlTableSelectKey;
    private String timeUrlTableTdKey;
    /**
     * Pattern handed to a date parser; two-digit day, two-digit month and four-digit year joined
     * by dots, so a cell like 07.11.2019 parses while 7/11/2019 does not.
     */
    private String timeParseDateFormat;

    //default country-state-city
    private String defaultCountryId;
    /**
     * The default ids and names start as empty strings, not null, so string methods on them do not
     * throw until a setter stores null.
     */
    private String defaultStateId;
    private String defaultCityId;
    private String defaultCountryName;
    private String defaultStateName;
    private String defaultCityName;

    //home
    public Boolean dashBoardFirstBannerOn;
    /**
     * Unlike the private fields above, the banner and interstitial fields are public, so other
     * code can read or assign them without the accessors.
     */
    public Boolean dashBoardSecondBannerOn;
    public Boolean dashBoardTopBannerOn;

    // interstitial
    public Boolean interstitialOn;
    /**
     * Boxed Integer and Boolean fields accept null through setters or direct assignment; unboxing
     * a null one, for example in an if or an arithmetic step, throws NullPointerException.
     */
    public Integer interstitialFrequencyStartActivity;
    public Integer interstitialFrequencyHour;
    public Integer lowInterstitialRatio;
    public Integer mediumInterstitialRatio;
    public Integer highInterstitialRatio;
    public String adConfigurationType;
    /**
     * Holds an array reference; the getter returns this same array and the setter stores the
     * caller's array, so changing its elements changes what this object holds.
     */
    public String[] interstitalActivities;

    /**
     * Defaults from Constants, like the banner and interstitial flags.
     */
    public Boolean firebaseOn;

    /**
     * Starts empty, so any comparison against it sees an empty string until a setter stores a real
     * value.
     */
    public String currentAppVersion;


    /**
     * Sets each field once, so a freshly built object never holds null in any field unless
     * ActivityIntertitalType.getInterstitalOnActivities or a Constants default returns null.
     */
    public ServerConfDTO() {
        this.appUrl = "https://play.google.com/store/apps/details?id=com.example.app";
        this.namazTimeUrl = "http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList";
        this.countiresDataUrl = "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes";
        this.statesDataUrl = "http://www.diyanet.gov.tr/PrayerTime/FillState";
        this.citiesDataUrl = "http://www.diyanet.gov.tr/PrayerTime/FillCity";

        this.addressJsonNameKey = "name";
        this.addressJsonValueKey = "value";
        // The two scrape keys: the first names the element or attribute holding the country code
        // and the second the attribute read for its value.
        this.countriesUrlScrapeCountryCodeKey = "Country";
        this.countriesUrlScrapeValueKey = "value";
        this.statesUrlCountryCodeKey = "countryCode";
        this.citiesUrlStateCode = "itemId";
        this.timeUrlCountryCodeKey = "country";
        this.timeUrlStateCodeKey = "state";
        this.timeUrlCityCodeKey = "city";
        this.timeUrlPeriodKey = "period";
        // Sent as the value of the period parameter named just above.
        this.timeUrlPeriodValue = "Aylik";
        // CSS selector syntax: selects every tr inside a table element with class form; each row
        // is then split into cells with the td selector set on the next line.
        this.timeUrlTableSelectKey = "table.form tr";
        this.timeUrlTableTdKey = "td";
        this.timeParseDateFormat = "dd.MM.yyyy";
        this.defaultCountryId = "";
        this.defaultStateId = "";
        this.defaultCityId = "";
        this.defaultCountryName = "";
        this.defaultStateName = "";
        this.defaultCityName = "";

        // Ad settings are copied from Constants rather than written here, so changing a default
        // there changes every new object built after.
        this.dashBoardFirstBannerOn = Constants.DEFAULT_DASH_BOARD_FIRST_BANNER_ON;
        this.dashBoardSecondBannerOn = Constants.DEFAULT_DASH_BOARD_SECOND_BANNER_ON;
        this.dashBoardTopBannerOn = Constants.DEFAULT_DASH_BOARD_TOP_BANNER_ON;
        this.interstitialOn = Constants.DEFAULT_INTERSTITIAL_ON;
        this.interstitialFrequencyStartActivity = Constants.DEFAULT_INTERSTITIAL_FREQUENCY_START_ACTIVITY;
        this.interstitialFrequencyHour = Constants.DEFAULT_INTERSTITIAL_FREQUENCY_HOUR;
        this.lowInterstitialRatio = Constants.DEFAULT_LOW_INTERSTITIAL_RATIO;
        this.mediumInterstitialRatio = Constants.DEFAULT_MEDIUM_INTERSTITIAL_RATIO;
        this.highInterstitialRatio = Constants.DEFAULT_HIGH_INTERSTITIAL_RATIO;
        this.adConfigurationType = Constants.DEFAULT_AD_CONF_TYPE;
        // Filled from the enum helper at construction, so the list reflects whatever that method
        // returns at that moment.
        this.interstitalActivities = ActivityIntertitalType.getInterstitalOnActivities();
        this.firebaseOn = Constants.DEFAULT_FIRE_BASE_ON;
        this.currentAppVersion = "";
    }

    /**
     * Accessors below only read or store the field; none of them checks for null or empty values
     * or for well-formed addresses.
     */
    public String getNamazTimeUrl() {
        return namazTimeUrl;
    }

    public void setNamazTimeUrl(String namazTimeUrl) {
        this.namazTimeUrl = namazTimeUrl;
    }

    public String getCountiresDataUrl() {
        return countiresDataUrl;
    }

    public void setCountiresDataUrl(String countiresDataUrl) {
        this.countiresDataUrl = countiresDataUrl;
    }

    public String getStatesDataUrl() {
        return statesDataUrl;
    }

    public void setStatesDataUrl(String statesDataUrl) {
        this.statesDataUrl = statesDataUrl;
    }

    public String getCitiesDataUrl() {
        return citiesDataUrl;
    }

    public void setCitiesDataUrl(String citiesDataUrl) {
        this.citiesDataUrl = citiesDataUrl;
    }

    public String getAddressJsonNameKey() {
        return addressJsonNameKey;
    }

    public void setAddressJsonNameKey(String addressJsonNameKey) {
        this.addressJsonNameKey = addressJsonNameKey;
    }

    public String getAddressJsonValueKey() {
        return addressJsonValueKey;
    }

    public void setAddressJsonValueKey(String addressJsonValueKey) {
        this.addressJsonValueKey = addressJsonValueKey;
    }

    public String getCountriesUrlScrapeCountryCodeKey() {
        return countriesUrlScrapeCountryCodeKey;
    }

    public void setCountriesUrlScrapeCountryCodeKey(String countriesUrlScrapeCountryCodeKey) {
        this.countriesUrlScrapeCountryCodeKey = countriesUrlScrapeCountryCodeKey;
    }

    public String getCountriesUrlScrapeValueKey() {
        return countriesUrlScrapeValueKey;
    }

    public void setCountriesUrlScrapeValueKey(String countriesUrlScrapeValueKey) {
        this.countriesUrlScrapeValueKey = countriesUrlScrapeValueKey;
    }

    public String getStatesUrlCountryCodeKey() {
        return statesUrlCountryCodeKey;
    }

    public void setStatesUrlCountryCodeKey(String statesUrlCountryCodeKey) {
        this.statesUrlCountryCodeKey = statesUrlCountryCodeKey;
    }

    public String getCitiesUrlStateCode() {
        return citiesUrlStateCode;
    }

    public void setCitiesUrlStateCode(String citiesUrlStateCode) {
        this.citiesUrlStateCode = citiesUrlStateCode;
    }

    public String getTimeUrlCountryCodeKey() {
        return timeUrlCountryCodeKey;
    }

    public void setTimeUrlCountryCodeKey(String timeUrlCountryCodeKey) {
        this.timeUrlCountryCodeKey = timeUrlCountryCodeKey;
    }

    public String getTimeUrlStateCodeKey() {
        return timeUrlStateCodeKey;
    }

    public void setTimeUrlStateCodeKey(String timeUrlStateCodeKey) {
        this.timeUrlStateCodeKey = timeUrlStateCodeKey;
    }

    public String getTimeUrlCityCodeKey() {
        return timeUrlCityCodeKey;
    }

    public void setTimeUrlCityCodeKey(String timeUrlCityCodeKey) {
        this.timeUrlCityCodeKey = timeUrlCityCodeKey;
    }

    public String getTimeUrlPeriodKey() {
        return timeUrlPeriodKey;
    }

    public void setTimeUrlPeriodKey(String timeUrlPeriodKey) {
        this.timeUrlPeriodKey = timeUrlPeriodKey;
    }

    public String getTimeUrlPeriodValue() {
        return timeUrlPeriodValue;
    }

    public void setTimeUrlPeriodValue(String timeUrlPeriodValue) {
        this.timeUrlPeriodValue = timeUrlPeriodValue;
    }

    public String getTimeUrlTableSelectKey() {
        return timeUrlTableSelectKey;
    }

    public void setTimeUrlTableSelectKey(String timeUrlTableSelectKey) {
        this.timeUrlTableSelectKey = timeUrlTableSelectKey;
    }

    public String getTimeUrlTableTdKey() {
        return timeUrlTableTdKey;
    }

    public void setTimeUrlTableTdKey(String timeUrlTableTdKey) {
        this.timeUrlTableTdKey = timeUrlTableTdKey;
    }

    public String getTimeParseDateFormat() {
        return timeParseDateFormat;
    }

    public void setTimeParseDateFormat(String timeParseDateFormat) {
        this.timeParseDateFormat = timeParseDateFormat;
    }

    /**
     * Returns the empty string set by the constructor until setDefaultCountryId stores something
     * else.
     */
    public String getDefaultCountryId() {
        return defaultCountryId;
    }

    public void setDefaultCountryId(String defaultCountryId) {
        this.defaultCountryId = defaultCountryId;
    }

    public String getDefaultStateId() {
        return defaultStateId;
    }

    public void setDefaultStateId(String defaultStateId) {
        this.defaultStateId = defaultStateId;
    }

    public String getDefaultCityId() {
        return defaultCityId;
    }

    public void setDefaultCityId(String defaultCityId) {
        this.defaultCityId = defaultCityId;
    }

    public String getDefaultCountryName() {
        return defaultCountryName;
    }

    public void setDefaultCountryName(String defaultCountryName) {
        this.defaultCountryName = defaultCountryName;
    }

    public String getDefaultStateName() {
        return defaultStateName;
    }

    public void setDefaultStateName(String defaultStateName) {
        this.defaultStateName = defaultStateName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    /**
     * Returns the boxed value, which may be null if one was stored; callers needing a primitive
     * should check first.
     */
    public Boolean getInterstitialOn() {
        return interstitialOn;
    }

    public void setInterstitialOn(Boolean interstitialOn) {
        this.interstitialOn = interstitialOn;
    }

    public Integer getInterstitialFrequencyStartActivity() {
        return interstitialFrequencyStartActivity;
    }

    public void setInterstitialFrequencyStartActivity(Integer interstitialFrequencyStartActivity) {
        this.interstitialFrequencyStartActivity = interstitialFrequencyStartActivity;
    }

    public Integer getInterstitialFrequencyHour() {
        return interstitialFrequencyHour;
    }

    public void setInterstitialFrequencyHour(Integer interstitialFrequencyHour) {
        this.interstitialFrequencyHour = interstitialFrequencyHour;
    }

    public Integer getLowInterstitialRatio() {
        return lowInterstitialRatio;
    }

    public void setLowInterstitialRatio(Integer lowInterstitialRatio) {
        this.lowInterstitialRatio = lowInterstitialRatio;
    }

    public Integer getMediumInterstitialRatio() {
        return mediumInterstitialRatio;
    }

    public void setMediumInterstitialRatio(Integer mediumInterstitialRatio) {
        this.mediumInterstitialRatio = mediumInterstitialRatio;
    }

    public Integer getHighInterstitialRatio() {
        return highInterstitialRatio;
    }

    public void setHighInterstitialRatio(Integer highInterstitialRatio) {
        this.highInterstitialRatio = highInterstitialRatio;
    }

    /**
     * Returns the type string taken from Constants by default; the accessors do not check it
     * against any fixed set of values.
     */
    public String getAdConfigurationType() {
        return adConfigurationType;
    }

    public void setAdConfigurationType(String adConfigurationType) {
        this.adConfigurationType = adConfigurationType;
    }

    public Boolean getDashBoardFirstBannerOn() {
        return dashBoardFirstBannerOn;
    }

    public void setDashBoardFirstBannerOn(Boolean dashBoardFirstBannerOn) {
        this.dashBoardFirstBannerOn = dashBoardFirstBannerOn;
    }

    public Boolean getDashBoardSecondBannerOn() {
        return dashBoardSecondBannerOn;
    }

    public void setDashBoardSecondBannerOn(Boolean dashBoardSecondBannerOn) {
        this.dashBoardSecondBannerOn = dashBoardSecondBannerOn;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getInterstitalActivities() {
        return interstitalActivities;
    }

    /**
     * Stores the given reference as is; passing null makes the getter return null.
     */
    public void setInterstitalActivities(String[] interstitalActivities) {
        this.interstitalActivities = interstitalActivities;
    }

    public Boolean getFirebaseOn() {
        return firebaseOn;
    }

    public void setFirebaseOn(Boolean firebaseOn) {
        this.firebaseOn = firebaseOn;
    }

    public Boolean getDashBoardTopBannerOn() {
        return dashBoardTopBannerOn;
    }

    public void setDashBoardTopBannerOn(Boolean dashBoardTopBannerOn) {
        this.dashBoardTopBannerOn = dashBoardTopBannerOn;
    }

    /**
     * Returns the empty string until a version is stored with the setter below.
     */
    public String getCurrentAppVersion() {
        return currentAppVersion;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    /**
     * Returns the placeholder store link set by the constructor unless setAppUrl replaced it.
     */
    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
