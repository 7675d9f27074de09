/*
 * Outcome of a punch flow in one of four cases, each carrying an optional message that Enqueued
 * defaults to null.
 */
package com.brivivio.zalratra.punch.domain.flow

import java.io.Serializable

sealed interface PunchFlowResult : Serializable {
    data class Success(val message: String?) : PunchFlowResult
    data class Enqueued(val message: String? = null) : PunchFlowResult
    data class Info(val message: String?) : PunchFlowResult
    data class Error(val message: String?) : PunchFlowResult
}
