package com.elrotor.resolve.photo.ai.equations.service

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object EquationsApiServer {

    private const val EQUATIONS_URL = "https://203.0.113.10:8080/chemistry_service/"
    private const val TOKEN = "YOUR_API_TOKEN"

    // Retrofit Instance
    var retrofit: Retrofit? = null

    // Lazy initialization of the API service using Retrofit
    val apiService: EquationsServiceServer by lazy {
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
        // Interceptor to add headers
        clientBuilder.addInterceptor(EquationsInterceptor()) // Add the custom interceptor
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        val okHttpClient = clientBuilder.build()

        val retrofitBuilder = Retrofit.Builder()
        // The address comes from the setting chemistry.service.url; the server's own address is the default.
        retrofitBuilder.baseUrl(System.getProperty("chemistry.service.url", EQUATIONS_URL))
        retrofitBuilder.client(okHttpClient) // Set OkHttp Client
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson)) // Add Gson Converter Factory
        retrofitBuilder
            .build()
            .create(EquationsServiceServer::class.java) // Return API Service
    }

    // The header interceptor's body, run by EquationsInterceptor
    @JvmStatic
    fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        requestBuilder.header("Content-Type", "application/json") // Adjust based on your API
        requestBuilder.header("Authorization", "Bearer $TOKEN") // Add your token here

        return chain.proceed(requestBuilder.build())
    }
}
