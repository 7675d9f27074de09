package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Action events named by a fixed event name instead of a path; all report version 3 and, unless
 * overridden, send no properties.
 */
sealed class PunchFailureAnalyticsEvent : ActionEvent {

    override val version: Int = 3

    override val properties: Map<String, Any> = mapOf()

    sealed class RejectionDeepLink : PunchFailureAnalyticsEvent() {

        /**
         * Marks that the rejection deep link was opened.
         * @property rejectionIdPresent Whether the deep link carried a rejection id.
         */
        data class Opened(
            private val rejectionIdPresent: Boolean
        ) : RejectionDeepLink() {

            override val eventName: String = "Punch - Rejection - DeepLink + Opened"

            /**
             * The flag is sent as text, "true" or "false".
             */
            override val properties: Map<String, Any> = mapOf(
                "Source" to "ExternalLink",
                "RejectionIdPresent" to "$rejectionIdPresent"
            )
        }
    }
}
