/*
 * Keeps a server-supplied configuration in shared preferences and rebuilds it from them on demand.
 * updateServerConfPref copies each non-blank or non-null field of an incoming DTO into its own
 * preference key, writes one interstitial flag per activity type, clears the cached DTO, raises a
 * SERVER_CONFIGURATION_UPDATED event and marks the configuration as initialized. getServerConfDTO
 * returns the cached DTO. When the cache is null, it builds a new DTO from the same keys and fills
 * in built-in defaults for anything never stored. The static field is the state the two methods
 * share: writes go to preferences and reads go through the cache, so the cache has to be dropped
 * after every write.
 */
package com.briririx.namaz.util;

import android.content.Context;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.dto.ServerConfDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ActivityIntertitalType;

import org.apache.commons.lang3.StringUtils;

public class ServerConfUtil {
	/**
	 * Lazily filled cache of the configuration read from preferences; null means the next
	 * getServerConfDTO call rebuilds it. Inside updateServerConfPref the parameter of the same
	 * name shadows this field, so only the class-qualified form reaches it there.
	 */
	private static ServerConfDTO serverConfDTO;

	/**
	 * Merges the incoming configuration into preferences field by field rather than replacing it
	 * wholesale. A field the server leaves blank or null keeps whatever was stored before, and
	 * getServerConfDTO keeps returning that value or its built-in default. serverConfDTO must be
	 * non-null, because its getters are called on it unconditionally.
	 */
	public static void updateServerConfPref(Context context, ServerConfDTO serverConfDTO) {
		// StringUtils.isBlank treats null, empty and whitespace-only text alike, so a server value
		// of "  " is skipped just like a missing one.
		if (!StringUtils.isBlank(serverConfDTO.getNamazTimeUrl())) {
			// Each key string here must equal the one read in getServerConfDTO. If they differ,
			// the value is stored but never read back, and the read keeps returning its default.
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.namazTimeUrl", serverConfDTO.getNamazTimeUrl());
		}
		if (!StringUtils.isBlank(serverConfDTO.getCountiresDataUrl())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.countriesDataUrl", serverConfDTO.getCountiresDataUrl());
		}
		if (!StringUtils.isBlank(serverConfDTO.getStatesDataUrl())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.statesDataUrl", serverConfDTO.getStatesDataUrl());
		}
		if (!StringUtils.isBlank(serverConfDTO.getCitiesDataUrl())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.citiesDataUrl", serverConfDTO.getCitiesDataUrl());
		}
		if (!StringUtils.isBlank(serverConfDTO.getAddressJsonNameKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.addressJsonNameKey", serverConfDTO.getAddressJsonNameKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getAddressJsonValueKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.addressJsonValueKey", serverConfDTO.getAddressJsonValueKey());
		}
        if (!StringUtils.isBlank(serverConfDTO.getCountriesUrlScrapeCountryCodeKey())) {
            SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.countriesDataUrlScrapeCountryCodeKey", serverConfDTO.getCountriesUrlScrapeCountryCodeKey());
        }
		if (!StringUtils.isBlank(serverConfDTO.getCountriesUrlScrapeValueKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.countriesDataUrlScrapeValueKey", serverConfDTO.getCountriesUrlScrapeValueKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getStatesUrlCountryCodeKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.statesDataUrlCountryCodeKey", serverConfDTO.getStatesUrlCountryCodeKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getCitiesUrlStateCode())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.citiesDataUrlStateCode", serverConfDTO.getCitiesUrlStateCode());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlCountryCodeKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrlcountryCodeKey", serverConfDTO.getTimeUrlCountryCodeKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlStateCodeKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrlstateCodeKey", serverConfDTO.getTimeUrlStateCodeKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlCityCodeKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrlcityCodeKey", serverConfDTO.getTimeUrlCityCodeKey());
		}

		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlPeriodKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrlperiodKey", serverConfDTO.getTimeUrlPeriodKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlPeriodValue())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrlperiod_value", serverConfDTO.getTimeUrlPeriodValue());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlTableSelectKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrltable_selectKey", serverConfDTO.getTimeUrlTableSelectKey());
		}
		if (!StringUtils.isBlank(serverConfDTO.getTimeUrlTableTdKey())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.timeUrltableTdKey", serverConfDTO.getTimeUrlTableTdKey());
		}
		// The date format is stored as plain text and is only read back by getServerConfDTO; its
		// pattern is not parsed or checked before saving.
		if (!StringUtils.isBlank(serverConfDTO.getTimeParseDateFormat())) {
			SharedPrefUtil.saveStringPreferences(context, "com.briririx.namaz4.namazTimeParseDateFormat", serverConfDTO.getTimeParseDateFormat());
		}
		// Default location values are only stored when none is saved yet
		if (!StringUtils.isBlank(serverConfDTO.getDefaultCountryId())) {
			// Example: with nothing stored and a server id of "5", the key becomes "5". A later
			// server id of "7" finds "5" already stored and leaves it, so an earlier stored
			// location is kept across updates.
			String defaultCountryUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCountryId", "");
			if (StringUtils.isBlank(defaultCountryUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultCountryId", serverConfDTO.getDefaultCountryId());
			}
		}
		// The six default-location fields are checked independently, so a stored country id does
		// not stop a missing state id or name from being filled in.
		if (!StringUtils.isBlank(serverConfDTO.getDefaultStateId())) {
			String defaultStateUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultStateId", "");
			if (StringUtils.isBlank(defaultStateUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultStateId", serverConfDTO.getDefaultStateId());
			}
		}
		if (!StringUtils.isBlank(serverConfDTO.getDefaultCityId())) {
			String defaultCityUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCityId", "");
			if (StringUtils.isBlank(defaultCityUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultCityId", serverConfDTO.getDefaultCityId());
			}
		}
		if (!StringUtils.isBlank(serverConfDTO.getDefaultCountryName())) {
			String defaultCountryUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCountryName", "");
			if (StringUtils.isBlank(defaultCountryUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultCountryName", serverConfDTO.getDefaultCountryName());
			}
		}
		if (!StringUtils.isBlank(serverConfDTO.getDefaultStateName())) {
			String defaultStateUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultStateName", "");
			if (StringUtils.isBlank(defaultStateUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultStateName", serverConfDTO.getDefaultStateName());
			}
		}
		if (!StringUtils.isBlank(serverConfDTO.getDefaultCityName())) {
			String defaultCityUpdated = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCityName", "");
			if (StringUtils.isBlank(defaultCityUpdated)) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.defaultCityName", serverConfDTO.getDefaultCityName());
			}
		}
		// The server's ad configuration type is applied only while userChangedAdConf is false or
		// absent, and the Boolean.FALSE default covers the absent case. Once that flag is true,
		// server updates no longer change adConfType.
		if (!StringUtils.isBlank(serverConfDTO.getAdConfigurationType())) {
			Boolean isUserChangedAdConf = SharedPrefUtil.getPreferences(context,
					"com.briririx.namaz4.userChangedAdConf", Boolean.FALSE);
			if (!isUserChangedAdConf) {
				SharedPrefUtil.saveStringPreferences(context,
						"com.briririx.namaz4.adConfType", serverConfDTO.getAdConfigurationType());
			}
		}
		// Numeric and boolean settings use a null check instead of isBlank, so a zero or false
		// from the server is stored like any other value and replaces an earlier one.
		if (serverConfDTO.getInterstitialFrequencyHour() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.interstitialFrequencyHour", serverConfDTO.getInterstitialFrequencyHour());
		}

		if (serverConfDTO.getInterstitialFrequencyStartActivity() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.interstitialFrequencyStartActivity", serverConfDTO.getInterstitialFrequencyStartActivity());
		}

		if (serverConfDTO.getLowInterstitialRatio() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.lowInterstitialRatio", serverConfDTO.getLowInterstitialRatio());
		}

		if (serverConfDTO.getMediumInterstitialRatio() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.mediumInterstitialRatio", serverConfDTO.getMediumInterstitialRatio());
		}

		if (serverConfDTO.getHighInterstitialRatio() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.highInterstitialRatio", serverConfDTO.getHighInterstitialRatio());
		}

		if (serverConfDTO.getInterstitialOn() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.InterstitialOn", serverConfDTO.getInterstitialOn());
		}

		if (serverConfDTO.getDashBoardFirstBannerOn() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.dashboardFirstBannerOn", serverConfDTO.getDashBoardFirstBannerOn());
		}

		if (serverConfDTO.getDashBoardSecondBannerOn() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.dashboardSecondBannerOn", serverConfDTO.getDashBoardSecondBannerOn());
		}

		if (serverConfDTO.getDashBoardTopBannerOn() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.dashboardTopBannerOn", serverConfDTO.getDashBoardTopBannerOn());
		}

		if (serverConfDTO.getFirebaseOn() != null) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.firebaseOn", serverConfDTO.getFirebaseOn());
		}
		// Unlike the default-location fields, the app version and app URL are overwritten by every
		// update that carries a non-blank value.
		if (!StringUtils.isBlank(serverConfDTO.getCurrentAppVersion())) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.currentAppVersion", serverConfDTO.getCurrentAppVersion());
		}
		if (!StringUtils.isBlank(serverConfDTO.getAppUrl())) {
			SharedPrefUtil.savePreferences(context,
					"com.briririx.namaz4.appURLKey", serverConfDTO.getAppUrl());
		}

		// An activity shows interstitials only if the server lists it
		for (ActivityIntertitalType activityIntertitalType : ActivityIntertitalType.values()) {
			// Every enum value gets a fresh flag, so an activity left out of the server list is
			// written as false and overwrites an earlier true. For example, if the list's names
			// map only to DASHBOARD, the dashboard key gets true and the seven other keys in the
			// switch get false.
			boolean interstitialOn = Boolean.FALSE;
			// A server name counts only when the type it maps to equals the current enum value.
			// The break stops at the first match, so a name listed twice changes nothing.
			for (String activityStr : serverConfDTO.getInterstitalActivities()) {
				ActivityIntertitalType activityInterstitalTypeFromServer =
						ActivityIntertitalType.getActivityInterstitalTypeByName(activityStr);
				if (activityIntertitalType.equals(activityInterstitalTypeFromServer)) {
					interstitialOn = Boolean.TRUE;
					break;
				}
			}
			// Each case writes its own preference key. An enum value with no case here gets no key
			// written at all, so adding a value to ActivityIntertitalType also needs a case here.
			switch (activityIntertitalType) {
				case DASHBOARD:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialDashboardActivityOn", interstitialOn);
					break;
				case NAMAZ_CALENDAR:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialNamazCalendarActivityOn", interstitialOn);
					break;
				case MONTLY_TIMES:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialMontlyTimesActivityOn", interstitialOn);
					break;
				case WEEKS_NAMAZ_DAYS:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialWeeksNamazDaysActivityOn", interstitialOn);
					break;
				case REPORTS:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialReportsActivityOn", interstitialOn);
					break;
				case LOCATION_SETTINGS:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialLocationSettingsActivityOn", interstitialOn);
					break;
				case NOTIFICATION_SETTINGS:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialNotificationSettingsActivityOn", interstitialOn);
					break;
				case USER_GUIDE:
					SharedPrefUtil.savePreferences(context,
							"com.briririx.namaz4.interstialUserGuideActivityOn", interstitialOn);
					break;
			}

		}
		// the next getServerConfDTO reads the updated preferences
		ServerConfUtil.serverConfDTO = null;
		// The cache is cleared before the event fires, so a listener that calls getServerConfDTO
		// gets the merged values. The event itself carries the incoming DTO rather than the merged
		// one, so blank fields in it have not been replaced by stored values.
		EventController.onEvent(null, ActivityEventType.SERVER_CONFIGURATION_UPDATED, serverConfDTO);
		// The initialized flag is written last, after every key and the event, so it is set only
		// once the whole merge has run without throwing.
		SharedPrefUtil.savePreferences(context,
				"com.briririx.namaz4.serverConfigurationInitialized", Boolean.TRUE);
	}

	/**
	 * Returns the same cached object on every call until updateServerConfPref clears it. Callers
	 * therefore share one instance, and any setter called on it is seen by all of them until the
	 * next update. Every key has a built-in fallback, so the result has values even before any
	 * server configuration was stored.
	 */
	public static ServerConfDTO getServerConfDTO(Context context) {
		if (serverConfDTO != null) {
			return serverConfDTO;
		}
		serverConfDTO = new ServerConfDTO();
		/* Fetch properties from shared preferences */
		String namazTimeUrl = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.namazTimeUrl", "http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList");
		String countiresDataUrl = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.countriesDataUrl", "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes");
		String statesDataUrl = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.statesDataUrl", "http://www.diyanet.gov.tr/PrayerTime/FillState");
		String citiesDataUrl = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.citiesDataUrl", "http://www.diyanet.gov.tr/PrayerTime/FillCity");
		String addressJsonNameKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.addressJsonNameKey", "name");
		String addressJsonValueKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.addressJsonValueKey", "value");
		String countriesDataUrlScrapeCountryCodeKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.countriesDataUrlScrapeCountryCodeKey", "Country");
		String countriesDataUrlScrapeValueKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.countriesDataUrlScrapeValueKey", "value");
		String statesDataUrlCountryCodeKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.statesDataUrlCountryCodeKey", "countryCode");
		String citiesDataUrlStateCode = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.citiesDataUrlStateCode", "itemId");
		String timeUrlCountryCodeKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrlcountryCodeKey", "country");
		String timeUrlStateCodeKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrlstateCodeKey", "state");
		String timeUrlCityCodeKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrlcityCodeKey", "city");
		String timeUrlPeriodKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrlperiodKey", "period");
		String timeUrlPeriodValue = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrlperiod_value", "Aylik");
		String timeUrlTableSelectKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrltable_selectKey", "table.form tr");
		String timeUrlTableTdKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.timeUrltableTdKey", "td");
		String timeParseDateFormat = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.namazTimeParseDateFormat", "dd.MM.yyyy");

		// The id defaults are empty so the blank check below can tell whether a country id was
		// ever stored.
		String defaultCountryId = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCountryId", "");
		String defaultStateId = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultStateId", "");
		String defaultCityId = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCityId", "");

		// Without a stored country, fall back to the built-in default location ids
		if (StringUtils.isBlank(defaultCountryId)) {
			// State and city ids are replaced together with the country id. For example, with no
			// country stored but a state id of "10" stored, the result still has state "539",
			// because only the country id decides whether the stored location ids are used.
			defaultCountryId = "2";
			defaultStateId = "539";
			defaultCityId = "9541";
		}
		// Names, unlike ids, carry their own per-key defaults, so each name falls back on its own,
		// even when the ids come from stored values.
		String defaultCountryName = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCountryName", "T\u00fcrkiye");
		String defaultStateName = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultStateName", "\u0130stanbul");
		String defaultCityName = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultCityName", "\u0130stanbul");
		// An empty current version is returned when the server has never sent one.
		String currentAppVersion = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.currentAppVersion", "");
		String appUrl = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.appURLKey", "https://play.google.com/store/apps/details?id=com.curioussoft.prayertimeslight");
		// Banner, interstitial, ratio, ad-type and Firebase fallbacks come from Constants, so
		// changing the behaviour before the first server update means changing those constants
		// rather than this method.
		Boolean dashBoardTopBannerOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.dashboardTopBannerOn", Constants.DEFAULT_DASH_BOARD_TOP_BANNER_ON);
		Boolean dashBoardFirstBannerOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.dashboardFirstBannerOn", Constants.DEFAULT_DASH_BOARD_FIRST_BANNER_ON);
		Boolean dashBoardSecondBannerOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.dashboardSecondBannerOn", Constants.DEFAULT_DASH_BOARD_SECOND_BANNER_ON);
		Boolean interstitialOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.InterstitialOn", Constants.DEFAULT_INTERSTITIAL_ON);
		Integer interstitialFrequencyStartActivity = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.interstitialFrequencyStartActivity", Constants.DEFAULT_INTERSTITIAL_FREQUENCY_START_ACTIVITY);
		Integer interstitialFrequencyHour = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.interstitialFrequencyHour", Constants.DEFAULT_INTERSTITIAL_FREQUENCY_HOUR);
		Integer lowInterstialRatio = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.lowInterstitialRatio", Constants.DEFAULT_LOW_INTERSTITIAL_RATIO);
		Integer mediumInterstialRatio = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.mediumInterstitialRatio", Constants.DEFAULT_MEDIUM_INTERSTITIAL_RATIO);
		Integer highInterstialRatio = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.highInterstitialRatio", Constants.DEFAULT_HIGH_INTERSTITIAL_RATIO);
		String adConfType = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.adConfType", Constants.DEFAULT_AD_CONF_TYPE);
		Boolean firebaseOn = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.firebaseOn", Constants.DEFAULT_FIRE_BASE_ON);


		// The per-activity interstitial flags written by updateServerConfPref are not loaded here;
		// they stay in their own preference keys and are not set on the returned object.
		serverConfDTO.setNamazTimeUrl(namazTimeUrl);
		serverConfDTO.setCountiresDataUrl(countiresDataUrl);
		serverConfDTO.setStatesDataUrl(statesDataUrl);
		serverConfDTO.setCitiesDataUrl(citiesDataUrl);
		serverConfDTO.setAddressJsonNameKey(addressJsonNameKey);
		serverConfDTO.setAddressJsonValueKey(addressJsonValueKey);
        serverConfDTO.setCountriesUrlScrapeCountryCodeKey(countriesDataUrlScrapeCountryCodeKey);
		serverConfDTO.setCountriesUrlScrapeValueKey(countriesDataUrlScrapeValueKey);
		serverConfDTO.setStatesUrlCountryCodeKey(statesDataUrlCountryCodeKey);
		serverConfDTO.setCitiesUrlStateCode(citiesDataUrlStateCode);
		serverConfDTO.setTimeUrlCountryCodeKey(timeUrlCountryCodeKey);
		serverConfDTO.setTimeUrlStateCodeKey(timeUrlStateCodeKey);
		serverConfDTO.setTimeUrlCityCodeKey(timeUrlCityCodeKey);
		serverConfDTO.setTimeUrlPeriodKey(timeUrlPeriodKey);
		serverConfDTO.setTimeUrlPeriodValue(timeUrlPeriodValue);
		serverConfDTO.setTimeUrlTableSelectKey(timeUrlTableSelectKey);
		serverConfDTO.setTimeUrlTableTdKey(timeUrlTableTdKey);
		serverConfDTO.setTimeParseDateFormat(timeParseDateFormat);

		serverConfDTO.setDefaultCountryId(defaultCountryId);
		serverConfDTO.setDefaultStateId(defaultStateId);
		serverConfDTO.setDefaultCityId(defaultCityId);
		serverConfDTO.setDefaultCountryName(defaultCountryName);
		serverConfDTO.setDefaultStateName(defaultStateName);
		serverConfDTO.setDefaultCityName(defaultCityName);
		serverConfDTO.setDashBoardFirstBannerOn(dashBoardFirstBannerOn);
		serverConfDTO.setDashBoardTopBannerOn(dashBoardTopBannerOn);
		serverConfDTO.setDashBoardSecondBannerOn(dashBoardSecondBannerOn);
		serverConfDTO.setInterstitialOn(interstitialOn);
		serverConfDTO.setInterstitialFrequencyStartActivity(interstitialFrequencyStartActivity);
		serverConfDTO.setInterstitialFrequencyHour(interstitialFrequencyHour);
		serverConfDTO.setLowInterstitialRatio(lowInterstialRatio);
		serverConfDTO.setMediumInterstitialRatio(mediumInterstialRatio);
		serverConfDTO.setHighInterstitialRatio(highInterstialRatio);
		serverConfDTO.setAdConfigurationType(adConfType);
		serverConfDTO.setCurrentAppVersion(currentAppVersion);
        serverConfDTO.setFirebaseOn(firebaseOn);
        serverConfDTO.setAppUrl(appUrl);
		return serverConfDTO;
	}
}
