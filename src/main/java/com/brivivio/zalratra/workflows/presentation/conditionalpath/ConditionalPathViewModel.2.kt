package com.brivivio.zalratra.workflows.presentation.conditionalpath

import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState.ConditionUiState
import com.brivivio.zalratra.workflows.presentation.model.toUiState as toStepUiState

/**
 * Met and unmet results pass through unchanged; only the conditions are mapped.
 */
private fun ConditionalPath.toUiState(): ConditionalPathUiState =
    ConditionalPathUiState(
        conditions.toUiState(),
        metResults,
        unmetResults,
    )

/**
 * Approvals become one newline-separated string, so an empty list yields an empty string.
 */
private fun ConditionalPath.Condition.toUiState(): ConditionUiState =
    ConditionUiState(
        title,
        form.toStepUiState(),
        participants,
        approvals.joinToString("\n"),
    )

private fun List<ConditionalPath.Condition>.toUiState(): List<ConditionUiState> =
    map { condition -> condition.toUiState() }
