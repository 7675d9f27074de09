package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies are resolved from the Koin scope, and the parameters go unused.
 */
class WorkflowsHrActionsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        return WorkflowsHrActionsViewModel(scope.get(), scope.get())
    }
}
