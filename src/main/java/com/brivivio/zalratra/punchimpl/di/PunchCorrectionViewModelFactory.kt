/*
 * Creates the punch correction view model by resolving its Parameters object and five use cases
 * from the given Koin scope. Nothing is read from the parameters holder.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchCorrectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Parameters comes from the scope rather than from params, so a Parameters definition must
        // already be available in the scope when this runs. Each lookup fails if the scope cannot
        // supply its type.
        return PunchCorrectionViewModel(
            scope.get<PunchCorrectionViewModel.Parameters>(),
            scope.get<GetPunchCorrectionByEventIdUseCase>(),
            scope.get<CancelPunchCorrectionUseCase>(),
            scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            scope.get<GetCorrectionStateUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
