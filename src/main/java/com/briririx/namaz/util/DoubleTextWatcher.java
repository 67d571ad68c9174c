/*
 * Keeps an EditText formatted as a number with exactly two decimal places, shifting each typed
 * digit in from the right, as when entering an amount in cents.
 */
package com.briririx.namaz.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

public class DoubleTextWatcher implements TextWatcher {

    protected EditText mEditText;

    public DoubleTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached while rewriting, because setText would otherwise call this method again without
        // end; it is reattached at the end.
        mEditText.removeTextChangedListener(this);
        Character character;
        String realText = s.toString();
        String string = "";
        if(StringUtils.isNotBlank(realText)) {
            boolean hasDot = false;
            for (int i = 0; i < realText.length(); i++) {
                character = realText.charAt(i);
                if (Character.isDigit(character)) {
                    string += character;
                } else if (character.compareTo('.') == 0 && !hasDot){
                    string += character;
                    hasDot = true;
                }
            }
        }
        if(StringUtils.isBlank(string.replace(".", ""))) {
            string = "0";
        }
        // Dots are dropped here anyway, so only the digits decide the value: "1.234" becomes 1234
        // and shows as "12.34", and a single "5" shows as "0.05".
        String cleanString = string.replace(".", "");
        long sayi = Long.parseLong(cleanString);
        if(sayi >= 100) {
            long a = sayi%100;
            cleanString = (sayi/100)+"."+(a<10?"0"+a:a);
        } else {
            cleanString = "0."+(sayi<10?"0"+sayi:sayi);
        }
        mEditText.setText(cleanString);
        // Puts the cursor at the end so the next digit is appended.
        mEditText.setSelection(cleanString.length());
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
