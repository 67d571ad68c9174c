/*
 * Drives a settings screen where the user picks a default country, state and city, chooses a
 * language configuration, and sees the installed app version with an update button when a newer
 * one is known. Address lists are rebuilt from raw responses cached in shared preferences and from
 * responses delivered through EventController; every pick is written to shared preferences and
 * fires events that fetch the next address level and the times. A location path runs alongside:
 * the GoogleApiClient connects in onStart, requestLocation reads the last known location and
 * starts FetchAddressIntentService, and AddressResultReceiver turns the returned names into a
 * DIYANET_ADDRESS_IDS_REQUEST. The answer, DIYANET_ADDRESS_IDS_RECIEVED, is stored by
 * onDiyanetAddressIdsRecieved; if geocoding fails after a user request, a MAPS_ADDRESS_REQUEST
 * fallback is answered through MAPS_ADDRESS_RECIEVED and processMapsResults.
 */
package com.briririx.namaz.comp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.briririx.namaz.R;
import com.briririx.namaz.comp.adapter.AddressAdapter;
import com.briririx.namaz.comp.adapter.LangConfAdapter;
import com.briririx.namaz.dto.AddressDTO;
import com.briririx.namaz.dto.GeoAddressDTO;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.enumeration.ActivityIntertitalType;
import com.briririx.namaz.enumeration.LanguageConfigurationType;
import com.briririx.namaz.util.ConfirmDialogListener;
import com.briririx.namaz.util.Constants;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.EasyDialog;
import com.briririx.namaz.util.EventListener;
import com.briririx.namaz.util.FireBaseUtil;
import com.briririx.namaz.util.ServerConfUtil;
import com.briririx.namaz.util.SharedPrefUtil;
import com.briririx.namaz.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.jsoup.helper.StringUtil;

/**
 * Receives address events through ActivityEventListener and location-client callbacks through the
 * two GoogleApiClient interfaces; the event subscriptions are made in registerEvents, which
 * initCreate calls.
 */
