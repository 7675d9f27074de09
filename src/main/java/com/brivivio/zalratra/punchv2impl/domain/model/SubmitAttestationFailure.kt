/*
 * Throwable subclass that carries no message or cause of its own.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

class SubmitAttestationFailure : Throwable()
