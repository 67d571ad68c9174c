package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazType;

// öğle: ilk sünnet, farz and son sünnet
public class OglenNamazi extends BaseNamaz {

    public OglenNamazi() {
        super(true, true, false);
    }

    @Override
    public NamazType getNamazType() {
        return NamazType.OGLE;
    }
}
