/*
 * Callback that stores a new note in the workflow state, then shows the step after Note.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchStep
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewPunchCoordinatorNoteUpdate(
    private val coordinator: NewPunchCoordinator
) : (String) -> Unit {
    override fun invoke(newNote: String) {
        // A null state stays null, so the note is not kept.
        coordinator._punchWorkflowState.update { state -> state?.copy(note = newNote) }

        coordinator.coroutineScope.launch {
            coordinator.showNextStep(PunchStep.Note)
        }
    }
}
