package com.brivivio.zalratra.liveeventsimpl.domain.model

/**
 * Represents the data received from live events.
 */
sealed interface LiveEventData {
    /**
     * Represents changes to subscribed topics.
     *
     * @property changes A list of LiveChangeData objects representing the changes.
     */
    data class Changes(val changes: List<LiveChangeData>) : LiveEventData

    /**
     * Indicates that the current state of the live event is obsolete.
     */
    data object ObsoleteState : LiveEventData

    /**
     * Indicates an error has occurred
     */
    data object Error : LiveEventData
}
