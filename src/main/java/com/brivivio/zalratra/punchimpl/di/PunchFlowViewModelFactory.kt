/*
 * Wires the punch flow view model, the largest of these factories, by resolving twelve
 * dependencies from a Koin scope. These are use cases for offline state, analytics, cost center
 * text, in-app review, feature flags, location prompts and punch permission, plus the punch,
 * location and flow repositories and a flow logger. The parameters holder passed in is not used.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class holds no state, so one instance can create view models repeatedly, and each call to
 * invoke builds a new one.
 */
class PunchFlowViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The arguments are positional, so these lookups must stay in the constructor's parameter
        // order, and a new constructor parameter needs a matching scope lookup here.
        return PunchFlowViewModel(
            scope.get<RefreshOfflinePunchStateUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetCostCentersDisplayTextUseCase>(),
            scope.get<RequestInAppReviewUseCase>(),
            scope.get<IsFeatureFlagEnabledUseCase>(),
            scope.get<PunchRepository>(),
            scope.get<LocationRepository>(),
            scope.get<PunchFlowRepository>(),
            scope.get<ShouldShowLocationPermissionUseCase>(),
            scope.get<ShouldShowLocationForecastingPromptUseCase>(),
            scope.get<IsPunchOnlineOrDisconnectedPunchAllowedUseCase>(),
            scope.get<PunchFlowLogger>(),
        )
    }
}
