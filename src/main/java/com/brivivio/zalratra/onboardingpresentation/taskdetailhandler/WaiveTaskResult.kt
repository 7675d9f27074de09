/*
 * Outcome of waiving a task: success, or an error with an optional message.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

sealed interface WaiveTaskResult {

    data object Success : WaiveTaskResult

    data class Error(val message: String?) : WaiveTaskResult
}
