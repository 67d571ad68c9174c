package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazType;

// yatsı: ilk sünnet, farz, son sünnet and vitir (vacip)
public class YatsiNamazi extends BaseNamaz {

    public YatsiNamazi() {
        super(true, true, true);
    }

    @Override
    public NamazType getNamazType() {
        return NamazType.YATSI;
    }
}
