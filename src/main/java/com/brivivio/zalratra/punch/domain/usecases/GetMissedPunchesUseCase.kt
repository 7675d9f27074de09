/*
 * Builds the missed punch list grouped by date and limited to a pay period that depends on
 * connectivity. Offline, the period is a fixed window ending today in UTC; online, it comes from
 * the editable activity period use case. Because the list and period are combined, a change to
 * either re-emits the map, and errors reach the collector as a failed Result.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.MissingPunch
import com.brivivio.zalratra.punch.domain.model.PayPeriod
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

class GetMissedPunchesUseCase(
    private val punchRepository: PunchRepository,
    private val getEditableActivityTimePeriodUseCase: GetEditableActivityTimePeriodUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) {

    operator fun invoke(): Flow<Result<Map<LocalDate, List<MissingPunch>>>> {
        // Each response is mapped with the period, grouped by applyToDate, and only dates the
        // period contains are kept; a failed period throws here and is caught below.
        return combine(
            punchRepository.getMissedPunches(),
            isOnlineUseCase().transformLatest { isOnline ->
                if (!isOnline) {
                    // Offline: use the last 30 days (UTC) as the pay period
                    val todaysDate = getNow().toLocalDateTime(TimeZone.UTC).date
                    // The start date is 30 calendar days before today's UTC date, not 30 times 24
                    // hours.
                    emit(Result.success(PayPeriod(todaysDate.minus(DatePeriod(days = 30)), todaysDate)))
                } else {
                    // transformLatest cancels this collection when connectivity changes, so the
                    // online period stops feeding in once the device goes offline.
                    emitAll(getEditableActivityTimePeriodUseCase())
                }
            },
        ) { responses, payPeriod ->
            responses
                .map { response ->
                    response.mapToDomain(payPeriod.getOrThrow())
                }
                .groupBy { it.applyToDate }
                .filter { (date, _) -> payPeriod.getOrThrow().contains(date) }
                .let { Result.success(it) }
        }.catch {
            // The exception is mapped to a domain error before wrapping, and the flow completes
            // after this emission.
            emit(Result.failure(it.mapToDomainError()))
        }
    }
}
