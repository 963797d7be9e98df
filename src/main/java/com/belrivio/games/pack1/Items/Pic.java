/*
 * Holds one entry of the "pics" array: a picture string together with a question string and an
 * answer string, each filled by Gson from the key named in its annotation.
 */
package com.belrivio.games.pack1.Items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pic {

    /**
     * Gson matches by key name, so field order here does not need to follow the JSON order.
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("question")
    @Expose
    private String question;

    public String getAnswer() {
        return answer;
    }

    public String getPic() {
        return pic;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
