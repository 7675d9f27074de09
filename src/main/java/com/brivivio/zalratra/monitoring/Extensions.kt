/*
 * Normalizes trace and attribute names for Firebase Performance and Datadog, attaches attributes
 * under normalized keys, and renders a Firebase trace's attributes with its name as text. It also
 * starts traces tied to a ViewModel's lifetime.
 */
package com.brivivio.zalratra.monitoring

import androidx.lifecycle.ViewModel
import com.datadog.android.trace.api.span.DatadogSpanBuilder
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.google.firebase.perf.metrics.Trace as FirebaseTrace

fun String.normalizeFirebaseTraceName(): String {
    // Dots become underscores before other symbols are stripped, so "Home.Screen" gives
    // "home_screen"; the result is capped at 100 characters.
    return lowercase()
        .replace("\\.".toRegex(), "_")
        .replace("[^a-zA-Z0-9_ ]+".toRegex(), "")
        .trim()
        .replace(" ", "_")
        .replace("^_+".toRegex(), "")
        .take(100)
}

fun String.normalizeDataDogTraceName(): String {
    // Unlike the Firebase variant, dots are kept and the cap is 200 characters.
    return lowercase()
        .replace("[^a-zA-Z0-9_ .]+".toRegex(), "")
        .trim()
        .replace(" ", "_")
        .replace("^_+".toRegex(), "")
        .take(200)
}

fun String.normalizeTraceAttributeName(): String {
    // Digits are also stripped here, so "step 2" gives "step"; keys are capped at 32 characters.
    return lowercase()
        .replace("[^a-zA-Z_ ]+".toRegex(), "")
        .trim()
        .replace(" ", "_")
        .replace("^_+".toRegex(), "")
        .take(32)
}

fun FirebaseTrace.asString(): String {
    return extendedAttributes.toList().joinToString(prefix = "(", postfix = ")") {
        "${it.first}=${it.second}"
    }
}

fun FirebaseTrace.putNormalizedAttributes(vararg attributes: Pair<String, String>) {
    attributes.forEach { (key, value) ->
        putAttribute(key.normalizeTraceAttributeName(), value)
    }
}

fun DatadogSpanBuilder.putNormalizedAttributes(vararg attributes: Pair<String, String>) {
    attributes.forEach { (key, value) ->
        withTag(key.normalizeTraceAttributeName(), value)
    }
}

val FirebaseTrace.extendedAttributes: Map<String, String>
    get() = attributes + ("name" to name)

fun PerformanceMonitor.startAutoclosingTraces(
    viewModel: ViewModel,
    trace: Trace,
    isTimeoutWarningEnabled: Boolean = true,
    vararg attributes: Pair<String, String>,
    parent: Trace? = null
) {
    // Parent must be passed by name because it follows the vararg.
    val traces = startTraces(trace, isTimeoutWarningEnabled, *attributes, parent = parent)
    // Cancel any still-running traces once the ViewModel is cleared
    viewModel.addCloseable {
        traces.forEach { it.cancel() }
    }
}
