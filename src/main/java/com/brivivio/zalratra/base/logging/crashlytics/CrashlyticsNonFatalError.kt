/*
 * Defines an unchecked exception that carries a message together with its cause.
 */
package com.brivivio.zalratra.base.logging.crashlytics

internal class CrashlyticsNonFatalError(
    message: String,
    cause: Throwable
) : RuntimeException(message, cause)
