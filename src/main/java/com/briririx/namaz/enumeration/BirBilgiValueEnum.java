/*
 * Catalogues thirty entries, ten per kind, each holding a BirBilgiType plus string resource ids
 * for a footer and a body text. The ten AYET entries use the two-id constructor and keep the
 * default type, while the others pass their type explicitly. values(BirBilgiType) then filters the
 * catalogue by that type.
 */
package com.briririx.namaz.enumeration;

import com.briririx.namaz.R;

import java.util.ArrayList;
import java.util.List;

public enum BirBilgiValueEnum {
    AYET_1 (R.string.ayet_1_footer,R.string.ayet_1_ayet_text),
    AYET_2(R.string.ayet_2_footer,R.string.ayet_2_ayet_text),
    AYET_3(R.string.ayet_3_footer,R.string.ayet_3_ayet_text),
    AYET_4(R.string.ayet_4_footer,R.string.ayet_4_ayet_text),
    AYET_5(R.string.ayet_5_footer,R.string.ayet_5_ayet_text),
    AYET_6(R.string.ayet_6_footer,R.string.ayet_6_ayet_text),
    AYET_7(R.string.ayet_7_footer,R.string.ayet_7_ayet_text),
    AYET_8(R.string.ayet_8_footer,R.string.ayet_8_ayet_text),
    AYET_9(R.string.ayet_9_footer,R.string.ayet_9_ayet_text),
    AYET_10(R.string.ayet_10_footer,R.string.ayet_10_ayet_text),
    HADIS_1(BirBilgiType.HADIS,R.string.hadis_1_footer,R.string.hadis_1_hadis_text),
    HADIS_2(BirBilgiType.HADIS,R.string.hadis_2_footer,R.string.hadis_2_hadis_text),
    HADIS_3(BirBilgiType.HADIS,R.string.hadis_3_footer,R.string.hadis_3_hadis_text),
    HADIS_4(BirBilgiType.HADIS,R.string.hadis_4_footer,R.string.hadis_4_hadis_text),
    HADIS_5(BirBilgiType.HADIS,R.string.hadis_5_footer,R.string.hadis_5_hadis_text),
    HADIS_6(BirBilgiType.HADIS,R.string.hadis_6_footer,R.string.hadis_6_hadis_text),
    HADIS_7(BirBilgiType.HADIS,R.string.hadis_7_footer,R.string.hadis_7_hadis_text),
    HADIS_8(BirBilgiType.HADIS,R.string.hadis_8_footer,R.string.hadis_8_hadis_text),
    HADIS_9(BirBilgiType.HADIS,R.string.hadis_9_footer,R.string.hadis_9_hadis_text),
    HADIS_10(BirBilgiType.HADIS,R.string.hadis_10_footer,R.string.hadis_10_hadis_text),
    DUA_1(BirBilgiType.DUA,R.string.dua_1_footer,R.string.dua_1_dua_text),
    DUA_2(BirBilgiType.DUA,R.string.dua_2_footer,R.string.dua_2_dua_text),
    DUA_3(BirBilgiType.DUA,R.string.dua_3_footer,R.string.dua_3_dua_text),
    DUA_4(BirBilgiType.DUA,R.string.dua_4_footer,R.string.dua_4_dua_text),
    DUA_5(BirBilgiType.DUA,R.string.dua_5_footer,R.string.dua_5_dua_text),
    DUA_6(BirBilgiType.DUA,R.string.dua_6_footer,R.string.dua_6_dua_text),
    DUA_7(BirBilgiType.DUA,R.string.dua_7_footer,R.string.dua_7_dua_text),
    DUA_8(BirBilgiType.DUA,R.string.dua_8_footer,R.string.dua_8_dua_text),
    DUA_9(BirBilgiType.DUA,R.string.dua_9_footer,R.string.dua_9_dua_text),
    DUA_10(BirBilgiType.DUA,R.string.dua_10_footer,R.string.dua_10_dua_text),
    ;

    /**
     * Field initializers run before either constructor body, so an entry built with only two ids
     * keeps AYET as its type.
     */
    BirBilgiType bilgiType = BirBilgiType.AYET;
    int footerKey = R.string.ayet_1_footer;
    int textKey   = R.string.ayet_1_ayet_text;

    BirBilgiValueEnum(int footerKey,int textKey){
        this.footerKey = footerKey;
        this.textKey = textKey;
    }
    /**
     * Delegates to the two-id constructor for the ids, then overrides the default type.
     */
    BirBilgiValueEnum(BirBilgiType bilgiType,int footerKey,int textKey){
        this(footerKey,textKey);
        this.footerKey = footerKey;
        this.bilgiType = bilgiType;
    }

    /**
     * Both getters return R.string ids, which still have to be resolved through Android resources
     * to get text.
     */
    public int getFooterKey() {
        return footerKey;
    }

    public int getTextKey() {
        return textKey;
    }

    public BirBilgiType getBilgiType() {
        return bilgiType;
    }


    /**
     * Overloads the built-in values() with a filter that keeps entries whose type equals the
     * argument, in declaration order. For example, HADIS yields HADIS_1 to HADIS_10, and FIRE_BASE
     * yields an empty array because no entry carries it. A null argument throws
     * NullPointerException at the equals call.
     */
    public static BirBilgiValueEnum [] values (BirBilgiType birBilgiType){
        List<BirBilgiValueEnum> retList = new ArrayList<>();
        for(BirBilgiValueEnum value:values()){
            if(birBilgiType.equals(value.getBilgiType())){
                retList.add(value);
            }
        }
        return  retList.toArray(new BirBilgiValueEnum[retList.size()]);
    }

}
