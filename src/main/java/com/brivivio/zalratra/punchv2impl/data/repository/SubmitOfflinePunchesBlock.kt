/*
 * Submits stored punch requests concurrently and returns one result per entity, in input order; an
 * empty list yields an empty result.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun AddPunchRepositoryImpl.submitOfflinePunchesBlock(entities: List<PunchRequestEntity>): List<AddPunchResult> {
    Logger.verbose("PunchRepositoryImpl#executeOfflinePunch", LogCategory.PunchV2)
    // Logs the whole entity with the most attempts, or null when the list is empty.
    Logger.info(
        "PunchRepositoryImpl#executeOfflinePunch: max attemptsPerformed: ${entities.maxByOrNull { it.metadata.attemptsPerformed }}",
        LogCategory.PunchV2,
    )

    // coroutineScope waits for all submissions; one failure cancels the rest and rethrows.
    return coroutineScope {
        entities.map { entity ->
            async { submitPunch(entity) }
        }.awaitAll()
    }
}
