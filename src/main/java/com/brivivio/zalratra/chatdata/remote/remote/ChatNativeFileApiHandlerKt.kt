/*
 * Extracts a response's Content-Type header up to its first space.
 */
@file:JvmName("ChatNativeFileApiHandlerKt")

package com.brivivio.zalratra.chatdata.remote.remote

import okhttp3.Response

fun Response.contentType() = this
    .header("Content-Type")?.split(" ")?.getOrNull(0)
