/*
 * Exposes TrackAnalyticsActionUseCase as a suspend function object that takes an AnalyticsAction.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase

internal class TrackingEventsStreamSendReference6(val useCase: TrackAnalyticsActionUseCase) :
    suspend (AnalyticsAction) -> Unit {
    /**
     * Passes every action straight to the use case unchanged.
     */
    override suspend fun invoke(action: AnalyticsAction) = useCase.invoke(action)
}
