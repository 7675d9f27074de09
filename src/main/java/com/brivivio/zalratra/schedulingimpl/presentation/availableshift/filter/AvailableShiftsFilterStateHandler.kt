/*
 * Keeps a single Boolean filter, starting as true, and publishes it as a read-only state flow.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AvailableShiftsFilterStateHandler {

    private val _showMyShifts: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val showMyShifts: Flow<Boolean> = _showMyShifts.asStateFlow()

    fun onChangeMyShiftsVisibility() {
        // Flips the current value, so each call alternates between true and false.
        _showMyShifts.value = !_showMyShifts.value
    }
}
