/*
 * Collects the app's constant values in one class with no methods or instance state. These are
 * keys with the com.briririx.namaz4. prefix for stored settings and cached data, default location,
 * alarm and ad values, date patterns, JSON and request field names, listener and service type
 * strings, notification ids, alarm request codes, and endpoint strings for the Diyanet pages and
 * the NAMAZ_TAKIP hosts. String fields built only from literals and other constants are
 * compile-time constants, which javac copies into each class that reads them, so changing one
 * means recompiling its users. The Integer and Boolean fields and DEFAULT_AD_CONF_TYPE are instead
 * assigned when Constants is first initialized.
 */
package com.briririx.namaz.util;

import com.briririx.namaz.enumeration.AdConfigurationType;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry no state; every member is static and is read as Constants.NAME.
 */
public class Constants {
	
	/**
	 * Heads RESULT_DATA_KEY, LOCATION_DATA_EXTRA, the RESULT_ keys and RESULT_ERROR_MSG, each
	 * formed as this value plus a dot and a suffix, e.g. com.briririx.namaz.RESULT_CITY. It lacks
	 * the 4 found in SHARED_PREF_KEY, so none of those keys equals a SHARED_ key: the strings
	 * differ at the character right after namaz.
	 */
	public static final String PACKAGE_NAME = "com.briririx.namaz";
	
	/**
	 * Written out as a literal with the same text as PACKAGE_NAME plus a dot rather than built
	 * from it, so editing PACKAGE_NAME leaves this and RECEIVER unchanged.
	 */
	public static final String FIRST_RUN = "com.briririx.namaz.FIRST_RUN";
	
	public static final String RECEIVER = "com.briririx.namaz.RECEIVER";

	/**
	 * Its value is the prefix, without the trailing dot, that every SHARED_ key string in this
	 * class begins with. Renaming a Java constant leaves its string, and so any value saved under
	 * it, untouched; editing the string instead makes a different key.
	 */
	public static final String SHARED_PREF_KEY = "com.briririx.namaz4";
	
	//uygulamanin ilk acilisi olup olmadigi
	public static final String SHARED_APP_FIRST_RUN = "com.briririx.namaz4.appFirstRun";	
	//uygulama yukleme zamani
	public static final String SHARED_APP_INSTALL_TIME = "com.briririx.namaz4.appInstallTime";	

	//uygulama degerlendirme penceresi alanlari
	public static final String SHARED_APP_RATER_DONT_SHOW_AGAIN = "com.briririx.namaz4.app_rater_dont_show_again";
	/**
	 * The three rater keys use underscores in their strings while most neighbours use camelCase;
	 * only the exact string counts, so the spelling has to be kept character for character.
	 */
	public static final String SHARED_APP_RATER_FIRST_LAUNCH = "com.briririx.namaz4.app_rater_first_launch";
	public static final String SHARED_APP_RATER_LAUNCH_COUNT = "com.briririx.namaz4.app_rater_launch_count";
	
	//uygulamanin guncel surum kodu
	public static final String SHARED_CURRENT_APP_VERSION_KEY = "com.briririx.namaz4.currentAppVersion";
	
	//son red edilen surum kodu
	public static final String SHARED_LAST_DISSMISED_APP_VERSION_KEY = "com.briririx.namaz4.lastDissmisedAppVersion";
	
	//uygulamanin adresi
	public static final String SHARED_APP_URL_KEY = "com.briririx.namaz4.appURLKey";
	
	//varsayilan ulke ve sehir id ve isimlerinin tutuldugu anahtarlar
	public static final String SHARED_DEFAULT_CITY_NAME_KEY = "com.briririx.namaz4.defaultCityName";
	/**
	 * Country, state and city each keep a name and an id under two separate keys, so a location
	 * change needs both keys of each pair written; DEFAULT_COUNTRY_NAME with DEFAULT_COUNTRY_ID,
	 * and the matching state and city constants further down, supply paired default values.
	 */
	public static final String SHARED_DEFAULT_CITY_ID = "com.briririx.namaz4.defaultCityId";
	/**
	 * Unlike the name and id keys, this key has no DEFAULT_ counterpart in this class.
	 */
	public static final String SHARED_IS_CITY_AVAILABLE = "com.briririx.namaz4.isCityAvailable";
	
	public static final String SHARED_DEFAULT_STATE_NAME_KEY = "com.briririx.namaz4.defaultStateName";
	public static final String SHARED_DEFAULT_STATE_ID = "com.briririx.namaz4.defaultStateId";
	
	public static final String SHARED_DEFAULT_COUNTRY_NAME_KEY = "com.briririx.namaz4.defaultCountryName";
	public static final String SHARED_DEFAULT_COUNTRY_ID = "com.briririx.namaz4.defaultCountryId";
	
	public static final String SHARED_CURRENT_DIYANET_COUNTRY_RESPONSE = "com.briririx.namaz4.diyanetCountryResponse";
	public static final String SHARED_CURRENT_DIYANET_STATE_RESPONSE = "com.briririx.namaz4.diyanetStateResponse";
	public static final String SHARED_CURRENT_DIYANET_CITY_RESPONSE = "com.briririx.namaz4.diyanetCityResponse";
	public static final String SHARED_CURRENT_OZEL_GUN_RESPONSE = "com.briririx.namaz4.ozelGunResponse";
	
	/**
	 * These four key names mirror DIYANET_COUNTRY_URL, DIYANET_STATE_URL, DIYANET_CITY_URL and
	 * DIYANET_TIMES_URL further down; those hold the URL strings themselves, while these hold only
	 * key strings.
	 */
	public static final String SHARED_DIYANET_COUNTRY_URL = "com.briririx.namaz4.diyanetCountryUrl";
	public static final String SHARED_DIYANET_STATE_URL = "com.briririx.namaz4.diyanetStateUrl";
	public static final String SHARED_DIYANET_CITY_URL = "com.briririx.namaz4.diyanetCityUrl";
	public static final String SHARED_DIYANET_TIMES_URL = "com.briririx.namaz4.diyanetTimesUrl";
	
