package com.briririx.namaz;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** The device geocoder's answer, as a test sets it, for every Geocoder the app creates. */
@Implements(Geocoder.class)
public class GeocoderAnswer {

    /**
     * Static, so one value answers for every shadowed Geocoder; a test must set it before the app
     * geocodes, and the empty list means no address found.
     */
    static List<Address> answer = Collections.emptyList();

    @Implementation
    protected static boolean isPresent() {
        // Reporting a geocoder as present makes the app take the geocoding path instead of
        // skipping it.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer;
    }
}
