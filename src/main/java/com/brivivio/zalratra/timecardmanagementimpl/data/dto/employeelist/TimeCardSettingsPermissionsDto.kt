/*
 * Serializable DTO holding four flags for whether adjustments, pay type entries, time entries and
 * corrections may be added.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.Serializable

@Serializable
internal data class TimeCardSettingsPermissionsDto(
    val canAddAdjustment: Boolean,
    val canAddPayTypeEntry: Boolean,
    val canAddTimeEntry: Boolean,
    val canAddCorrection: Boolean,
)
