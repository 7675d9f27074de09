/*
 * Creates a MultiSelectPickerViewModel from one dependency resolved out of the Koin scope, in the
 * Function2 shape Koin uses for definitions.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MultiSelectPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Koin's get throws if the scope has no matching definition.
        return MultiSelectPickerViewModel(multiSelectFlowParameters = scope.get())
    }
}
