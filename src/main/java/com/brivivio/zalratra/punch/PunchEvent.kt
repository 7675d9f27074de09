/*
 * Defines the events the punch coordinator sends over its channel as a punch starts, submits,
 * exits, fails or finishes.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.PunchMessageUi

sealed interface PunchEvent {
    data object Initiating : PunchEvent
    data object Submitting : PunchEvent
    data object Exiting : PunchEvent

    /**
     * preciseLocation is null when the location provider is off or no location permission is
     * granted; otherwise it tells whether fine location is granted.
     */
    data class Error(
        val error: Throwable,
        val parentRoute: String,
        val preciseLocation: Boolean?,
        val punchType: PunchState.PunchTypeCode? = null
    ) : PunchEvent

    /**
     * type is the most severe type among the response messages, or Success when there are none,
     * and messages always begin with a punch success entry.
     */
    data class Done(
        val type: PunchMessageUi.PunchMessageTypeUi,
        val messages: List<PunchMessageUi>,
        val punchType: PunchState.PunchTypeCode,
        val punchTime: String,
        val requestInAppReview: Boolean,
        val preciseLocation: Boolean?
    ) : PunchEvent

    data class OfflineEnqueued(
        val parentRoute: String
    ) : PunchEvent
}
