/*
 * Holds a punch request in storable form and converts it both ways. A punch in progress enters
 * through toEntity, which flattens enums and nullable text into strings. Stored entries leave
 * through toActivity for display, and isSimplePunch parses the saved type name back into
 * PunchType. Changing the request type or counting another attempt returns a new copy and leaves
 * the receiver unchanged.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchimpl.data.model.DetailResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import kotlinx.datetime.Instant
import timber.log.Timber

data class PunchRequestEntity(
    val id: Long = 0L,
    val metadata: Metadata,
    val tempPunch: String,
    val punchTime: Long,
    val punchType: String,
    val punchStatus: String,
    val costCenters: CostCenters,
    val note: String,
    val prompts: Map<Int, Int> = emptyMap(),
    val photo: Photo? = null,
    val location: Location? = null,
)

internal fun PunchFlowData.toEntity(
    type: LocalPunchType,
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
    expiresAt: Long,
    isOfflineConvertible: Boolean
): PunchRequestEntity {
    /**
     * An online request starts with zero attempts and any other type starts with one. A null
     * tempPunch or note is saved as an empty string. Only the photo's string form is kept, as its
     * uri, and handleId stays null.
     */
    return PunchRequestEntity(
        metadata = Metadata(
            identity = identity,
            type = type,
            environment = environment,
            companyCode = companyCode,
            employeeId = employeeId,
            expiresAt = expiresAt,
            isOfflineConvertible = isOfflineConvertible,
            attemptsPerformed = if (LocalPunchType.Online == type) 0 else 1
        ),
        tempPunch = tempPunch ?: "",
        punchTime = punchTime,
        punchType = punchType.name,
        punchStatus = punchStatus.code,
        note = note ?: "",
        costCenters = CostCenters(
            currentLaborLevelDisplayString = costCenters.currentLaborLevelDisplayString,
            currentLaborLevelDetailsList = costCenters.currentLaborLevelDetailsList,
        ),
        photo = photo?.let { Photo(it.toString()) },
        location = location?.let {
            // Fully qualified to select the entity-package Location.
            com.brivivio.zalratra.punchimpl.data.database.entity.Location(
                latitude = it.latitude,
                longitude = it.longitude,
                accuracy = it.accuracy,
                altitude = it.altitude,
                altitudeAccuracy = it.altitudeAccuracy,
                heading = it.heading,
                speed = it.speed
            )
        }
    )
}

internal fun PunchRequestEntity.toActivity(): PendingPunchActivity {
    // The epoch-millisecond punchTime becomes an Instant. Each cost center level maps to a
    // response whose detail is null when the level has no costCenterItem.
    return PendingPunchActivity(
        date = Instant.fromEpochMilliseconds(punchTime),
        punchType = punchType,
        costCenters = costCenters.currentLaborLevelDetailsList.map {
            CostCentersResponse(
                name = it.title,
                detail = it.costCenterItem?.let { item ->
                    DetailResponse(
                        id = item.id,
                        code = item.code,
                        description = item.description,
                    )
                },
            )
        },
        costCentersDisplayString = costCenters.currentLaborLevelDisplayString,
    )
}

/**
 * Only the metadata type changes; the attempt count and all other fields carry over.
 */
internal fun PunchRequestEntity.withRequestType(type: LocalPunchType): PunchRequestEntity {
    return copy(metadata = metadata.copy(type = type))
}

/**
 * There is no upper bound here: a count of 1 becomes 2 in the returned copy.
 */
internal fun PunchRequestEntity.addAttempt(): PunchRequestEntity = copy(
    metadata = metadata.copy(
        attemptsPerformed = metadata.attemptsPerformed + 1
    )
)

/**
 * The stored name is matched case-insensitively. An unknown name logs a warning and yields false,
 * as does a known type whose own isSimplePunch is false.
 */
internal fun PunchRequestEntity.isSimplePunch(): Boolean {
    val type = PunchType.entries
        .firstOrNull { it.name.equals(punchType, ignoreCase = true) }

    if (type == null && punchType != null) {
        Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$punchType` name.")
    }

    return type?.isSimplePunch() == true
}
