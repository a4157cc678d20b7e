/*
 * Bundles a page of MediaItem objects with the token for the next page. The list is kept as the
 * reference passed in, so later changes by the caller show through getMediaItems.
 */
package com.mitadex.imageconverter.models;

import java.util.List;

public class MediaItemResponse {

    private String nextPageToken;
    private List<MediaItem> mediaItems;

    public MediaItemResponse(String nextPageToken, List<MediaItem> mediaItems) {
        this.nextPageToken = nextPageToken;
        this.mediaItems = mediaItems;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
