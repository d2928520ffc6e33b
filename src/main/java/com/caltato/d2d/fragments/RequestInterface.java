package com.caltato.d2d.fragments;

import retrofit2.Call;
import retrofit2.http.GET;

/*
 * This is our RequestInterface that will be used to make the
 * Retrofit http requests
 *
*/
public interface RequestInterface {
    /*
     * The end point url requests will go to
     *
    */
    @GET("explore.php")
    Call<JSONResponse> getJSON();
}
