/*
 * Enumerates task actions, each identified by a type string.
 */
package com.brivivio.zalratra.tasksapi.domain.model

enum class TaskItemAction(val type: String) {
    MarkComplete("mark_complete"),
    Approve("approve"),
    Deny("deny");

    companion object {
        /**
         * Unmatched or differently cased types give null.
         */
        fun fromTypeOrNull(type: String) = entries.find { it.type == type }
    }
}
