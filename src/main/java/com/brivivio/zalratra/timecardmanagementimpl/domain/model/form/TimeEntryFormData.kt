/*
 * Holds what a time entry form needs for one punch type: the selected cost centers, the time card
 * settings, whether transfers are allowed, and permissions that can differ from day to day.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.form

import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType

import kotlinx.datetime.LocalDate

data class TimeEntryFormData(
    val punchType: PunchType,
    val costCenters: SelectedCostCenterAssignments,
    val timeCardSettings: TimeCardSettings,
    val allowTransfers: Boolean,
    val dayPermissions: Map<LocalDate, TimeCardSettingsPermissions>
)
