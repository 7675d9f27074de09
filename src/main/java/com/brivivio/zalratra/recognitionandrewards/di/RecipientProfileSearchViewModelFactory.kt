/*
 * Produces the recipient profile search view model, handing it a SavedStateHandle and the
 * recognition repository, both resolved from the Koin scope at call time.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecipientProfileSearchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The SavedStateHandle is fetched by type from the scope, so the scope must be able to
        // provide one when this view model is created.
        return RecipientProfileSearchViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            recognitionRepository = scope.get<RecognitionRepository>()
        )
    }
}
