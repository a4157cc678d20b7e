/*
 * Describes one folder with its bucket id, preview image string, name and an image count that can
 * be set outright or raised one at a time.
 */
package com.mitadex.imageconverter.models;

public class FolderModel {
    private String bucketId;
    private String folderImage;
    private String folderName;
    private int count;

    /**
     * The parameter order differs from the field order: bucketId comes last, after count.
     */
    public FolderModel(String folderImage, String folderName, int count, String bucketId) {
        this.folderImage = folderImage;
        this.folderName = folderName;
        this.count = count;
        this.bucketId = bucketId;
    }


    public String getBucketId() {
        return bucketId;
    }

    public int getCount() {
        return count;
    }

    public String getFolderImage() {
        return folderImage;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Adds one each call, so 4 becomes 5; there is no bound, so at Integer.MAX_VALUE the count
     * wraps to a negative value.
     */
    public void increaseCount() {
        this.count++;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFolderImage(String folderImage) {
        this.folderImage = folderImage;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
