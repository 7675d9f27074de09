/*
 * Runs one OkHttp request synchronously and hands the caller the raw Response.
 */
package com.brivivio.zalratra.onboardingdata.repository

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

interface RetrofitCallExecutor {
    @Throws(IOException::class)
    fun execute(request: Request): Response
}
