/*
 * Mutable bean for one city entry: an Integer id, a name and a localized name, with plain
 * accessors and no validation.
 */
package com.briririx.namaz.dto;

public class CityDTO {

    /**
     * Package access lets dto-package code skip the accessors; a null diyanetId throws if unboxed
     * to int.
     */
    Integer diyanetId;
    String diyanetName;
    String localizationName;

    public Integer getDiyanetId() {
        return diyanetId;
    }

    public void setDiyanetId(Integer diyanetId) {
        this.diyanetId = diyanetId;
    }

    public String getDiyanetName() {
        return diyanetName;
    }

    public void setDiyanetName(String diyanetName) {
        this.diyanetName = diyanetName;
    }

    public String getLocalizationName() {
        return localizationName;
    }

    public void setLocalizationName(String localizationName) {
        this.localizationName = localizationName;
    }

}
