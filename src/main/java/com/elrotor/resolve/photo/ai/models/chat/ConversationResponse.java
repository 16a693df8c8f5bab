/*
 * Receives a conversation reply: status as a string, unlike ChatResponse's boolean, and the reply
 * text under the key messgaes, read and written through getMessgae and setMessgae.
 */
package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("messgaes")
    private String messgaes;


    public ConversationResponse(String status, String messgaes) {
        this.status = status;
        this.messgaes = messgaes;
    }

    public String getMessgae() {
        return messgaes;
    }

    public String getStatus() {
        return status;
    }

    public void setMessgae(String messgaes) {
        this.messgaes = messgaes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
