/*
 * Works out which language code the app should use and whether it differs from the device locale.
 * Both methods read the same integer preference, and the literal -1 routes the call to
 * SharedPrefUtil's Integer overload. A stored -1, which is also the default when the key is unset,
 * means no language was chosen, so the configuration locale's language applies. Any other key is
 * mapped through LanguageConfigurationType to its language code.
 */
package com.briririx.namaz.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.briririx.namaz.enumeration.LanguageConfigurationType;

import java.util.Locale;

public class LanguageUtil {
    public static String getLanguage(Context context){
        Resources res =context.getResources();
        Configuration conf = res.getConfiguration();
        Locale currentLang = conf.locale;

        final int defaultLangConfKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultLangConfName", -1);
        String language;
        if (defaultLangConfKey == -1) {
            language = currentLang.getLanguage();
        }else {
            LanguageConfigurationType languageConfigurationType = LanguageConfigurationType.getConfigurationByMessage(defaultLangConfKey);
            language = languageConfigurationType.getLanguageCode();
        }

        return language;
    }


    /**
     * Returns TRUE only when a language was chosen and its code differs, ignoring case, from the
     * configuration locale's language. For example, stored code "tr" against locale "en" gives
     * TRUE, while "TR" against "tr" gives FALSE.
     */
    public static Boolean isLanguageChanged(Context context){
        final int defaultLangConfKey = SharedPrefUtil.getPreferences(context, "com.briririx.namaz4.defaultLangConfName", -1);
        Boolean result=Boolean.FALSE;
        if(defaultLangConfKey==-1){
            return result;
        }else{
            Resources res =context.getResources();
            Configuration conf = res.getConfiguration();
            Locale currentLang = conf.locale;
            LanguageConfigurationType languageConfigurationType = LanguageConfigurationType.getConfigurationByMessage(defaultLangConfKey);
            if(currentLang.getLanguage().equalsIgnoreCase(languageConfigurationType.getLanguageCode())){
                return result;
            }else{
                result= Boolean.TRUE;
            }

        }

        return result;
    }
}
