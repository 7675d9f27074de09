package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * The submit screen's question and checklist, and whether the confirm button may be pressed.
 */
data class PayrollSubmitUiState(
    val header: UiText,
    val verifications: List<UiText>,
    val canConfirmSubmit: Boolean,
)
