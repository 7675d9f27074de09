/*
 * Holds the text to show next to an approval status as one UI value.
 */
package com.brivivio.zalratra.workflows.presentation.components

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus

data class ApprovalFlowUiState(
    val text: UiText,
    val status: ApprovalStatus,
)
