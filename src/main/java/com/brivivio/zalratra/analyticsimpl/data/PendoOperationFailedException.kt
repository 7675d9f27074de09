/*
 * Carries a failed Pendo method's name and error text as a Throwable for logging.
 */
package com.brivivio.zalratra.analyticsimpl.data

internal class PendoOperationFailedException(
    methodName: String,
    override val message: String,
) : Throwable("Pendo operation $methodName failed with: $message")
