/*
 * Builds the add-comment view model for Koin. invoke ignores the params holder and resolves both
 * the parameters object and the recognition repository by type from the given scope, returning a
 * new instance on each call.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModelParameters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddCommentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return AddCommentViewModel(
            parameters = scope.get<AddCommentViewModelParameters>(),
            recognitionRepository = scope.get<RecognitionRepository>(),
        )
    }
}
