/*
 * Converts shift types both ways between domain and wire form; the two mappings are inverses, with
 * domain Unassigned matching wire OpenShift.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType

internal fun ShiftType.toData(): ShiftTypeDto {
    return when (this) {
        ShiftType.Shift -> ShiftTypeDto.Shift
        ShiftType.TimeOff -> ShiftTypeDto.TimeOff
        ShiftType.Unassigned -> ShiftTypeDto.OpenShift
        // Unknown maps to Unknown in both directions, so it round-trips unchanged.
        ShiftType.Unknown -> ShiftTypeDto.Unknown
    }
}

internal fun ShiftTypeDto.toDomain(): ShiftType {
    return when (this) {
        ShiftTypeDto.Shift -> ShiftType.Shift
        ShiftTypeDto.TimeOff -> ShiftType.TimeOff
        ShiftTypeDto.OpenShift -> ShiftType.Unassigned
        ShiftTypeDto.Unknown -> ShiftType.Unknown
    }
}
