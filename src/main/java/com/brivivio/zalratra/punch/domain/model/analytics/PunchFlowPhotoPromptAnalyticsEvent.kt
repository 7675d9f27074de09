/*
 * Holds the photo prompt screen's two analytics actions: the close tap and the screen being shown.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowPhotoPromptAnalyticsEvent : AnalyticsEvent("PunchFlow.PhotoPrompt") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val screenPresentation = createScreenPresentation()
}
