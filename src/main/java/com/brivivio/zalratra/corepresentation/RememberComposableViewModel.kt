/*
 * Holds a composable content lambda inside a view model, taken once from its constructor
 * parameters, and marks itself as a GlobalViewModel.
 */
package com.brivivio.zalratra.corepresentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.ViewModelWithParameters

class RememberComposableViewModel(
    parameters: RememberComposableViewModelParameters,
) : ViewModelWithParameters<RememberComposableViewModelParameters>(), GlobalViewModel {

    /**
     * Set once at construction, so later parameter values do not change it.
     */
    val content: (@Composable Injector.() -> Unit)? = parameters.composableProvider.composable
}