	/**
	 * The countries group pairs a URL key with keys for the scrape value name, the scrape
	 * country-code name and a request locale; COUNTRIES_DATA_URL and its two SCRAPE_ constants
	 * further down hold literal values under matching names.
	 */
	public static final String SHARED_COUNTRIES_DATA_URL = "com.briririx.namaz4.countriesDataUrl";	
	public static final String SHARED_COUNTRIES_DATA_URL_SCRAPE_VALUE_KEY = "com.briririx.namaz4.countriesDataUrlScrapeValueKey";
	public static final String SHARED_COUNTRIES_DATA_URL_SCRAPE_COUNTRY_CODE_KEY = "com.briririx.namaz4.countriesDataUrlScrapeCountryCodeKey";
	public static final String SHARED_COUNTRIES_REQUEST_LOCALE = "com.briririx.namaz4.countriesRequestLocale";
	
	
	/**
	 * The states group has one parameter key, matching STATES_DATA_URL_COUNTRY_CODE_KEY by name,
	 * whose literal value is countryCode.
	 */
	public static final String SHARED_STATES_DATA_URL = "com.briririx.namaz4.statesDataUrl";
	public static final String SHARED_STATES_DATA_URL_COUNTRY_CODE_KEY = "com.briririx.namaz4.statesDataUrlCountryCodeKey";
	
	
	
	/**
	 * The cities group's parameter key matches CITIES_DATA_URL_STATE_CODE by name, whose literal
	 * value is itemId.
	 */
	public static final String SHARED_CITIES_DATA_URL = "com.briririx.namaz4.citiesDataUrl";	
	public static final String SHARED_CITIES_DATA_URL_STATE_CODE = "com.briririx.namaz4.citiesDataUrlStateCode";
	

	
	// namaz vakitlerini getiren baglanti vb.. bilgiler
	public static final String SHARED_NAMAZ_TIME_URL = "com.briririx.namaz4.namazTimeUrl";
	/**
	 * These keys pair by name with NAMAZ_TIME_URL_TABLE_SELECT_KEY, NAMAZ_TIME_URL_TABLE_TD_KEY
	 * and NAMAZ_TIME_PARSE_DATE_FORMAT further down, which hold a row selector, a cell tag and a
	 * date pattern.
	 */
	public static final String SHARED_NAMAZ_TIME_URL_TABLE_SELECT_KEY = "com.briririx.namaz4.timeUrltable_selectKey";
	public static final String SHARED_NAMAZ_TIME_URL_TABLE_TD_KEY = "com.briririx.namaz4.timeUrltableTdKey";
	public static final String SHARED_NAMAZ_TIME_PARSE_DATE_FORMAT = "com.briririx.namaz4.namazTimeParseDateFormat";
	
	/**
	 * The four request-parameter keys pair by name with the NAMAZ_TIME_URL_ country, state, city
	 * and period constants further down, whose values are country, state, city and period; the
	 * period value key pairs with NAMAZ_TIME_URL_PERIOD_VALUE.
	 */
	public static final String SHARED_NAMAZ_TIME_URL_COUNTRY_CODE_KEY = "com.briririx.namaz4.timeUrlcountryCodeKey";
	public static final String SHARED_NAMAZ_TIME_URL_STATE_CODE_KEY = "com.briririx.namaz4.timeUrlstateCodeKey";
	public static final String SHARED_NAMAZ_TIME_URL_CITY_CODE_KEY = "com.briririx.namaz4.timeUrlcityCodeKey";
	public static final String SHARED_NAMAZ_TIME_URL_PERIOD_KEY = "com.briririx.namaz4.timeUrlperiodKey";	
	public static final String SHARED_NAMAZ_TIME_URL_PERIOD_VALUE = "com.briririx.namaz4.timeUrlperiod_value";
	
	//vakit oncesi uyari acik mi
	public static final String SHARED_IMSAK_ON_BEFORE_EXPIRY = "com.briririx.namaz4.imsakOnBeforeExpiry";
	//namaz vaktinin baslamasina kac dk kala uyarilacagi 
	public static final String SHARED_IMSAK_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.imsakOnBeforeExpiryMinute";
	//uyari sesi
	public static final String SHARED_IMSAK_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.imsakOnBeforeExpiryAlarmSound";
	//vaktin geldiginde uyari
	public static final String SHARED_IMSAK_ON_TIME = "com.briririx.namaz4.imsakOnTime";
	//ezan okuma izni
	public static final String SHARED_IMSAK_EZAN_OKU = "com.briririx.namaz4.imsakEzanOku";
	
	
	/**
	 * The gunes block has the same four keys as each other prayer block but no EZAN_OKU key; the
	 * other five prayers, imsak, ogle, ikindi, aksam and yatsi, each have one.
	 */
	public static final String SHARED_GUNES_ON_BEFORE_EXPIRY = "com.briririx.namaz4.gunesOnBeforeExpiry";
	public static final String SHARED_GUNES_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.gunesOnBeforeExpiryMinute";
	public static final String SHARED_GUNES_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.gunesOnBeforeExpiryAlarmSound";
	public static final String SHARED_GUNES_ON_TIME = "com.briririx.namaz4.gunesOnTime";
	
	
	
	/**
	 * Each prayer block uses a lowercase prayer prefix followed by the suffixes OnBeforeExpiry,
	 * OnBeforeExpiryMinute, OnBeforeExpiryAlarmSound and OnTime, so the strings of two blocks
	 * differ only in that prefix; a new per-prayer setting keeps the blocks parallel only if it is
	 * added to all six.
	 */
	public static final String SHARED_OGLE_ON_BEFORE_EXPIRY = "com.briririx.namaz4.ogleOnBeforeExpiry";
	public static final String SHARED_OGLE_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.ogleOnBeforeExpiryMinute";
	public static final String SHARED_OGLE_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.ogleOnBeforeExpiryAlarmSound";
	public static final String SHARED_OGLE_ON_TIME = "com.briririx.namaz4.ogleOnTime";
	//vaktin gelmesiyle ezan okunacak mi?
	public static final String SHARED_OGLE_EZAN_OKU = "com.briririx.namaz4.ogleEzanOku";

	

	public static final String SHARED_IKINDI_ON_BEFORE_EXPIRY = "com.briririx.namaz4.ikindiOnBeforeExpiry";
	public static final String SHARED_IKINDI_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.ikindiOnBeforeExpiryMinute";
	public static final String SHARED_IKINDI_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.ikindiOnBeforeExpiryAlarmSound";
	public static final String SHARED_IKINDI_ON_TIME = "com.briririx.namaz4.ikindiOnTime";
	//vaktin gelmesiyle ezan okunacak mi?
	public static final String SHARED_IKINDI_EZAN_OKU = "com.briririx.namaz4.ikindiEzanOku";

	

