// Stand-in for Firebase Performance's FirebasePerformance (com.google.firebase:firebase-perf), not
// the library: no registry here serves it. It makes traces and keeps the attributes that every
// trace shares; nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

/**
 * Makes traces and holds the attributes common to all of them.
 */
class FirebasePerformance private constructor() {

    private val attributeMap = LinkedHashMap<String, String>()

    /**
     * Sets the shared [attribute] to [value], replacing an earlier value.
     */
    fun putAttribute(attribute: String, value: String) {
        synchronized(attributeMap) { attributeMap[attribute] = value }
    }

    /**
     * A new, not yet started trace named [traceName].
     */
    fun newTrace(traceName: String): Trace = Trace(traceName)

    internal companion object {
        /** The one instance of the process. */
        val instance by lazy { FirebasePerformance() }
    }
}
