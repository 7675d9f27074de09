/*
 * Records the camera screen's presentation as a punch-flow analytics action through the
 * coordinator's use case.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowCameraAnalyticsEvent

suspend fun NewPunchCoordinator.trackCameraScreenPresentation() {
    trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.screenPresentation)
}
