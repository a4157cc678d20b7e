package com.mitadex.imageconverter.utility.retrofit;

import com.mitadex.imageconverter.models.MediaItemResponse;
import com.mitadex.imageconverter.models.OAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Google's OAuth token endpoint (relative to Constants.GOOGLE_OAUTH_BASE_URL) and the Photos
 * Library media list (relative to Constants.PHOTOS_LIBRARY_BASE_URL).
 */
public interface Api {

    /**
     * Exchanges a server auth code for tokens; grantType is "authorization_code".
     */
    @FormUrlEncoded
    @POST("token")
    Call<OAuthToken> requestTokenForm(@Field("grant_type") String grantType,
                                      @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("redirect_uri") String redirectUri,
                                      @Field("code") String code);

    /**
     * Gets a new access token for a refresh token; grantType is "refresh_token".
     */
    @FormUrlEncoded
    @POST("token")
    Call<OAuthToken> refreshTokenForm(@Field("refresh_token") String refreshToken,
                                      @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("grant_type") String grantType);

    /**
     * One page of the user's media items. authorization is "Bearer " + the access token; an empty
     * pageToken asks for the first page.
     */
    @GET("v1/mediaItems")
    Call<MediaItemResponse> getMediaItems(@Header("Authorization") String authorization,
                                          @Query("pageSize") int pageSize,
                                          @Query("pageToken") String pageToken);
}
