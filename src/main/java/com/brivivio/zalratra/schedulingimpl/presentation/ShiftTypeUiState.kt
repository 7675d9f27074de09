/*
 * Enumerates the display states a shift entry can take, including an Unknown fallback.
 */
package com.brivivio.zalratra.schedulingimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
enum class ShiftTypeUiState {
    UnassignedShift,
    AssignedShift,
    MyShift,
    NextShift,
    TimeOff,
    EmptyShift,
    Unknown
}
