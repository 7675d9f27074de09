/*
 * Fetches the onboarding event from the repository and turns it into the OnboardingData the UI
 * shows. A submitted event becomes EventSubmitted, carrying the user's first name. An open event
 * becomes EventActive, with the due date formatted once and reused for the countdown, whose state
 * comes from the number of days until the due date. A missing-event error triggers a token refresh
 * and is still reported as a submitted event, while any other error is returned as a failure.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingEventMissingException
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState
import com.brivivio.zalratra.onboardingpresentation.domain.getDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingData
import com.brivivio.zalratra.onboardingpresentation.domain.model.toDueDays
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlin.math.abs

/**
 * Fetches onboarding data, mapping it to the models displayed in the UI.
 */
class FetchOnboardingDataUseCase(
    private val repository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider,
    private val timeZone: TimeZone,
    private val refreshTokenForOnboardingUseCase: RefreshTokenForOnboardingUseCase,
) {

    suspend operator fun invoke(forceRefresh: Boolean = false): Result<OnboardingData> {
        // The success lambda builds the result, and the returns inside the failure lambda exit
        // invoke directly because fold is inline.
        return repository.fetchEvent(forceRefresh = forceRefresh).fold({ onboardingEventResponse ->
            val userSession = getUserSessionUseCase()
            Result.success(
                if (onboardingEventResponse.isEventSubmitted) {
                    // Without a session the name falls back to an empty string rather than
                    // failing.
                    OnboardingData.EventSubmitted(userSession?.firstName ?: "")
                } else {
                    val dueDateFormatted = onboardingEventResponse.dueDate.formatDueDate()

                    OnboardingData.EventActive(
                        eventId = onboardingEventResponse.eventId,
                        userDisplayName = userSession?.firstName ?: "",
                        companyName = userSession?.companyName.orEmpty(),
                        dueDateFormatted = dueDateFormatted,
                        eventDueDates = onboardingEventResponse.dueDate.toDueDays(timeProvider, timeZone),
                        countdownUiState = calculateCountdownDeadlineUiState(onboardingEventResponse.dueDate, dueDateFormatted)
                    )
                }
            )
        }, { error ->
            if (error is OnboardingEventMissingException) {
                // The refresh outcome is only logged, and either way the caller gets
                // EventSubmitted below.
                val refreshSuccess = refreshTokenForOnboardingUseCase.invoke()
                if (!refreshSuccess) {
                    Logger.info("User is no longer pre-hire (refreshTokenFailure): FetchOnboardingDataUseCase#invoke: $error", LogCategory.Onboarding)
                }

                return Result.success(
                    OnboardingData.EventSubmitted(
                        userDisplayName = getUserSessionUseCase()?.firstName ?: ""
                    )
                )
            } else {
                return Result.failure(error)
            }
        })
    }

    /**
     * Formats only the calendar date of the instant, in the medium date style.
     */
    private fun Instant.formatDueDate(): String {
        return this.toLocalDate().format(DateStyle.Medium)
    }

    /**
     * Picks the countdown state from the day difference: 0 gives Today, 1 to 3 gives
     * CloseToDeadline, any negative value gives Overdue, and 4 or more falls through to Default.
     * For example, 2 days left yields CloseToDeadline(date, 2) and 6 yields Default(date, 6).
     */
    private fun calculateCountdownDeadlineUiState(dueDate: Instant, dueDateFormatted: String) = when (val daysUntilDueDate = dueDate.getDueDays(
        timeProvider,
        timeZone
    )) {
        WARNING_DUE_DATE_TODAY -> CountdownUiState.Today(dueDateFormatted)
        in WARNING_DUE_DATE_TODAY.inc()..WARNING_DUE_DATE_DAYS -> CountdownUiState.CloseToDeadline(dueDateFormatted, daysUntilDueDate)
        in Int.MIN_VALUE..WARNING_DUE_DATE_TODAY.dec() -> {
            // Overdue days are reported as positive. For example, -2 days until due gives
            // daysOverdue = 2.
            CountdownUiState.Overdue(
                dueDate = dueDateFormatted,
                daysOverdue = abs(daysUntilDueDate)
            )
        }

        else -> CountdownUiState.Default(dueDateFormatted, daysUntilDueDate)
    }
}
