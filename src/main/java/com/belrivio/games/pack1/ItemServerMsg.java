/*
 * Gson model for the feedback send response; holds the JSON "message" field, or null when it is
 * absent.
 */
package com.belrivio.games.pack1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemServerMsg {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

}
