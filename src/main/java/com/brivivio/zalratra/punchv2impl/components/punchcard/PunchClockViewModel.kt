/*
 * Builds a clock string for the punch card that ticks on each full second and is exposed as UI
 * state. A configuration flow first emits device defaults (system time zone, system 24-hour
 * setting, no abbreviation, zero offset), then one entry per punch state with the server's zone,
 * format, abbreviation and millisecond offset, each paired with the time provider passed through
 * offset. For each configuration a loop formats the local time and sleeps until the next second.
 * transformLatest cancels the previous loop whenever a new configuration arrives, so only one
 * ticker runs at a time.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.base.extensions.offset
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchStateUseCase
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

internal class PunchClockViewModel(
    getPunchStateUseCase: GetPunchStateUseCase,
    timeProvider: TimeProvider,
    getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase,
) : ViewModel(), UserSessionViewModel {

  private data class TimeConfiguration(
      val timeZone: TimeZone,
      val is24HourFormat: Boolean,
      val timeZoneAbbreviation: String
  )

  /** Represents the UI's view state */
  data class UiState(
      val timeFormatted: String,
  )

  /**
   * serverTimeOffset is read as milliseconds, and each configuration travels with its own
   * offset-adjusted provider so the ticker never mixes zones.
   */
  private val timeConfigurationFlow: Flow<Pair<TimeConfiguration, TimeProvider>> =
      getPunchStateUseCase()
          .map { punchState ->
            TimeConfiguration(
                timeZone = punchState.serverTimeZone,
                is24HourFormat = punchState.serverIs24HourFormat,
                timeZoneAbbreviation = punchState.serverTimeZoneAbbreviation) to
                punchState.serverTimeOffset.toDuration(DurationUnit.MILLISECONDS)
          }
          .onStart {
            // This emission comes before any punch state, so the clock can run at once on device
            // settings; its empty abbreviation is trimmed away when formatting.
            emit(
                TimeConfiguration(
                    timeZone = TimeZone.currentSystemDefault(),
                    is24HourFormat = getSystem24TimeFormatUseCase(),
                    timeZoneAbbreviation = "") to Duration.ZERO)
          }
          .map { (timeConfiguration, serverTimeOffset) ->
            timeConfiguration to timeProvider.offset(serverTimeOffset)
          }

  /**
   * The loop below never finishes by itself and only stops when transformLatest cancels it for a
   * newer configuration or collection ends.
   */
  private val formattedTimeSource =
      timeConfigurationFlow
          .transformLatest { (timeConfiguration, timeProvider) ->
            emitAll(
                flow {
                  while (true) {
                    // trim drops the trailing space left when the abbreviation is empty.
                    emit(
                        timeProvider
                            .getLocalTime(timeConfiguration.timeZone)
                            .format(DateTimePatterns.time(timeConfiguration.is24HourFormat))
                            .let { "$it ${timeConfiguration.timeZoneAbbreviation}".trim() })
                    // find millis till the next full second tick, so we can
                    // emit again exactly on each second
                    val milliseconds =
                        1000L -
                            timeProvider.now().mod(1000)
                    // If now() mod 1000 is 250, the delay is 750 ms, which lands the next emission
                    // on the full second.
                    delay(milliseconds)
                  }
                })
          }

  /** [StateFlow] for observing the state to populate the UI */
  val uiState: StateFlow<UiState> =
      stateInWhileSubscribed(
          formattedTimeSource
              .map { formattedTime -> UiState(timeFormatted = formattedTime) },
          UiState(
              timeFormatted = timeProvider.getLocalTime()
                  .format(DateTimePatterns.time(getSystem24TimeFormatUseCase()))
          ))
}
