/*
 * One day's prayer times for a place: six times held as text, a kible value, country, state and
 * city ids, creation and update stamps and a timeEntegration flag. The six time fields follow the
 * order of the names PrayTime.getTimeNames returns (Imsak to Yatsi), matching the HH:mm strings of
 * PrayTime.fetchTimes index by index.
 */
package com.briririx.namaz.modal;

import java.util.Date;

public class NamazTime {

    private Long id;
    private Date day;
    /**
     * Held as strings, not Date, unlike day; nothing here checks their format.
     */
    private String imsak;
    private String gunes;
    private String ogle;
    private String ikindi;
    private String aksam;
    private String yatsi;
    /**
     * Set only; this class gives no getter for it.
     */
    private String kible;
    private String countryId;
    private String stateId;
    private String cityId;
    private Date createDate;
    private Date updateDate;
    /**
     * No default and no getter here, so it stays null until set, unlike NamazDay's flag, which
     * starts false.
     */
    private Boolean timeEntegration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public String getImsak() {
        return imsak;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public String getGunes() {
        return gunes;
    }

    public void setGunes(String gunes) {
        this.gunes = gunes;
    }

    public String getOgle() {
        return ogle;
    }

    public void setOgle(String ogle) {
        this.ogle = ogle;
    }

    public String getIkindi() {
        return ikindi;
    }

    public void setIkindi(String ikindi) {
        this.ikindi = ikindi;
    }

    public String getAksam() {
        return aksam;
    }

    public void setAksam(String aksam) {
        this.aksam = aksam;
    }

    public String getYatsi() {
        return yatsi;
    }

    public void setYatsi(String yatsi) {
        this.yatsi = yatsi;
    }

    public void setKible(String kible) {
        this.kible = kible;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setTimeEntegration(Boolean timeEntegration) {
        this.timeEntegration = timeEntegration;
    }
}
