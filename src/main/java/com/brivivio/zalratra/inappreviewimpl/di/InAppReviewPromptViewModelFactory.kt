/*
 * Builds the in-app review prompt view model for Koin, resolving four dependencies from the given
 * scope and passing them positionally to its constructor.
 */
package com.brivivio.zalratra.inappreviewimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitor
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InAppReviewPromptViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(koinScope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each get picks its definition from the variable's declared type; a type missing from the
        // scope makes Koin throw before construction.
        val iarm: InAppReviewMonitor = koinScope.get()
        val iara: InAppReviewAttemptsRepository = koinScope.get()
        val taauc: TrackAnalyticsActionUseCase = koinScope.get()
        val cs: CoroutineScope = koinScope.get()

        return InAppReviewPromptViewModel(iarm, iara, taauc, cs)
    }
}
