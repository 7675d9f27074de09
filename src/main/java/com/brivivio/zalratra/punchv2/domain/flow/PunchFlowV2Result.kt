/*
 * Result of a punch flow: Scheduled, or an Error carrying PunchFailureV2NavArgs; the interface
 * extends java.io.Serializable.
 */
package com.brivivio.zalratra.punchv2.domain.flow

import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import java.io.Serializable

sealed interface PunchFlowV2Result : Serializable {
    data object Scheduled: PunchFlowV2Result
    data class Error(val navArgs: PunchFailureV2NavArgs): PunchFlowV2Result
}
