/*
 * Holds one plan row's title, description and display-ready value text.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.designsystem.utils.UiText

data class RetirementPlanUiState(
    val title: String,
    val description: String,
    val value: UiText,
)
