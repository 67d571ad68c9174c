/*
 * Same flags as IkindiNamazi; only the NamazType returned, SABAH, tells the two apart.
 */
package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazType;

// sabah: ilk sünnet and farz
public class SabahNamazi extends BaseNamaz {

    public SabahNamazi() {
        super(true, false, false);
    }

    @Override
    public NamazType getNamazType() {
        return NamazType.SABAH;
    }
}
