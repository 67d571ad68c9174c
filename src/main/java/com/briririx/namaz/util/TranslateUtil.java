/*
 * Normalizes text for comparison. It lowercases with Turkish rules, drops spaces, maps Turkish
 * letters to ASCII and strips anything else that is not alphanumeric; blank input gives null.
 */
package com.briririx.namaz.util;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TranslateUtil {
    private static String[] trchars = {
            "ı","ğ","ü","ş","ö","ç"
    };
    private static String[] enchars = {
            "i","g","u","s","o","c"
    };

    public static String getCleanText(String text) {
        if(StringUtils.isBlank(text)){
           return null;
        }

        Locale trLocale= new Locale("tr", "TR");
        // Turkish lowercasing turns "I" into "ı", which the table then maps to "i". For example,
        // "Öğle Namazı" becomes "öğlenamazı" and then "oglenamazi".
        return StringUtils.replaceEach(StringUtils.replace(StringUtils.lowerCase(text, trLocale), " ",""), trchars, enchars).replaceAll("[^A-Za-z0-9]", "");

    }

}
