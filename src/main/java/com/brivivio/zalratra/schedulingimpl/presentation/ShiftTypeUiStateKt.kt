/*
 * Maps domain shift types to shift UI states and request statuses to design-system status tag
 * types.
 */
@file:JvmName("ShiftTypeUiStateKt")

package com.brivivio.zalratra.schedulingimpl.presentation

import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.model.Status

/**
 * This `when` is an expression, so it must be exhaustive: adding a ShiftType value breaks
 * compilation until it is mapped here.
 */
internal fun ShiftType.toUiState() = when (this) {
    ShiftType.TimeOff -> ShiftTypeUiState.TimeOff
    // A plain Shift becomes NextShift, so AssignedShift, MyShift and EmptyShift are never produced
    // by this mapping.
    ShiftType.Shift -> ShiftTypeUiState.NextShift
    ShiftType.Unassigned -> ShiftTypeUiState.UnassignedShift
    ShiftType.Unknown -> ShiftTypeUiState.Unknown
}

internal fun Status.toStatusTagType(): StatusTagType {
    return when (this) {
        Status.Pending -> StatusTagType.Pending
        Status.PendingApproval -> StatusTagType.PendingApproval
        Status.Approved -> StatusTagType.Approved
    }
}
