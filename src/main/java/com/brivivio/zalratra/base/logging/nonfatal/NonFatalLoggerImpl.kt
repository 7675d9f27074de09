/*
 * Records each non-fatal error in two places: the local debug log through LogRepository and the
 * crash reporter through CrashlyticsController. log merges default and per-call attributes, stores
 * a DebugLog.General, then sets those attributes as custom keys before recording the exception.
 * CancellationException is dropped before any of this happens.
 */
package com.brivivio.zalratra.base.logging.nonfatal

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import com.brivivio.zalratra.base.logging.model.DebugLog
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CancellationException

class NonFatalLoggerImpl(
    private val crashlyticsController: CrashlyticsController,
    private val logRepository: LogRepository
) : Logger.NonFatalLogger {

    /**
     * Must be set through setDefaultAttributes before the first log call, or reading it in log
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultAttributes: List<LogAttribute>

    override fun setDefaultAttributes(defaultAttributes: List<LogAttribute>) {
        this.defaultAttributes = defaultAttributes
    }

    override fun log(
        throwable: Throwable,
        categories: List<LogCategory>,
        attributes: List<LogAttribute>?
    ) {
        // Do not log CancellationExceptions.
        if (throwable is CancellationException) return

        // Defaults come first, then the per-call attributes; a null list adds nothing, so defaults
        // [a] with null attributes gives [a].
        val finalAttributes = defaultAttributes + (attributes ?: emptyList())

        // Store the error in the local debug log
        val debugLog: DebugLog.General = DebugLog.General(
            logLevel = LogLevel.Error,
            logCategories = categories,
            messageProtected = throwable.stackTraceString,
            messageUnprotected = ("Attributes:\n\n" + finalAttributes.joinToString("\n"))
                .takeIf { finalAttributes.isNotEmpty() } ?: "",
        )
        logRepository.storeLog(debugLog = debugLog)

        // Add custom attributes to exception
        if (finalAttributes.isNotEmpty()) crashlyticsController.setCustomKeys(finalAttributes)
        crashlyticsController.recordException(exception = throwable)
    }

    override fun logMessage(message: String) {
        // Forwards the text unchanged to the crash reporter; it is not written to the local debug
        // log.
        crashlyticsController.logMessage(message = message)
    }

    /**
     * Renders the full stack trace, including causes, into a string; the flush pushes buffered
     * output into the StringWriter before it is read.
     */
    private val Throwable.stackTraceString: String get() {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        this.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }
}