	public static final String SHARED_AKSAM_ON_BEFORE_EXPIRY = "com.briririx.namaz4.aksamOnBeforeExpiry";
	public static final String SHARED_AKSAM_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.aksamOnBeforeExpiryMinute";
	public static final String SHARED_AKSAM_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.aksamOnBeforeExpiryAlarmSound";
	public static final String SHARED_AKSAM_ON_TIME = "com.briririx.namaz4.aksamOnTime";
	//vaktin gelmesiyle ezan okunacak mi?
	public static final String SHARED_AKSAM_EZAN_OKU = "com.briririx.namaz4.aksamEzanOku";

	

	public static final String SHARED_YATSI_ON_BEFORE_EXPIRY = "com.briririx.namaz4.yatsiOnBeforeExpiry";
	public static final String SHARED_YATSI_ON_BEFORE_EXPIRY_MINUTE = "com.briririx.namaz4.yatsiOnBeforeExpiryMinute";
	public static final String SHARED_YATSI_ON_BEFORE_EXPIRY_ALARM_SOUND = "com.briririx.namaz4.yatsiOnBeforeExpiryAlarmSound";
	public static final String SHARED_YATSI_ON_TIME = "com.briririx.namaz4.yatsiOnTime";
	//vaktin gelmesiyle ezan okunacak mi?
	public static final String SHARED_YATSI_EZAN_OKU = "com.briririx.namaz4.yatsiEzanOku";

	
	//namaz alarmlarinin kurulmus olup olmadigini tutan alan
	public static final String SHARED_INITIAL_NAMAZS_CREATED = "com.briririx.namaz4.initialNamazsCreated";
	/**
	 * Separate flags beside SHARED_INITIAL_NAMAZS_CREATED, so each kind of initialization is
	 * tracked under its own key.
	 */
	public static final String SHARED_OZEL_GUN_INITIALIZED = "com.briririx.namaz4.ozelGunInitialized";
	public static final String SHARED_SERVER_CONFIGURATION_INITIALIZED = "com.briririx.namaz4.serverConfigurationInitialized";
	
	/**
	 * Counter key whose ceiling, going by name, is DEFAULT_DASH_BOARD_SWIPE_MAX_WARNING_COUNT, set
	 * to 2 further down.
	 */
	public static final String SHARED_DASH_BOARD_SWIPE_WARNING_COUNT = "com.briririx.namaz4.dashboardSwipeWarningCount";

	
	/**
	 * Three separate keys hold a prayer type for the next-prayer, on-time and before-time
	 * notifications, so each kind keeps its own prayer independently of the others.
	 */
	public static final String SHARED_NEXT_NAMAZ_NOTIFICATION_NAMAZ_TYPE_KEY = "com.briririx.namaz4.nextNamazNotificationNamazTypeKey";
	public static final String SHARED_ON_TIME_NAMAZ_NOTIFICATION_NAMAZ_TYPE_KEY = "com.briririx.namaz4.ontimeNamazNotificationNamazTypeKey";
	public static final String SHARED_BEFORE_NAMAZ_NOTIFICATION_NAMAZ_TYPE_KEY = "com.briririx.namaz4.beforeNamazNotificationNamazTypeKey";
	
	//varsayilan dil ve reklam ayari
	public static final String SHARED_DEFAULT_LANG_CONF_NAME_KEY = "com.briririx.namaz4.defaultLangConfName";
	public static final String SHARED_DEFAULT_AD_CONF_NAME_KEY = "com.briririx.namaz4.defaultAdConfName";
	//kullanici degisiklik yaptiysa bu alan true olacak
	public static final String SHARED_USER_CHANGED_LANG_CONF = "com.briririx.namaz4.userChangedLangConf";
	public static final String SHARED_USER_CHANGED_AD_CONF = "com.briririx.namaz4.userChangedAdConf";
	//dil degistirildi mi
	public static final String SHARED_LANGUAGE_IS_CHANGED_KEY = "com.briririx.namaz4.defaultLanguageIsChanged";
	/**
	 * The matching default, DEFAULT_AD_CONF_TYPE, is the String returned by
	 * AdConfigurationType.MEDIUM.toString(), not the enum value itself.
	 */
	public static final String SHARED_AD_CONF_TYPE = "com.briririx.namaz4.adConfType";

	// interstitial reklam oranlari
	public static final String SHARED_LOW_INTERSTITIAL_RATIO = "com.briririx.namaz4.lowInterstitialRatio";
	/**
	 * The low, medium and high ratio keys have integer defaults of 1, 2 and 3 in
	 * DEFAULT_LOW_INTERSTITIAL_RATIO and its two neighbours, rising in that order.
	 */
	public static final String SHARED_MEDIUM_INTERSTITIAL_RATIO = "com.briririx.namaz4.mediumInterstitialRatio";
	public static final String SHARED_HIGH_INTERSTITIAL_RATIO = "com.briririx.namaz4.highInterstitialRatio";
	/**
	 * This group and the four after it form eleven per-screen keys, each string ending in
	 * ActivityOn; SHARED_INTERSTITIAL_ON further down is a separate, general interstitial key.
	 */
	public static final String SHARED_INTERSTIAL_DASHBOARD_ACTIVITY_ON = "com.briririx.namaz4.interstialDashboardActivityOn";
	public static final String SHARED_INTERSTIAL_KIBLE__ACTIVITY_ON = "com.briririx.namaz4.interstialKibleActivityOn";
	public static final String SHARED_INTERSTIAL_MONTLY_TIMES_ACTIVITY_ON = "com.briririx.namaz4.interstialMontlyTimesActivityOn";
	public static final String SHARED_INTERSTIAL_SETTINGS_ACTIVITY_ON = "com.briririx.namaz4.interstialSettingsActivityOn";
	public static final String SHARED_INTERSTIAL_NAMAZ_CALENDAR_ACTIVITY_ON = "com.briririx.namaz4.interstialNamazCalendarActivityOn";
	public static final String SHARED_INTERSTIAL_WEEKS_NAMAZ_DAYS_ACTIVITY_ON = "com.briririx.namaz4.interstialWeeksNamazDaysActivityOn";
	
