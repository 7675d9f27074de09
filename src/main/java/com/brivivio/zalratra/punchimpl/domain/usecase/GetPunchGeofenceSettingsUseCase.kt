/*
 * Reads the first mobile policy the repository emits and builds geofence settings from it. The
 * settings combine the geofence polygons with a flag that says whether punching outside them is
 * allowed.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.domain.model.PunchGeofenceSettings
import com.brivivio.zalratra.punchimpl.domain.model.mapToPolygons
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import kotlinx.coroutines.flow.first

class GetPunchGeofenceSettingsUseCase(
    private val repository: PunchCoreRepository
) {
    suspend operator fun invoke(): PunchGeofenceSettings {
        val policy = repository.getMobilePolicy().first()

        // Polygons are kept only when the policy asks for geofence evaluation; a null policy or a
        // disabled check gives an empty list.
        val allowedGeofences = if (policy?.shouldEvaluateGeofence == true) {
            policy.geofences.flatMap { it.mapToPolygons() }
        } else {
            emptyList()
        }

        // Only the warn-employee and notify-supervisor types allow an outside punch; a null policy
        // makes this null, which is not in the list, so the flag is false.
        val canCreateRequest = policy?.outsideGeofenceType in listOf(
            MobilePolicyResponse.OutsideGeofence.AllowPunchWarnEmployee,
            MobilePolicyResponse.OutsideGeofence.AllowPunchNotifySupervisor
        )

        return PunchGeofenceSettings(
            isAllowedToPunchOutsideOfGeofence = canCreateRequest,
            polygons = allowedGeofences
        )
    }
}
