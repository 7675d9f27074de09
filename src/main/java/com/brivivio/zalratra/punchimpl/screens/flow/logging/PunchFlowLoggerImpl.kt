/*
 * Buffers timestamped punch-flow events in a thread-safe queue and flushes them as one Info entry
 * under the Punch category. Each logging call appends a prefixed line, submitLog drains the queue
 * in insertion order, and clearLog discards it. Construction also chains a process-wide
 * uncaught-exception handler that records the crash and flushes before delegating.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.logging

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDateTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import java.util.concurrent.ConcurrentLinkedQueue

private const val TAG = "PunchFlowLogger"

class PunchFlowLoggerImpl(private val timeProvider: TimeProvider) : PunchFlowLogger {
    private val logQueue = ConcurrentLinkedQueue<String>()

    init {
        // Each new instance wraps whatever handler is installed at that time, so several instances
        // nest their handlers.
        installGlobalCrashHandler()
    }

    override fun logMessage(message: String) {
        logQueue.add("${getTime()} $TAG: $message".trim())
    }

    override fun logButtonTapped(buttonName: String) {
        logQueue.add("${getTime()} $TAG: $buttonName Button Tapped".trim())
    }

    override fun logScreenShown(screenName: String) {
        logQueue.add("${getTime()} $TAG: Screen Entered: $screenName".trim())
    }

    override fun clearLog() {
        logQueue.clear()
    }

    override fun submitLog() {
        // Returns early on an empty buffer, so empty batches never reach Logger.
        if (logQueue.isEmpty()) return

        val messages = buildString {
            while (logQueue.isNotEmpty()) {
                append(logQueue.poll())
                append('\n')
            }
        }

        Logger.log(messages, LogLevel.Info, LogCategory.Punch)
    }

    private fun installGlobalCrashHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            logQueue.add("${getTime()} $TAG: Uncaught Exception in thread ${thread.name}: ${throwable.message}")
            submitLog()
            // Delegates afterwards so the earlier crash handling still runs; this is skipped when
            // no previous handler was set.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun getTime(): String {
        return timeProvider.getLocalDateTime().format()
    }
}
