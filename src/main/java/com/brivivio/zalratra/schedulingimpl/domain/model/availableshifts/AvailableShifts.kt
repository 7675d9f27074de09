/*
 * Groups the open shifts into one value kept internal to this module.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts

internal data class AvailableShifts(
    val items: List<AvailableShiftItem>
)
