/*
 * Builds and reshapes the stored form of a punch request. toEntity turns PunchFlowData into a
 * PunchRequestEntity with its Metadata and Location, and toActivity turns a stored request back
 * into a PendingPunchActivity for display. The remaining extensions never mutate the receiver;
 * they return the same instance or a modified copy, so callers must keep the returned value.
 * updateType only ever moves an Online request to Offline or Disconnected, and
 * addTimestampIfNeeded fills in a missing timestamp on clock-outs only.
 */
package com.brivivio.zalratra.punchv2impl.data.database.entity

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.costcentersapi.domain.model.getCostCenterIds
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchv2impl.data.model.DetailResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.SignedTimestamp
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import kotlinx.datetime.Instant

/**
 * note is never null; toEntity stores an empty string when the flow had none, and location stays
 * null when no geolocation was captured.
 */
data class PunchRequestEntity(
    val id: Long = 0L,
    val metadata: Metadata,
    val timestamp: SignedTimestamp? = null,
    val punchTime: Long,
    val punchType: PunchType,
    val costCenterIds: List<String>,
    val note: String,
    val location: Location? = null,
    val isManual: Boolean,
)

/**
 * attemptsPerformed starts at 0 for Online requests and at 1 for any other type. Cost centers come
 * from the user's selection when one exists, otherwise from the punch action's defaults. Each
 * geolocation field is copied one to one into Location.
 */
fun PunchFlowData.toEntity(
    type: LocalPunchType,
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
    expiresAt: Long,
    isOfflineConvertible: Boolean,
) = PunchRequestEntity(
    metadata = Metadata(
        identity = identity,
        type = type,
        environment = environment,
        companyCode = companyCode,
        employeeId = employeeId,
        expiresAt = expiresAt,
        isOfflineConvertible = isOfflineConvertible,
        attemptsPerformed = if (type == LocalPunchType.Online) 0 else 1
    ),
    timestamp = timestamp,
    punchTime = punchTime,
    punchType = punchAction.type,
    costCenterIds = costCenterSelection?.getCostCenterIds()
        ?: punchAction.defaultCostCenterIds,
    note = note ?: "",
    isManual = isManual,
    location = location?.let { geolocation ->
        Location(
            latitude = geolocation.latitude,
            longitude = geolocation.longitude,
            accuracy = geolocation.accuracy,
            altitude = geolocation.altitude,
            altitudeAccuracy = geolocation.altitudeAccuracy,
            heading = geolocation.heading,
            speed = geolocation.speed,
        )
    }
)

/**
 * punchTime is read as epoch milliseconds. Each stored id becomes a CostCentersResponse carrying
 * only its detail code. The display string joins the first three characters of each id with
 * slashes, so ["12345", "ABCDE"] gives "123/ABC", and an empty list gives an empty string.
 */
internal fun PunchRequestEntity.toActivity() = PendingPunchActivity(
    date = Instant.fromEpochMilliseconds(punchTime),
    punchType = punchType,
    costCenters = costCenterIds.map {
        CostCentersResponse(
            detail = DetailResponse(code = it)
        )
    },
    costCentersDisplayString = costCenterIds.joinToString("/") { it.take(3) }
)

/**
 * Replaces only the metadata type; the attempt count and every other field are kept.
 */
fun PunchRequestEntity.withRequestType(type: LocalPunchType) =
    copy(metadata = metadata.copy(type = type))

/**
 * Returns a copy with attemptsPerformed one higher, so 1 becomes 2, leaving the receiver
 * unchanged.
 */
fun PunchRequestEntity.addAttempt() =
    copy(metadata = metadata.copy(attemptsPerformed = metadata.attemptsPerformed + 1))

/**
 * The when has no else branch, so any new PunchType value stops compilation here until it is
 * classified.
 */
fun PunchRequestEntity.isSimplePunch() =
    when (punchType) {
        // Transfers, call-backs and Unknown do not count as simple punches.
        PunchType.Transfer,
        PunchType.ClockInTransfer,
        PunchType.EndLunchTransfer,
        PunchType.EndBreakTransfer,
        PunchType.CallBack,
        PunchType.Unknown -> false
        PunchType.StartLunch,
        PunchType.EndBreak,
        PunchType.EndLunch,
        PunchType.StartBreak,
        PunchType.ClockIn,
        PunchType.ClockOut -> true
    }

fun PunchRequestEntity.updateType(
    isInEmergencyMode: Boolean,
    isDeviceDisconnected: Boolean
): PunchRequestEntity {
    // Only Online requests are downgraded; Offline and Disconnected requests come back unchanged.
    val type = metadata.type
    return if (type == LocalPunchType.Online) {
        when {
            // Emergency mode is checked first, so when both flags are true the result is Offline,
            // not Disconnected.
            isInEmergencyMode -> copy(metadata = metadata.copy(type = LocalPunchType.Offline))
            isDeviceDisconnected -> copy(metadata = metadata.copy(type = LocalPunchType.Disconnected))
            else -> this
        }
    } else {
        this
    }
}

/**
 * Only a ClockOut lacking a timestamp gets SignedTimestamp.offline. An existing timestamp is never
 * overwritten, and every other punch type is returned as is.
 */
fun PunchRequestEntity.addTimestampIfNeeded() =
    if (punchType == PunchType.ClockOut && timestamp == null) {
        copy(timestamp = SignedTimestamp.offline)
    } else {
        this
    }
