/*
 * Launches a named feature for a screen and reports the outcome as a JSON string result. handle
 * matches the request name to a supported feature. For direct deposit it emits a
 * LaunchDirectDeposit request under a fresh action id and reads the result back by that id. It
 * maps that result to "{}" on success, or to an ObdaviaException that keeps the underlying error
 * type. An unknown or missing name fails with UnsupportedFeature before anything is emitted.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.LaunchFeatureRequestDto
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import timber.log.Timber
import java.util.UUID

internal class LaunchFeatureHandler(userActionRepository: UserActionRepository) :
    UserActionHandler(userActionRepository) {

    override val actionName: String = "launchFeature"

    suspend fun handle(screenId: String, requestDto: LaunchFeatureRequestDto): Result<String> {
        val name = requestDto.name
        // The match on enum names ignores case, so "directdeposit" and "DIRECTDEPOSIT" both select
        // DirectDeposit; no match gives null.
        val parsedType = LaunchFeatureType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        // Only a non-null name that fails to match is logged; a missing name still fails below,
        // but without the warning.
        if (parsedType == null && name != null) {
            Timber.w("Can't parse `${LaunchFeatureType::class.java.simpleName}` enum class case by `$name` name.")
        }

        // A null name yields the message "Unsupported feature: null".
        val featureType = parsedType ?: return Result.failure(
            ObdaviaException(
                errorType = ErrorType.UnsupportedFeature,
                message = "Unsupported feature: ${requestDto.name}",
            )
        )

        // The when is exhaustive over the enum, so each new LaunchFeatureType needs its own branch
        // here.
        return when (featureType) {
            LaunchFeatureType.DirectDeposit -> handleDirectDepositRequest(screenId)
        }
    }

    private suspend fun handleDirectDepositRequest(screenId: String): Result<String> {
        val actionId = UUID.randomUUID().toString()
        userActionRepository.emitAction(screenId, actionId, UserActionRequest.LaunchDirectDeposit)

        // Only an AddBankAccount success counts for this request; any other kind of success falls
        // to the else branch as an internal error.
        val actionResult: Result<UserActionResult> = when (val userActionResult = userActionRepository.getResult(actionId)) {
            is UserActionResult.Success.AddBankAccount -> Result.success(userActionResult)
            is UserActionResult.Cancelled -> Result.failure(
                ObdaviaException(
                    errorType = ErrorType.Cancelled,
                    message = "$actionName: Cancelled",
                )
            )
            is UserActionResult.Error -> Result.failure(ObdaviaException.fromUserActionResult(userActionResult))
            else -> {
                Logger.warning(
                    "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                    LogCategory.Obdavia,
                )
                Result.failure(
                    ObdaviaException(
                        errorType = ErrorType.InternalError,
                        message = "$actionName: UserAction result wasn't found for given id.",
                    )
                )
            }
        }

        if (actionResult.isSuccess) {
            // The cast asserts the kind of success, but its value is unused and callers get an
            // empty JSON object.
            actionResult.getOrThrow() as UserActionResult.Success.AddBankAccount
            return Result.success("{}")
        }

        // Every failure is rewrapped with the original message and keeps its error type, so
        // callers can tell a cancel from an error by type.
        val failure = actionResult.exceptionOrNull()!!

        // Example: a cancel becomes ErrorType.Cancelled with the message "Failed to launch direct
        // deposit feature, error = launchFeature: Cancelled". A failure that is not an
        // ObdaviaException becomes InternalError.
        return Result.failure(
            ObdaviaException(
                errorType = (failure as? ObdaviaException)?.errorType ?: ErrorType.InternalError,
                message = "Failed to launch direct deposit feature, error = ${failure.message}",
            )
        )
    }

    private enum class LaunchFeatureType {
        DirectDeposit,
    }
}
