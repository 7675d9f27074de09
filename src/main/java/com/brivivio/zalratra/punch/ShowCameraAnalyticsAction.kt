/*
 * Records the photo prompt screen presentation as an analytics event through the coordinator's
 * tracking use case.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowPhotoPromptAnalyticsEvent

internal class ShowCameraAnalyticsAction(
    private val coordinator: NewPunchCoordinator,
) {
    fun run() {
        coordinator.trackAnalyticsActionUseCase(PunchFlowPhotoPromptAnalyticsEvent.screenPresentation)
    }
}
