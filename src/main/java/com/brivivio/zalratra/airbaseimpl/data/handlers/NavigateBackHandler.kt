/*
 * Asks a screen to navigate back and waits for the outcome. The handler emits a request through
 * the repository under a new random id, then reads the result stored for that same id. A
 * navigate-back success becomes the payload "{}". A cancellation becomes a Cancelled error. An
 * error result is converted by ObdaviaException. Any other outcome is logged as a warning and
 * returned as an InternalError.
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

class NavigateBackHandler(
    userActionRepository: UserActionRepository,
) : UserActionHandler(userActionRepository) {
    override val actionName: String = "NavigateBack"

    suspend fun handle(screenId: String): Result<String> {
        val request = UserActionRequest.NavigateBack
        // A new UUID is made for every call, so each emitted action is paired only with its own
        // result and never with a result from an earlier call.
        val id = UUID.randomUUID().toString()

        // The emit must happen before getResult is called with the same id; otherwise no result
        // would be recorded under that id.
        userActionRepository.emitAction(screenId, id, request)

        val result = when (val actionResult = userActionRepository.getResult(id)) {
            is UserActionResult.Success.NavigateBack -> Result.success(actionResult)
            is UserActionResult.Cancelled -> Result.failure(
                ObdaviaException(
                    errorType = ErrorType.Cancelled,
                    message = "$actionName: Cancelled",
                ),
            )
            is UserActionResult.Error -> Result.failure(
                ObdaviaException.fromUserActionResult(actionResult),
            )
            else -> {
                Logger.warning(
                    message = "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                    category = LogCategory.Obdavia,
                )
                Result.failure(
                    ObdaviaException(
                        errorType = ErrorType.InternalError,
                        message = "$actionName: UserAction result wasn't found for given id.",
                    ),
                )
            }
        }

        // Only a success is replaced with "{}". A failure passes through unchanged with its error
        // type.
        return result.mapCatching { "{}" }
    }
}
