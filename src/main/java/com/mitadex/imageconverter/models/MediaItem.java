/*
 * Holds one remote media entry: its id, two URL strings, file name, MIME type and a MediaMetadata
 * object. All six are set in the constructor and have getters but no setters, so an instance does
 * not change after it is built.
 */
package com.mitadex.imageconverter.models;

public class MediaItem {
    private String id;
    private String productUrl;
    private String baseUrl;
    private String filename;
    private String mimeType;
    /**
     * Stored as the reference passed in; null is accepted and returned unchanged by
     * getMediaMetadata.
     */
    private MediaMetadata mediaMetadata;

    public MediaItem(String id, String productUrl, String baseUrl, String filename, String mimeType, MediaMetadata mediaMetadata) {
        this.id = id;
        this.productUrl = productUrl;
        this.baseUrl = baseUrl;
        this.filename = filename;
        this.mimeType = mimeType;
        this.mediaMetadata = mediaMetadata;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public MediaMetadata getMediaMetadata() {
        return mediaMetadata;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getProductUrl() {
        return productUrl;
    }
}
