/*
 * Creates the reactions detail view model by resolving its screen parameters and the recognition
 * repository from the given Koin scope, so both must be registered in that scope before the
 * factory runs.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReactionsDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The parameters come from the scope, not from params, which stays unread.
        return ReactionsDetailViewModel(
            parameters = scope.get<ReactionsDetailParameters>(),
            recognitionRepository = scope.get<RecognitionRepository>()
        )
    }
}
