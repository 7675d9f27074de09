/*
 * Loads a punch's detail and reshapes it into a PunchDetail, converting the punch instant to local
 * time in the server's zone from time card correction settings, which are refreshed on demand;
 * detail failures pass through unchanged.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.PunchDetail
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class GetPunchDetailUseCase internal constructor(
    private val punchCoreRepository: PunchCoreRepository,
) {

    suspend operator fun invoke(id: String): Result<PunchDetail> {
        // On success, keeps the most severe policy violation; an empty list gives null, and ties
        // keep the first.
        return punchCoreRepository.getPunchDetail(id).fold(
            onSuccess = { result ->
                val serverTimeZone = getServerTimeZone()

                val punchDetail = PunchDetail(
                    id = result.id,
                    type = result.type,
                    punchTime = result.punchTime.toLocalDateTime(serverTimeZone),
                    costCenterIds = result.costCenters,
                    policyViolation = result.policyViolations.maxByOrNull { it.level.severity },
                )
                Result.success(punchDetail)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    private suspend fun getServerTimeZone(): TimeZone {
        // When settings are not loaded, a successful refresh suspends until non-null settings
        // arrive; a failed one uses the current, possibly null, value.
        val tcSettings = if (punchCoreRepository.timeCardCorrectionSettings.value == null) {
            punchCoreRepository.refreshPunchState().fold(
                onSuccess = {
                    punchCoreRepository.timeCardCorrectionSettings.filterNotNull().first()
                },
                onFailure = {
                    punchCoreRepository.timeCardCorrectionSettings.value
                }
            )
        } else {
            punchCoreRepository.timeCardCorrectionSettings.value
        }

        // Missing settings or a missing zone fall back to the device's default zone.
        return tcSettings?.timeZone?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault()
    }
}