	public static final String SHARED_INTERSTIAL_OZEL_GUN_ACTIVITY_ON = "com.briririx.namaz4.interstialOzelGunActivityOn";
	public static final String SHARED_INTERSTIAL_NOTIFICATION_SETTINGS_ACTIVITY_ON = "com.briririx.namaz4.interstialNotificationSettingsActivityOn";
	public static final String SHARED_INTERSTIAL_NOTIFICATION_USER_GUIDE_ACTIVITY_ON = "com.briririx.namaz4.interstialUserGuideActivityOn";
	public static final String SHARED_INTERSTIAL_REPORTS_ACTIVITY_ON = "com.briririx.namaz4.interstialReportsActivityOn";
	public static final String SHARED_INTERSTIAL_LOCATION_SETTINGS_ACTIVITY_ON = "com.briririx.namaz4.interstialLocationSettingsActivityOn";
	
	
	/**
	 * The three banner keys have Boolean defaults in DEFAULT_DASH_BOARD_FIRST_BANNER_ON, the
	 * SECOND one and the TOP one, all true.
	 */
	public static final String SHARED_DASHBOARD_FIRST_BANNER_ON = "com.briririx.namaz4.dashboardFirstBannerOn";
	public static final String SHARED_DASHBOARD_SECOND_BANNER_ON = "com.briririx.namaz4.dashboardSecondBannerOn";
	public static final String SHARED_DASHBOARD_TOP_BANNER_ON = "com.briririx.namaz4.dashboardTopBannerOn";
	/**
	 * General interstitial flag whose default, going by name, is DEFAULT_INTERSTITIAL_ON, which is
	 * true.
	 */
	public static final String SHARED_INTERSTITIAL_ON = "com.briririx.namaz4.InterstitialOn";
	public static final String SHARED_INTERSTITIAL_ACTIVITY_START_FROM_LAST_DISPLAY = "com.briririx.namaz4.interstitialActivityStartFromLastDisplay";
	//interstitial sabit gosterim siklik
	public static final String SHARED_INTERSTITIAL_FREQUENCY_START_ACTIVITY = "com.briririx.namaz4.interstitialFrequencyStartActivity";
	public static final String SHARED_LAST_INTERSTITIAL_DISPLAY_TIME = "com.briririx.namaz4.lastInterstitialDisplayTime";
	public static final String SHARED_NEXT_INTERSTITIAL_DISPLAY_TIME = "com.briririx.namaz4.nextInterstitialDisplayTime";
	//interstitial gosterim sikligi (saat)
	public static final String SHARED_INTERSTITIAL_FREQUENCY_HOUR = "com.briririx.namaz4.interstitialFrequencyHour";
	
	//dashboard kart alanlari
	public static final String SHARED_SHOW_BIR_DUA_CARD = "com.briririx.namaz4.showBirDuaCard";
	/**
	 * One visibility key per dashboard card. The dua, ayet and hadis groups below each have five
	 * keys whose strings end in Text, Footer, CardNextRetryTime, Id and CardLastUpdateTime,
	 * differing only by the card word.
	 */
	public static final String SHARED_SHOW_BIR_AYET_CARD = "com.briririx.namaz4.showBirAyetCard";
	public static final String SHARED_SHOW_BIR_HADIS_CARD = "com.briririx.namaz4.showBirHadisCard";
	
	public static final String SHARED_CURRENT_BIR_DUA_TEXT = "com.briririx.namaz4.currentBirDuaText";
	public static final String SHARED_CURRENT_BIR_DUA_FOOTER = "com.briririx.namaz4.currentBirDuaFooter";
	public static final String SHARED_BIR_DUA_CARD_NEXT_RETRY_TIME = "com.briririx.namaz4.birDuaCardNextRetryTime";
	public static final String SHARED_CURRENT_BIR_DUA_ID = "com.briririx.namaz4.currentBirDuaId";
	public static final String SHARED_BIR_DUA_CARD_LAST_UPDATE_TIME = "com.briririx.namaz4.birDuaCardLastUpdateTime";
	
	public static final String SHARED_CURRENT_BIR_AYET_TEXT = "com.briririx.namaz4.currentBirAyetText";
	public static final String SHARED_CURRENT_BIR_AYET_FOOTER = "com.briririx.namaz4.currentBirAyetFooter";
	public static final String SHARED_BIR_AYET_CARD_NEXT_RETRY_TIME = "com.briririx.namaz4.birAyetCardNextRetryTime";
	public static final String SHARED_CURRENT_BIR_AYET_ID = "com.briririx.namaz4.currentBirAyetId";
	public static final String SHARED_BIR_AYET_CARD_LAST_UPDATE_TIME = "com.briririx.namaz4.birAyetCardLastUpdateTime";
		
	public static final String SHARED_CURRENT_BIR_HADIS_TEXT = "com.briririx.namaz4.currentBirHadisText";
	public static final String SHARED_CURRENT_BIR_HADIS_FOOTER = "com.briririx.namaz4.currentBirHadisFooter";
	public static final String SHARED_BIR_HADIS_CARD_NEXT_RETRY_TIME = "com.briririx.namaz4.birHadisCardNextRetryTime";
	public static final String SHARED_CURRENT_BIR_HADIS_ID = "com.briririx.namaz4.currentBirHadisId";
	public static final String SHARED_BIR_HADIS_CARD_LAST_UPDATE_TIME = "com.briririx.namaz4.birHadisCardLastUpdateTime";

	//son rapor bildirimleri
	public static final String SHARED_LAST_REPORT_INFO_NOTIFICATION = "com.briririx.namaz4.lastReportInfoNotification";
	public static final String SHARED_LAST_WEEK_REPORT_INFO_NOTIFICATION = "com.briririx.namaz4.lastWeekReportInfoNotification";
	
	/**
	 * These are key strings only; the JSON field names themselves are ADDRESS_JSON_NAME_KEY and
	 * ADDRESS_JSON_VALUE_KEY further down, whose values are name and value.
	 */
	public static final String SHARED_ADDRESS_JSON_NAME_KEY 	= "com.briririx.namaz4.addressJsonNameKey";
	public static final String SHARED_ADDRESS_JSON_VALUE_KEY 	= "com.briririx.namaz4.addressJsonValueKey";
	
	public static final String SHARED_REPORT_INFO_NOTIFICATIONS_ON 	= "com.briririx.namaz4.reportInfoNotificationsOn";
	
