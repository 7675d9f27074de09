/*
 * Holds one toolbar's id, title, three flags, due days and banner state.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays

/**
 * Due days default to Today with showDueDays false, and the banner defaults to None.
 */
data class ToolbarUiState(
    val id: String,
    val title: String,
    val isOptional: Boolean,
    val isWaived: Boolean,
    val isEditable: Boolean,
    val dueDays: TaskDueDays = TaskDueDays.Today,
    val showDueDays: Boolean = false,
    val bannerState: BannerState = BannerState.None
)
