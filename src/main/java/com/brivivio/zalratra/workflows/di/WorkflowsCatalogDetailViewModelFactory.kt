/*
 * Koin factory that builds WorkflowsCatalogDetailViewModel; both arguments come from the scope,
 * and call-site parameters are never read.
 */
package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowsCatalogDetailViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // If the scope cannot resolve either inferred type, get() throws when the view model is
        // requested.
        return WorkflowsCatalogDetailViewModel(scope.get(), scope.get())
    }
}
