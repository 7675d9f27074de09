/*
 * Koin factory that creates WorkflowsCatalogPageViewModel with its single dependency taken from
 * the scope; the parameters holder is unused.
 */
package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowsCatalogPageViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // get() runs on every invocation, and nothing is cached in this factory.
        return WorkflowsCatalogPageViewModel(scope.get())
    }
}
