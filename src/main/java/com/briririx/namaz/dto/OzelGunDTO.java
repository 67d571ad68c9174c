package com.briririx.namaz.dto;

// A special day (özel gün) of the server's list
public class OzelGunDTO {

    private String name;
    private String date;
}
