package com.cyralin.rsvp.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService for the club's REST server. BASE_URL is the setting that says
 * where the server runs: this machine by default; point it elsewhere before the first call.
 */
public class RestHandler {
    public static String BASE_URL = "http://127.0.0.1:8085/";
    private static ApiService apiService;
    private static String apiServiceUrl;

    public static ApiService getApiService() {
        // Built again when BASE_URL has changed since the last call.
        if (apiService == null || !BASE_URL.equals(apiServiceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiServiceUrl = BASE_URL;
        }
        return apiService;
    }
}