	/**
	 * The news keys store the id, body, footer, time and expiry time of the last news notification
	 * under five separate keys.
	 */
	public static final String SHARED_CURRENT_FIRE_BASE_NOTIFICATION_NEWS_LAST_ID = "com.briririx.namaz4.fireBaseLastNotificationId"; 
	public static final String SHARED_FIRE_BASE_NEWS_SHOW_ICON_ON_DASHBOARD = "com.briririx.namaz4.fireBaseNews_show_icon_on_dashboard";

	public static final String SHARED_FIRE_BASE_LAST_NOTIFICATION_NEWS_BODY = "com.briririx.namaz4.fireBaseLastNotificationBody"; 
	public static final String SHARED_FIRE_BASE_LAST_NOTIFICATION_NEWS_FOOTER = "com.briririx.namaz4.fireBaseLastNotificationFooter";
	public static final String SHARED_FIRE_BASE_LAST_NOTIFICATION_NEWS_TIME = "com.briririx.namaz4.fireBaseLastNotificationTime"; 
	public static final String SHARED_FIRE_BASE_LAST_NOTIFICATION_NEWS_EXPIRY_TIME = "com.briririx.namaz4.fireBaseLastNotificationExpTime";
	/**
	 * One key per topic kind; the topic names themselves are FIRE_BASE_NOTIFICATION_TOPIC_NEWS and
	 * FIRE_BASE_NOTIFICATION_TOPIC_APP.
	 */
	public static final String SHARED_FIRE_BASE_LAST_SUBSCRIBED_NEWS_TOPIC = "com.briririx.namaz4.fire_base_last_subscribed_news_topic";
	public static final String SHARED_FIRE_BASE_LAST_SUBSCRIBED_APPS_TOPIC = "com.briririx.namaz4.fire_base_last_subscribed_apps_topic";
	
	/**
	 * Its default, going by name, is DEFAULT_FIRE_BASE_ON, which is true.
	 */
	public static final String SHARED_FIREBASE_ON = "com.briririx.namaz4.firebaseOn";
	//uygulamanin play store surum adlari
	public static final String APP_CODE = "prl";
	/**
	 * A Google Play details link carrying an application id as its query; it is a literal and is
	 * not derived from PACKAGE_NAME or any other constant.
	 */
	public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight";
	public static final String APP_URL_SHORT = "https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight";
    /**
     * Plain application-id strings that share no prefix with PACKAGE_NAME.
     */
    public static final String PKG_PRAYER_TIMES_PRO = "com.curioussoft.namaz";
    public static final String PKG_PRAYER_TIMES = "com.curioussoft.prayertimes";	
    public static final String PKG_ZIKIRMATIK = "com.curioussoft.zikirmatik";
    
    
    
	//varsayilan konum degerleri
	public static final String DEFAULT_COUNTRY_NAME = "Türkiye";
	/**
	 * Being a String, it can be appended to DIYANET_STATE_URL without conversion; that URL ends in
	 * countryCode=, so appending this value gives a query ending countryCode=2.
	 */
	public static final String DEFAULT_COUNTRY_ID = "2";
	
	/**
	 * The dotted capital İ is non-ASCII, like the ü above, so javac must read this file as UTF-8.
	 * Also, String.toLowerCase() turns İ into i plus a combining dot outside a Turkish locale, so
	 * case-insensitive comparisons of these names depend on the locale used.
	 */
	public static final String DEFAULT_STATE_NAME = "İstanbul";
	/**
	 * CITIES_DATA_URL_STATE_CODE names the itemId parameter, and DIYANET_CITY_URL ends in itemId=,
	 * so appending this value there gives itemId=539.
	 */
	public static final String DEFAULT_STATE_ID = "539";
	
	public static final String DEFAULT_CITY_NAME = "İstanbul";
	public static final String DEFAULT_CITY_ID = "9541";	
	
	/**
	 * This is the same string as COUNTRIES_DATA_URL further down, and DIYANET_TIMES_URL equals
	 * NAMAZ_TIME_URL. Each is a separate literal, so editing one leaves its twin unchanged.
	 */
	public static final String DIYANET_COUNTRY_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes";
	/**
	 * Equals STATES_DATA_URL, then ?, then STATES_DATA_URL_COUNTRY_CODE_KEY, then =, but is
	 * written out rather than built from them. An id is appended directly after the =, with no
	 * encoding done here.
	 */
	public static final String DIYANET_STATE_URL = "http://www.diyanet.gov.tr/PrayerTime/FillState?countryCode=";
	/**
	 * Equals CITIES_DATA_URL followed by ?itemId=, the parameter named by
	 * CITIES_DATA_URL_STATE_CODE.
	 */
	public static final String DIYANET_CITY_URL = "http://www.diyanet.gov.tr/PrayerTime/FillCity?itemId=";
	public static final String DIYANET_TIMES_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList";
	
	
	//fire base notification json keys
	public static final String FIRE_BASE_NOTIFICATION_ID_KEY = "id";
	/**
	 * JSON names are case-sensitive, so these lowercase strings must match a payload's field names
	 * exactly.
	 */
	public static final String FIRE_BASE_NOTIFICATION_FOOTER_KEY = "footer";
	public static final String FIRE_BASE_NOTIFICATION_EXPIRY_HOUR_KEY = "hour";
	
	/**
	 * Firebase Cloud Messaging topic names may contain only letters, digits and the characters - _
	 * . ~ %, which both values satisfy; a changed name must keep to that set.
	 */
	public static final String FIRE_BASE_NOTIFICATION_TOPIC_NEWS = "News_pry";
	public static final String FIRE_BASE_NOTIFICATION_TOPIC_APP = "Application_pry";	
	
	
    /**
     * Text and Value start with a capital while the name and value pair below is lowercase, and
     * COUNTRY_VALUE_JSON_KEY is lowercase text. Since JSON keys are case-sensitive, each set
     * matches only its own spelling.
     */
    public static final String ADDRESS_VALUE_JSON_KEY = "Text";
    public static final String ADDRESS_ID_JSON_KEY = "Value";
    public static final String ADDRESS_JSON_NAME_KEY = "name";
    public static final String ADDRESS_JSON_VALUE_KEY = "value";
    public static final String COUNTRY_ID_JSON_KEY = "id";
    public static final String COUNTRY_VALUE_JSON_KEY = "text";
    
