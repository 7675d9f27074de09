/*
 * Holds display values for one batch row: counts are preformatted strings, status text may be
 * null, and selection defaults to false.
 */
package com.brivivio.zalratra.payrollimpl.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class BatchItemUiState(
    val id: String,
    val name: String,
    val type: String,
    val status: UiText?,
    val isApproved: Boolean,
    val checkCount: String,
    val employeeCount: String,
    val hasDetail: Boolean,
    val isSelected: Boolean = false,
)
