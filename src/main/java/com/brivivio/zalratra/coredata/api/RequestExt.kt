/*
 * Finds the first T annotation on the Retrofit method behind a request, or null without an
 * Invocation tag.
 */
package com.brivivio.zalratra.coredata.api

import okhttp3.Request
import retrofit2.Invocation

inline fun <reified T : Annotation> Request.findAnnotation(): T? {
    val method = tag(Invocation::class.java)?.method()?.annotations
    return method?.filterIsInstance<T>()?.firstOrNull()
}
