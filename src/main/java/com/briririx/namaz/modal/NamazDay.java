/*
 * One day's prayer records: the day's date, creation and update stamps, a timeEntegration flag
 * starting false, and the prayers of that day, which getNamaz looks up by type.
 */
package com.briririx.namaz.modal;

import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.namaz.BaseNamaz;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NamazDay {

    private Long id;
    private Date namazDayDate;
    private Date createDate;
    private Date updateDate;
    private Boolean timeEntegration = false;
    /**
     * Starts empty rather than null so getNamaz works before setNamazs; getNamazs hands out this
     * same list.
     */
    private List<BaseNamaz> namazs = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getNamazDayDate() {
        return namazDayDate;
    }

    public void setNamazDayDate(Date namazDayDate) {
        this.namazDayDate = namazDayDate;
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

    public Boolean getTimeEntegration() {
        return timeEntegration;
    }

    public void setTimeEntegration(Boolean timeEntegration) {
        this.timeEntegration = timeEntegration;
    }

    public List<BaseNamaz> getNamazs() {
        return namazs;
    }

    public void setNamazs(List<BaseNamaz> namazs) {
        this.namazs = namazs;
    }

    /**
     * Linear search returning the first prayer of that type, or null when there is none; e.g. a
     * day holding only Sabah and Yatsi gives null for AKSAM.
     */
    public BaseNamaz getNamaz(NamazType namazType) {
        for (BaseNamaz namaz : namazs) {
            if (namaz.getNamazType().equals(namazType)) {
                return namaz;
            }
        }
        return null;
    }
}
