/*
 * Plain holder for one image history row with no Gson annotations: id, the request text, the model
 * text, a date string, an infor string and an image URL. Every value is passed to the single
 * constructor and can be replaced through setters. Nothing is parsed or checked.
 */
package com.elrotor.resolve.photo.ai.models.chat;

public class ImageHistory {
    /**
     * Boxed Integer, so unlike an int it can hold null, and unboxing a null id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String text_request;
    private String text_model;
    private String date;
    private String infor;
    private String imgUrl;

    public ImageHistory(Integer id, String text_request, String text_model, String date, String infor, String imgUrl) {
        this.id = id;
        this.text_request = text_request;
        this.text_model = text_model;
        this.date = date;
        this.infor = infor;
        this.imgUrl = imgUrl;
    }

    public String getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfor() {
        return infor;
    }

    public String getText_model() {
        return text_model;
    }

    public String getText_request() {
        return text_request;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }

    public void setText_model(String text_model) {
        this.text_model = text_model;
    }

    public void setText_request(String text_request) {
        this.text_request = text_request;
    }
}
