package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList

/**
 * ImmutableList lets Compose treat the plans list as stable when recomposing.
 */
data class RetirementPlansUiState(
    val plans: ImmutableList<RetirementPlanUiState>,
    val title: UiText,
)
