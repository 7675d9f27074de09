package com.brivivio.zalratra.coredomain.usecases.error

import com.brivivio.zalratra.coredomain.model.ServerErrorModel

/**
 * Error thrown to the repository consumer when there are issues with the data contained in the request.
 */
data class InvalidDataError(
    val code: Int = -1,
    val errorReason: String?,
    val localizedErrors: List<ServerErrorModel>? = null
) : DomainError(errorReason) {
    /**
     * Null when the list is null or empty, or when its first entry has no message.
     */
    fun getLocalizedError(): String? {
        val err = localizedErrors?.firstOrNull()
        return err?.message
    }
}
