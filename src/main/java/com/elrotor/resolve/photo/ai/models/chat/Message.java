/*
 * Models one message as Gson reads it: a role string and a list of PartData pieces. With no
 * constructor declared, both fields start null until Gson or a setter fills them.
 */
package com.elrotor.resolve.photo.ai.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message {

    @SerializedName("parts")
    private List<PartData> parts;

    @SerializedName("role")
    private String role;

    public List<PartData> getParts() {
        return parts;
    }

    public String getRole() {
        return role;
    }

    public void setParts(List<PartData> parts) {
        this.parts = parts;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
