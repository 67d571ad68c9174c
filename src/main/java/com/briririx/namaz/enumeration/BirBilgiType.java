/*
 * Tags each content kind with a one-letter code.
 */
package com.briririx.namaz.enumeration;

public enum  BirBilgiType {
    AYET("a"),HADIS("h"),DUA("d"),FIRE_BASE("f");

    private String bilgiCode ;
    BirBilgiType(String bilgiCode) {
        this.bilgiCode = bilgiCode;
    }

    public String getBilgiCode() {
        return bilgiCode;
    }

    /**
     * Matches the code ignoring case, so "H" gives HADIS; a null or unknown code falls back to
     * AYET.
     */
    public static BirBilgiType getBilgiType(String _code){
        for(BirBilgiType type :BirBilgiType.values()){
                if(type.getBilgiCode().equalsIgnoreCase(_code)){
                    return  type;
                }
        }
        return BirBilgiType.AYET;

    }
}
