/*
 * Maps the decoded dashboard payload to the domain Dashboard, passing null optional sections
 * through as nulls.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.dashboard

import com.brivivio.zalratra.schedulingimpl.data.model.toDomain as toShiftDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.Dashboard

internal fun DashboardDto.toDomain() = Dashboard(
    shift = nextShift?.toShiftDomain(),
    summary = summary.toDomain(),
    shiftRequestCount = shiftRequestCount?.total,
    // only the presence of these sections is mapped
    showAvailableShifts = availableShifts != null,
    showAvailability = availability != null,
)
