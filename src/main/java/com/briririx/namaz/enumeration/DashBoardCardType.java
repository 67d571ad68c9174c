/*
 * Gives each dashboard card an integer order value and offers two fixed card lists, the second
 * adding BANNER_FIRST after BIR_AYET.
 */
package com.briririx.namaz.enumeration;

public enum  DashBoardCardType {
    MAIN(0),
    BANNER_FIRST(21),
    WEEKLY_NAMAZ_TIMES(30),
    BIR_AYET(40),BANNER_SECOND(41),BIR_HADIS(50), BIR_DUA(60),BIR_FIRE_BASE_BILGI(70)
    ;

    int order =-1;
    DashBoardCardType(int order){
        this.order=order;
    }
    public int getOrder(){
        return order;
    }

    /**
     * Neither list includes WEEKLY_NAMAZ_TIMES or BANNER_SECOND, and list position does not follow
     * the order values.
     */
    public static DashBoardCardType[] getCardsWithoutAdds(){
        return new DashBoardCardType[]{MAIN,BIR_FIRE_BASE_BILGI,BIR_AYET,BIR_HADIS, BIR_DUA};
    }
    public static DashBoardCardType[] getAllCardsWithAdds(){
        return new DashBoardCardType[]{MAIN,BIR_FIRE_BASE_BILGI,BIR_AYET,BANNER_FIRST,BIR_HADIS, BIR_DUA};
    }



}
