/*
 * Creates PunchClockViewModel for Koin from the punch state use case, a time provider and the
 * system 24-hour format use case, all resolved from the scope by type.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchClockViewModel
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchClockViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are positional, so their order must match the constructor's.
        return PunchClockViewModel(
            scope.get<GetPunchStateUseCase>(),
            scope.get<TimeProvider>(),
            scope.get<GetSystem24TimeFormatUseCase>()
        )
    }
}
