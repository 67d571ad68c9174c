/*
 * Given coordinates and a UTC offset in hours, returns the six times of the current date as HH:mm
 * text, in the order of getTimeNames.
 */
package com.briririx.namaz.util;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

// Today's prayer times for a place, computed by the adhan library
public class PrayTime {

    public List<String> fetchTimes(double lat, double lng, double timezone) {
        PrayerTimes prayerTimes = new PrayerTimes(new Coordinates(lat, lng), DateComponents.from(new Date()),
                CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        // Locale.ENGLISH keeps the digits Latin whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // The offset in hours becomes milliseconds: 3 gives 10,800,000 and 5.5 gives 19,800,000.
        format.setTimeZone(new SimpleTimeZone((int) (timezone * 3600000), "PrayTime"));
        // fajr is paired with Imsak and sunrise with Gunes by index.
        return Arrays.asList(format.format(prayerTimes.fajr), format.format(prayerTimes.sunrise),
                format.format(prayerTimes.dhuhr), format.format(prayerTimes.asr),
                format.format(prayerTimes.maghrib), format.format(prayerTimes.isha));
    }

    public List<String> getTimeNames() {
        return Arrays.asList("Imsak", "Gunes", "Ogle", "Ikindi", "Aksam", "Yatsi");
    }
}
