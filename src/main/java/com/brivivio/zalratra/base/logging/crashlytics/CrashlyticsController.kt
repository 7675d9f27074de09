/*
 * Declares calls to record an exception or message and to set custom keys or a user ID.
 */
package com.brivivio.zalratra.base.logging.crashlytics

import com.brivivio.zalratra.base.logging.LogAttribute

interface CrashlyticsController {
    fun recordException(exception: Throwable)
    fun logMessage(message: String)
    fun setCustomKeys(attributes: List<LogAttribute>)
    fun setUserId(userId: String?)
}
