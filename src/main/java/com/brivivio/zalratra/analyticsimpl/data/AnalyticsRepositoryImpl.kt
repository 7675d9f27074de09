/*
 * Sends analytics actions to PendoHandler and starts visitor sessions. Track builds a property
 * map, logs every event, and forwards it to PendoHandler only in non-debug builds. When the
 * ShowPendoEvents flag is on, it also posts the event as a local notification. Anonymous and
 * identified sessions share one path that differs only in the visitor ID.
 */
package com.brivivio.zalratra.analyticsimpl.data

import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.base.environment.isDebugBuild
import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.extensions.plusIfValueNotNull
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags

/**
 * Fixed visitor ID shared by every anonymous session, so anonymous users cannot be told apart.
 */
private const val ANONYMOUS_PENDO_VISITOR_ID = "anonymous_mobile"

internal class AnalyticsRepositoryImpl(
    private val analyticsEventsNotificationFactory: AnalyticsEventsNotificationFactory,
    private val featureFlags: FeatureFlags,
    private val pendoHandler: PendoHandler,
) : AnalyticsRepository {

    /**
     * Setup runs before debug mode is turned on, and debug mode is turned on only in debug builds.
     */
    override suspend fun initAnalytics() {
        pendoHandler.setup()
        if (isDebugBuild()) pendoHandler.setDebuggable()
    }

    /**
     * Arguments are reordered on the way into startSession, and that order also differs from
     * PendoHandler.startSession, so pass them by name when changing any of these signatures.
     */
    override suspend fun startIdentifiedSession(
        visitorId: String,
        companyCode: String,
        environment: String,
        darkModeEnabled: Boolean,
        userType: String,
    ) = startSession(visitorId, environment, companyCode, darkModeEnabled, userType)

    override suspend fun startAnonymousSession(
        environment: String,
        companyCode: String,
        userType: String,
        darkModeEnabled: Boolean,
    ) = startSession(ANONYMOUS_PENDO_VISITOR_ID, environment, companyCode, darkModeEnabled, userType)

    /**
     * Single path for both kinds of session; it swaps environment and companyCode into the order
     * that PendoHandler.startSession takes.
     */
    private suspend fun startSession(
        visitorId: String,
        environment: String,
        companyCode: String,
        darkModeEnabled: Boolean,
        userType: String,
    ) = pendoHandler.startSession(visitorId, companyCode, environment, darkModeEnabled, userType)

    override suspend fun track(action: AnalyticsAction) {
        // Action and Type come first and the action's own properties are added after them, so a
        // property with the same key overrides them. Every key is then normalized. For example,
        // action "Tap", type UserAction and {"item id": 5} give {Action: Tap, Type: User action,
        // itemid: 5}.
        val properties = mapOf<String, Any>()
            .plusIfValueNotNull("Action" to action.actionName)
            .plusIfValueNotNull("Type" to action.type?.key)
            .plus(action.properties.filterNotNullValuesOrKeys())
            .normalizeEventProperties()

        // The log line puts Event first, followed by the normalized properties, for example
        // "Event: Login, Action: Tap, itemid: 5".
        mapOf("Event" to action.eventName)
            .plus(properties)
            .toList()
            .joinToString(", ") { (key, value) -> "$key: $value" }
            .let {
                // Logging happens in every build, including debug builds, where PendoHandler
                // receives nothing.
                Logger.info(
                    message = it,
                    category = LogCategory.AnalyticsEvent,
                    attributes = listOf(action.toPendoLogAttributes()),
                )
            }

        // Debug builds never send events to PendoHandler; only non-debug builds reach it.
        if (isDebugBuild().not()) pendoHandler.track(action.eventName, properties)

        // This path does not depend on the build type, so with the flag on, debug builds still
        // show each event.
        if (featureFlags.isEnabled(FeatureFlag.ShowPendoEvents)) {
            // Uses the normalized properties, the same map that PendoHandler receives.
            val notificationMessage = "Event name: ${action.eventName} | Event info: $properties"
            analyticsEventsNotificationFactory.sendNotification(notificationMessage, action.version)
        }
    }

    /**
     * Works from the raw action, so its info keeps the original, unnormalized keys, and null
     * values become the text "null".
     */
    private fun AnalyticsAction.toPendoLogAttributes() = LogAttribute.Pendo(
        name = eventName,
        type = type?.key,
        action = actionName,
        info = properties.mapValues { "${it.value}" },
    )

    companion object {

        // Only the keys are renamed and the values are untouched; keys that normalize to the same
        // name collapse into one entry, with the later one winning.
        private fun Map<String, Any>.normalizeEventProperties(): Map<String, Any> = mapKeys {
            it.key.normalizeEventPropertyName()
        }

        // The steps run in order. For example, "12__Item-Name!!__" becomes "12__ItemName__", then
        // "__ItemName__", then "_ItemName__", and finally "_ItemName_". A key made only of digits
        // or symbols becomes empty. The trailing collapse runs after the cut to 32 characters, so
        // the result is never longer than 32.
        internal fun String.normalizeEventPropertyName(): String = this
            // Removes any characters other than alphanumerics and underscores.
            .replace(Regex("[^a-zA-Z0-9_]+"), "")
            // Removes any leading numerics.
            .replace(Regex("^[0-9]+"), "")
            // Ensures there is only one leading underscore.
            .replace(Regex("^_+"), "_")
            // Restrict the key length to up to 32 characters.
            .take(32)
            // Collapses any trailing underscores into a single one.
            .replace(Regex("_+$"), "_")
    }
}