public class RegionalSettingsActivity extends BasePersistentActivity implements ActivityEventListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Row holding the locate-my-address control; onConnected makes it visible once the location
     * client has connected.
     */
    private LinearLayout defaultAddressLayout;
    /**
     * The update button and the newVersion label are shown only when VersionUtil reports a newer
     * version.
     */
    private Button appUpdateButton;
    private TextView newVersion;
    private TextView appUpdateValue;
    /**
     * Last address-id result received; the locate button replays it instead of starting geocoding
     * again once it is set.
     */
    GeoAddressDTO geoAddressDTO;

    /**
     * Each of these five event types is handled in onEvent; this must run before any of them is
     * fired, or the responses never reach this screen.
     */
    @Override
    public void registerEvents() {
        EventController.register(ActivityEventType.DIYANET_COUNTRIES_RECIEVED, this);
        EventController.register(ActivityEventType.DIYANET_STATES_RECIEVED, this);
        EventController.register(ActivityEventType.DIYANET_CITIES_RECIEVED, this);
        EventController.register(ActivityEventType.DIYANET_ADDRESS_IDS_RECIEVED, this);
        EventController.register(ActivityEventType.MAPS_ADDRESS_RECIEVED, this);

    }
    /**
     * Events with null data are ignored. List events parse the raw response string into the
     * matching list and redraw the matching row. A states response also redraws the city row,
     * whose visibility depends on the stored isCityAvailable flag.
     */
    @Override
    public void onEvent(ActivityEventType eventType, Object eventData) {
        if (eventData != null) {
            if (ActivityEventType.DIYANET_COUNTRIES_RECIEVED.equals(eventType)) {
                String response = (String) eventData;
                countriesDTOList = DTOUtil.getCountryDTOList(response);
                populateSettingsCountryValues();
            } else if (ActivityEventType.DIYANET_STATES_RECIEVED.equals(eventType)) {
                String response = (String) eventData;
                stateDTOList = DTOUtil.getAddressDTOList(response);
                populateSettingsStateValues();
                populateSettingsCityValues();
            } else if (ActivityEventType.DIYANET_CITIES_RECIEVED.equals(eventType)) {
                String response = (String) eventData;
                cityDTOList = DTOUtil.getAddressDTOList(response);
                populateSettingsCityValues();
            } else if (ActivityEventType.DIYANET_ADDRESS_IDS_RECIEVED.equals(eventType)) {
                onDiyanetAddressIdsRecieved((GeoAddressDTO) eventData);
            }else if (ActivityEventType.MAPS_ADDRESS_RECIEVED.equals(eventType)) {
                processMapsResults((GeoAddressDTO) eventData);
            }
        }
    }

    /**
     * Identifier this listener reports to the event machinery.
     */
    @Override
    public String getListenerType() {
        return "LISTENER_TYPE_REGIONALSETTINGSACTIVITY";
    }

    /**
     * The three lists start empty; an empty list makes isServerAvailable show the waiting dialog
     * instead of opening a picker.
     */
    private List<AddressDTO> countriesDTOList = new ArrayList<AddressDTO>();
    private List<AddressDTO> stateDTOList = new ArrayList<AddressDTO>();
    private List<AddressDTO> cityDTOList = new ArrayList<AddressDTO>();
    /**
     * Starts as EN and is replaced in populateLangConfValues; the language picker uses it to
     * preselect a row.
     */
    private LanguageConfigurationType languageConfigurationType = LanguageConfigurationType.EN;
    /**
     * Shared by the country, state and city redraw methods, each of which looks up its own view
     * and reassigns this field before writing to it.
     */
    private TextView defaultAddressValueTextView;
    private TextView setingDefaultAddressLabel;
    private TextView defaultLangConfValueTextView;

    private LinearLayout changeDefaultAddressButton;
    /**
     * Set by requestLocation and passed both to the address service and to the
     * MAPS_ADDRESS_REQUEST fallback.
     */
    private Location mLastLocation;
    /**
     * Built once in initGoogleApiClient, connected in onStart and disconnected in onStop.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Set only by the locate button. While true, onDiyanetAddressIdsRecieved may overwrite a
     * country that is already saved, and a failed geocode triggers the maps fallback.
     */
    boolean locateMyAddress = false;

    /**
     * The order matters: the rows and click handlers are set up first, and populateAddressFinder
     * stores the view fields that onConnected and requestLocation later write to. The client is
     * built before onStart connects it. The receiver is created last, and only startIntentService,
     * which runs after this method, uses it.
     */
    @Override
    protected void initCreate() {
        // A first-run extra makes onConnected request the location without waiting for a tap.
        if (getIntent() != null && getIntent().hasExtra("com.briririx.namaz.FIRST_RUN")){
            isFirstRun = true;
        }
        registerEvents();
        populateDiyanetCountry();
        populateDiyanetState();
        populateDiyanetCity();
        populateSelectionItems();
        populateLangConfiguration();
        populateAddressFinder();
        populateAppVersionLayout();

        // Done only closes the screen; every pick has already been saved when it was made.
        TextView actionDoneText = (TextView) findViewById(R.id.regionalSettingsDoneText);
        actionDoneText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initGoogleApiClient();
        mResultReceiver = new AddressResultReceiver(new Handler());
    }



    /**
     * Shows the installed version and, when VersionUtil reports a newer one, a label of the form
     * "(<text>:<stored version>)" plus a button that opens the app URL from the server
     * configuration.
     */
    private void populateAppVersionLayout() {

        appUpdateValue = (TextView) findViewById(R.id.appUpdateValue);
        newVersion= (TextView) findViewById(R.id.newVersion);
        appUpdateButton = (Button) findViewById(R.id.appUpdateButton);
        appUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                // The URL is read from the server configuration at click time, not when the screen
                // is built.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfUtil.getServerConfDTO(RegionalSettingsActivity.this).getAppUrl()));
                startActivity(intent);
            }
        });
        String version = VersionUtil.getVersion(this);
        if (version != null){
            appUpdateValue.setText(version);
        }

        // The version read above is passed on even when it is null; in that case the version label
        // simply keeps its layout text.
        if (VersionUtil.hasNewVersionAvailable(this, version)){
            String currentAppVersion = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.currentAppVersion", "");
            newVersion.setText("("+getResources().getString(R.string.new_app_version_available_text) +
                    ":" +currentAppVersion + ")");
            newVersion.setVisibility(View.VISIBLE);
            appUpdateButton.setVisibility(View.VISIBLE);
        }else{
            newVersion.setVisibility(View.GONE);
            appUpdateButton.setVisibility(View.GONE);

        }

    }

    /**
     * Rebuilds the three lists from raw responses cached in shared preferences. A missing or empty
     * response leaves that list empty, so its picker shows the waiting dialog until a fresh
     * response arrives by event.
     */
    private void populateSelectionItems() {
        String countriesResponse = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.diyanetCountryResponse", "");
        String statesResponse = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.diyanetStateResponse", "");
        String citiesResponse = SharedPrefUtil.getPreferences(getBaseContext(), "com.briririx.namaz4.diyanetCityResponse", "");
        if (!StringUtils.isEmpty(countriesResponse)) {
            countriesDTOList = DTOUtil.getCountryDTOList(countriesResponse);
        }
        if (!StringUtils.isEmpty(statesResponse)) {
            stateDTOList = DTOUtil.getAddressDTOList(statesResponse);
        }
        if (!StringUtils.isEmpty(citiesResponse)) {
            cityDTOList = DTOUtil.getAddressDTOList(citiesResponse);
        }
    }

    /**
     * Draws the country row from preferences and wires its change button to the country picker.
     */
    private void populateDiyanetCountry() {
        populateSettingsCountryValues();
        Button changeDefaultCountryButton = (Button) findViewById(R.id.changeDefaultCountryButton);
        changeDefaultCountryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                populateCountryModal();
            }
        });
    }

    /**
     * Draws the state row and wires its change button to the state picker.
     */
    private void populateDiyanetState() {
        populateSettingsStateValues();
        Button changeDefaultStateButton = (Button) findViewById(R.id.changeDefaultStateButton);
        changeDefaultStateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                populateStateModal();
            }
        });
    }

    /**
     * Shows the stored country name, or Constants.DEFAULT_COUNTRY_NAME when it is blank, cut to 20
     * characters. For example, a 25-character name becomes its first 17 characters followed by
     * "...".
     */
    private void populateSettingsCountryValues() {
        defaultAddressValueTextView = (TextView) findViewById(R.id.setingDefaultCountryValue);
        String defaultDiyanetCountryName = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryName", "");
        defaultAddressValueTextView.setText(StringUtils.abbreviate(defaultDiyanetCountryName, 20));
        if (defaultAddressValueTextView != null) {
            if (StringUtil.isBlank(defaultDiyanetCountryName)) {
                defaultDiyanetCountryName = Constants.DEFAULT_COUNTRY_NAME;
            }
            defaultAddressValueTextView.setText(StringUtils.abbreviate(defaultDiyanetCountryName, 20));
        }
    }

    /**
     * The default state name is used only when both country and state are blank, meaning nothing
     * has been chosen yet. A chosen country with no state leaves the row empty.
     */
    private void populateSettingsStateValues() {
        defaultAddressValueTextView = (TextView) findViewById(R.id.setingDefaultStateValue);
        String defaultStateName = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultStateName", "");
        String defaultCountryName = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryName", "");
        if (StringUtil.isBlank(defaultCountryName) && StringUtil.isBlank(defaultStateName)) {
            defaultStateName = Constants.DEFAULT_STATE_NAME;
        }
        defaultAddressValueTextView.setText(StringUtils.abbreviate(defaultStateName, 20));
    }

    /**
     * Caches the id result, then writes it only when no country id is saved yet or the user
     * pressed locate. Missing state or city ids clear the stored id and name, so no value from an
     * earlier country is left behind. The label, button and ADRESS_UPDATED event that follow the
     * write block run even when nothing was written.
     */
    private void onDiyanetAddressIdsRecieved(GeoAddressDTO geoAddressDTO) {
        this.geoAddressDTO = geoAddressDTO;
        String defaultDiyanetCountryId = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId", "");
        if ((StringUtils.isBlank(defaultDiyanetCountryId) || locateMyAddress) &&
                geoAddressDTO != null) {
            if (geoAddressDTO.getCountryId() != null) {
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCountryId", geoAddressDTO.getCountryId());
                // The name from the country list is preferred so the stored name matches the
                // picker text; the geocoded name is used only when the id is not in the list.
                AddressDTO addressDTO = findCountry(geoAddressDTO.getCountryId());
                if (addressDTO != null) {
                    SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCountryName", addressDTO.getText());
                } else {
                    SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCountryName", geoAddressDTO.getCountryName());
                }
                // A new country needs its state list, so the states are fetched right after the id
                // is stored.
                EventController.onEvent(ActivityEventType.FETCH_STATES_FROM_SERVER);
                populateSettingsCountryValues();
            }

            if (geoAddressDTO.getStateId() != null) {
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultStateId", geoAddressDTO.getStateId());
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultStateName", geoAddressDTO.getStateName());
                // The cities are fetched only when a state id came back; otherwise the city level
                // stays cleared.
                EventController.onEvent(ActivityEventType.FETCH_CITIES_FROM_SERVER);
            }else{
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultStateId", null);
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultStateName", null);
            }

            if (geoAddressDTO.getCityId() != null) {
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCityId", geoAddressDTO.getCityId());
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCityName", geoAddressDTO.getCityName());
            }else{
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCityId", null);
                SharedPrefUtil.saveStringPreferences(this, "com.briririx.namaz4.defaultCityName", null);
            }
            populateSettingsStateValues();
            populateSettingsCityValues();
            // Times are fetched once, after all three levels have been stored.
            EventController.onEvent(ActivityEventType.FETCH_TIMES_FROM_SERVER);
        }
        // Restores the label and the locate button that requestLocation replaced and hid while
        // searching.
        setingDefaultAddressLabel.setText(R.string.action_find_current_location);
        changeDefaultAddressButton.setVisibility(View.VISIBLE);
        EventController.onEvent(ActivityEventType.ADRESS_UPDATED);
    }

    /**
     * The city row is hidden unless the stored isCityAvailable flag is true. When shown, it falls
     * back to Constants.DEFAULT_CITY_NAME only if both country and city names are blank.
     */
    private void populateSettingsCityValues() {
        Boolean isCitiesAvailable = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.isCityAvailable", false);
        LinearLayout defaultCityLayout = (LinearLayout) findViewById(R.id.defaultCityLayout);
        defaultAddressValueTextView = (TextView) findViewById(R.id.setingDefaultCityValue);
        String defaultCountryName = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryName", "");
        if(isCitiesAvailable){
            String defaultDiyanetCityName = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCityName", "");
            if (StringUtil.isBlank(defaultCountryName) && StringUtils.isBlank(defaultDiyanetCityName)) {
                defaultDiyanetCityName = Constants.DEFAULT_CITY_NAME;
            }
            defaultAddressValueTextView.setText(StringUtils.abbreviate(defaultDiyanetCityName, 20));
            defaultCityLayout.setVisibility(View.VISIBLE);
        }else{
            defaultCityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the city row and wires its change button to the city picker.
     */
    private void populateDiyanetCity() {
        populateSettingsCityValues();
        Button changeDefaultCityButton = (Button) findViewById(R.id.changeDefaultCityButton);
        changeDefaultCityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                populateCityModal();
            }
        });
    }

    /**
     * Finds the locate row, button and label used by the location path.
     */
    private void populateAddressFinder() {
        defaultAddressLayout = (LinearLayout) findViewById(R.id.defaultAddressLayout);
        changeDefaultAddressButton = (LinearLayout) findViewById(R.id.locateButtonLayout);
        setingDefaultAddressLabel = (TextView)findViewById(R.id.setingDefaultAddressLabelId);

        changeDefaultAddressButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before requesting, so that the result handlers treat this as a user request.
                locateMyAddress = true;
                requestLocation(true);
                // With no cached id result, the address service is started directly. Otherwise the
                // cached result is applied again at once, which now overwrites the saved address
                // because locateMyAddress is true.
                if (geoAddressDTO == null) {
                    startIntentService();
                } else {
                    onDiyanetAddressIdsRecieved(geoAddressDTO);
                }

            }
        });
    }

    /**
     * Linear search by id; it returns null when the id is absent or the list is empty.
     */
    private AddressDTO findCountry(String countryId) {
        for (AddressDTO addressDTO : countriesDTOList) {
            if (addressDTO.getId().equals(countryId)) {
                return addressDTO;
            }
        }
        return null;
    }

    /**
     * Same search over the state list.
     */
    private AddressDTO findState(String stateId) {
        for (AddressDTO addressDTO : stateDTOList) {
            if (addressDTO.getId().equals(stateId)) {
                return addressDTO;
            }
        }
        return null;
    }

    /**
     * Same search over the city list.
     */
    private AddressDTO findCity(String cityId) {
        for (AddressDTO addressDTO : cityDTOList) {
            if (addressDTO.getId().equals(cityId)) {
                return addressDTO;
            }
        }
        return null;
    }

    /**
     * Opens the country picker, preselecting the stored country or Constants.DEFAULT_COUNTRY_ID.
     * Choosing a different country resets everything below it; choosing the same one only redraws
     * the row.
     */
    private void populateCountryModal() {
        String defaultDiyanetCountryId = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId",
                Constants.DEFAULT_COUNTRY_ID);
        if (isServerAvailable(countriesDTOList)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            AddressAdapter countryAdapter = new AddressAdapter(getBaseContext(), countriesDTOList.toArray(new AddressDTO[countriesDTOList.size()]),
                    new EventListener<AddressDTO>() {
                        @Override
                        public void callBack(AddressDTO selectedCountryDTO) {
                            String currentCountryId = SharedPrefUtil.getPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCountryId", "");
                            // The old state, city and their cached responses belong to the
                            // previous country, so they are blanked before the new country is
                            // stored.
                            if (StringUtils.isBlank(currentCountryId) || !currentCountryId.equals(selectedCountryDTO.getId())) {
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultStateId", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultStateName", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.diyanetStateResponse", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityId", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityName", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.diyanetCityResponse", "");
                                SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCountryId", selectedCountryDTO.getId());
                                SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCountryName", selectedCountryDTO.getText());
                                // Emptying the lists makes the state and city pickers wait for the
                                // fetched responses instead of showing the old country's entries.
                                RegionalSettingsActivity.this.stateDTOList = new ArrayList<AddressDTO>();
                                RegionalSettingsActivity.this.cityDTOList = new ArrayList<AddressDTO>();
                                populateSettingsStateValues();
                                populateSettingsCityValues();
                                EventController.onEvent(ActivityEventType.FETCH_STATES_FROM_SERVER);
                                EventController.onEvent(ActivityEventType.FETCH_TIMES_FROM_SERVER);
                                EventController.onEvent(ActivityEventType.ADRESS_UPDATED);
                            }
                            populateSettingsCountryValues();

                        }
                    });
            AddressDTO selectedCountryDTO = findCountry(defaultDiyanetCountryId);
            // The index defaults to 0, so the first row is checked when the stored id is not in
            // the list. For example, an id found at position 4 preselects row 4.
            Integer selectedIndex = 0;
            if (selectedCountryDTO != null) {
                selectedIndex = countriesDTOList.indexOf(selectedCountryDTO);
            }
            // The dialog gets no click listener; the pick reaches the EventListener given to the
            // adapter.
            adb.setSingleChoiceItems(countryAdapter, selectedIndex, null);
            adb.setNegativeButton(getResources().getString(R.string.iptal), null);
            adb.setTitle(getResources().getString(R.string.selectDefaultCountryTitle));
            // show() returns the dialog, so the adapter and the window background can only be set
            // after it is shown.
            AlertDialog dialog = adb.show();
            countryAdapter.setAlertDialog(dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.settings_state_popup_back);
        }
    }

    /**
     * Opens the state picker. When no country is stored, the fixed id "2" is used for
     * preselection. Choosing a different state clears the city data and fetches cities and times.
     */
    private void populateStateModal() {
        if (isServerAvailable(stateDTOList)) {
            String defaultCountryIdNotDefault = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId", "");
            String defaultStateIdNotDefault = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultStateId", "");
            if (StringUtils.isBlank(defaultCountryIdNotDefault)) {
                defaultStateIdNotDefault = "2";
            }
            final String defaultStateId = defaultStateIdNotDefault;
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            AddressAdapter stateAdapter = new AddressAdapter(getBaseContext(), stateDTOList.toArray(new AddressDTO[stateDTOList.size()]),
                    new EventListener<AddressDTO>() {
                        @Override
                        public void callBack(AddressDTO selectedStateDTO) {
                            String currentStateId = SharedPrefUtil.getPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultStateId", "");
                            // A blank stored id counts as a change, so the first pick always
                            // triggers the fetches.
                            if (StringUtils.isBlank(currentStateId) || !currentStateId.equals(selectedStateDTO.getId())) {
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityId", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityName", "");
                                SharedPrefUtil.saveStringPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.diyanetCityResponse", "");
                                SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultStateId", selectedStateDTO.getId());
                                SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultStateName", selectedStateDTO.getText());
                                RegionalSettingsActivity.this.cityDTOList = new ArrayList<AddressDTO>();
                                EventController.onEvent(ActivityEventType.FETCH_CITIES_FROM_SERVER);
                                EventController.onEvent(ActivityEventType.FETCH_TIMES_FROM_SERVER);
                                EventController.onEvent(ActivityEventType.ADRESS_UPDATED);
                            }
                            populateSettingsStateValues();
                        }
                    });
            AddressDTO selectedStateDTO = findState(defaultStateId);
            Integer selectedIndex = 0;
            if (selectedStateDTO != null) {
                selectedIndex = stateDTOList.indexOf(selectedStateDTO);
            }
            adb.setSingleChoiceItems(stateAdapter, selectedIndex, null);
            adb.setNegativeButton(getResources().getString(R.string.iptal), null);
            adb.setTitle(getResources().getString(R.string.selectDefaultStateTitle));
            AlertDialog dialog = adb.show();
            stateAdapter.setAlertDialog(dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.settings_state_popup_back);
        }
    }

    /**
     * Returns false and shows the waiting dialog when the list is still empty, meaning no response
     * has arrived yet.
     */
    private boolean isServerAvailable(List<AddressDTO> list) {
        if (list.isEmpty()) {
            EasyDialog.openWaitingForServerDialog(this);
            return false;
        }
        return true;
    }

    /**
     * Opens the city picker, preselecting the stored city or, when both country and state are
     * blank, Constants.DEFAULT_CITY_ID.
     */
    private void populateCityModal() {
        if (isServerAvailable(cityDTOList)) {
            String defaultCountryIdNotDefault = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCountryId", "");
            String defaultStateIdNotDefault = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultStateId", "");
            String defaultCityIdNotDefault = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultCityId", "");
            if (StringUtils.isBlank(defaultCountryIdNotDefault) && StringUtils.isBlank(defaultStateIdNotDefault)) {
                defaultCityIdNotDefault = Constants.DEFAULT_CITY_ID;
            }
            final String defaultDiyanetCityId = defaultCityIdNotDefault;
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            AddressAdapter cityAdapter = new AddressAdapter(getBaseContext(), cityDTOList.toArray(new AddressDTO[cityDTOList.size()]),
                    new EventListener<AddressDTO>() {
                        @Override
                        public void callBack(AddressDTO selectedCityDTO) {
                            // Unlike the country and state pickers, any city pick is saved and
                            // refetches times, even when it is the same city.
                            SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityId", selectedCityDTO.getId());
                            SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultCityName", selectedCityDTO.getText());
                            RegionalSettingsActivity.this.populateSettingsCityValues();
                            EventController.onEvent(ActivityEventType.FETCH_TIMES_FROM_SERVER);
                            EventController.onEvent(ActivityEventType.ADRESS_UPDATED);
                        }
                    });
            AddressDTO selectedCityDTO = findCity(defaultDiyanetCityId);
            Integer selectedIndex = 0;
            if (selectedCityDTO != null) {
                selectedIndex = cityDTOList.indexOf(selectedCityDTO);
            }
            adb.setSingleChoiceItems(cityAdapter, selectedIndex, null);
            adb.setNegativeButton(getResources().getString(R.string.iptal), null);
            adb.setTitle(getResources().getString(R.string.selectDefaultCityTitle));
            AlertDialog dialog = adb.show();
            cityAdapter.setAlertDialog(dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.settings_state_popup_back);
        }
    }

    /**
     * Draws the language row and wires its change button to the language picker.
     */
    private void populateLangConfiguration() {
        populateLangConfValues();
        Button changeDefaultLangConfButton = (Button) findViewById(R.id.changeDefaultLangConfButton);
        changeDefaultLangConfButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                populateLangConfigurationModal();
            }
        });
    }

    /**
     * -1 means no language has been chosen. In that case the type is derived from the device
     * locale's language code, and its message key becomes the key to display. The key is then
     * mapped back to a type, and the string resource with that id is shown, cut to 20 characters.
     */
    private void populateLangConfValues() {
        int defaultLangConfKey = SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.defaultLangConfName", -1);
        if (defaultLangConfKey == -1) {
            java.util.Locale currentLocale = getResources().getConfiguration().locale;
            languageConfigurationType = LanguageConfigurationType.getConfigurationByLocaleLanguageCode(currentLocale.getLanguage());
            defaultLangConfKey = languageConfigurationType.getMsgKey();
        }
        defaultLangConfValueTextView = (TextView) findViewById(R.id.setingDefaultLangConfValue);
        languageConfigurationType = LanguageConfigurationType.getConfigurationByMessage(defaultLangConfKey);
        defaultLangConfValueTextView.setText(StringUtils.abbreviate(getBaseContext().getResources().getString(languageConfigurationType.getMsgKey()), 20));
    }

    /**
     * Lists every LanguageConfigurationType. A pick that differs from the stored key asks for
     * confirmation first; since the stored key is -1 before any choice, the first pick always
     * asks.
     */
    private void populateLangConfigurationModal() {
        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LangConfAdapter langConfAdapter = new LangConfAdapter(getBaseContext(), LanguageConfigurationType.values(),
                new EventListener<LanguageConfigurationType>() {
                    @Override
                    public void callBack(final LanguageConfigurationType selectedConf) {
                        int currentLangConf = SharedPrefUtil.getPreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultLangConfName", -1);
                        if (currentLangConf != selectedConf.getMsgKey()) {
                            EasyDialog.openConfirmDialog(new ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // The stored value is the type's message key, which
                                    // populateLangConfValues reads back as its key.
                                    SharedPrefUtil.savePreferences(RegionalSettingsActivity.this,
                                            "com.briririx.namaz4.defaultLangConfName", selectedConf.getMsgKey());
                                    SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.userChangedLangConf", true);
                                    SharedPrefUtil.savePreferences(RegionalSettingsActivity.this, "com.briririx.namaz4.defaultLanguageIsChanged", true);
                                    // After saving, the package's launch activity is started with
                                    // FLAG_ACTIVITY_CLEAR_TOP, so the app's start screen is opened
                                    // again.
                                    Intent launchIntent = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(launchIntent);
                                }
                            }, R.string.language_confiuration_confirm_question, RegionalSettingsActivity.this);
                        }
                    }
                });
        // Preselects the row of the current type, or row 0 if it is null.
        Integer selectedIndex = 0;
        if (languageConfigurationType != null) {
            selectedIndex = LanguageConfigurationType.indexOf(languageConfigurationType);
        }
        adb.setSingleChoiceItems(langConfAdapter, selectedIndex, null);
        adb.setNegativeButton(getResources().getString(R.string.iptal), null);
        adb.setTitle(getResources().getString(R.string.settings_lang_conf_type_selection_title));
        AlertDialog dialog = adb.show();
        langConfAdapter.setAlertDialog(dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.settings_state_popup_back);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_regional_settings;
    }
    @Override
    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected Integer getTitleResourceId() {
        return R.string.title_activity_settings;
    }

    @Override
    protected Boolean isNavMenuActivity() {
        return false;
    }

    @Override
    protected String getFireBaseLogKey() {
        return FireBaseUtil.REGIONAL_SETTINGS_ACTIVITY_CREATE_KEY;
    }

    @Override
    protected Integer getNavigationId() {
        return null;
    }

    /**
     * Reads the interstitial switch from preferences, falling back to the LOCATION_SETTINGS
     * default.
     */
    @Override
    protected Boolean isInterstitialOn() {
        return SharedPrefUtil.getPreferences(this, "com.briririx.namaz4.interstialLocationSettingsActivityOn",
                ActivityIntertitalType.LOCATION_SETTINGS.getOn());
    }

    /**
     * Builds a request that carries only names, fully capitalized; for example "NEW YORK" becomes
     * "New York". The ids come back through DIYANET_ADDRESS_IDS_RECIEVED.
     */
    private void onAddressFound(String countryName, String stateName, String cityName){
        GeoAddressDTO geoAddressDTO = new GeoAddressDTO();
        geoAddressDTO.setCountryName(WordUtils.capitalizeFully(countryName));
        geoAddressDTO.setStateName(WordUtils.capitalizeFully(stateName));
        geoAddressDTO.setCityName(WordUtils.capitalizeFully(cityName));
        EventController.onEvent(ActivityEventType.DIYANET_ADDRESS_IDS_REQUEST, geoAddressDTO);
    }

    /**
     * Builds the client only once, with the location API and this activity as both connection
     * listeners.
     */
    private void initGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Failures are only logged; the locate row stays hidden because only onConnected makes it
     * visible.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("onConnectionFailed", "onConnectionFailed:");
        Log.d("onConnectionFailed", "onConnectionFailed:" + connectionResult.getErrorMessage() + " " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("onConnectionSuspended", "onConnectionSuspended:");

    }

    Boolean isFirstRun = false;

    /**
     * The locate row is shown only once connected, because getLastLocation in requestLocation
     * needs a connected client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        defaultAddressLayout.setVisibility(View.VISIBLE);
        if (isFirstRun){
            requestLocation(true);

        }
    }


    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 97;


    /**
     * The searching label is shown and the button hidden first. Without either location
     * permission, access is requested only when requestAccess is true; the permission callback
     * passes false, which prevents a second prompt. With permission, a null last location stops
     * here, a missing Geocoder shows a toast, and otherwise the address service starts.
     */
    private void requestLocation(boolean requestAccess){
        setingDefaultAddressLabel.setText(R.string.searching_location_label);
        changeDefaultAddressButton.setVisibility(View.GONE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (requestAccess) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                }, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
            }
        } else{
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                Log.d("mLatitudeText", "mLatitudeText:"+ String.valueOf(mLastLocation.getLatitude()));
                Log.d("mLongitudeText", "mLongitudeText:"+ String.valueOf(mLastLocation.getLongitude()));
                if (!Geocoder.isPresent()) {
                    Toast.makeText(this, getString(R.string.no_geocoder_available), Toast.LENGTH_LONG).show();
                    return;
                }
                startIntentService();
            }
        }
    }

    /**
     * The service receives the receiver and location under these extra keys and reports back
     * through AddressResultReceiver.onReceiveResult.
     */
    protected void startIntentService() {
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.briririx.namaz.RECEIVER", mResultReceiver);
        intent.putExtra("com.briririx.namaz.LOCATION_DATA_EXTRA", mLastLocation);
        startService(intent);
    }

    /**
     * Handles the maps fallback answer: names go through the same id request as geocoded names,
     * and a null result shows the no-geocoder toast.
     */
    private void processMapsResults(GeoAddressDTO geoAddressDTO){
        if (geoAddressDTO != null) {
            onAddressFound(geoAddressDTO.getCountryName(),
                    geoAddressDTO.getStateName(),
                    geoAddressDTO.getCityName());
        } else {
            Toast.makeText(this, getString(R.string.no_geocoder_available), Toast.LENGTH_LONG).show();
        }
    }


    private AddressResultReceiver mResultReceiver;

    /**
     * Its Handler is created in initCreate, so onReceiveResult is posted to that thread's looper,
     * which lets it update views.
     */
    @SuppressLint("ParcelCreator")
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }


        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // On failure, the locate button comes back. Only a user request escalates to the maps
            // fallback, whose answer arrives as MAPS_ADDRESS_RECIEVED.
            if (resultCode == Constants.FAILURE_RESULT) {
                setingDefaultAddressLabel.setText(R.string.action_find_current_location);
                changeDefaultAddressButton.setVisibility(View.VISIBLE);
                if (locateMyAddress){
                    EventController.onEvent(ActivityEventType.MAPS_ADDRESS_REQUEST, mLastLocation);
                }
            }else {
                // On success, the three names are read from the result bundle and passed to
                // onAddressFound.
                String countryName = (String) resultData.get("com.briririx.namaz.RESULT_COUNTRY");
                String stateName = (String) resultData.get("com.briririx.namaz.RESULT_STATE");
                String cityName = (String) resultData.get("com.briririx.namaz.RESULT_CITY");

                Log.i("Country", countryName);
                Log.i("State", stateName);
                Log.i("City", cityName);

                onAddressFound(countryName, stateName, cityName);
            }
        }
    }

    /**
     * Connects before the base start; onConnected arrives later as a callback.
     */
    @Override
    public void onStart() {
        mGoogleApiClient.connect();
        super.onStart();
    }

    /**
     * Disconnects so the client is not kept connected while the screen is stopped.
     */
    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Only the first grant result is checked, which is coarse location, the first permission
     * requested. On a grant, requestLocation is called again with requestAccess false; on a
     * refusal, a dialog reports that location permission is closed. Other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation(false);

                } else {
                    EasyDialog.openLocationPermissionClosed(this);
                }
                return;
            }

        }
    }
}
