/*
 * Acts as the Koin definition function for FillableFormsDocumentViewModel, resolving both
 * constructor arguments, params and getSamlForLink, from the scope by their declared types.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsDocumentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create [FillableFormsDocumentViewModel].
 */
class FillableFormsDocumentViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Values passed by the caller in parameters are not read here.
        return FillableFormsDocumentViewModel(
            params = scope.get(),
            getSamlForLink = scope.get()
        )
    }
}
