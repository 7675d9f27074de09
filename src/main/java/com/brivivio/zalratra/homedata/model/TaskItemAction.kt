/*
 * Maps raw task action strings to actions, and any unrecognized or empty string becomes Unknown.
 */
package com.brivivio.zalratra.homedata.model

enum class TaskItemAction(val rawValue: String) {
    MarkCompleted("mark_complete"),
    Approve("approve"),
    Deny("deny"),
    Unknown("");

    companion object {
        fun getByType(type: String) = entries.firstOrNull { it.rawValue == type } ?: Unknown
    }
}
