/*
 * Shared request extensions that derive tracing data from OkHttp request tags: the parent trace
 * from a TracedRequest annotation or Trace tag, the attempt number from an AttemptTag, and an
 * endpoint trace identifier from the Retrofit path or the raw URL.
 */
package com.brivivio.zalratra.coredata.api.tracing

import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.api.retry.AttemptTag
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import okhttp3.Request
import retrofit2.Invocation
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * With no resolvable parent, every call falls into one shared Generic trace; otherwise the trace
 * is keyed per endpoint.
 */
fun Request.getApiCallTrace(): Trace =
    if (findActiveParentTrace() == null) {
        Trace.General.ApiCall.Generic
    } else {
        Trace.General.ApiCall.Normalized(identifier = toApiCallTraceIdentifier())
    }

/**
 * Requests never tagged by addAttemptNumberTag count as the first attempt.
 */
fun Request.extractAttemptNumber(): Long = tag(AttemptTag::class.java)?.number ?: 1L

/**
 * The parent trace is the trace that is currently active
 *
 * The parent trace named by the TracedRequest annotation is preferred,
 * otherwise the Trace tag of the request is used
 */
fun Request.findActiveParentTrace(): Trace? =
    try {
        val tracedRequest = tag(Invocation::class.java)
            ?.method()
            ?.annotations
            ?.filterIsInstance<TracedRequest>()
            ?.firstOrNull()
        val fromAnnotation = PerformanceMonitor.findTraceByName(tracedRequest?.parentTrace)

        val traceTag = findTraceTag()
        // Portal is returned as the tag itself, without a lookup by name.
        val fromTraceTag = if (traceTag != Trace.Portal) {
            PerformanceMonitor.findTraceByName(traceTag?.name)
        } else {
            traceTag
        }

        // The annotation's trace wins over the tag's, and any exception while resolving gives no
        // parent.
        fromAnnotation ?: fromTraceTag
    } catch (e: Exception) {
        null
    }

fun Request.addAttemptNumberTag(number: Long): Request =
    newBuilder()
        .tag(AttemptTag::class.java, AttemptTag(number = number))
        .build()

private fun Request.findTraceTag(): Trace? = tag(Trace::class.java)

fun Request.toApiCallTraceIdentifier(): String {
    // Falls back to the full URL when the Retrofit method carries none of the HTTP method
    // annotations.
    val methodUrl = tag(Invocation::class.java)
        ?.method()
        ?.declaredAnnotations
        ?.firstOrNull { it.getMethodUrlValue() != null }
        ?.getMethodUrlValue()
        ?: url.toString()
    val formattedMethodUrl = methodUrl
        .replace("/", "_")
        .replace("__", "_")
        .filterNot { it == '{' || it == '}' }
    // Example: GET with path "/users/{id}" becomes "_users_id", giving "api_call.get__users_id".
    return "api_call.${method}_$formattedMethodUrl".lowercase()
}

private fun Annotation.getMethodUrlValue(): String? {
    return when (this) {
        is GET -> value
        is POST -> value
        is PUT -> value
        is PATCH -> value
        is OPTIONS -> value
        is HEAD -> value
        is DELETE -> value
        else -> null
    }
}
