/*
 * Holds one chat entry as Gson maps it from JSON: an int id, an id_object string, the message
 * text, an int status and a creation time kept as an unparsed string. Instances arrive inside
 * ChatResponse's data list. The getters and setters only read and write fields, and toString
 * prints all five for logging.
 */
package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

public class ChatItem {
    @SerializedName("id")
    private int id;

    @SerializedName("id_object")
    private String idObject;

    /**
     * Gson matches this key exactly as spelled, messgaes, which ConversationRequest and
     * ConversationResponse also use, so renaming it here alone would leave messages null after
     * parsing.
     */
    @SerializedName("messgaes")
    private String messages;

    @SerializedName("status")
    private int status;

    @SerializedName("createdAt")
    private String createdAt;

    public ChatItem(int id, String idObject, String messages, int status, String createdAt) {
        this.id = id;
        this.idObject = idObject;
        this.messages = messages;
        this.status = status;
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getIdObject() {
        return idObject;
    }

    public String getMessages() {
        return messages;
    }

    public int getStatus() {
        return status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdObject(String idObject) {
        this.idObject = idObject;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ChatItem{" +
                "id=" + id +
                ", idObject='" + idObject + '\'' +
                ", messages='" + messages + '\'' +
                ", status=" + status +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
