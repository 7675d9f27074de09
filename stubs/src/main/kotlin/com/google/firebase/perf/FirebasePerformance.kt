// Stand-in for Firebase Performance's FirebasePerformance (com.google.firebase:firebase-perf), not
// the library: no registry here serves it. It makes traces; nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

/**
 * Makes traces.
 */
class FirebasePerformance private constructor() {

    /**
     * Sets the [attribute] that all traces share to [value]; as nothing is sent, none keeps it.
     */
    fun putAttribute(attribute: String, value: String) = Unit

    /**
     * A new, not yet started trace named [traceName].
     */
    fun newTrace(traceName: String): Trace = Trace(traceName)

    internal companion object {
        /** The one instance of the process. */
        val instance by lazy { FirebasePerformance() }
    }
}
