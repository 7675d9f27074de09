package com.brivivio.zalratra.coredomain.usecases.error

/**
 * General error thrown to the repository consumer when a [Throwable] is caught.
 */
data class GeneralDomainError(override var message: String? = null) : DomainError()
