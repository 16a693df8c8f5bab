package com.elrotor.resolve.photo.ai.equations.service

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object EquationsApiWebUrl {

    private const val EQUATIONS_URL = "https://chemequations.com/"

    // Retrofit Instance
    var retrofit: Retrofit? = null

    // Lazy initialization of the API service using Retrofit
    val apiService: EquationsServiceWeb by lazy {
        // Logging Interceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Gson Builder
        val gson = GsonBuilder().apply {
            setLenient()
        }.create()

        // OkHttp Client
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(loggingInterceptor)
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        val okHttpClient = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        // The address comes from the setting chemistry.web.url; the site's own address is the default.
        retrofitBuilder.baseUrl(System.getProperty("chemistry.web.url", EQUATIONS_URL))
        retrofitBuilder.client(okHttpClient) // Set OkHttp Client
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson)) // Add Gson Converter Factory
        retrofitBuilder
            .build()
            .create(EquationsServiceWeb::class.java) // Return API Service
    }
}
