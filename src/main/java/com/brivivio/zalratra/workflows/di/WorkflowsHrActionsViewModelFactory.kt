package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Despite its name, viewModel is the Koin scope. Both dependencies are resolved from it, and the
 * parameters go unused.
 */
class WorkflowsHrActionsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        viewModel: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        return WorkflowsHrActionsViewModel(viewModel.get(), viewModel.get())
    }
}
