/*
 * Base addresses of a prayer-time web service for countries, states, cities and time lists; the
 * state and city addresses end in a query parameter that a code or id is appended to.
 */
package com.briririx.namaz.util;

public interface ServerConstants {
    String DEFAULT_DIYANET_COUNTRIES_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/WorldPrayerTimes";
    String DEFAULT_DIYANET_STATES_URL = "http://www.diyanet.gov.tr/PrayerTime/FillState?countryCode=";
    String DEFAULT_DIYANET_CITIES_URL = "http://www.diyanet.gov.tr/PrayerTime/FillCity?itemId=";
    String DEFAULT_DIYANET_NAMAZ_TIME_URL = "http://www.diyanet.gov.tr/tr/PrayerTime/PrayerTimesList";
}
