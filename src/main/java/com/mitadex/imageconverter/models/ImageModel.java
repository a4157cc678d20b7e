/*
 * Holds one image's identity, location, size, orientation and folder data, plus per-use state: a
 * selection flag, an optional Bitmap and an editing-type string. Three constructors fill different
 * subsets of these. The shortest one needs only a URI string and a name, and fields it does not
 * set keep Java defaults. The other two take full metadata, and only the largest also sets the
 * selection, bitmap and editing type. Every field has a getter and setter; bitmap and editingType
 * are also public.
 */
package com.mitadex.imageconverter.models;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Java serialization only succeeds while bitmap is null, since android.graphics.Bitmap is not
 * Serializable.
 */
public class ImageModel implements Serializable {
    private String imageId;
    private String imageUriString;
    private String imageName;
    private String bucketName;
    private String bucketId;
    private String thumbnail;
    /**
     * Stored exactly as passed, with no range check or normalization.
     */
    private int orientation;
    private int width;
    private int height;
    private long size;
    private boolean isSelected;
    /**
     * Public as well as exposed through getBitmap and setBitmap, so direct writes and setter
     * writes change the same value.
     */
    public Bitmap bitmap;
    public String editingType;

    /**
     * Uses the URI string as the thumbnail too. imageId, bucket data and the numeric fields stay
     * null or 0.
     */
    public ImageModel(String imageUriString, String imageName) {
        this.imageUriString = imageUriString;
        this.imageName = imageName;
        this.thumbnail = imageUriString;
        this.isSelected = false;
        this.editingType = "";
        this.bitmap = null;
    }

    /**
     * Sets all metadata from the arguments but always starts unselected, with an empty editingType
     * and no bitmap.
     */
    public ImageModel(String imageId, String imageUriString, int width, int height, long size, String imageName, int orientation, String bucketId, String bucketName, String thumbnail) {
        this.imageId = imageId;
        this.imageUriString = imageUriString;
        this.width = width;
        this.height = height;
        this.size = size;
        this.imageName = imageName;
        this.orientation = orientation;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.thumbnail = thumbnail;
        this.isSelected = false;
        this.editingType = "";
        this.bitmap = null;
    }

    /**
     * Sets all thirteen values from the arguments, including selection, bitmap and editingType, so
     * a fully populated copy can be built in one call.
     */
    public ImageModel(String imageId, String imageUriString, int width, int height, long size, String imageName, int orientation, String bucketId, String bucketName, String thumbnail, boolean isSelected, Bitmap bitmap, String editingType) {
        this.imageId = imageId;
        this.imageUriString = imageUriString;
        this.width = width;
        this.height = height;
        this.size = size;
        this.imageName = imageName;
        this.orientation = orientation;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.thumbnail = thumbnail;
        this.isSelected = isSelected;
        this.bitmap = bitmap;
        this.editingType = editingType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEditingType() {
        return editingType;
    }

    public int getHeight() {
        return height;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUriString() {
        return imageUriString;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEditingType(String editingType) {
        this.editingType = editingType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageUriString(String imageUriString) {
        this.imageUriString = imageUriString;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
