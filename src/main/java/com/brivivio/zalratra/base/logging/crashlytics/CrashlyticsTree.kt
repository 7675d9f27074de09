package com.brivivio.zalratra.base.logging.crashlytics

import android.util.Log
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import timber.log.Timber

class CrashlyticsTree(
    val logger: Logger.NonFatalLogger
) : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Anything below INFO is dropped. A throwable becomes a non-fatal record. Without one, the
        // text is sent as a message prefixed with translate(priority).
        if (priority >= Log.INFO) {
            if (t != null) {
                logger.log(
                    throwable = CrashlyticsNonFatalError("$tag : $message", t),
                    categories = listOf(LogCategory.General)
                )
            } else {
                logger.logMessage("${translate(priority)}: $message")
            }
        }
    }

    /**
     * Names an Android log priority by its [LogLevel], so Log.WARN gives "Warning". A priority
     * with no level, such as Log.ASSERT, is written as its number.
     */
    private fun translate(priority: Int): String =
        LogLevel.entries.firstOrNull { it.priority == priority }?.name ?: priority.toString()
}
