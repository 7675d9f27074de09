package com.brivivio.zalratra.coredata.api

import okio.Buffer
import retrofit2.Response

/**
 * A missing or non-numeric header yields null rather than throwing.
 */
val Response<*>.totalCountHeaderOrNull: Int? get() = headers()["X-Pcty-Total-Count"]?.toIntOrNull()

val Response<*>.nextTokenOrNull: String? get() = headers()["X-Pcty-Next-Token"]

/**
 * Reads a response body and returns it as Base64 encoded string.
 */
fun okhttp3.Response.readResponseBodyAsBase64(): String = use {
    val source = body!!.source()
    val buffer = Buffer()

    while (!source.exhausted()) {
        source.read(buffer, 8192)
    }

    // The whole body is held in memory before encoding.
    buffer.readByteString().base64()
}
