/*
 * Defines portal analytics action events. Each nested object only supplies its fixed event name,
 * and the VideoHub group covers the VideoHub button taps from profile editing and from the
 * journal.
 */
package com.brivivio.zalratra.portalspresentation.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

sealed class PortalsAnalytics : ActionEvent {
    /**
     * Every subclass inherits version 2 and an empty property map.
     */
    override val version = 2
    override val properties: Map<String, Any> = emptyMap()

    // --- Begin events ---

    internal sealed class VideoHub : PortalsAnalytics() {
        internal data object EditProfileAddVideoHubClick : VideoHub() {
            override val eventName: String =
                "Profile EditProfile.AddIntroductionVideo => VideoHub button tapped + User action"
        }

        internal data object JournalAddVideoHubClick : VideoHub() {
            override val eventName: String =
                "Performance Journal => VideoHub button tapped + User action"
        }
    }

    // --- End events ---
}