    // dil kodlari
	public static final String LANGUAGE_TR_KEY = "tr";
	public static final String LANGUAGE_IN_KEY = "in";
	public static final String LANGUAGE_EN_KEY = "en";
	public static final String LANGUAGE_AR_KEY = "ar";
	
    /**
     * Two-digit day, dot, two-digit month, dot, four-digit year, in SimpleDateFormat letters. MM
     * is the month while the mm in TIME_FORMAT is minutes, so swapping the case changes what is
     * parsed.
     */
    public static final String NAMAZ_TIME_PARSE_DATE_FORMAT = "dd.MM.yyyy";
	
	
	public static final String NAMAZ_TIME_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList";
	/**
	 * A CSS selector matching each tr element inside a table that has the class form; the td tag
	 * named next is the cell element inside such rows.
	 */
	public static final String NAMAZ_TIME_URL_TABLE_SELECT_KEY = "table.form tr";
	public static final String NAMAZ_TIME_URL_TABLE_TD_KEY = "td";
	
	//istek parametreleri
	public static final String NAMAZ_TIME_URL_COUNTRY_CODE_KEY = "country";
	/**
	 * Together with the country key above, these give the parameter names country, state, city and
	 * period, and NAMAZ_TIME_URL_PERIOD_VALUE supplies the period's value.
	 */
	public static final String NAMAZ_TIME_URL_STATE_CODE_KEY = "state";
	public static final String NAMAZ_TIME_URL_CITY_CODE_KEY = "city";
	public static final String NAMAZ_TIME_URL_PERIOD_KEY = "period";
	
	public static final String NAMAZ_TIME_URL_PERIOD_VALUE = "Aylik";
	
	/**
	 * CITIES_DATA_URL and STATES_DATA_URL carry no query string; the parameter name for each is
	 * held in the constant that follows it.
	 */
	public static final String CITIES_DATA_URL = "http://www.diyanet.gov.tr/PrayerTime/FillCity";
	public static final String CITIES_DATA_URL_STATE_CODE = "itemId";
	
	public static final String STATES_DATA_URL = "http://www.diyanet.gov.tr/PrayerTime/FillState";
	public static final String STATES_DATA_URL_COUNTRY_CODE_KEY = "countryCode";
	
	public static final String COUNTRIES_DATA_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes";
	public static final String COUNTRIES_DATA_URL_SCRAPE_COUNTRY_CODE_KEY = "Country";
	public static final String COUNTRIES_DATA_URL_SCRAPE_VALUE_KEY = "value";
	
	
	/**
	 * Uses SimpleDateFormat letters: HH is the 24-hour hour, so five past seven in the evening
	 * prints as 19:05:00 in the time part. Every field is zero-padded to a fixed width, giving 19
	 * characters in total.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * EEEE gives the full day name and E, in DAY_NAME_FORMAT_SHORT, the abbreviated one, both in
	 * the formatter's locale, so the text differs between languages.
	 */
	public static final String DAY_NAME_FORMAT = "EEEE";
	public static final String DAY_NAME_FORMAT_SHORT = "E";
	/**
	 * MMM gives an abbreviated month name in the formatter's locale, not a number.
	 */
	public static final String DAY_FORMAT = "dd MMM yyyy";
	/**
	 * The leading space is part of the pattern and is printed as a literal space before the day.
	 */
	public static final String MONTH_DAY_FORMAT = " dd MMM";
	public static final String TIME_FORMAT = "HH:mm";
	/**
	 * Date only, in year-month-day order; unlike DATE_FORMAT it has no time part.
	 */
	public static final String OZEL_GUN_DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * The spaced hyphen is literal text, and the time comes before the date here, the reverse of
	 * DATE_FORMAT.
	 */
	public static final String COUNTER_LIST_DATE_FORMAT = "HH:mm - dd MMM yyyy";

	
	/**
	 * These are boxed Boolean rather than boolean, so they are not compile-time constants and are
	 * read from the class at run time; unboxing them in a condition works because none is null.
	 */
	public static final Boolean ADS_ON = true;
	public static final Boolean DEFAULT_INTERSTITIAL_ON = true;
	public static final Boolean DEFAULT_FIRE_BASE_ON = true;
	public static final Boolean DEFAULT_DASH_BOARD_FIRST_BANNER_ON = true;
	public static final Boolean DEFAULT_DASH_BOARD_SECOND_BANNER_ON = true;
	public static final Boolean DEFAULT_DASH_BOARD_TOP_BANNER_ON = true;
	// app conf 
	public static final Integer DEFAULT_DASH_BOARD_SWIPE_MAX_WARNING_COUNT = 2;

	//varsayilan interstitial ayarlari
	public static final Integer DEFAULT_INTERSTITIAL_FREQUENCY_START_ACTIVITY = 100;
	/**
	 * 48 hours is 48 × 3,600,000 = 172,800,000 milliseconds, which still fits in an int, whose
	 * maximum is 2,147,483,647.
	 */
	public static final Integer DEFAULT_INTERSTITIAL_FREQUENCY_HOUR = 48;
	/**
	 * As boxed Integer values these cannot serve as switch case labels, which need compile-time
	 * constants.
	 */
	public static final Integer DEFAULT_LOW_INTERSTITIAL_RATIO = 1;
	public static final Integer DEFAULT_MEDIUM_INTERSTITIAL_RATIO = 2;
	public static final Integer DEFAULT_HIGH_INTERSTITIAL_RATIO = 3;
	
	
	/**
	 * Not a compile-time constant: its text is whatever toString returns for the MEDIUM value of
	 * AdConfigurationType. It is evaluated when Constants is first initialized, which also
	 * initializes AdConfigurationType.
	 */
	public static final String DEFAULT_AD_CONF_TYPE = AdConfigurationType.MEDIUM.toString();
	
	/**
	 * activity nin bildirimden mi acildigini belirten intent extra anahtari
	 */
	public static final String DASH_BOARD_INTENT_EXTRA_FIRE_BASE_NOTIFICATION = "FromFirebaseNotification";
	
	
	// basarili sonuc
	public static final int SUCCESS_RESULT = 0;
	// bir hata olustu
    public static final int FAILURE_RESULT = 1;    
	// receiver data key
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
	// receiver intent extra data key
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    
	/**
	 * Each is PACKAGE_NAME plus a dot and a suffix, e.g. com.briririx.namaz.RESULT_STATE; being
	 * built only from constants, they are still compile-time constants.
	 */
	public static final String RESULT_COUNTRY = PACKAGE_NAME + ".RESULT_COUNTRY";
	public static final String RESULT_STATE = PACKAGE_NAME + ".RESULT_STATE";
	public static final String RESULT_CITY = PACKAGE_NAME + ".RESULT_CITY";
	
