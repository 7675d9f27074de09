package com.brivivio.zalratra.analyticsimpl.data

import android.content.Context
import com.brivivio.zalratra.analytics.R
import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.pendo.io.Pendo

/**
 * This class handles all Pendo analytics behaviours
 */
class PendoHandlerImpl(private val context: Context, private val dispatchers: Dispatchers) : PendoHandler {

    private val initialisationComplete = CompletableDeferred<Unit>()

    override suspend fun setup() = runCatchingPendoOperation("setup") {
        withContext(dispatchers.Default) {
            Pendo.setup(context, decode(""), Pendo.PendoOptions.Builder().build(), null)
            initialisationComplete.complete(Unit)
        }
    }

    override fun setDebuggable() {
        Pendo.setDebugMode(true)
    }

    override suspend fun startSession(
        visitorId: String,
        companyCode: String,
        environment: String,
        darkModeEnabled: Boolean,
        userType: String?
    ) = runCatchingPendoOperation("startSession") {
        val visitorDataParameters = buildMap {
            putAll(getVisitorData())

            if(userType != null) {
                put("userType", userType)
            } else {
                remove("userType")
            }

            put("environment", environment)
            put("darkMode", darkModeEnabled.toString())
        }

        withContext(dispatchers.Default) {
            // Ensure initialisation is complete before doing anything else
            initialisationComplete.await()
            Pendo.startSession(visitorId, companyCode, visitorDataParameters, null)
        }
    }

    override suspend fun endSession() = runCatchingPendoOperation("endSession") {
        withContext(dispatchers.Default) {
            Pendo.endSession()
        }
    }

    override suspend fun track(eventName: String, properties: Map<String, Any>) = runCatchingPendoOperation("track") {
        withContext(dispatchers.Default) {
            Pendo.track(eventName, properties)
        }
    }

    private suspend fun runCatchingPendoOperation(
        methodName: String,
        block: suspend () -> Unit
    ) {
        try {
            block.invoke()
        } catch (e: Exception) {
            Logger.logThrowable(
                PendoOperationFailedException(methodName, e.message.orEmpty()),
                LogCategory.General,
                "$PENDO_HANDLER_REFERENCE#$methodName: $e"
            )
        }
    }

    private fun getVisitorData(): Map<String, String> =
        mapOf(
            "deviceId" to Pendo.getDeviceId(),
            "systemLanguage" to getSystemLanguageTagForPendo(),
            "applicationLanguage" to context.getString(R.string.bcp47_language_tag)
        )

    companion object {
        private const val PENDO_HANDLER_REFERENCE = "PendoHandlerImpl"
    }

}
