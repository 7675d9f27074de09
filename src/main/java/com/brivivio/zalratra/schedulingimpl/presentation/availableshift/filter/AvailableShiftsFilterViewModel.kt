/*
 * Turns the handler's shared filter flag into a flow of UI state and passes clicks back to the
 * handler, whose flip then emits a new state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class AvailableShiftsFilterViewModel(
    private val availableShiftsFilterStateHandler: AvailableShiftsFilterStateHandler,
) : ViewModel(), UserSessionViewModel {

    /**
     * Each emitted flag is wrapped in a fresh UiState, so the first state a collector sees
     * reflects the handler's starting value of true.
     */
    val uiState: Flow<UiState> = availableShiftsFilterStateHandler.showMyShifts.map { showMyShifts ->
        UiState(
            showMyShifts = showMyShifts,
        )
    }

    fun onMyShiftsClick() {
        availableShiftsFilterStateHandler.onChangeMyShiftsVisibility()
    }

    data class UiState(
        val showMyShifts: Boolean,
    )
}
