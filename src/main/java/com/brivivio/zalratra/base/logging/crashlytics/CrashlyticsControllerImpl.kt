/*
 * Forwards each CrashlyticsController call to one FirebaseCrashlytics instance. Custom keys are
 * first gathered from all attributes into a single map, and each value is then set through the key
 * overload that matches its runtime type. A value of any other type is not set but reported
 * through Logger as an exception.
 */
package com.brivivio.zalratra.base.logging.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import timber.log.Timber

class CrashlyticsControllerImpl(
    private val firebaseCrashlytics: FirebaseCrashlytics
) : CrashlyticsController {
    override fun recordException(exception: Throwable) {
        firebaseCrashlytics.recordException(exception)
    }

    override fun logMessage(message: String) {
        firebaseCrashlytics.log(message)
    }

    override fun setCustomKeys(attributes: List<LogAttribute>) {
        firebaseCrashlytics.setCustomKeys {
            // All attributes write into one map, so a later attribute with the same key replaces
            // an earlier one before anything is sent. A value such as a Double matches no branch
            // and is logged as a TypeCastException under General.
            buildMap { attributes.forEach { it.toMap(this) } }.forEach { (key, value) ->
                when (value) {
                    is Int -> key(key, value)
                    is String -> key(key, value)
                    is Boolean -> key(key, value)
                    is Long -> key(key, value)
                    is Float -> key(key, value)
                    else -> Logger.logThrowable(
                        throwable = TypeCastException(
                            "Firebase crashlytics accepts only Int, String, Boolean, Long and Float, value of incorrect type: $value"
                        ),
                        LogCategory.General
                    )
                }
            }
        }
    }

    override fun setUserId(userId: String?) {
        Timber.v("[CrashlyticsControllerImpl]::[setUserId]::[$userId]")
        // A null ID is sent as an empty string.
        firebaseCrashlytics.setUserId(userId.orEmpty())
    }
}