	//hata mesaji anahtari
    public static final String RESULT_ERROR_MSG = PACKAGE_NAME + ".RESULT_ERROR_MSG";
    
    
	//intent service lere gelecek
    public static final String FETCH_ADDRESS_INTENT_SERVICE = "FETCH_ADDRESS_INTENT_SERVICE";
    public static final String FETCH_ADDRESS_SERVICE = "FETCH_ADDRESS_SERVICE";
    
	//dinleyici tipleri
    public static final String LISTENER_TYPE_DASHBOARDACTIVITY = "LISTENER_TYPE_DASHBOARDACTIVITY";
    
    /**
     * Most listener type values repeat their constant's own name as text, so a value seen at run
     * time maps back to its constant by name.
     */
    public static final String LISTENER_TYPE_TODAYSNAMAZSUMMARYCARDVIEW = "LISTENER_TYPE_TODAYSNAMAZSUMMARYCARDVIEW";
    public static final String LISTENER_TYPE_DASHBOARDMAINCARDVIEW = "LISTENER_TYPE_DASHBOARDMAINCARDVIEW";
    public static final String LISTENER_TYPE_WEEKLYNAMAZDAYSCARDVIEW = "LISTENER_TYPE_WEEKLYNAMAZDAYSCARDVIEW";
    
    public static final String LISTENER_TYPE_NAMAZTIMEMONTHLYLISTACTIVITY = "LISTENER_TYPE_NAMAZTIMEMONTHLYLISTACTIVITY";
    public static final String LISTENER_TYPE_REGIONALSETTINGSACTIVITY = "LISTENER_TYPE_REGIONALSETTINGSACTIVITY";
    public static final String LISTENER_TYPE_CONNECTIONCONTROLLER = "LISTENER_TYPE_CONNECTIONCONTROLLER";
    
    
    public static final String LISTENER_TYPE_BIRDUACARDVIEW = "LISTENER_TYPE_BIRDUACARDVIEW";
    public static final String LISTENER_TYPE_BIRAYETCARDVIEW = "LISTENER_TYPE_BIRAYETCARDVIEW";
    public static final String LISTENER_TYPE_BIRHADISCARDVIEW = "LISTENER_TYPE_BIRHADISCARDVIEW";
    public static final String LISTENER_TYPE_BIRFIRE_BASECARDVIEW = "LISTENER_TYPE_BIRFIRE_BASECARDVIEW";
    
    public static final String LISTENER_TYPE_BATCH_INTENT = "LISTENER_TYPE_BATCH_INTENT";
    public static final String LISTENER_TYPE_WEEKSNAMAZDAYLISTACTIVITY = "LISTENER_TYPE_WEEKSNAMAZDAYLISTACTIVITY";
    
    public static final String LISTENER_TYPE_OZEL_GUNLISTACTIVITY = "LISTENER_TYPE_OZEL_GUUNLISTACTIVITY";
    public static final String LISTENER_TYPE_NAMAZCALENDARACTIVITY = "LISTENER_TYPE_NAMAZCALENDARACTIVITY";
    
    /**
     * Ids 1, 2 and 3 sit below both per-prayer ranges, which start at 21 and 31.
     */
    public static final Integer NAMAZ_EXPIRY_NOTIFICATION_ALARM_SERVICE_NOTIFICATION_ID = 1;
	public static final Integer NAMAZ_EXPIRY_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 2;
	public static final Integer NAMAZ_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 3;
	public static final Integer REPORT_NOTIFICATION_ALARM_SERVICE_NOTIFICATION_ID = 2;
	
	/**
	 * Before-time ids run from 21 to 26 in the order imsak, gunes, ogle, ikindi, aksam, yatsi. The
	 * tens digit marks the kind and the units digit the prayer, so ogle is 23 here and 33 in the
	 * on-time set. Android replaces a notification posted again with the same id, so distinct ids
	 * let a before-time and an on-time notice for one prayer appear together.
	 */
	public static final Integer IMSAK_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 21;
	public static final Integer GUNES_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 22;
	public static final Integer OGLE_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 23;
	public static final Integer IKINDI_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 24;
	public static final Integer AKSAM_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 25;
	public static final Integer YATSI_NOTIFICATION_BEFORE_ALARM_SERVICE_NOTIFICATION_ID = 26;
	

	/**
	 * Same prayer order as the before-time set but with a tens digit of 3, so yatsi is 36.
	 */
	public static final Integer IMSAK_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 31;
	public static final Integer GUNES_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 32;
	public static final Integer OGLE_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 33;
	public static final Integer IKINDI_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 34;
	public static final Integer AKSAM_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 35;
	public static final Integer YATSI_NOTIFICATION_ON_TIME_ALARM_SERVICE_NOTIFICATION_ID = 36;
	
	/**
	 * 47 lies outside the 1–3, 21–26 and 31–36 values used above.
	 */
	public static final Integer FIRE_BASE_SERVICE_NOTIFICATION_NEWS_ID = 47;
	
	//alarm request kodlari
    public static final Integer ALARM_REQUEST_CODE_BEFORE = 10;
    /**
     * The codes are the multiples of ten from 10 to 70, all distinct. Android matches
     * PendingIntents partly by request code, so when these are used as request codes, alarms for
     * the same target stay apart instead of one replacing another.
     */
    public static final Integer ALARM_REQUEST_CODE_ON_TIME = 20;
    public static final Integer ALARM_REQUEST_CODE_NIGHTLY = 30;
    public static final Integer ALARM_REQUEST_CODE_FETCH_SERVER_CONF = 40;
    public static final Integer ALARM_REQUEST_CODE_FETCH_TIMES = 50;
    public static final Integer ALARM_REQUEST_CODE_NAMAZ_EXPIRY = 60;
    public static final Integer ALARM_REQUEST_CODE_FETCH_OZEL_GUN = 70;


