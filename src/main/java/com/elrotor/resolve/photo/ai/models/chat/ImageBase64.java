package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a conversation request, as base64 JPEG. A list of these, turned into a JSON string,
 * is the request's images field.
 */
public class ImageBase64 {

    @SerializedName("image")
    private String image;

    public ImageBase64(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
