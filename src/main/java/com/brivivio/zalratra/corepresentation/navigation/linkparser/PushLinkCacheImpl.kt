/*
 * Turns a tapped notification or opened link Intent into a navigation Destination and publishes it
 * through a state flow, where it stays until clear resets it to null. put reads the foreground
 * state, builds a PushLink from the extras and fires click-tracking requests on the injected
 * scope. It then tries its resolvers in a fixed order and stops at the first non-null result. When
 * nothing resolves, one notification type starts an onboarding token refresh, and every other case
 * only logs a warning. Tracking and the refresh run in launched coroutines, so put returns before
 * they finish.
 */
package com.brivivio.zalratra.corepresentation.navigation.linkparser

import android.content.Intent
import android.os.Bundle

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.HandleApiRequestUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.corepresentation.navigation.AppActionParser
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.statemanager.AppStateManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PushLinkCacheImpl(
    private val pushLinkConvertor: PushLinkConvertor,
    private val handleApiRequestUseCase: HandleApiRequestUseCase,
    private val refreshTokenForOnboardingUseCase: RefreshTokenForOnboardingUseCase,
    private val internalDeepLinkParser: InternalDeepLinkParser,
    private val coroutineScope: CoroutineScope,
    private val appStateManager: AppStateManager,
) : PushLinkCache {
    /**
     * A StateFlow keeps only its latest value and skips a value equal to the current one, so
     * putting the same destination twice in a row does not emit again.
     */
    private val _destination: MutableStateFlow<Destination?> = MutableStateFlow(null)
    override val destination: Flow<Destination?> = _destination

    @Suppress("CyclomaticComplexMethod")
    override fun put(intent: Intent) {
        // Read once up front so that every resolver in the chain sees the same foreground flag.
        val isForeground = appStateManager.isInForeground()

        val pushLink = parseFromNotification(intent.extras)
        if (pushLink != null) {
            Logger.info("PushLinkCacheImpl#put: got intent with universal link: $pushLink", LogCategory.General)
        }

        // Tracking runs before resolution, so clicks are reported even when no destination is
        // found.
        sendTracking(intent)

        val destination = resolveDestination(intent, pushLink, isForeground)
        if (destination == null) {
            handleUnresolved(intent, pushLink)
            return
        }

        Logger.info("PushLinkCacheImpl#put: universal link: $pushLink mapped to $destination", LogCategory.General)
        // emit destination only if not null
        _destination.value = destination
    }

    private fun sendTracking(intent: Intent) {
        getAppLinkClickTrackUrlOrNull(intent)?.let {
            Logger.info("PushLinkCacheImpl#put: Sending app link click track request to: $it", LogCategory.General)
            coroutineScope.launch {
                trackAppLinkClick(it)
            }
        }

        // This check is independent of the app link one, so a single intent can send both tracking
        // requests.
        intent.getPushLinkClickTrackUrlOrNull()?.let {
            Logger.info("PushLinkCacheImpl#put: sending request to clickTrackUrl: $it", LogCategory.General)
            coroutineScope.launch {
                trackPushLinkClick(it)
            }
        }
    }

    private fun resolveDestination(
        intent: Intent,
        pushLink: PushLink?,
        isForeground: Boolean,
    ): Destination? {
        // Precedence is the push link from the extras, then the intent's data string, then the
        // "feature" extra, then the internal parser. Failures of the first two are logged before
        // falling through.
        pushLink?.let { notNullPushLink ->
            pushLinkConvertor.parse(notNullPushLink, isForeground)?.let {
                return it
            }
            Logger.info("PushLinkCacheImpl#put: failed to parse pushLink: $notNullPushLink", LogCategory.General)
        }

        intent.dataString?.let { dataString ->
            UniversalLinkParser.parse(dataString, isForeground)?.let {
                return it
            }
            Logger.info("PushLinkCacheImpl#put: failed to parse from dataString: $dataString", LogCategory.General)
        }

        intent.getStringExtra("feature")?.let {
            AppActionParser.parse(it)?.let { return it }
        }

        // Its result, null included, is the final answer of the chain.
        return internalDeepLinkParser.parse(intent)
    }

    private fun handleUnresolved(
        intent: Intent,
        pushLink: PushLink?,
    ) {
        // Unresolved links of this notification type trigger an onboarding token refresh
        if (pushLink?.type == NotificationTypeForUnauthorizedSecureDeepLink) {
            coroutineScope.launch {
                refreshTokenForOnboardingUseCase()
            }
        } else {
            Logger.warning("PushLinkCacheImpl#put: failed to process notification, universal link: $pushLink," +
                    " dataString: ${intent.dataString}", LogCategory.General)
        }
    }

    /**
     * Resetting to null lets a later put with the same destination emit again.
     */
    override fun clear() {
        _destination.value = null
    }

    /**
     * Yields null when the extras are missing or "type" is absent or not an integer, so "83" gives
     * 83 but "abc" gives null. entityId is handed to fromCombinedId even when it is absent.
     */
    private fun parseFromNotification(bundle: Bundle?): PushLink? = bundle?.let {
        val type = it.getString("type")?.toIntOrNull() ?: return@let null

        val entityId = PushLink.EntityId.fromCombinedId(it.getString("entityId"))

        PushLink(type = type, entityId = entityId)
    }

    private suspend fun trackPushLinkClick(clickTrackUrl: String) {
        // Always joins with "&", so the marker follows whatever query the stored URL already
        // carries.
        val trackClickUrl = "$clickTrackUrl&clickTrackOnly"
        val response = handleApiRequestUseCase.getRequest(trackClickUrl)
        // A failed response is only logged and never retried.
        if (!response.isSuccess) {
            Logger.warning(
                "Failed to call click track API, status: ${response.status}, " +
                        "error ${response.body}",
                LogCategory.General,
            )
        }
    }

    private fun Intent.getPushLinkClickTrackUrlOrNull(): String? {
        val url = extras?.getString("clickTrackUrl")
        // An empty URL counts as absent, so no request is sent for it.
        return if (url.isNullOrEmpty()) {
            null
        } else {
            url
        }
    }

    private suspend fun trackAppLinkClick(clickTrackUrl: String) {
        val response = handleApiRequestUseCase.getRequest(clickTrackUrl)
        if (!response.isSuccess) {
            Logger.warning(
                "Failed to track app link click, status: ${response.status}, " +
                        "error ${response.body}",
                LogCategory.General,
            )
        }
    }

    /**
     * Only ACTION_VIEW intents with a data string qualify. The separator depends on whether a
     * query already exists: "a/b" becomes "a/b?clickTrackOnly", and "a/b?x=1" becomes
     * "a/b?x=1&clickTrackOnly".
     */
    internal fun getAppLinkClickTrackUrlOrNull(intent: Intent): String? {
        if (intent.action != Intent.ACTION_VIEW) return null
        val dataString = intent.dataString ?: return null
        return StringBuilder().apply {
            append(dataString)
            if (dataString.contains("?")) {
                append("&")
            } else {
                append("?")
            }
            append("clickTrackOnly")
        }.toString()
    }

    /**
     * The type code here is compared against PushLink.type in handleUnresolved.
     */
    companion object {
        // Notification types
        private const val NotificationTypeForUnauthorizedSecureDeepLink = 83
    }
}
