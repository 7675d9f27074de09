/*
 * Asks the user to enter a stepped-up area and returns the outcome as a JSON string result. handle
 * emits an EnterSteppedUpArea request under a fresh action id and reads the result back by that
 * same id. It maps the result to a success or an ObdaviaException failure, and on success encodes
 * the authorised flag as EnterSteppedUpAreaResultDto with kotlinx serialization or Moshi.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.EnterSteppedUpAreaResultDto
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.encodeToString
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import kotlin.reflect.typeOf

internal class EnterSteppedUpAreaHandler(userActionRepository: UserActionRepository) :
    UserActionHandler(userActionRepository) {

    override val actionName: String = "EnterSteppedUpArea"

    suspend fun handle(screenId: String): Result<String> {
        // A new random id for each call lets getResult below read the result of this request and
        // not another action's.
        val actionId = UUID.randomUUID().toString()
        userActionRepository.emitAction(screenId, actionId, UserActionRequest.EnterSteppedUpArea)

        // Only an EnterSteppedUpArea success counts. Cancelled becomes a Cancelled error, Error is
        // converted by ObdaviaException.fromUserActionResult, and anything else, such as a success
        // of another kind, falls to the else branch.
        val actionResult: Result<UserActionResult> = when (val userActionResult = userActionRepository.getResult(actionId)) {
            is UserActionResult.Success.EnterSteppedUpArea -> Result.success(userActionResult)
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
            // runCatching turns any exception from the cast or from encoding into a failed Result
            // instead of letting it escape handle.
            return runCatching {
                val actionSuccess =
                    actionResult.getOrThrow() as UserActionResult.Success.EnterSteppedUpArea
                val resultDto = EnterSteppedUpAreaResultDto(actionSuccess.authorised)
                // Uses the kotlinx Json instance when the check reports the DTO type as
                // serializable; otherwise the Moshi path below builds an adapter from a reflected
                // Type.
                if (isKotlinXSerializableRecursive(typeOf<EnterSteppedUpAreaResultDto>())) {
                    KotlinxSerializerFactory.json.encodeToString(resultDto)
                } else {
                    // Resolves the generic type for Moshi through a TypeToken subclass
                    val type: Type = (object : TypeToken<EnterSteppedUpAreaResultDto>() {}
                        .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()!!
                    moshiAdapter<EnterSteppedUpAreaResultDto>(type).toJson(resultDto)!!
                }
            }
        }

        // Reached only when actionResult is a failure, so exceptionOrNull is non-null here and the
        // exception is passed on unchanged.
        return Result.failure(actionResult.exceptionOrNull()!!)
    }
}
