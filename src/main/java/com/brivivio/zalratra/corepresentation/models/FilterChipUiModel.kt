package com.brivivio.zalratra.corepresentation.models

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * UiModel for chips (for filter)
 * @param payload data that passes under the chip
 * @param text text on the chip
 * @param isSelected the chip is selected or not
 */
data class FilterChipUiModel<T>(
    val payload: T,
    val text: UiText,
    val isSelected: Boolean,
)
