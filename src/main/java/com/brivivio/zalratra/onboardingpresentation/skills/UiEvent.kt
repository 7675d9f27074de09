/*
 * Closed set of one-off events the skills screen reacts to: going back, showing a submit failure,
 * or opening a skill form.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

internal sealed interface UiEvent : PctyUiEvent {
    data object NavigateUp : UiEvent

    data class SubmitError(val message: String?) : UiEvent

    data class OpenSkillForm(
        val taskId: String,
        val skillKey: String?,
        val isEditable: Boolean,
        val isInProgress: Boolean,
        val taskName: String,
        val analyticsName: String
    ) : UiEvent
}
