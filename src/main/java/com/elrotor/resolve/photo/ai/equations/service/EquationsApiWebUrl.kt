package com.elrotor.resolve.photo.ai.equations.service

import D4.H_2
import D4.I_2
import R4.b
import Z4.c
import com.google.gson.j
import com.google.gson.k_2
import java.util.concurrent.TimeUnit
import n5.Q

object EquationsApiWebUrl {

    private const val EQUATIONS_URL = "https://chemequations.com/"

    // Retrofit Instance
    var retrofit: Q? = null

    // Lazy initialization of the API service using Retrofit
    val apiService: EquationsServiceWeb by lazy {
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
        clientBuilder.b(60L, TimeUnit.SECONDS)
        clientBuilder.c(60L, TimeUnit.SECONDS)
        val okHttpClient = I_2(clientBuilder)

        val retrofitBuilder = c(5)
        retrofitBuilder.a(EQUATIONS_URL)
        retrofitBuilder.d_3 = okHttpClient // Set OkHttp Client
        (retrofitBuilder.a_4 as ArrayList<Any>).add(o5.a(j())) // Add Gson Converter Factory
        retrofitBuilder
            .c()
            .b(EquationsServiceWeb::class.java) as EquationsServiceWeb // Return API Service
    }
}
