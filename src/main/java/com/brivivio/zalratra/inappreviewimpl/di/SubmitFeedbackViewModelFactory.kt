/*
 * Builds the feedback submission view model for Koin: four dependencies come from the given scope,
 * and the parameters holder is never read, so call-site parameters have no effect.
 */
package com.brivivio.zalratra.inappreviewimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.SubmitFeedbackUseCase
import com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitFeedbackViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(koinScope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sfuc: SubmitFeedbackUseCase = koinScope.get()
        val taauc: TrackAnalyticsActionUseCase = koinScope.get()
        val gusuc: GetUserSessionUseCase = koinScope.get()
        val cfmduc: CreateFeedbackMessageDataUseCase = koinScope.get()

        // Arguments go by position, so this order must match the constructor's parameters, not the
        // order of resolution above.
        return SubmitFeedbackViewModel(sfuc, taauc, gusuc, cfmduc)
    }
}
