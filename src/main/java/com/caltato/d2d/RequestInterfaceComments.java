/*
 * Retrofit GET whose relative path is supplied whole by the caller through @Url.
 */
package com.caltato.d2d;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RequestInterfaceComments {
    @GET
    Call<JSONResponseComments> getJSON(@Url String url);
}
