/*
 * Sends an action without suspending the caller by launching repository.track in the injected
 * scope. invoke returns before tracking happens, failures go to that scope's exception handling,
 * and nothing is sent once the scope is cancelled.
 */
package com.brivivio.zalratra.analyticsimpl.domain.usecases

import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackAnalyticsActionUseCaseImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val coroutineScope: CoroutineScope,
) : TrackAnalyticsActionUseCase {
    override fun invoke(action: AnalyticsAction) {
        coroutineScope.launch {
            analyticsRepository.track(action)
        }
    }
}
