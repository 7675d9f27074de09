/*
 * Produces a once-per-second formatted clock string for the punch card screen. Punch state from
 * GetPunchStateUseCase supplies a time zone, a 12/24-hour choice, a zone abbreviation and a
 * millisecond offset. Until punch state arrives, the device zone and system format are used with
 * zero offset. Each configuration is paired with a time provider shifted by its offset, and a loop
 * formats and emits the time, restarting whenever a new configuration arrives.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.base.extensions.offset
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.TimeZone
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PunchClockViewModel(
    getPunchStateUseCase: GetPunchStateUseCase,
    timeProvider: TimeProvider,
    getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase,
) : ViewModel(), UserSessionViewModel {

    private data class TimeConfiguration(
        val timeZone: TimeZone,
        val is24HourFormat: Boolean,
        val timeZoneAbbreviation: String,
    )

    private val timeConfigurationFlow =
        getPunchStateUseCase().map {
            val timeConfiguration = TimeConfiguration(
                timeZone = it.serverTimeZone,
                is24HourFormat = it.serverIs24HourFormat,
                timeZoneAbbreviation = it.serverTimeZoneAbbreviation,
            )
            /**
             * The server offset is read as milliseconds, so a value of 1500 becomes a 1.5 second
             * Duration that is later passed to offset().
             */
            val offset = it.serverTimeOffset.toDuration(DurationUnit.MILLISECONDS)

            timeConfiguration to offset
        }.onStart {
            emit(
                TimeConfiguration(
                    timeZone = TimeZone.currentSystemDefault(),
                    is24HourFormat = getSystem24TimeFormatUseCase(),
                    timeZoneAbbreviation = "",
                ) to Duration.ZERO,
            )
        }.map { (timeConfiguration, offset) ->
            val finalTimeProvider = timeProvider.offset(offset)

            timeConfiguration to finalTimeProvider
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val formattedTimeSource = timeConfigurationFlow.transformLatest { (timeConfiguration, finalTimeProvider) ->
        emitAll(
            flow {
                while (true) {
                    val localTime = finalTimeProvider.getLocalTime(timeConfiguration.timeZone)

                    // trim() drops the trailing space left by an empty abbreviation, so "09:30 "
                    // becomes "09:30".
                    val timeFormatted = localTime.format(DateTimePatterns.time(timeConfiguration.is24HourFormat))
                        .plus(" ${timeConfiguration.timeZoneAbbreviation}")
                        .trim()

                    emit(timeFormatted)
                    val now = finalTimeProvider.now()
                    val nextSecondInMillis = 1000L

                    // Wait until the start of the next second
                    delay(nextSecondInMillis - now.mod(nextSecondInMillis))
                }
            },
        )
    }

    /**
     * The initial value uses the unshifted provider and the system format, and it is shown until
     * the flow emits for the first time.
     */
    val uiState = formattedTimeSource.map { UiState(timeFormatted = it) }.stateInWhileSubscribed(
        viewModel = this,
        initialValue = UiState(
            timeFormatted = timeProvider.getLocalTime()
                .format(DateTimePatterns.time(getSystem24TimeFormatUseCase())),
        ),
    )

    data class UiState(val timeFormatted: String)
}
