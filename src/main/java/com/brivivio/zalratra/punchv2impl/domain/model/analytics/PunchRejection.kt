/*
 * Models the rejection analytics events as a sealed ActionEvent hierarchy, split into
 * detail-screen and deep-link branches. Every event reports version 3. The tap events keep the
 * empty default properties, while the two data classes replace them with maps built from their
 * constructor values, with booleans turned into "true" or "false" strings.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

sealed class PunchRejection : ActionEvent {

    override val version: Int = 3
    override val properties: Map<String, Any> = emptyMap()

    sealed class RejectionDetail : PunchRejection() {

        data object OkTapped : RejectionDetail() {
            override val eventName = "Punch - Rejection - Detail + Ok tapped"
        }

        data object CloseTapped : RejectionDetail() {
            override val eventName = "Punch - Rejection - Detail + Close tapped"
        }

        // Its fields are private but still count in data-class equality and toString; only the
        // properties map exposes them to analytics.
        data class ScreenPresentation(
            private val hasTitle: Boolean,
            private val hasMessage: Boolean,
            private val reasonCode: String
        ) : RejectionDetail() {
            override val eventName = "Punch - Rejection - Detail + Screen presentation"
            override val properties: Map<String, Any> = mapOf(
                "HasTitle" to hasTitle.toString(),
                "HasMessage" to hasMessage.toString(),
                "ReasonCode" to reasonCode
            )
        }
    }

    sealed class RejectionDeepLink : PunchRejection() {

        data class Opened(
            private val source: String,
            private val rejectionIdPresent: Boolean
        ) : RejectionDeepLink() {
            override val eventName = "Punch - Rejection - DeepLink + Opened"
            override val properties: Map<String, Any> = mapOf(
                "Source" to source,
                "RejectionIdPresent" to rejectionIdPresent.toString()
            )
        }
    }
}
