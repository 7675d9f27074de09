/*
 * Builds Retrofit instances for the account, REST and telemetry base URLs read from DSMCore's
 * configuration. Each instance gets its own OkHttp client, which first runs a pass-through
 * interceptor and then whatever the base class's addInterceptor registers. The client then gets
 * read, connect, write and whole-call timeouts. Responses are adapted to RxJava 2 types and parsed
 * with the shared Gson from DSMUtils.
 */
package com.dalvoza.androidsdk.core.network

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSMUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class DSMRetrofitService : DSMBaseService() {

    /**
     * Built on first access and then reused, so a later change to the configured URL does not
     * reach this instance.
     */
    val accountServerRetrofit: Retrofit by lazy {
        getDSRetrofit(DSMCore.instance.networkConfig.accountServerBaseUrl)
    }

    val restRetrofit: Retrofit by lazy {
        getDSRetrofit(DSMCore.instance.networkConfig.restBaseUrl)
    }

    val kazmonRetrofit: Retrofit by lazy {
        getDSRetrofit(DSMCore.instance.telemetryConfig.environment.kazmonServerBaseUrl)
    }

    /**
     * Unlike the lazy properties, each call builds a new client and Retrofit for the REST base
     * URL.
     */
    fun getDSCustomRetrofit(readTimeOut: Long = DSMBaseService.TIMEOUT_IN_SECS): Retrofit {
        return getDSRetrofit(DSMCore.instance.networkConfig.restBaseUrl, readTimeOut)
    }

    private fun getDSRetrofit(baseUrl: String, readTimeOut: Long = DSMBaseService.TIMEOUT_IN_SECS): Retrofit {
        // Rebuilds each request with its original method and body
        val builder = OkHttpClient.Builder().addInterceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder().method(original.method, original.body)
            val request = requestBuilder.build()
            chain.proceed(request)
        }

        // Added after the pass-through interceptor, so anything registered here sees the rebuilt
        // request.
        addInterceptor(builder)

        // Timeouts below 45 seconds are raised to 45 seconds
        if (readTimeOut > DSMBaseService.TIMEOUT_IN_SECS) {
            // The larger of readTimeOut and TIMEOUT_IN_SECS sets both read and connect timeouts;
            // equal values take the else branch with the same result.
            builder.readTimeout(readTimeOut, TimeUnit.SECONDS)
            builder.connectTimeout(readTimeOut, TimeUnit.SECONDS)
        } else {
            builder.readTimeout(DSMBaseService.TIMEOUT_IN_SECS, TimeUnit.SECONDS)
            builder.connectTimeout(DSMBaseService.TIMEOUT_IN_SECS, TimeUnit.SECONDS)
        }

        builder.writeTimeout(DSMBaseService.TIMEOUT_IN_SECS, TimeUnit.SECONDS)
        // Caps the whole call, including connecting, redirects and reading the body, at 750
        // seconds, whatever readTimeOut was.
        builder.callTimeout(750L, TimeUnit.SECONDS)

        val client = builder.build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(DSMUtils.getGson()))
            .client(client)
            .build()
    }
}
