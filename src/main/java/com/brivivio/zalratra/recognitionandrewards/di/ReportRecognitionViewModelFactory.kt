/*
 * Builds the report recognition view model from its nested Parameters type and the recognition
 * repository, both taken from the Koin scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReportRecognitionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // ReportRecognitionViewModel.Parameters is a type nested in the view model, so it must be
        // bound in the scope under that exact type.
        return ReportRecognitionViewModel(
            parameters = scope.get<ReportRecognitionViewModel.Parameters>(),
            recognitionRepository = scope.get<RecognitionRepository>()
        )
    }
}
