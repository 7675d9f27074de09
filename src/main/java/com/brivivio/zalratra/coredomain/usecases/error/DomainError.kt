package com.brivivio.zalratra.coredomain.usecases.error

/*
Base class of the domain errors, carrying an optional message and the underlying throwable.
 */
open class DomainError(override var message: String? = null, var throwable: Throwable? = null) : Exception()
