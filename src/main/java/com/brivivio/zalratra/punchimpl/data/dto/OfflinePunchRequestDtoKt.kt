/*
 * Maps a stored punch request entity to the offline request DTO; the JvmName sets the Java class
 * name for this top-level function.
 */
@file:JvmName("OfflinePunchRequestDtoKt")

package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import kotlinx.datetime.Instant

/**
 * Both time fields get the same string, formatted from punchTime read as epoch milliseconds;
 * offlineStatus is always 0, and isDeviceDisconnected is true only for Disconnected punches.
 */
fun PunchRequestEntity.mapToOfflinePunchRequestDto() =
    OfflinePunchRequestDto(
        transactionTime = Instant.fromEpochMilliseconds(punchTime).format(),
        transactionTimeUtc = Instant.fromEpochMilliseconds(punchTime).format(),
        isDeviceDisconnected = metadata.type == LocalPunchType.Disconnected,
        offlineStatus = 0,
        punch = mapToAddPunchRequestDto(),
    )
