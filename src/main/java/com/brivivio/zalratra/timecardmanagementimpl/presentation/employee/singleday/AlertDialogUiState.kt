/*
 * Models whether a single-day alert dialog is hidden or shown, and with which AlertDialogType.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.runtime.Stable

sealed interface AlertDialogUiState {
    @Stable
    data object Hidden : AlertDialogUiState

    @Stable
    data class Shown(val type: AlertDialogType) : AlertDialogUiState
}
