/*
 * Steps a per-prayer state forward: WAITING and MISSED go to DONE, and DONE goes back to WAITING,
 * or to MISSED once the expiration date has passed. NOT_INCLUDED stays put.
 */
package com.briririx.namaz.enumeration;

import java.util.Date;

public enum NamazCompDurum {

    WAITING, DONE, MISSED,NOT_INCLUDED;

    public  NamazCompDurum next(Date namazExpirationDate){
        Date now = new Date();
        switch (this){
            case WAITING: return  DONE;
            case DONE:  return now.getTime()>namazExpirationDate.getTime()?MISSED:WAITING;
            case MISSED: return DONE;
            default: return NOT_INCLUDED;
        }
    }


}
