/*
 * Builds geofence settings from the cached mobile policy without fetching; a missing policy yields
 * no polygons and disallows punching outside.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.domain.model.PunchGeofenceSettings
import com.brivivio.zalratra.punchv2impl.domain.model.mapToPolygons
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository

class GetPunchGeofenceSettingsUseCase(private val repository: PunchCoreRepository) {
    operator fun invoke(): PunchGeofenceSettings {
        val mobilePolicy = repository.mobilePolicy.value
        val geofences = mobilePolicy?.let {
            when {
                // Polygons are gathered only when the policy asks for geofence evaluation, and
                // each geofence may expand into several polygons.
                it.shouldEvaluateGeofence -> it.geofences.flatMap { geofence ->
                    geofence.mapToPolygons()
                }
                else -> emptyList()
            }
        } ?: emptyList()

        // True only for the warn-employee or notify-supervisor outside types; a null policy gives
        // null, which is not in the list, so the result is false.
        val isSupervisorNotified = mobilePolicy?.outsideGeofenceType in listOf(
            MobilePolicyResponse.OutsideGeofence.AllowPunchWarnEmployee,
            MobilePolicyResponse.OutsideGeofence.AllowPunchNotifySupervisor
        )

        return PunchGeofenceSettings(
            isAllowedToPunchOutsideOfGeofence = isSupervisorNotified,
            polygons = geofences
        )
    }
}
