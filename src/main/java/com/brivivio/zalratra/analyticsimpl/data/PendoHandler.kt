/*
 * Defines the contract for driving the Pendo SDK: one-time setup, starting a session with visitor
 * attributes, ending it, and sending named events with their properties.
 */
package com.brivivio.zalratra.analyticsimpl.data

internal interface PendoHandler {
    suspend fun setup()

    @Suppress("Unused")
    fun setDebuggable()

    suspend fun startSession(
        visitorId: String,
        companyCode: String,
        environment: String,
        darkModeEnabled: Boolean,
        userType: String?,
    )

    suspend fun endSession()

    suspend fun track(
        eventName: String,
        properties: Map<String, Any>,
    )
}
