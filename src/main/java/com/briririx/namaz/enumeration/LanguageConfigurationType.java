/*
 * Lists four selectable languages, each holding a string resource id and a two-letter language
 * code. Static lookups turn a resource id, a locale language code or a constant name back into a
 * language, each defaulting to TR when nothing matches, and indexOf gives a language's position in
 * declaration order.
 */
package com.briririx.namaz.enumeration;

import com.briririx.namaz.R;

public enum LanguageConfigurationType {
    TR(R.string.lang_conf_type_tr,"tr"),

    EN(R.string.lang_conf_type_en,"en"),

    IN(R.string.lang_conf_type_in,"in"),
    AR(R.string.lang_conf_type_ar,"ar")

    ;

    int msgKey = -1;
    String languageCode  ;

    LanguageConfigurationType(int msgKey,String languageCode) {
        this.msgKey = msgKey;
        this.languageCode = languageCode;
    }

    public int getMsgKey() {
        return msgKey;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public static LanguageConfigurationType getConfigurationByMessage(int _msgKey){
       if(TR.getMsgKey()==_msgKey) {
           return  TR;
       }
        if(IN.getMsgKey()==_msgKey) {
            return  IN;
        }
        if(EN.getMsgKey()==_msgKey) {
            return  EN;
        }
        if(AR.getMsgKey()==_msgKey) {
            return  AR;
        }
        return TR;
    }
    /**
     * Matches case-insensitively, so "EN" and "en" both give EN; the argument must not be null
     * since equalsIgnoreCase is called on it, and any other code such as "de" gives TR.
     */
    public static LanguageConfigurationType getConfigurationByLocaleLanguageCode(String fromLocaleLanguageName){
        if(fromLocaleLanguageName.equalsIgnoreCase("en")) {
            return  EN;
        }
        if (fromLocaleLanguageName.equalsIgnoreCase("in")) {
            return  IN;
        }
        if(fromLocaleLanguageName.equalsIgnoreCase("tr")) {
            return  TR;
        }
        if(fromLocaleLanguageName.equalsIgnoreCase("ar")) {
            return  AR ;
        }
        return TR;
    }
    public static LanguageConfigurationType getConfigurationByName(String _name){
        if(TR.toString().equals(_name)) {
            return  TR;
        }
        if(EN.toString().equals(_name)) {
            return  EN;
        }
        if(IN.toString().equals(_name)) {
            return  IN;
        }
        if(AR.toString().equals(_name)) {
            return  AR;
        }
        return TR;
    }
    /**
     * Positions follow declaration order, TR 0, EN 1, IN 2, AR 3; an argument matching none, such
     * as null, yields 2.
     */
    public static Integer indexOf(LanguageConfigurationType languageConfigurationType){
        int idx = 0;
        for(LanguageConfigurationType configurationType:LanguageConfigurationType.values()){
            if(configurationType.equals(languageConfigurationType)){
                return idx;
            }
            idx++;
        }
        return 2;
    }
}
