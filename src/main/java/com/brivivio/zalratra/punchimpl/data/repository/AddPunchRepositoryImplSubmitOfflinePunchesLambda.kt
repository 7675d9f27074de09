/*
 * Sends a batch of stored punch requests to the offline punch endpoint through the repository's
 * punchApi. It then writes one log line chosen from the response's contents and returns what
 * getOrThrow yields. Each entity is mapped one to one into a request DTO. The logging only reports
 * the outcome and never changes the returned value.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.mapToOfflinePunchRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.getOrThrow

@Suppress("MaximumLineLength")
class AddPunchRepositoryImplSubmitOfflinePunchesLambda(
    private val entities: List<PunchRequestEntity>,
    private val repository: AddPunchRepositoryImpl
) {
    suspend operator fun invoke(): NgOfflinePunchResponseDto? {
        Logger.verbose(
            message = "PunchRepositoryImpl#executeOfflinePunch",
            category = LogCategory.Punch
        )

        // The entity with the most attempts performed, or null when there are none.
        val maxAttemptsPerformed = entities.maxByOrNull { it.metadata.attemptsPerformed }
        // The message shows the whole entity found above, not only its attempt count, and shows
        // null for an empty batch.
        Logger.info(
            message = "PunchRepositoryImpl#executeOfflinePunch: max attemptsPerformed: $maxAttemptsPerformed",
            category = LogCategory.Punch
        )

        // All entities go into a single call in list order, and an empty list still triggers the
        // request.
        val response = repository.punchApi.submitOfflinePunch(entities.map { entity ->
            entity.mapToOfflinePunchRequestDto()
        })

        // Branches are checked in order and only the first match logs. For example, a response
        // with top-level errors logs only the first of them, even if data also carries warnings.
        if (response.errors.isEmpty() && response.data == null) {
            Logger.error(
                message = "PunchRepositoryImpl#executeOfflinePunch: Empty",
                category = LogCategory.Punch
            )
        } else if (response.errors.isNotEmpty()) {
            Logger.error(
                message = "PunchRepositoryImpl#executeOfflinePunch: Error reason: ${response.errors.first().message}",
                category = LogCategory.Punch
            )
        } else if (response.data?.error?.isNotEmpty() == true) {
            // Only the first entry's messageText is logged, and any further entries are left out
            // of the log.
            val dataError = response.data?.error?.first()?.messageText
            Logger.error(
                message = "PunchRepositoryImpl#executeOfflinePunch: Error reason: $dataError",
                category = LogCategory.Punch
            )
        } else if (response.data?.warning?.isNotEmpty() == true) {
            val warning = response.data?.warning?.first()?.messageText
            Logger.warning(
                message = "PunchRepositoryImpl#executeOfflinePunch: Warning reason: $warning",
                category = LogCategory.Punch
            )
        } else if (response.data?.information?.isNotEmpty() == true) {
            val information = response.data?.information?.first()?.messageText
            Logger.info(
                message = "PunchRepositoryImpl#executeOfflinePunch: Info reason: $information",
                category = LogCategory.Punch
            )
        } else if (response.data?.error?.isNotEmpty() == true) {
            Logger.info(message = "PunchRepositoryImpl#executeOfflinePunch: Unknown", category = LogCategory.Punch)
        } else {
            // Reached when there are no top-level errors, data is present, and its error, warning
            // and information lists are all empty or null.
            Logger.info(message = "PunchRepositoryImpl#executeOfflinePunch: Success", category = LogCategory.Punch)
        }

        // Logging does not affect the result, and getOrThrow alone decides what the caller
        // receives.
        return response.getOrThrow()
    }
}
