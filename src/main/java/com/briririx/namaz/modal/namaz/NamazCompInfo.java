package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazCompDurum;

// One part of a namaz (ilk sünnet, farz, son sünnet...) and its state
public class NamazCompInfo {

    private NamazCompDurum durum;

    public NamazCompInfo(boolean included) {
        this.durum = included ? NamazCompDurum.WAITING : NamazCompDurum.NOT_INCLUDED;
    }

    public NamazCompDurum getDurum() {
        return durum;
    }

    public void setDurum(NamazCompDurum durum) {
        this.durum = durum;
    }
}
