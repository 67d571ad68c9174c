/*
 * Passes (true, false, false): ilk sünnet starts WAITING, son sünnet and vacip NOT_INCLUDED, and
 * farz is included by BaseNamaz itself.
 */
package com.briririx.namaz.modal.namaz;

import com.briririx.namaz.enumeration.NamazType;

// ikindi: ilk sünnet and farz
public class IkindiNamazi extends BaseNamaz {

    public IkindiNamazi() {
        super(true, false, false);
    }

    @Override
    public NamazType getNamazType() {
        return NamazType.IKINDI;
    }
}
