package com.elrotor.resolve.photo.ai.api;

import D4.C_2;
import D4.D;
import D4.H_2;
import D4.I_2;
import D4.K_2;
import D4.S_2;

import I4.g_2;

import R4.b;

import Z4.c;

import com.google.gson.j;
import com.google.gson.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import n5.Q;

import o5.a;

/**
 * One shared client is built lazily. It is reused until setAuthToken clears it.
 */
public abstract class ApiClient {
    private static Q retrofit;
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
    public static Q getClient() {
        if (retrofit == null) {
            b loggingInterceptor = new b();
            // logging level
            loggingInterceptor.b_3 = 4;

            k_2 gsonBuilder = new k_2();
            gsonBuilder.k = 1;
            j gson = gsonBuilder.a();

            H_2 httpClientBuilder = new H_2();
            httpClientBuilder.a(loggingInterceptor);
            // Adds the JSON content type and, when set, the bearer token to every request
            httpClientBuilder.a(new D() {
                @Override
                public S_2 intercept(C_2 chain) throws IOException {
                    g_2 realChain = (g_2) chain;
                    K_2 newRequest = realChain.e.a();
                    // Content-Type is set on every request, including ones without a body.
                    newRequest.c("Content-Type", "application/json");

                    // authToken is read on every request, not when the client is built.
                    if (authToken != null) {
                        newRequest.c("Authorization", "Bearer " + authToken);
                    }

                    return realChain.b(newRequest.b());
                }
            });
            // 60 second timeouts
            httpClientBuilder.b(60L, TimeUnit.SECONDS);
            httpClientBuilder.c(60L, TimeUnit.SECONDS);
            I_2 httpClient = new I_2(httpClientBuilder);

            c retrofitBuilder = new c(5);
            retrofitBuilder.a("https://math.example/api/");
            retrofitBuilder.d_3 = httpClient;
            a converterFactory = new a(gson);
            ((ArrayList) retrofitBuilder.a_4).add(converterFactory);
            retrofit = retrofitBuilder.c();
        }
        return retrofit;
    }
}
