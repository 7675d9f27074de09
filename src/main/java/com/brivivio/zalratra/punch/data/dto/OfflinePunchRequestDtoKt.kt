/*
 * Maps a stored punch's workflow state to the offline punch body; JvmName fixes the facade class
 * that Java callers see.
 */
@file:JvmName("OfflinePunchRequestDtoKt")

package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import kotlinx.datetime.Instant

/**
 * Both times are formatted from the same punchTime milliseconds, so the two strings match. Only a
 * Disconnected local punch sets isDeviceDisconnected, and offlineStatus is always 0.
 */
fun PunchWorkflowStateData.mapToOfflinePunchRequestDto() =
    OfflinePunchRequestDto(
        transactionTime = Instant.fromEpochMilliseconds(punchTime).format(),
        transactionTimeUtc = Instant.fromEpochMilliseconds(punchTime).format(),
        isDeviceDisconnected = localPunchType == LocalPunchType.Disconnected,
        offlineStatus = 0,
        punch = mapToAddPunchRequestDto(),
    )
