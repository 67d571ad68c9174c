/*
 * Names three ad levels, each tied to a string resource id, and maps resource ids, constant names
 * and list positions back to a level, with lookups that miss falling back to MEDIUM.
 */
package com.briririx.namaz.enumeration;

import com.briririx.namaz.R;

public enum AdConfigurationType {
    LOW(R.string.ad_conf_type_low),
    MEDIUM(R.string.ad_conf_type_medium),
    HIGH(R.string.ad_conf_type_high)
    ;

    int msgKey = -1;
    AdConfigurationType(int msgKey) {
        this.msgKey = msgKey;
    }

    public int getMsgKey() {
        return msgKey;
    }

    public static AdConfigurationType getConfigurationByMessage(int _msgKey){
       if(LOW.getMsgKey()==_msgKey) {
           return  LOW;
       }
        if(HIGH.getMsgKey()==_msgKey) {
            return  HIGH;
        }
        return MEDIUM;
    }
    /**
     * Compares against the constant names case-sensitively, so "low" or null gives MEDIUM.
     */
    public static AdConfigurationType getConfigurationByName(String _name){
        if(LOW.toString().equals(_name)) {
            return  LOW;
        }
        if(HIGH.toString().equals(_name)) {
            return  HIGH;
        }
        return MEDIUM;
    }
    /**
     * Returns the declaration position (LOW 0, MEDIUM 1, HIGH 2); an argument matching none, such
     * as null, yields 2.
     */
    public static Integer indexOf(AdConfigurationType adConfigurationType){
        int idx = 0;
        for(AdConfigurationType configurationType:AdConfigurationType.values()){
            if(configurationType.equals(adConfigurationType)){
                return idx;
            }
            idx++;
        }
        return 2;
    }
}
