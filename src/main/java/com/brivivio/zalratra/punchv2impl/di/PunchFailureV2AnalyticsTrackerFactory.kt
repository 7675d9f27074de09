package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [PunchFailureV2AnalyticsTracker].
 */
internal class PunchFailureV2AnalyticsTrackerFactory :
    Function2<Scope, ParametersHolder, PunchFailureV2AnalyticsTracker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PunchFailureV2AnalyticsTracker {
    // The analytics action use case is the only dependency. parameters is never read, so values passed at
    // injection time cannot replace it.
    val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(TrackAnalyticsActionUseCase::class, null,
        null)
    return PunchFailureV2AnalyticsTracker(trackAnalyticsActionUseCase)
  }
}
