/*
 * Three address levels, from country down to city, carrying no data.
 */
package com.briririx.namaz.enumeration;

public  enum  AddressType {
    COUNTRY,STATE,CITY;
    AddressType(){

    }
}
