/*
 * Supplies the update-contact step-up view model to the dependency container, resolving its single
 * analytics use case from the scope by type each time invoke runs; the parameters holder is not
 * read.
 */
package com.brivivio.zalratra.securityarea.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SteppedUpAuthUpdateContactViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel = SteppedUpAuthUpdateContactViewModel(
        trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
    )
}
