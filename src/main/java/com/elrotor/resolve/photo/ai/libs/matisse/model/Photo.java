package com.elrotor.resolve.photo.ai.libs.matisse.model;

/**
 * A picked photo as PhotoAdapter shows it: its id and the path of its local file.
 */
public class Photo {
    public long id;
    public String paths;
}
