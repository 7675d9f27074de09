/*
 * Declares a module-internal Throwable that carries no message or cause.
 */
package com.brivivio.zalratra.punchimpl.domain.model

internal class SubmitAttestationFailure : Throwable()
