/*
 * Groups four independent flags, one for each kind of time card entry that may be added.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

data class TimeCardSettingsPermissions(
    val canAddAdjustment: Boolean,
    val canAddPayTypeEntry: Boolean,
    val canAddTimeEntry: Boolean,
    val canAddCorrection: Boolean
)
