/*
 * Converts any Throwable into a DomainError and picks a message to show for one; network-layer
 * results become specific domain errors, and InvalidDataError messages prefer server-localized
 * text.
 */
package com.brivivio.zalratra.coredomain.usecases.error

import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ConnectErrorResult
import com.brivivio.zalratra.coredata.remote.error.ForceUpgradeErrorResult
import com.brivivio.zalratra.coredata.remote.error.GeneralNetworkError
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.remote.error.UnknownHostErrorResult
import com.brivivio.zalratra.coredomain.model.toServerErrorModel

fun Throwable.mapToDomainError(): DomainError {
    // A DomainError is returned unchanged, so mapping twice gives the same result; anything
    // unmatched becomes a GeneralDomainError keeping its own message.
    return when (this) {
        is DomainError -> this
        is UnknownHostErrorResult -> NoInternetConnectionError
        is ConnectErrorResult -> NoInternetConnectionError
        is ServerErrorResult -> {
            InvalidDataError(
                code = httpErrorCode,
                errorReason = errorReason,
                localizedErrors = localizedErrors?.map { it.toServerErrorModel() }
            )
        }
        is ApiDataErrorResult -> InvalidDataError(errorReason = errorReason)
        is ForceUpgradeErrorResult -> ForceUpgradeDomainError
        is GeneralNetworkError -> GeneralDomainError(throwable?.message)
        else -> GeneralDomainError(this.message)
    }
}

fun Throwable.getErrorMessage(): String? {
    // For InvalidDataError only the first localized error's message is used, which can be null
    // even when errorReason is set.
    return when (this) {
        is InvalidDataError -> getLocalizedError()
        else -> message
    }
}
