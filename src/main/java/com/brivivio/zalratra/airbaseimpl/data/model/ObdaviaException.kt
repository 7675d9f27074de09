/*
 * Exception that carries a data-layer ErrorType. It is built directly or from a domain
 * UserActionResult.Error, which maps to the same-named value.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.airbaseimpl.domain.model.ErrorType as DomainErrorType

class ObdaviaException(
    val errorType: ErrorType,
    override val message: String? = null
) : Exception() {
    companion object {
        fun fromUserActionResult(
            userActionResult: UserActionResult.Error
        ): ObdaviaException {
            // This when has no else branch, so a new domain error type breaks compilation until a
            // mapping is added here.
            val errorType = when (userActionResult.errorType) {
                DomainErrorType.Cancelled -> ErrorType.Cancelled
                DomainErrorType.DeserializationFailed -> ErrorType.DeserializationFailed
                DomainErrorType.InternalError -> ErrorType.InternalError
                DomainErrorType.NoPermission -> ErrorType.NoPermission
                DomainErrorType.UnsupportedAction -> ErrorType.UnsupportedAction
            }
            // The message is forwarded as is and may be null.
            return ObdaviaException(
                errorType = errorType,
                message = userActionResult.message
            )
        }
    }
}
