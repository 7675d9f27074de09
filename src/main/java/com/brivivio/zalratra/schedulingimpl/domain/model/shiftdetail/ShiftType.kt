package com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail

/**
 * Type of shift.
 */
enum class ShiftType {
    /**
     * Separate from the model-level ShiftType that ShiftDetail.type uses, despite the shared name.
     */
    TimeOff,
    Shift,
}
