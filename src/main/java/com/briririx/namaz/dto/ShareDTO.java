/*
 * Carries the text of a share message and the title of the dialog it is shown with, through plain
 * getters and setters.
 */
package com.briririx.namaz.dto;

public class ShareDTO {

    private String messageBody;
    private String dialogTittle;

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getDialogTittle() {
        return dialogTittle;
    }

    public void setDialogTittle(String dialogTittle) {
        this.dialogTittle = dialogTittle;
    }
}
