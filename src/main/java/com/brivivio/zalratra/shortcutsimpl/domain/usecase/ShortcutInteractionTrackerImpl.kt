/*
 * Turns the Intent that opened the app from a shortcut into a shortcut-tapped analytics event. It
 * reads the link from the Intent's data and the type from the extra under SHORTCUT_TYPE_KEY, then
 * builds the event id from both.
 */
package com.brivivio.zalratra.shortcutsimpl.domain.usecase

import android.content.Intent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.shortcutsapi.domain.ShortcutType
import com.brivivio.zalratra.shortcutsapi.domain.usecase.ShortcutInteractionTracker
import com.brivivio.zalratra.shortcutsimpl.domain.ShortcutAnalyticsEvent
import com.brivivio.zalratra.shortcutsimpl.manager.SHORTCUT_TYPE_KEY

internal class ShortcutInteractionTrackerImpl(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ShortcutInteractionTracker {

    override fun invoke(intent: Intent) {
        // Missing data, extras or type ends the call without tracking anything.
        val shortcutLinkPath = intent.dataString ?: return
        val extras = intent.extras ?: return
        val shortcutType = extras.getString(SHORTCUT_TYPE_KEY) ?: return

        // Track the event only if its type is a known ShortcutType
        if (ShortcutType.entries.map { it.rawValue }.contains(shortcutType)) {
            val deepLinkBaseUrl = getSelectedApiEnvironmentUseCase.getUniversalLinkBaseUrl()
            // Type "t" with data of base URL plus "a/b" gives "t.a/b"; data lacking that prefix
            // stays whole after the dot.
            val shortcutId = "$shortcutType.${shortcutLinkPath.removePrefix(deepLinkBaseUrl)}"
            trackAnalyticsActionUseCase(ShortcutAnalyticsEvent.createShortcutTapped(shortcutId))
        }
    }
}
