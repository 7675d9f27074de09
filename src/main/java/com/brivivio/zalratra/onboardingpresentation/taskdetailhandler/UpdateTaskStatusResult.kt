/*
 * Outcome of a task status update: success, or an error with an optional message.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

sealed interface UpdateTaskStatusResult {
    data object Success : UpdateTaskStatusResult
    data class Error(val message: String?) : UpdateTaskStatusResult
}
