/*
 * Holds one chat turn as a role, text, optional image string, optional id and optional idObject.
 * Five constructors cover different mixes of these, and every field a constructor omits stays
 * null. The setters fill or replace fields later, and toString prints all five for logs.
 */
package com.elrotor.resolve.photo.ai.models.chat;

public class RolePart {
    private Integer id;
    private String role;
    private String text;
    private String image;
    private String idObject;

    /**
     * Leaves id, image and idObject null.
     */
    public RolePart(String role, String text) {
        this.role = role;
        this.text = text;
    }

    public Integer getId() {
        return id;
    }

    public String getIdObject() {
        return idObject;
    }

    public String getImage() {
        return image;
    }

    public String getRole() {
        return role;
    }

    public String getText() {
        return text;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdObject(String idObject) {
        this.idObject = idObject;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "RolePart{" +
                "id=" + id +
                ", role='" + role + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", idObject='" + idObject + '\'' +
                '}';
    }

    /**
     * Adds image, while id and idObject stay null.
     */
    public RolePart(String role, String text, String image) {
        this.role = role;
        this.text = text;
        this.image = image;
    }

    /**
     * Sets id but leaves idObject null.
     */
    public RolePart(Integer id, String role, String text, String image) {
        this.id = id;
        this.role = role;
        this.text = text;
        this.image = image;
    }

    /**
     * The only constructor that sets every field.
     */
    public RolePart(Integer id, String role, String text, String image, String idObject) {
        this.id = id;
        this.role = role;
        this.text = text;
        this.image = image;
        this.idObject = idObject;
    }

    /**
     * Same as the full form but without id, which stays null.
     */
    public RolePart(String role, String text, String image, String idObject) {
        this.role = role;
        this.text = text;
        this.image = image;
        this.idObject = idObject;
    }
}
