/*
 * Sends analytics to the Pendo SDK: it sets Pendo up, starts identified or anonymous sessions, and
 * tracks actions as events. Both session paths go through one private helper that attaches device
 * and language data plus the environment. Tracking merges an action's fields into a property map
 * and normalizes its keys. It logs the result as one line and passes it to Pendo, and can also
 * show it as a notification when a feature flag allows.
 */
package com.brivivio.zalratra.analyticsdata.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.analyticsdata.R
import com.brivivio.zalratra.base.environment.getSystemLanguageTag
import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.zalratra.analyticsdomain.AnalyticsRepository
import com.zalratra.analyticsdomain.model.AnalyticsAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.pendo.io.Pendo

private const val PARAM_DEVICE_ID = "deviceId"
private const val PARAM_SYSTEM_LANGUAGE = "systemLanguage"
private const val PARAM_APPLICATION_LANGUAGE = "applicationLanguage"
private const val PARAM_ENVIRONMENT = "environment"
private const val ANONYMOUS_PENDO_VISITOR_ID = "anonymous_mobile"

class AnalyticsRepositoryImpl(
  private val context: Context,
  private val dispatchers: Dispatchers,
  private val analyticsEventsNotificationFactory: AnalyticsEventsNotificationFactory,
  private val featureFlags: FeatureFlags
) : AnalyticsRepository {

  /**
   * A getter rather than a stored map, so every session start reads the device id and language
   * tags again.
   */
  private val visitorData: Map<String, String?>
    get() = mapOf(
      PARAM_DEVICE_ID to Pendo.getDeviceId(),
      PARAM_SYSTEM_LANGUAGE to getSystemLanguageTag(),
      PARAM_APPLICATION_LANGUAGE to context.getString(R.string.bcp47_language_tag)
    )

  /**
   * Uses the context argument, not the constructor one, because the parameter shadows the property
   * here.
   */
  override fun initAnalytics(context: Context) = with(context) {
    Pendo.setup(
      context,
      "".decode(),
      null,
      null
    )
  }

  override suspend fun startIdentifiedSession(
    visitorId: String,
    companyCode: String,
    environment: String
  ) =
    startSession(visitorId, companyCode, environment = environment)

  override suspend fun startAnonymousSession(environment: String) =
    startSession(visitorId = ANONYMOUS_PENDO_VISITOR_ID, environment = environment)

  private suspend fun startSession(
    visitorId: String? = null,
    companyCode: String? = null,
    accountData: Map<String, Any>? = null,
    environment: String
  ) = withContext(dispatchers.Default) {
    // Adding the environment to the visitor data replaces any entry already under that key.
    Pendo.startSession(
      visitorId,
      companyCode,
      visitorData.plus(PARAM_ENVIRONMENT to environment),
      accountData
    )
  }

  override fun stopSession() = Pendo.endSession()

  override fun track(action: AnalyticsAction) {
    // Later pairs win on equal keys, so action.properties can override "Action" or "Type". If keys
    // collide after normalization, mapKeys keeps the last.
    val eventProperties = normalizeEventProperties(
      properties = mapOf("Action" to action.actionName)
        .plus("Type" to action.type.key)
        .plus(action.properties)
    )

    // The event name is put first, so a property that normalizes to "Event" replaces it in the
    // logged line.
    val consoleMessage = mapOf("Event" to action.eventName)
      .plus(eventProperties)
      .toList()
      .joinToString(", ") { (propName, propValue) -> "$propName: $propValue" }
    Logger.info(consoleMessage, LogCategory.AnalyticsEvent)

    Pendo.track(action.eventName, eventProperties)

    // The notification only goes out when ShowPendoEvents is on; logging and tracking always
    // happen.
    if (featureFlags.isEnabled(FeatureFlag.ShowPendoEvents)) {
      analyticsEventsNotificationFactory.sendNotification(consoleMessage)
    }
  }

  companion object {
    private fun normalizeEventProperties(properties: Map<String, String?>) = properties
      .mapKeys { it.key.normalizeEventPropertyName() }

    @VisibleForTesting
    internal fun String.normalizeEventPropertyName() =
      replace("".toRegex(), "")
        .replace("^[0-9]+".toRegex(), "") // drops leading digits
        .replace("^_+".toRegex(), "_") // collapses leading underscores into one
        .take(32) // keeps at most 32 characters
        .replace("_+$".toRegex(), "_") // collapses trailing underscores into one

  }
}
