/*
 * Holds one item with an id, text, footer and BirBilgiType. Id, text and footer can be read and
 * written, but the type can only be written, as it has no getter here.
 */
package com.briririx.namaz.modal;

import com.briririx.namaz.enumeration.BirBilgiType;

public class BirBilgi {

    private String id;
    private String text;
    private String footer;
    private BirBilgiType birBilgiType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setBirBilgiType(BirBilgiType birBilgiType) {
        this.birBilgiType = birBilgiType;
    }
}