	/**
	 * Most service type values repeat their constant's name as text, and all nine values are
	 * distinct strings.
	 */
	public static final String NAMAZ_EXPIRY_ALARM_SERVICE = "NAMAZ_EXPIRY_ALARM_SERVICE";
	public static final String NAMAZ_TIME_BEFORE_ALARM_SERVICE = "NAMAZ_TIME_BEFORE_ALARM_SERVICE";
	public static final String ON_TIME_ALARM_SERVICE = "ON_TIME_ALARM_SERVICE";
	public static final String NAMAZ_TIME_ALARM_SERVICE = "NAMAZ_TIME_ALARM_SERVICE";
	public static final String NAMAZ_DAY_ALARM_SERVICE = "NAMAZ_DAY_ALARM_SERVICE2";
	public static final String REPORT_NOTIFICATION_ALARM_SERVICE = "REPORT_NOTIFICATION_ALARM_SERVICE";
	public static final String SERVER_CONF_ALARM_SERVICE = "SERVER_CONF_ALARM_SERVICE";
	public static final String OZEL_GUN_ALARM_SERVICE = "OZEL_GUN_ALARM_SERVICE";
	public static final String NAMAZ_TIMES_ALARM_SERVICE = "NAMAZ_TIMES_ALARM_SERVICE";
	//sunucu adresleri
	public static final String WWW_NAMAZ_TAKIP_COM = "http://www.timesapp.example";
	public static final String NAMAZ_TAKIP_SERVER_PROD = "api.timesapp.example";	
	public static final String NAMAZ_TAKIP_SERVER_TEST = "192.168.1.100";
	/**
	 * Another bare host, used in this class only by NAMAZ_TAKIP_BIR_BILGI_PAYLAS_LINK_URL_PROD.
	 */
	public static final String NAMAZ_TAKIP_SERVER_BILGI_PROD = "timesapp.example";	
	
	/**
	 * Ends in ?app= followed by APP_CODE, so the request carries app=prl; changing APP_CODE
	 * changes this URL and its TEST twin together.
	 */
	public static final String NAMAZ_TAKIP_SERVER_CONF_URL_PROD = "http://" + NAMAZ_TAKIP_SERVER_PROD + "/api/server/conf?app=" + APP_CODE;
	/**
	 * Ends with a bare ?, so a query string is appended directly, without its own leading ? and
	 * without an & before its first pair.
	 */
	public static final String NAMAZ_TAKIP_TIMES_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/PrayerTime/PrayerTimesList?";
	public static final String NAMAZ_TAKIP_LOCATE_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + ":" + "8080" +"/api/PrayerTime/locationMapping";
	public static final String NAMAZ_TAKIP_ADDRESS_COUNTRY_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/PrayerTime/countries";
	/**
	 * Ends in countryCode=, and the city URL below ends in itemId=; an id goes straight after the
	 * =, with no encoding done here. These have the same shape as DIYANET_STATE_URL and
	 * DIYANET_CITY_URL but use a different host.
	 */
	public static final String NAMAZ_TAKIP_ADDRESS_STATE_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/PrayerTime/FillState?countryCode=";
	public static final String NAMAZ_TAKIP_ADDRESS_CITY_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/PrayerTime/FillCity?itemId=";
	/**
	 * The four bilgi endpoints differ only in their final path segment: birhadis, birdua, birayet
	 * and ozelgunlist.
	 */
	public static final String NAMAZ_TAKIP_BIR_HADIS_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/bilgi/birhadis";
	public static final String NAMAZ_TAKIP_BIR_DUA_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/bilgi/birdua";
	public static final String NAMAZ_TAKIP_BIR_AYET_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/bilgi/birayet";
	public static final String NAMAZ_TAKIP_OZEL_GUN_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_PROD + "/api/bilgi/ozelgunlist";
		
	/**
	 * Only a scheme and a host, with no trailing slash, so any path added to it must begin with
	 * its own slash.
	 */
	public static final String NAMAZ_TAKIP_BIR_BILGI_PAYLAS_LINK_URL_PROD = "http://"+ NAMAZ_TAKIP_SERVER_BILGI_PROD;
	
	
	
    /**
     * The test URLs spell their port 8886 as a literal rather than using
     * NAMAZ_TAKIP_SERVER_TEST_PORT, so changing either port constant alters no URL. Every test URL
     * except the share link carries that port.
     */
    public static final String NAMAZ_TAKIP_TIMES_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" + "/api/PrayerTime/PrayerTimesList?";

    public static final String NAMAZ_TAKIP_BIR_BILGI_PAYLAS_LINK_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST;
    public static final String NAMAZ_TAKIP_LOCATE_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/PrayerTime/locationMapping";
    public static final String NAMAZ_TAKIP_SERVER_CONF_URL_TEST = "http://" + NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" + "/api/server/conf?app=" + APP_CODE;
    /**
     * Port values kept as strings; no URL in this class refers to either one.
     */
    public static final String NAMAZ_TAKIP_SERVER_TEST_PORT = "8886";
    public static final String NAMAZ_TAKIP_SERVER_PROD_PORT = "8080";
    public static final String NAMAZ_TAKIP_ADDRESS_COUNTRY_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/PrayerTime/countries";
    public static final String NAMAZ_TAKIP_ADDRESS_STATE_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/PrayerTime/FillState?countryCode=";
    public static final String NAMAZ_TAKIP_ADDRESS_CITY_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST  + ":" + "8886" +"/api/PrayerTime/FillCity?itemId=";
    public static final String NAMAZ_TAKIP_BIR_HADIS_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/bilgi/birhadis";
    public static final String NAMAZ_TAKIP_BIR_DUA_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/bilgi/birdua";
    public static final String NAMAZ_TAKIP_BIR_AYET_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/bilgi/birayet";
	public static final String NAMAZ_TAKIP_OZEL_GUN_URL_TEST = "http://"+ NAMAZ_TAKIP_SERVER_TEST + ":" + "8886" +"/api/bilgi/ozelgunlist";
    
	//ozel gun alarm days
	public static final Integer DEFAULT_UPDATE_DAY = 1;
    //yeniden deneme suresi (dakika)
	public static final Integer DEFAULT_NEXT_RETRY_MINITUE = 1;
	//vakitten kac dakika once uyarilacagi
	public static final Integer DEFAULT_BEFORE_EXPIRY_MINUTE = 10;
	
	public static final Integer DEFAULT_BEFORE_EXPIRY_SOUND = 10;
	
	
}
