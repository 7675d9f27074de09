package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState.BottomButtonUiState

/**
 * Only a Loaded state can show a button. Any other state hides it.
 */
internal val UiState.bottomButton: BottomButtonUiState
    get() = when (this) {
        is UiState.Loaded -> when (type) {
            // Next and own shifts offer Swap only when the swap flag is on.
            ShiftTypeUiState.NextShift,
            ShiftTypeUiState.MyShift -> if (isSwapShiftEnabled) BottomButtonUiState.Swap else BottomButtonUiState.Hidden
            ShiftTypeUiState.UnassignedShift -> BottomButtonUiState.PickUp
            ShiftTypeUiState.TimeOff -> BottomButtonUiState.Manage
            // The when is exhaustive, so any new shift type must pick a button here.
            ShiftTypeUiState.Unknown,
            ShiftTypeUiState.AssignedShift,
            ShiftTypeUiState.EmptyShift -> BottomButtonUiState.Hidden
        }

        else -> BottomButtonUiState.Hidden
    }
