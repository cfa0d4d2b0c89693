package com.ixrato.pai.http;

import com.ixrato.pai.app.Global;
import com.ixrato.pai.http.utils.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import fenravia.com.moneyerp.http.ApiManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static ApiManager apiManager;

    /**
     * Builds the client on the first call and returns the same ApiManager on every later call.
     */
    public static ApiManager getApiManager() {
        if (apiManager == null) {
            // Connect, read and write may each take up to 120 seconds before the call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires the base URL to end with "/" so that relative endpoint paths
            // resolve under api/. The system property pai.baseUrl points it at another server.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("pai.baseUrl", Global.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiManager = retrofit.create(ApiManager.class);
        }
        return apiManager;
    }
}
