package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

import java.util.UUID

abstract class UserActionHandler(
    @PublishedApi internal val userActionRepository: UserActionRepository
) {
    /**
     * Used as the prefix in the error messages built by handleUserActionRequest.
     */
    protected abstract val actionName: String

    /**
     * Handles a user action request end to end: generates a new id, emits the user action to the
     * repository(For consumption) and waits for a result to be returned from the Repository.
     *
     * @param screenId The identifier for the screen that will be presenting the request.
     * @param request The request sent to the UI for processing.
     */
    protected suspend inline fun <reified T : UserActionResult.Success> handleUserActionRequest(
        screenId: String,
        request: UserActionRequest
    ) : Result<T> {
        // A fresh id for each call ties this emission to its result, so concurrent requests on the
        // same screen cannot pick up each other's results.
        val requestId = UUID.randomUUID().toString()
        // Emit first, then query the result under the same id.
        userActionRepository.emitAction(screenId = screenId, userActionId = requestId, request = request)
        // The reified T is checked first. A Success of another subtype, or no result, falls
        // through to else and is reported as a missing result.
        when (val result = userActionRepository.getResult(requestId)) {
            is T -> return Result.success(result)
            is UserActionResult.Cancelled -> return Result.failure(
                ObdaviaException(ErrorType.Cancelled, "$actionName: Cancelled")
            )
            is UserActionResult.Error -> return Result.failure(
                ObdaviaException.fromUserActionResult(result)
            )
            else -> {
                Logger.warning(
                    message = "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                    category = LogCategory.Obdavia
                )
                return Result.failure(
                    ObdaviaException(
                        ErrorType.InternalError,
                        "$actionName: UserAction result wasn't found for given id."
                    )
                )
            }
        }
    }
}
