// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf), not the library:
// no registry here serves it. A trace keeps its name, attributes and start and stop times; it is
// sent nowhere.
package com.google.firebase.perf.metrics

import android.os.SystemClock

/**
 * A named span of work with string attributes.
 */
class Trace internal constructor(val name: String) {

    private val attributeMap = LinkedHashMap<String, String>()

    /** Uptime in milliseconds when [start] ran, or null before that. */
    private var startTimeMillis: Long? = null

    /** Uptime in milliseconds when [stop] ran, or null before that. */
    private var stopTimeMillis: Long? = null

    /** The attributes put so far, in the order they were first put. */
    val attributes: Map<String, String>
        get() = attributeMap.toMap()

    /**
     * Sets [attribute] to [value], replacing an earlier value.
     */
    fun putAttribute(attribute: String, value: String) {
        attributeMap[attribute] = value
    }

    /**
     * Starts the trace; a second start is ignored.
     */
    fun start() {
        if (startTimeMillis == null) {
            startTimeMillis = SystemClock.uptimeMillis()
        }
    }

    /**
     * Stops a started trace; a stop before start, or a second stop, is ignored.
     */
    fun stop() {
        if (startTimeMillis != null && stopTimeMillis == null) {
            stopTimeMillis = SystemClock.uptimeMillis()
        }
    }
}
