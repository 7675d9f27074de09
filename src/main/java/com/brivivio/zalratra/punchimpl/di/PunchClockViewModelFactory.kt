/*
 * Builds the punch clock view model by resolving its punch state use case, time provider and
 * 24-hour format use case from a Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchClockViewModel
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchClockViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The arguments are positional, so these lookups must follow the constructor's parameter
        // order, and params is ignored.
        return PunchClockViewModel(
            scope.get<GetPunchStateUseCase>(),
            scope.get<TimeProvider>(),
            scope.get<GetSystem24TimeFormatUseCase>(),
        )
    }
}
