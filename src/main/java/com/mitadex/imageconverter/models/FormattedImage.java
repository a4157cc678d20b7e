package com.mitadex.imageconverter.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One converted file, stored as a row of the FormattedImage table. An id of 0 lets the table
 * assign one on insert. The selection flag belongs to the lists only and is not stored.
 */
@Entity
public class FormattedImage implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String path;
    private String format;
    private long time;
    private String name;
    @Ignore
    private boolean isSelected;

    /**
     * Used by Room when it reads rows; the setters fill the fields.
     */
    public FormattedImage() {
    }

    @Ignore
    public FormattedImage(String path, String format, long time, String name) {
        this.path = path;
        this.format = format;
        this.time = time;
        this.name = name;
        this.isSelected = false;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getFormat() {
        return format;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
