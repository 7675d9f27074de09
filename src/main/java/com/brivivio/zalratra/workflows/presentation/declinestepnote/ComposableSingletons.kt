/*
 * Holds the decline-step-note screen's composable lambdas as fields of an object, so each lambda
 * is built once and reused. One lambda draws the top bar label. The other passes a fixed UiState
 * and no-op callbacks to the screen for previews.
 */
package com.brivivio.zalratra.workflows.presentation.declinestepnote

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R

internal object WorkflowsDeclineStepNoteScreenComposables {
    /**
     * The lambda runs with PctyTopBarLabelContent as its receiver and shows the localised
     * decline-step title.
     */
    val topBarLabelLambda: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.workflows_workflows_decline_step_note_decline_step))
    }

    val previewLambda: @Composable () -> Unit = {
        WorkflowsDeclineStepNoteScreen(
            WorkflowsDeclineStepNoteViewModel.UiState(false, "Preview", UiText.DynamicString("Some error")),
            {},
            {},
            {},
            {},
        )
    }
}
