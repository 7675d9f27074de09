/*
 * Records analytics events for the nearly-done screen: one when the view model is created and one
 * for each button tap, all sent through the injected tracking use case. It holds no state of its
 * own.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.onboardingpresentation.analytics.HomeAnalytics

class OnboardingNearlyDoneViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {
    /**
     * Runs once per instance, so the presentation event is sent when the store first creates the
     * view model.
     */
    init {
        trackAnalyticsActionUseCase(HomeAnalytics.nearlyDoneScreenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalytics.nearlyDoneCloseButtonTapped)
    }

    fun onSubmitButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalytics.nearlyDoneSubmitEventButtonTapped)
    }

    fun onReviewButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalytics.nearlyDoneReviewTasksButtonTapped)
    }
}
