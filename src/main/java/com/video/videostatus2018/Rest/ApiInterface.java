/*
 * Declares one Retrofit form-encoded POST that sends category as a form field and key as a request
 * header, with the response typed only as Object.
 */
package com.video.videostatus2018.Rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("God/allvideo_status.php")
    Call<Object> getVdo(@Field("category") String category, @Header("key") String key);

}
