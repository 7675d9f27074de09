/*
 * Handles the "AppIsReady" user action by emitting a navigation event to the user action
 * repository under a fresh request id, then reading back the result stored for that id. The result
 * is mapped to a Result<String>: success yields an empty JSON object, and cancellation, an error
 * result or any unexpected result becomes an ObdaviaException failure.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

import java.util.UUID

class AppIsReadyHandler(
    userActionRepository: UserActionRepository,
) : UserActionHandler(userActionRepository) {

    override val actionName: String = "AppIsReady"

    suspend fun handle(screenId: String): Result<String> {
        val userActionRequest = UserActionRequest.SendNavigationEvent
        // A new random id per call pairs this emitAction with the getResult lookup below, so
        // concurrent calls cannot read each other's results.
        val requestId = UUID.randomUUID().toString()
        userActionRepository.emitAction(screenId, requestId, userActionRequest)
        val result: Result<UserActionResult.Success.SendNavigationEvent> =
            when (val userActionResult = userActionRepository.getResult(requestId)) {
                is UserActionResult.Success.SendNavigationEvent -> {
                    Result.success(userActionResult)
                }
                is UserActionResult.Cancelled -> {
                    Result.failure(ObdaviaException(ErrorType.Cancelled, "$actionName: Cancelled"))
                }
                is UserActionResult.Error -> {
                    Result.failure(ObdaviaException.fromUserActionResult(userActionResult))
                }
                else -> {
                    Logger.warning(
                        "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                        LogCategory.Obdavia
                    )
                    Result.failure(
                        ObdaviaException(
                            ErrorType.InternalError,
                            "$actionName: UserAction result wasn't found for given id."
                        )
                    )
                }
            }
        // The navigation event payload is discarded: a success always becomes the string "{}",
        // while failures pass through unchanged.
        return result.mapCatching { "{}" }
    }
}
