/*
 * Gson target for the response of ServerApi.loadData, holding a list of Buttonuser entries, a list
 * of Pic entries, a splash string and four numbered picture and text strings. Gson matches JSON
 * keys to fields through @SerializedName, so renaming a Java field is safe but changing the
 * annotation string breaks the mapping. The class only stores and hands back what was parsed or
 * set, with no checks.
 */
package com.belrivio.games.pack1.Items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemServerData {

    /**
     * Stays null when the key is absent or the JSON value is null, so callers of getButtonuser and
     * getPics must check for null before iterating.
     */
    @SerializedName("buttonuser")
    @Expose
    private List<Buttonuser> buttonuser = null;
    /**
     * The four numbered picture strings are separate fields rather than a list, so each key must
     * appear in the JSON under its exact name or that field stays null.
     */
    @SerializedName("picabout1")
    @Expose
    private String picabout1;
    @SerializedName("picabout2")
    @Expose
    private String picabout2;
    @SerializedName("picabout3")
    @Expose
    private String picabout3;
    @SerializedName("picabout4")
    @Expose
    private String picabout4;
    @SerializedName("pics")
    @Expose
    private List<Pic> pics = null;
    @SerializedName("splash")
    @Expose
    private String splash;
    /**
     * The numbered text fields follow the same rule: any missing key leaves its field null.
     */
    @SerializedName("textAboutGame1")
    @Expose
    private String textAboutGame1;
    @SerializedName("textAboutGame2")
    @Expose
    private String textAboutGame2;
    @SerializedName("textAboutGame3")
    @Expose
    private String textAboutGame3;
    @SerializedName("textAboutGame4")
    @Expose
    private String textAboutGame4;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<Buttonuser> getButtonuser() {
        return buttonuser;
    }

    public String getPicabout1() {
        return picabout1;
    }

    public String getPicabout2() {
        return picabout2;
    }

    public String getPicabout3() {
        return picabout3;
    }

    public String getPicabout4() {
        return picabout4;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public String getSplash() {
        return splash;
    }

    public String getTextAboutGame1() {
        return textAboutGame1;
    }

    public String getTextAboutGame2() {
        return textAboutGame2;
    }

    public String getTextAboutGame3() {
        return textAboutGame3;
    }

    public String getTextAboutGame4() {
        return textAboutGame4;
    }

    /**
     * Stores the given reference as is, so a null here makes getButtonuser return null.
     */
    public void setButtonuser(List<Buttonuser> buttonuser) {
        this.buttonuser = buttonuser;
    }

    public void setPicabout1(String picabout1) {
        this.picabout1 = picabout1;
    }

    public void setPicabout2(String picabout2) {
        this.picabout2 = picabout2;
    }

    public void setPicabout3(String picabout3) {
        this.picabout3 = picabout3;
    }

    public void setPicabout4(String picabout4) {
        this.picabout4 = picabout4;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public void setTextAboutGame1(String textAboutGame1) {
        this.textAboutGame1 = textAboutGame1;
    }

    public void setTextAboutGame2(String textAboutGame2) {
        this.textAboutGame2 = textAboutGame2;
    }

    public void setTextAboutGame3(String textAboutGame3) {
        this.textAboutGame3 = textAboutGame3;
    }

    public void setTextAboutGame4(String textAboutGame4) {
        this.textAboutGame4 = textAboutGame4;
    }

}
