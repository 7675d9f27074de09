// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf), not the library:
// no registry here serves it. A trace keeps its name and attributes; nothing times or sends it.
package com.google.firebase.perf.metrics

/**
 * A named span of work with string attributes.
 */
class Trace internal constructor(val name: String) {

    private val attributeMap = LinkedHashMap<String, String>()

    /** The attributes put so far, in the order they were first put. */
    val attributes: Map<String, String>
        get() = attributeMap.toMap()

    /**
     * Sets [attribute] to [value], replacing an earlier value.
     */
    fun putAttribute(attribute: String, value: String) {
        attributeMap[attribute] = value
    }

    /** Starts the trace, which nothing times. */
    fun start() = Unit

    /** Stops the trace, which nothing times. */
    fun stop() = Unit
}
