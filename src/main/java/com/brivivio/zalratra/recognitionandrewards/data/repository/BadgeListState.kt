/*
 * Tracks loading of the badge list as Loading, Error or Loaded with badges, and maps each state
 * onto the picker component's state.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

sealed interface BadgeListState {
    data object Loading : BadgeListState
    data object Error : BadgeListState
    data class Loaded(val badges: List<RecognitionBadge>) : BadgeListState

    fun mapToPctyPickerState(): PctyPickerState =
        when (this) {
            // Loaded maps to Idle, so the badges themselves are dropped here and must be read from
            // Loaded.
            Loading -> PctyPickerState.Loading
            is Loaded -> PctyPickerState.Idle
            Error -> PctyPickerState.Error
        }
}
