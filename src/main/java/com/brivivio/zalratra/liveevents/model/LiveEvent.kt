/*
 * Events a live subscription emits: a raw string change, or a marker carrying no data.
 */
package com.brivivio.zalratra.liveevents.model

sealed interface LiveEvent {
    data class LiveChange(val change: String) : LiveEvent

    data object ObsoleteState : LiveEvent
}
