/*
 * Turns a Location passed in the intent into a country, admin area and sub-admin area, and reports
 * them through a ResultReceiver that is also passed in the intent. Without a receiver it logs and
 * stops. A missing location, geocoder failure or empty result sends FAILURE_RESULT with a message
 * string. Success sends SUCCESS_RESULT with the three names.
 */
package com.briririx.namaz.comp;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.briririx.namaz.alarm.BaseAlarmService;
import com.briririx.namaz.util.Constants;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends BaseAlarmService {

    private static final String TAG = "FetchAddressIS";
    /**
     * Set at the start of each onHandleIntent; both deliver methods use it, so they may run only
     * after the null check.
     */
    protected ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";

        // Get the receiver passed to this service through an extra.
        mReceiver = intent.getParcelableExtra("com.briririx.namaz.RECEIVER");


        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location = intent.getParcelableExtra("com.briririx.namaz.LOCATION_DATA_EXTRA");

        if (location == null) {
            errorMessage = "R.string.no_location_data_provided";
            Log.wtf(TAG, errorMessage);
            deliverFailureResultToReceiver(errorMessage);
            return;
        }

        // Locale.ENGLISH makes place names come back in English whatever the device locale is.
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "R.string.service_not_available";
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "R.string.invalid_lat_long_used";
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An empty message means no exception occurred, so the generic no-address message
            // applies; otherwise the exception's message is kept and sent.
            if (errorMessage.isEmpty()) {
                errorMessage = "R.string.no_address_found";
                Log.e(TAG, errorMessage);
            }
            deliverFailureResultToReceiver(errorMessage);
        } else {
            Address address = addresses.get(0);

            // The admin area is sent as the state and the sub-admin area as the city; any of the
            // three names may be null.
            deliverResultToReceiver(address.getCountryName(), address.getAdminArea(), address.getSubAdminArea());
        }
    }

    /**
     * The three values travel under separate keys in one Bundle, sent with SUCCESS_RESULT.
     */
    private void deliverResultToReceiver(String country,String state,String city) {
        Bundle bundle = new Bundle();
        bundle.putString("com.briririx.namaz.RESULT_COUNTRY", country);
        bundle.putString("com.briririx.namaz.RESULT_STATE", state);
        bundle.putString("com.briririx.namaz.RESULT_CITY", city);
        mReceiver.send(Constants.SUCCESS_RESULT, bundle);
    }

    /**
     * Sends a failure result code and message to the receiver.
     */
    private void deliverFailureResultToReceiver(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.briririx.namaz.RESULT_ERROR_MSG", message);
        // The receiver tells failure from success by the result code, and reads the message under
        // the error key.
        mReceiver.send(Constants.FAILURE_RESULT, bundle);
    }
}
