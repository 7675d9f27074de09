/*
 * Produces the date range in which existing punches may be edited, as a flow of Result values. For
 * each settings emission, a set minApplyToDateOfExistingPunch gives a range from that instant's
 * UTC date to today's UTC date. Otherwise the pay periods are fetched from the repository and the
 * one with the earliest start is used. mapLatest cancels an unfinished fetch when newer settings
 * arrive. Failures are mapped to domain errors, logged, and emitted as failed Results rather than
 * thrown.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PayPeriod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class GetEditableActivityTimePeriodUseCase(
    private val punchRepository: PunchRepository,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase
) {

    operator fun invoke(): Flow<Result<PayPeriod>> {
        return getTimeCardCorrectionSettingsUseCase()
            .mapLatest { settings ->
                val minApplyToDateOfExistingPunch = settings.minApplyToDateOfExistingPunch
                if (minApplyToDateOfExistingPunch != null) {
                    Result.success(
                        PayPeriod(
                            startDate = minApplyToDateOfExistingPunch.toLocalDateTime(TimeZone.UTC).date,
                            endDate = getNow().toLocalDateTime(TimeZone.UTC).date
                        )
                    )
                } else {
                    fetchCurrentTimePeriod()
                }
            }
    }

    /**
     * If the repository returns two pay periods, the one with the smaller startDate is chosen. An
     * empty list becomes a failure through InvalidDataError inside mapCatching.
     */
    private suspend fun fetchCurrentTimePeriod(): Result<PayPeriod> {
        return punchRepository.getPayPeriods()
            .mapCatching { dtos ->
                val dto = dtos.minByOrNull { payPeriodGroup -> payPeriodGroup.startDate }
                    ?: throw InvalidDataError(errorReason = "No pay period received")

                PayPeriod(
                    startDate = dto.startDate.getDate(timeZone = TimeZone.UTC),
                    endDate = dto.endDate.getDate(timeZone = TimeZone.UTC),
                )
            }
            .let { result ->
                val error = result.exceptionOrNull()
                // Any failure, whether from the repository or from the empty-list check, is
                // converted with mapToDomainError. A success passes through unchanged.
                if (error != null) Result.failure(error.mapToDomainError()) else result
            }
            .onFailure { error ->
                Logger.info(
                    message = "${this::class.java.simpleName}#fetchCurrentTimePeriod: $error",
                    category = LogCategory.Punch,
                )
            }
    }
}
