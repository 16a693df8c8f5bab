package com.elrotor.resolve.photo.ai.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared client is built lazily. It is reused until setAuthToken clears it.
 */
public abstract class ApiClient {
    private static Retrofit retrofit;
    private static String authToken;

    /**
     * Passing null removes the Authorization header from requests made afterwards.
     */
    public static void setAuthToken(String token) {
        authToken = token;
        retrofit = null; // Reset retrofit để tạo lại với token mới
    }

    /**
     * The base address must end with "/" so that relative endpoint paths append to it.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // logging level
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(loggingInterceptor);
            // Adds the JSON content type and, when set, the bearer token to every request
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // Content-Type is set on every request, including ones without a body.
                    requestBuilder.header("Content-Type", "application/json");

                    // authToken is read on every request, not when the client is built.
                    if (authToken != null) {
                        requestBuilder.header("Authorization", "Bearer " + authToken);
                    }

                    return chain.proceed(requestBuilder.build());
                }
            });
            // 60 second timeouts
            httpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpClientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The address comes from the setting ai.base.url; the server's own address is the default.
            retrofitBuilder.baseUrl(System.getProperty("ai.base.url", "https://math.example/api/"));
            retrofitBuilder.client(httpClient);
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(converterFactory);
            // Callbacks on the main thread, as Retrofit's Android platform gives them on a device.
            retrofitBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }
}
