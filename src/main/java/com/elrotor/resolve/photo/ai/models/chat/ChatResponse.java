/*
 * Wraps a chat list reply: a boolean success flag beside a data array that Gson turns into
 * ChatItem objects, leaving the list null when the JSON has no data key.
 */
package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<ChatItem> data;

    public ChatResponse(boolean status, List<ChatItem> data) {
        this.status = status;
        this.data = data;
    }

    public List<ChatItem> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(List<ChatItem> data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
