package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType

/**
 * Arguments of the shift detail screen, in the order of its route: the shift type, then the
 * shift id.
 */
data class ShiftDetailNavArgs(
    val shiftType: ShiftType,
    val shiftId: String,
)
