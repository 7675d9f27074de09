/*
 * Koin factory that builds WorkflowsApproveStepNoteViewModel from two dependencies resolved out of
 * the scope, ignoring the passed parameters.
 */
package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.approvestepnote.WorkflowsApproveStepNoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowsApproveStepNoteViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // Each get() infers its requested type from the constructor parameter in the same
        // position.
        return WorkflowsApproveStepNoteViewModel(
            scope.get(),
            scope.get()
        )
    }
}
