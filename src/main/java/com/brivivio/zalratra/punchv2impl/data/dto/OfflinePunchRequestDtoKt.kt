/*
 * Converts a stored PunchRequestEntity into the offline upload request, filling in its timing and
 * status fields and nesting the entity's regular add-punch payload.
 */
@file:JvmName("OfflinePunchRequestDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.base.formatAsIsoDateWithUtcZone
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import java.util.Date

fun PunchRequestEntity.mapToOfflinePunchRequestDto(): OfflinePunchRequestDto {
    return OfflinePunchRequestDto(
        transactionTime = Date(punchTime).formatAsIsoDateWithUtcZone(true),
        transactionTimeUtc = Date(punchTime).formatAsIsoDateWithUtcZone(true),
        offlineStatus = 0, // Always 0
        isDeviceDisconnected = metadata.type == LocalPunchType.Disconnected,
        punch = this.mapToAddPunchRequestDto()
    )
}
