/*
 * Read interface of a prayer record that BaseNamaz implements; only the id and day id have
 * setters, and getNamazType comes from each concrete prayer class.
 */
package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;

import java.util.Date;

public interface Namaz {

    Long getId();

    void setId(Long id);

    Long getNamazDayId();

    void setNamazDayId(Long namazDayId);

    /**
     * AksamNamazi, IkindiNamazi, SabahNamazi, OglenNamazi and YatsiNamazi each return a constant,
     * so an object's type never changes.
     */
    NamazType getNamazType();

    Date getCreateDate();

    Date getUpdateDate();

    Date getNamazDate();

    Date getNamazExpirationDate();

    NamazDurum getNamazDurum();

    NamazCompDurum getIlkSunnetDurum();

    NamazCompDurum getFarzDurum();

    NamazCompDurum getSonSunnetDurum();

    NamazCompDurum getZuhriAhirDurum();

    NamazCompDurum getVaktinSonSunnetiDurum();

    NamazCompDurum getVacipDurum();
}
