/*
 * Declares the logging contract used across the punch flow screens.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.logging

interface PunchFlowLogger {
    fun logMessage(message: String)
    fun logButtonTapped(buttonName: String)
    fun logScreenShown(screenName: String)
    fun clearLog()
    fun submitLog()
}
