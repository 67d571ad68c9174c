/*
 * State of one prayer: ids, dates, an overall NamazDurum starting at WAITING and six NamazCompInfo
 * holders, one per part. Subclasses decide through the constructor whether ilk sünnet, son sünnet
 * and vacip belong to the prayer. Farz always does, while zuhri ahir and vaktin son sünneti never
 * start included. The part getters and setters read and write those holders, which also back the
 * durum getters of the Namaz interface.
 */
package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class BaseNamaz implements Namaz {

    private Long id;
    private Long namazDayId;
    private Date createDate;
    private Date updateDate;
    private Date namazDate;
    private Date namazExpirationDate;
    private NamazDurum namazDurum = NamazDurum.WAITING;
    /**
     * The holders are final and made once; only their durum changes later.
     */
    private final NamazCompInfo ilkSunnetInfo;
    private final NamazCompInfo farzInfo = new NamazCompInfo(true);
    private final NamazCompInfo sonSunnetInfo;
    private final NamazCompInfo zuhriAhirInfo = new NamazCompInfo(false);
    private final NamazCompInfo vaktinSonSunnetiInfo = new NamazCompInfo(false);
    private final NamazCompInfo vacipInfo;

    /**
     * Each flag makes its part WAITING when true and NOT_INCLUDED when false; e.g. AksamNamazi's
     * (false, true, false) leaves ilk sünnet and vacip NOT_INCLUDED.
     */
    protected BaseNamaz(boolean ilkSunnet, boolean sonSunnet, boolean vacip) {
        ilkSunnetInfo = new NamazCompInfo(ilkSunnet);
        sonSunnetInfo = new NamazCompInfo(sonSunnet);
        vacipInfo = new NamazCompInfo(vacip);
    }

    /**
     * Fixed order: ilk sünnet, farz, son sünnet, zuhri ahir, vaktin son sünneti, vacip. The list
     * is fixed-size, so add or remove throw, but it holds the live holders, so setDurum on an
     * element changes this prayer.
     */
    public List<NamazCompInfo> getNamazComponents() {
        return Arrays.asList(ilkSunnetInfo, farzInfo, sonSunnetInfo, zuhriAhirInfo, vaktinSonSunnetiInfo, vacipInfo);
    }

    /**
     * Returns the live holder, not a copy.
     */
    public NamazCompInfo getFarzInfo() {
        return farzInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNamazDayId() {
        return namazDayId;
    }

    public void setNamazDayId(Long namazDayId) {
        this.namazDayId = namazDayId;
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

    public Date getNamazDate() {
        return namazDate;
    }

    public void setNamazDate(Date namazDate) {
        this.namazDate = namazDate;
    }

    public Date getNamazExpirationDate() {
        return namazExpirationDate;
    }

    public void setNamazExpirationDate(Date namazExpirationDate) {
        this.namazExpirationDate = namazExpirationDate;
    }

    public NamazDurum getNamazDurum() {
        return namazDurum;
    }

    public void setNamazDurum(NamazDurum namazDurum) {
        this.namazDurum = namazDurum;
    }

    public NamazCompDurum getIlkSunnetDurum() {
        return ilkSunnetInfo.getDurum();
    }

    /**
     * Writes whatever state is given, NOT_INCLUDED parts included.
     */
    public void setIlkSunnetDurum(NamazCompDurum durum) {
        ilkSunnetInfo.setDurum(durum);
    }

    public NamazCompDurum getFarzDurum() {
        return farzInfo.getDurum();
    }

    public void setFarzDurum(NamazCompDurum durum) {
        farzInfo.setDurum(durum);
    }

    public NamazCompDurum getSonSunnetDurum() {
        return sonSunnetInfo.getDurum();
    }

    public void setSonSunnetDurum(NamazCompDurum durum) {
        sonSunnetInfo.setDurum(durum);
    }

    public NamazCompDurum getZuhriAhirDurum() {
        return zuhriAhirInfo.getDurum();
    }

    public void setZuhriAhirDurum(NamazCompDurum durum) {
        zuhriAhirInfo.setDurum(durum);
    }

    public NamazCompDurum getVaktinSonSunnetiDurum() {
        return vaktinSonSunnetiInfo.getDurum();
    }

    public void setVaktinSonSunnetiDurum(NamazCompDurum durum) {
        vaktinSonSunnetiInfo.setDurum(durum);
    }

    public NamazCompDurum getVacipDurum() {
        return vacipInfo.getDurum();
    }

    public void setVacipDurum(NamazCompDurum durum) {
        vacipInfo.setDurum(durum);
    }
}
