/*
 * Constructor flags follow BaseNamaz's order of ilk sünnet, son sünnet, vacip; farz needs no flag
 * because BaseNamaz always includes it.
 */
package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazType;

// akşam: farz and son sünnet
public class AksamNamazi extends BaseNamaz {

    public AksamNamazi() {
        super(false, true, false);
    }

    @Override
    public NamazType getNamazType() {
        return NamazType.AKSAM;
    }
}
