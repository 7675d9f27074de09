/*
 * Classifies a scheduled entry as time off, a shift, unassigned, or Unknown.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model

enum class ShiftType {
    TimeOff,
    Shift,
    Unassigned,
    Unknown
}
