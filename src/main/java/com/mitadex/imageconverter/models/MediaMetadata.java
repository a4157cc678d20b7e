package com.mitadex.imageconverter.models;

/**
 * The metadata object of a media item. Nothing reads its values, so it holds none; Gson skips the
 * JSON fields that have no match here.
 */
public class MediaMetadata {
}
