/*
 * Carries the body of a conversation call that AppRepository hands to ApiService: the id_object,
 * message text, language, a prompt id and an images string. The three constructors fill growing
 * subsets of these fields. Anything not given stays null, or 0 for promptId, unless a setter fills
 * it before the request is queued.
 */
package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationRequest {

    @SerializedName("id_object")
    private String id_object;

    /**
     * Sent under the key messgaes, which matches the key read back in ConversationResponse.
     */
    @SerializedName("messgaes")
    private String messages;

    @SerializedName("language")
    private String language;

    @SerializedName("prompt_id")
    private int promptId;

    @SerializedName("images")
    private String images;


    public ConversationRequest(String id_object, String messages) {
        this.id_object = id_object;
        this.messages = messages;
    }

    public String getId_object() {
        return id_object;
    }

    public String getImages() {
        return images;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessages() {
        return messages;
    }

    public int getPromptId() {
        return promptId;
    }

    public void setId_object(String id_object) {
        this.id_object = id_object;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setPromptId(int promptId) {
        this.promptId = promptId;
    }

    public ConversationRequest(String id_object, String messages, String language, int promptId) {
        this.id_object = id_object;
        this.messages = messages;
        this.language = language;
        this.promptId = promptId;
    }

    /**
     * The image argument comes third, before language, unlike the four-argument form, so swapping
     * two strings here still compiles but sends them under the wrong keys.
     */
    public ConversationRequest(String id_object, String messages, String image,String language, int promptId) {
        this.id_object = id_object;
        this.messages = messages;
        this.images = image;
        this.language = language;
        this.promptId = promptId;
    }
}
