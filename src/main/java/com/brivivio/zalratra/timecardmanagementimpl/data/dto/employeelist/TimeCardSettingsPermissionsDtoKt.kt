/*
 * Maps TimeCardSettingsPermissionsDto to TimeCardSettingsPermissions, copying each of the four
 * add-permission flags unchanged by name, with no defaults or validation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions

internal fun TimeCardSettingsPermissionsDto.toDomain(): TimeCardSettingsPermissions =
    TimeCardSettingsPermissions(
        canAddAdjustment = canAddAdjustment,
        canAddPayTypeEntry = canAddPayTypeEntry,
        canAddTimeEntry = canAddTimeEntry,
        canAddCorrection = canAddCorrection
    )
