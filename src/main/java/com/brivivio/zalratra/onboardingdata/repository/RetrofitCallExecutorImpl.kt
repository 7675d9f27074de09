/*
 * Executes requests through the Retrofit instance's call factory, so they go through the same
 * client and interceptors that Retrofit uses.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit

internal class RetrofitCallExecutorImpl(
    private val retrofit: Retrofit
) : RetrofitCallExecutor {
    @Throws(IOException::class)
    override fun execute(request: Request): Response {
        // Firebase Performance records the call as a network trace; the call blocks, network
        // IOExceptions propagate, and the caller must close the Response.
        return FirebasePerfOkHttpClient.execute(
            retrofit.callFactory()
                .newCall(request)
        )
    }
}
