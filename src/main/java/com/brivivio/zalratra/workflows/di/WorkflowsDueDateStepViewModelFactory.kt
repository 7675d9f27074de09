/*
 * Koin factory that creates WorkflowsDueDateStepViewModel from three dependencies resolved out of
 * the scope, ignoring the parameters holder.
 */
package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowsDueDateStepViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // There are three get() calls, one per constructor parameter, and each is typed by
        // inference from that parameter.
        return WorkflowsDueDateStepViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
