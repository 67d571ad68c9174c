/*
 * Holds a country, state and city, each as a name and an id; the ids have no setters in this
 * class.
 */
package com.briririx.namaz.dto;

public class GeoAddressDTO {

    private String countryName;
    private String stateName;
    private String cityName;
    private String countryId;
    private String stateId;
    private String cityId;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public String getCityId() {
        return cityId;
    }

    @Override
    public String toString() {
        // Prints name(id) for each level joined by slashes, e.g. A(1)/B(2)/C(3); a null field
        // prints as null.
        return countryName + "(" + countryId + ")/" + stateName + "(" + stateId + ")/" + cityName + "(" + cityId + ")";
    }
}
