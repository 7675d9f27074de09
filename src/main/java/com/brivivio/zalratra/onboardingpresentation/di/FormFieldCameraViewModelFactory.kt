/*
 * Gives Koin a function that creates a FormFieldCameraViewModel, which needs nothing from the
 * scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FormFieldCameraViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // A new instance is returned on every call.
        return FormFieldCameraViewModel()
    }
}
