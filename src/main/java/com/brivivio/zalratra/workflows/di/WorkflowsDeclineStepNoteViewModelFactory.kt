/*
 * Koin factory that builds WorkflowsDeclineStepNoteViewModel from two dependencies resolved out of
 * the scope; call-site parameters are ignored.
 */
package com.brivivio.zalratra.workflows.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.workflows.presentation.declinestepnote.WorkflowsDeclineStepNoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowsDeclineStepNoteViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // Each get() takes its requested type from the constructor parameter in the same position.
        return WorkflowsDeclineStepNoteViewModel(
            scope.get(),
            scope.get()
        )
    }
}
