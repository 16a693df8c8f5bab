/*
 * Holds one image-detection entry: the image path, a source and a target Language, time and info
 * text, pin, translate and line-display flags, the detected-language text and a history id. The
 * flags are kept as ints behind accessors, and translate and display read as booleans. The whole
 * object moves between Android components as a Parcelable, with both Language objects nested as
 * parcelables. The writer and both readers follow one fixed field order.
 */
package com.elrotor.resolve.photo.ai.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageDetect implements Parcelable {
    /**
     * Android rebuilds instances through this creator, using the parcel constructor; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<ImageDetect> CREATOR = new Creator<ImageDetect>() {
        public ImageDetect createFromParcel(Parcel parcel) {
            return new ImageDetect(parcel);
        }

        public ImageDetect[] newArray(int size) {
            return new ImageDetect[size];
        }
    };
    private String info;
    private int isPinned;
    private String time;
    private String pathImage;
    private int display_line;
    /**
     * Translate flag stored as an int; setIs_translate writes only 0 or 1.
     */
    private int is_translate;
    private String lang_detect;
    private Language languageFrom;
    private Language languageTo;
    /**
     * The default constructor does not set the id, so it stays 0 until setId or a parcel read.
     */
    private int id;
    private String idHistory;

    /**
     * Strings start empty and both languages start as fresh empty Language objects, so getters on
     * a new instance return non-null values.
     */
    public ImageDetect() {
        this.pathImage = "";
        this.languageFrom = new Language();
        this.languageTo = new Language();
        this.time = "";
        this.info = "";
        this.isPinned = 0;
        this.is_translate = 0;
        this.lang_detect = "";
        this.display_line = 0;
        this.idHistory = "";
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdHistory() {
        return this.idHistory;
    }

    public void setIdHistory(String idHistory) {
        this.idHistory = idHistory;
    }

    public String getPathImage() {
        return this.pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public Language getLanguageFrom() {
        return this.languageFrom;
    }

    public void setLanguageFrom(Language language) {
        this.languageFrom = language;
    }

    public Language getLanguageTo() {
        return this.languageTo;
    }

    public void setLanguageTo(Language language) {
        this.languageTo = language;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsPinned() {
        return this.isPinned;
    }

    public void setIsPinned(int isPinned) {
        this.isPinned = isPinned;
    }

    public boolean getIs_translate() {
        boolean result = true;
        // Only the exact value 1 counts as translated; a parcel carrying 2, for example, reads as
        // false.
        if (this.is_translate != 1) {
            result = false;
        }
        return result;
    }

    public void setIs_translate(boolean isTranslate) {
        this.is_translate = isTranslate ? 1 : 0;
    }

    public String getLang_detect() {
        return this.lang_detect;
    }

    public void setLang_detect(String langDetect) {
        this.lang_detect = langDetect;
    }

    // Stored inverted: 0 means the line is displayed
    public boolean isDisplay_line() {
        return this.display_line == 0;
    }

    public void setDisplay_line(boolean display) {
        // Passing false stores 1 and true stores 0; any other nonzero value read from a parcel
        // also counts as hidden.
        this.display_line = !display ? 1 : 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: the parcel constructor and readFromParcel read fields in
     * this same sequence, and any change here must be mirrored in both, or values shift into the
     * wrong fields.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.pathImage);
        parcel.writeParcelable(this.languageFrom, flags);
        parcel.writeParcelable(this.languageTo, flags);
        parcel.writeString(this.time);
        parcel.writeString(this.info);
        parcel.writeInt(this.isPinned);
        parcel.writeInt(this.is_translate);
        parcel.writeString(this.lang_detect);
        parcel.writeInt(this.display_line);
        parcel.writeString(this.idHistory);
    }

    public ImageDetect(Parcel parcel) {
        this.id = parcel.readInt();
        this.pathImage = parcel.readString();
        // The Language class loader lets the parcel rebuild the nested Language objects.
        this.languageFrom = parcel.readParcelable(Language.class.getClassLoader());
        this.languageTo = parcel.readParcelable(Language.class.getClassLoader());
        this.time = parcel.readString();
        this.info = parcel.readString();
        this.isPinned = parcel.readInt();
        this.is_translate = parcel.readInt();
        this.lang_detect = parcel.readString();
        this.display_line = parcel.readInt();
        this.idHistory = parcel.readString();
    }

    /**
     * Refills an existing instance in place, reading in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.pathImage = parcel.readString();
        this.languageFrom = parcel.readParcelable(Language.class.getClassLoader());
        this.languageTo = parcel.readParcelable(Language.class.getClassLoader());
        this.time = parcel.readString();
        this.info = parcel.readString();
        this.isPinned = parcel.readInt();
        this.is_translate = parcel.readInt();
        this.lang_detect = parcel.readString();
        this.display_line = parcel.readInt();
        this.idHistory = parcel.readString();
    }

    /**
     * Only the image path appears in the text; all other fields are left out.
     */
    public String toString() {
        return "ImageDetect{pathImage='" + this.pathImage + '\'' + '}';
    }
}
