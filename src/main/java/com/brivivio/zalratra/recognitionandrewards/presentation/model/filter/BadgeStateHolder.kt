/*
 * Holds badge options, picker state and the initially selected option, and its defaults describe a
 * loading picker with nothing selected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState

data class BadgeStateHolder(
    val badgeOptions: List<BadgeOptionUiModel> = emptyList(),
    val pickerState: PctyPickerState = PctyPickerState.Loading,
    val initiallySelectedOption: BadgeOptionUiModel? = null,
)
