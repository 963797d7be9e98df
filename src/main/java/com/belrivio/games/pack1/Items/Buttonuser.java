/*
 * Holds one button entry from the server JSON, an image string and a label string, which Gson
 * fills by matching each field to the key named in its @SerializedName.
 */
package com.belrivio.games.pack1.Items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Buttonuser {

    @SerializedName("buttonimg")
    @Expose
    private String buttonimg;
    @SerializedName("buttontext")
    @Expose
    private String buttontext;

    public String getButtonimg() {
        return buttonimg;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtonimg(String buttonimg) {
        this.buttonimg = buttonimg;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

}
