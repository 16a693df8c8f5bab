package com.elrotor.resolve.photo.ai.equations.service

import D4.H_2
import D4.I_2
import I4.g_2
import R4.b
import Z4.c
import com.google.gson.j
import com.google.gson.k_2
import java.util.concurrent.TimeUnit
import n5.Q

object EquationsApiServer {

    private const val EQUATIONS_URL = "http://203.0.113.10:8080/chemistry_service/"
    private const val TOKEN = "YOUR_API_TOKEN"

    // Retrofit Instance
    var retrofit: Q? = null

    // Lazy initialization of the API service using Retrofit
    val apiService: EquationsServiceServer by lazy {
        // Logging Interceptor
        val loggingInterceptor = b().apply {
            b_3 = 4
        }

        // Gson Builder
        val gson = k_2().apply {
            k = 1
        }.a()

        // OkHttp Client
        val clientBuilder = H_2()
        clientBuilder.a(loggingInterceptor)
        // Interceptor to add headers
        clientBuilder.a { chain ->
            val realChain = chain as g_2
            val original = realChain.e
            val requestBuilder = original.a()
            requestBuilder.c("Content-Type", "application/json") // Adjust based on your API
            requestBuilder.c("Authorization", "Bearer $TOKEN") // Add your token here

            realChain.b(requestBuilder.b())
        } // Add the custom interceptor
        clientBuilder.b(60L, TimeUnit.SECONDS)
        clientBuilder.c(60L, TimeUnit.SECONDS)
        val okHttpClient = I_2(clientBuilder)

        val retrofitBuilder = c(5)
        retrofitBuilder.a(EQUATIONS_URL)
        retrofitBuilder.d_3 = okHttpClient // Set OkHttp Client
        (retrofitBuilder.a_4 as ArrayList<Any>).add(o5.a(j())) // Add Gson Converter Factory
        retrofitBuilder
            .c()
            .b(EquationsServiceServer::class.java) as EquationsServiceServer // Return API Service
    }
}
