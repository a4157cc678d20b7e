package com.mitadex.imageconverter.utility;

public class Constants {
    /**
     * Mutable process-wide flags shared by all callers; not synchronized.
     */
    public static boolean isAdShowing = false;
    public static boolean isLaunchApp = false;
    public static boolean isReviewShowed = false;

    /**
     * Copy chunk size: 8192 bytes, or 8 KiB.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    /**
     * Starts with "/" because it is appended directly to a directory path.
     */
    public static String SAVED_FOLDER_NAME = "/Convert Format";
    /**
     * Base URLs of Google's OAuth token server and of the Photos Library API, each ending in "/".
     * A run may point them at another server.
     */
    public static String GOOGLE_OAUTH_BASE_URL = "https://oauth2.googleapis.com/";
    public static String PHOTOS_LIBRARY_BASE_URL = "https://photoslibrary.googleapis.com/";

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String API_SCOPE = "https://www.googleapis.com/auth/photoslibrary.readonly";
    public static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";
    public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

}
