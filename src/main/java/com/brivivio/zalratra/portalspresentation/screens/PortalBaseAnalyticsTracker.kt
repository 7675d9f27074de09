/*
 * Sends analytics events for clicks in the video hub by mapping a feature/action string pair to a
 * fixed event. The class implements TrackAnalyticsActionUseCase by delegation to the injected use
 * case, and passes each matched event to track. Matching ignores case. A pair that matches no
 * branch sends no event and is only logged as a warning.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.portalspresentation.analytics.PortalsAnalytics

internal class PortalBaseAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Analytics call for clicks on video hub
     * @param feature feature clicked on (ie. profile)
     * @param action action taken on feature (ie. addIntroductionVideo)
     */
    fun trackVideoHubClick(feature: String, action: String) {
        // Branches are tried in order. For example, ("Profile", "ADDINTRODUCTIONVIDEO") matches
        // the first branch, while ("profile", "uploadFile") matches neither and goes to the
        // warning.
        when {
            feature.equalsIgnoreCase("profile") &&
                action.equalsIgnoreCase("addIntroductionVideo") -> {
                track(
                    PortalsAnalytics.VideoHub.EditProfileAddVideoHubClick
                )
            }

            feature.equalsIgnoreCase("journals") && action.equalsIgnoreCase("uploadFile") -> {
                track(
                    PortalsAnalytics.VideoHub.JournalAddVideoHubClick
                )
            }

            else -> Logger.warning(
                message = "Unknown feature/action combination for pendo analytics: $feature/$action",
                category = LogCategory.VideoHub
            )
        }
    }
}
