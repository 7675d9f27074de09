/*
 * Constructs PunchFailureV2ViewModel for Koin from seven dependencies resolved by type. They are a
 * SavedStateHandle, use cases for the punch detail, the user session and cost centers, the core
 * punch repository and a failure analytics tracker. The SavedStateHandle is requested through
 * scope.get like the rest, so it must be resolvable in the scope in use when the view model is
 * created.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchDetailUseCase
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2AnalyticsTracker
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchFailureV2ViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Argument order mirrors the constructor's positional parameters. A new dependency needs
        // both a constructor parameter and a matching get in the same position.
        return PunchFailureV2ViewModel(
            scope.get<SavedStateHandle>(),
            scope.get<GetPunchDetailUseCase>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<GetCostCentersCodeUseCase>(),
            scope.get<GetSelectedCostCentersUseCase>(),
            scope.get<PunchCoreRepository>(),
            scope.get<PunchFailureV2AnalyticsTracker>()
        )
    }
}
