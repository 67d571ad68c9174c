/*
 * A background service that keeps prayer-time data, widgets and notification alarms in step with
 * stored preferences and the server. Each incoming intent registers the service as an event
 * listener, gets the connection and time services, starts the initial server load and sets up
 * alarms. After that, onEvent routes each event to one of three actions: a widget refresh, an
 * alarm re-initialisation or a server fetch. The fetch branches use the connectionController and
 * namazTimeService fields, so they depend on onHandleIntent or loadInitialDataFromServer having
 * set those fields first.
 */
package com.briririx.namaz.comp;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.briririx.namaz.alarm.AlarmServiceManager;
import com.briririx.namaz.alarm.NamazExpiryAlarmReceiver;
import com.briririx.namaz.comp.widget.NamazTimesWidgetProvider;
import com.briririx.namaz.comp.widget.SmallWidgetProvider;
import com.briririx.namaz.comp.widget.TodaysSummaryWidgetProvider;
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.exception.ServiceExceptionHandler;
import com.briririx.namaz.service.BirHadisAyetDuaService;
import com.briririx.namaz.service.ConnectionController;
import com.briririx.namaz.service.NamazTimeService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.LanguageUtil;
import com.briririx.namaz.util.SharedPrefUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BatchIntentService extends IntentService implements ActivityEventListener {

	/**
	 * Static, so it is shared by every instance in the process. It is set true by the constructor
	 * and by each handled intent, and nothing here resets it to false.
	 */
	private static boolean initialized = false;
	private ConnectionController connectionController;
	private NamazTimeService namazTimeService;

	public BatchIntentService() {
		// IntentService uses this string to name its worker thread.
		super("FETCH_ADDRESS_INTENT_SERVICE");
		// Replaces the process-wide default uncaught exception handler every time an instance is
		// constructed.
		Thread.setDefaultUncaughtExceptionHandler(new ServiceExceptionHandler());
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("Batchserv.onHandle", "###### BatchIntentService.onHandleIntent");
		initialized = true;
		// Registering before the load means events raised while the load runs, such as the
		// countries response, can reach onEvent.
		registerEvents();
		// The fields are set from the base context here, and loadInitialDataFromServer sets them
		// again using this service as the context.
		connectionController = PersistencyContext.getConnectionController(getBaseContext());
		namazTimeService = PersistencyContext.getNamazTimeService(getBaseContext());
		loadInitialDataFromServer();
		// Alarms are set up only after the load has been started.
		AlarmServiceManager.initAlarms(this);
	}

	// ---------------------------------------------------
	// THESE 3 METHODS ARE COMING FROM ActivityEventListener interface
	// ---------------------------------------------------
	@Override
	public void onEvent(ActivityEventType eventType, Object eventData) {
		switch (eventType) {
		case NAMAZ_TIME_RECIEVED:
			new NamazExpiryAlarmReceiver().initAlarm(getBaseContext());
			break;
		case NAMAZ_SAVE:
		case NAMAZ_DAY_SAVE:
		case UPDATE_SMALL_WIDGET_REQ:
		case NAMAZ_DURUM_CHANGE:
			updateWidgetStatus();
			break;
		case DIYANET_COUNTRIES_RECIEVED:
			// The cast assumes eventData is the countries response as a String; any other type
			// throws ClassCastException.
			List<AddressDTO> countriesDTOList = DTOUtil.getCountryDTOList((String) eventData);
			String defaultCountryId = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId", StringUtils.EMPTY);
			// With no stored country id, nothing is saved. Otherwise every list entry whose id
			// matches overwrites the stored name, so if ids repeat, the last match wins.
			if (!StringUtils.isBlank(defaultCountryId)) {
				for (AddressDTO addressDTO : countriesDTOList) {
					if (addressDTO.getId().equals(defaultCountryId)) {
						SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCountryName", addressDTO.getText());
					}
				}
			}
			break;
		case NOTIFICATION_IMSAK_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
		case NOTIFICATION_GUNES_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
		case NOTIFICATION_OGLE_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
		case NOTIFICATION_IKINDI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
		case NOTIFICATION_AKSAM_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
		case NOTIFICATION_YATSI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED:
			AlarmServiceManager.initBeforeTimesNotificationsAlarms(this);
			break;
		case NOTIFICATION_IMSAK_ON_TIME_CONFIGURATION_CHANGED:
		case NOTIFICATION_GUNES_ON_TIME_CONFIGURATION_CHANGED:
		case NOTIFICATION_OGLE_ON_TIME_CONFIGURATION_CHANGED:
		case NOTIFICATION_IKINDI_ON_TIME_CONFIGURATION_CHANGED:
		case NOTIFICATION_AKSAM_ON_TIME_CONFIGURATION_CHANGED:
		case NOTIFICATION_YATSI_ON_TIME_CONFIGURATION_CHANGED:
			AlarmServiceManager.initOnTimesNotificationsAlarms(this);
			break;
		case LOAD_INITAL_DATA_FROM_SERVER:
			loadInitialDataFromServer();
			break;
		case FETCH_COUNTRIES_FROM_SERVER:
			connectionController.fetchCountriesFromServer();
			break;
		case FETCH_STATES_FROM_SERVER:
			connectionController.fetchStatesFromServer();
			break;
		case FETCH_CITIES_FROM_SERVER:
			connectionController.fetchCitiesFromServer();
			break;
		case FETCH_TIMES_FROM_SERVER:
			// fetch only when fewer than a month of times is stored
			if (namazTimeService.getMonthlyNamazTimesCount() < 28) {
				// For example, a stored count of 27 triggers a fetch, while 28 or more skips it.
				connectionController.fetchTimesFromServer();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void registerEvents() {
		// A case in onEvent only runs for events whose type is registered here, so a newly handled
		// type needs a matching register call.
		EventController.register(ActivityEventType.UPDATE_SMALL_WIDGET_REQ, this);
		EventController.register(ActivityEventType.NAMAZ_DURUM_CHANGE, this);
		EventController.register(ActivityEventType.NAMAZ_DAY_SAVE, this);
		EventController.register(ActivityEventType.NAMAZ_SAVE, this);
		EventController.register(ActivityEventType.LOAD_INITAL_DATA_FROM_SERVER, this);
		EventController.register(ActivityEventType.FETCH_COUNTRIES_FROM_SERVER, this);
		EventController.register(ActivityEventType.FETCH_CITIES_FROM_SERVER, this);
		EventController.register(ActivityEventType.FETCH_STATES_FROM_SERVER, this);
		EventController.register(ActivityEventType.FETCH_TIMES_FROM_SERVER, this);
		EventController.register(ActivityEventType.DIYANET_COUNTRIES_RECIEVED, this);
		EventController.register(ActivityEventType.NOTIFICATION_IMSAK_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_GUNES_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_OGLE_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_IKINDI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_AKSAM_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_YATSI_ON_BEFORE_EXPIRY_CONFIGURATION_CHANGED, this);

		EventController.register(ActivityEventType.NOTIFICATION_IMSAK_ON_TIME_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_GUNES_ON_TIME_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_OGLE_ON_TIME_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_IKINDI_ON_TIME_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_AKSAM_ON_TIME_CONFIGURATION_CHANGED, this);
		EventController.register(ActivityEventType.NOTIFICATION_YATSI_ON_TIME_CONFIGURATION_CHANGED, this);
	}

	@Override
	public String getListenerType() {
		// Identifies this listener to the event system.
		return "LISTENER_TYPE_BATCH_INTENT";
	}

	// ---------------------------------------------------
	// INTERNAL METHODS
	// ---------------------------------------------------

	private void updateWidgetStatus() {
		// Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to each of the three widget
		// providers, carrying that provider's current widget ids. When no widget of a kind is
		// placed, the id array is empty.
		Intent upIntent = new Intent(this, SmallWidgetProvider.class);
		upIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), SmallWidgetProvider.class));
		upIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		sendBroadcast(upIntent);

		Intent upTodaysIntent = new Intent(this, TodaysSummaryWidgetProvider.class);
		upTodaysIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] todaysIds = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), TodaysSummaryWidgetProvider.class));
		upTodaysIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, todaysIds);
		sendBroadcast(upTodaysIntent);

		Intent namazTimesTodaysWidgetIntent = new Intent(this, NamazTimesWidgetProvider.class);
		namazTimesTodaysWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] namazTimesTodaysIds = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), NamazTimesWidgetProvider.class));
		namazTimesTodaysWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, namazTimesTodaysIds);
		sendBroadcast(namazTimesTodaysWidgetIntent);
	}

	private void loadInitialDataFromServer() {
		// Widgets are redrawn first with the data already stored, before any fetch is issued.
		updateWidgetStatus();
		Boolean isDefaultLanguageChanged = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultLanguageIsChanged", Boolean.FALSE);
		connectionController = PersistencyContext.getConnectionController(this);
		namazTimeService = PersistencyContext.getNamazTimeService(this);
		String defaultCountryId = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId", "");
		String defaultStateId = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultStateId", "");
		String lastDiyanetCountryResponse = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.diyanetCountryResponse", "");
		String lastDiyanetStateResponse = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.diyanetStateResponse", "");
		String lastDiyanetCityResponse = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.diyanetCityResponse", "");
		String currentLanguage = LanguageUtil.getLanguage(this);
		String lastRequestLanguage = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.countriesRequestLocale", "");

		// The server configuration is fetched on every load until the stored flag reads true.
		if (!SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.serverConfigurationInitialized", Boolean.FALSE)) {
			connectionController.fetchServerConfiguration();
		}
		// The special-day list is refetched if any of these hold: the language was changed, the
		// list was never initialised, no country response is cached, no request language is
		// recorded, or the language differs from the last request's. For example, a last request
		// made in "tr" with the current language "en" forces a fetch.
		if (isDefaultLanguageChanged || !SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.ozelGunInitialized", Boolean.FALSE)
				|| StringUtils.isBlank(lastDiyanetCountryResponse) || StringUtils.isBlank(lastRequestLanguage) || !currentLanguage.equals(lastRequestLanguage)) {
			connectionController.fetchOzelGunList();
		}
		// no location chosen yet: fall back to the default country and state
		if (StringUtils.isBlank(defaultCountryId)) {
			// The fallback state id is applied only here, so a stored country id with a blank
			// state id keeps the state blank.
			defaultCountryId = Constants.DEFAULT_COUNTRY_ID;
			defaultStateId = Constants.DEFAULT_STATE_ID;
		}
		// Times are fetched only when both ids are non-blank and fewer than 28 monthly times are
		// stored. The ids are not passed to the fetch.
		if (!StringUtils.isBlank(defaultCountryId) && !StringUtils.isBlank(defaultStateId)) {
			if (namazTimeService.getMonthlyNamazTimesCount() < 28) {
				connectionController.fetchTimesFromServer();
			}
		}
		// Same test as the special-day fetch, except that the initialisation flag is not checked.
		if (isDefaultLanguageChanged || StringUtils.isBlank(lastDiyanetCountryResponse) || StringUtils.isBlank(lastRequestLanguage) || !currentLanguage.equals(lastRequestLanguage)) {
			connectionController.fetchCountriesFromServer();
		}
		// A language change also refetches the localized hadith, verse and prayer content.
		if (isDefaultLanguageChanged) {
			BirHadisAyetDuaService birHadisAyetDuaService = PersistencyContext.getBirHadisAyetDuaService(this);
			birHadisAyetDuaService.fetchBilgiAfterLanguageChange();
		}

		// States are fetched only when no state response is cached, so a cached response blocks
		// refetching even after the country changes.
		if (!StringUtils.isBlank(defaultCountryId) && StringUtils.isBlank(lastDiyanetStateResponse)) {
			connectionController.fetchStatesFromServer();
		}

		// The city fetch follows the same rule, keyed on the state id and the cached city
		// response.
		if (!StringUtils.isBlank(defaultStateId) && StringUtils.isBlank(lastDiyanetCityResponse)) {
			connectionController.fetchCitiesFromServer();
		}
	}

}
