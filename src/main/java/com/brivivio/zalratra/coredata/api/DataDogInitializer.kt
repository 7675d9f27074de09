/*
 * Contract for supplying a console logger, which implementations may return as null.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.logging.Logger

interface DataDogInitializer {
    fun createConsoleLogger(): Logger.ConsoleLogger?
}
