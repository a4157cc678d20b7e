package com.mitadex.imageconverter.models;

import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's answer. expires_in is the access token's lifetime in seconds; a refresh
 * answer carries no refresh_token, so that getter returns null then.
 */
public class OAuthToken {
    @SerializedName("access_token")
    private String access_token;
    @SerializedName("expires_in")
    private int expires_in;
    @SerializedName("id_token")
    private String id_token;
    @SerializedName("refresh_token")
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getId_token() {
        return id_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
