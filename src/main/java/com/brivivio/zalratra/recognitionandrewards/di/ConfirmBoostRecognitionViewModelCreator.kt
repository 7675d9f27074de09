/*
 * Builds a ConfirmBoostRecognitionViewModel from a Koin scope; both the saved state handle and the
 * badge repository are looked up by type, and the ParametersHolder is ignored.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val confirmBoostRecognitionViewModelVreator = { scope: Scope, _: ParametersHolder ->
    ConfirmBoostRecognitionViewModel(
        savedStateHandle = scope.get(),
        recognitionBadgeRepository = scope.get()
    )
}
