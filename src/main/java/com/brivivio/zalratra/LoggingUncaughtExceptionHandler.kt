package com.brivivio.zalratra

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.lang.Thread.UncaughtExceptionHandler

object LoggingUncaughtExceptionHandler : UncaughtExceptionHandler {

    private var nextHandler: UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // log the exception
        Logger.error(throwable, LogCategory.Crash)
        // Then pass the exception off to the next exception handler. We don't handle it ourselves
        nextHandler?.uncaughtException(thread, throwable)
    }

    fun register() {
        // Call once only: a second call would capture this object as the next handler and recurse
        // forever.
        nextHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
