/*
 * Asks a screen to open the file at the URL in the request DTO and returns the result. Like the
 * other user-action handlers, it emits the request through the repository under a new random id,
 * reads the result for that id, and maps it to Result. An open-file success becomes "{}". A
 * cancellation becomes a Cancelled error. An error result is converted by ObdaviaException.
 * Anything else is logged and turned into an InternalError. Every failure is then rewrapped with a
 * file-open message.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.OpenFileRequestDto
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.util.UUID

class OpenFileHandler(
    userActionRepository: UserActionRepository,
) : UserActionHandler(userActionRepository) {
    override val actionName: String = "OpenFile"

    /**
     * The URL is copied from the DTO without any checks, so its format is whatever the screen that
     * handles the action accepts.
     */
    suspend fun handle(screenId: String, requestDto: OpenFileRequestDto): Result<String> {
        val request = UserActionRequest.OpenFile(url = requestDto.url)
        // The id links this emit to the result read just below, so the two calls must use the same
        // value.
        val id = UUID.randomUUID().toString()

        userActionRepository.emitAction(screenId, id, request)

        // Only UserActionResult.Success.OpenFile counts as success. A success of another action
        // type goes to the else branch.
        val result = when (val actionResult = userActionRepository.getResult(id)) {
            is UserActionResult.Success.OpenFile -> Result.success(actionResult)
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
                // The warning is written only for this unexpected case. Cancelled and error
                // results are returned without logging.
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

        // The return inside onFailure leaves handle. Every failure is rewrapped with the
        // file-open message and keeps its error type, so callers can tell cancellation from
        // failure here.
        return result.map {
            "{}"
        }.onFailure { throwable ->
            return Result.failure(
                ObdaviaException(
                    errorType = (throwable as? ObdaviaException)?.errorType ?: ErrorType.InternalError,
                    message = "Failed to open a file with, error = ${throwable.message}",
                ),
            )
        }
    }
}
