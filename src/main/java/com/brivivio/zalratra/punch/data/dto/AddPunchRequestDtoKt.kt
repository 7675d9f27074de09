/*
 * Builds the add-punch request body from a punch's workflow state, and the JvmName annotation
 * fixes the JVM class that holds the function. The attempted date, time, sync and message fields
 * keep their DTO defaults.
 */
@file:JvmName("AddPunchRequestDtoKt")

package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData

fun PunchWorkflowStateData.mapToAddPunchRequestDto(
    pending: Boolean = false
): AddPunchRequestDto {
    // The manual flag and ePunchId are fixed at false and 0, so only pending varies per call.
    // photoHandleId is converted with toInt when present and stays null otherwise.
    return AddPunchRequestDto(
        punchType = punchType,
        punchStatus = punchStatus.code,
        tempPunch = tempPunch,
        manualPunchOrNot = false,
        employeeNote = note,
        lLInfo = LaborLevelInfoRequestDto(values = getFormattedCostCenters),
        pending = pending,
        ePunchId = 0,
        // A location is only sent when both coordinates are known
        geoLocation = if (latitude != null && longitude != null) {
            GeoLocationDto(
                latitude = latitude,
                longitude = longitude,
                altitude = altitude,
                accuracy = accuracy,
                speed = speed,
                heading = heading,
                altitudeAccuracy = altitudeAccuracy
            )
        } else {
            GeoLocationDto()
        },
        photoHandleId = photoHandleId?.toInt()
    )
}
