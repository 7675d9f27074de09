/*
 * Builds a BoostRecognitionViewModel whose parameters come from the Koin scope by type, not from
 * the ignored ParametersHolder.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.BoostRecognitionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val boostRecognitionViewModelCreator = { scope: Scope, _: ParametersHolder ->
    BoostRecognitionViewModel(
        parameters = scope.get()
    )
}
