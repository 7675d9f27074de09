/*
 * Exposes TrackAnalyticsActionUseCase as a suspend (AnalyticsAction) -> Unit function object.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase

internal class TrackingEventsStreamSendReference2(val useCase: TrackAnalyticsActionUseCase) :
    suspend (AnalyticsAction) -> Unit {
    /**
     * Forwards each action to the use case without transforming it.
     */
    override suspend fun invoke(action: AnalyticsAction) = useCase.invoke(action)
}
