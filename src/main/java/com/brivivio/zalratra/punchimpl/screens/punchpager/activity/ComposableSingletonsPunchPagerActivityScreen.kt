/*
 * Renders PunchPagerActivityScreen once per lambda, each with a fixed UiState built inline, so the
 * screen can be shown without a view model. The lambdas vary the company flag, correction state,
 * screen status and the list of day pages. Every callback passed is an empty lambda, so no tap,
 * navigation or snackbar dismissal changes the state being shown. The last two lambdas share an
 * identical day-page list and differ only in correctionState. The lambdas share no state and can
 * be invoked in any order.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Preview content for [PunchPagerActivityScreen] in its main states, with no-op callbacks.
 */
internal object ComposableSingletonsPunchPagerActivityScreen {
    /**
     * Sets no UiState field and relies entirely on the constructor defaults, so what it shows
     * follows whatever those defaults are.
     */
    val defaultScreen: @Composable () -> Unit = @Composable {
        // hideDaySnackbar is the only callback taking two parameters, so it is written as a
        // two-argument lambda that ignores both; every other callback takes none.
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(),
            toggleEditPunch = {},
            toggleAddActivity = {},
            toggleAddMissingPunch = {},
            togglePayrollInformation = {},
            goToPreviousPayPeriod = {},
            goToNextPayPeriod = {},
            goToToday = {},
            hideHeaderSnackbar = {},
            hideDaySnackbar = { _, _ -> },
        )
    }

    /**
     * Pairs an enabled company with a Loaded status but zero day pages, which exercises the screen
     * when loading succeeded yet there is nothing to page through.
     */
    val emptyScreen: @Composable () -> Unit = @Composable {
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                isCompanyEnabled = true,
                dayPagerState = emptyList(),
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
            ),
            toggleEditPunch = {},
            toggleAddActivity = {},
            toggleAddMissingPunch = {},
            togglePayrollInformation = {},
            goToPreviousPayPeriod = {},
            goToNextPayPeriod = {},
            goToToday = {},
            hideHeaderSnackbar = {},
            hideDaySnackbar = { _, _ -> },
        )
    }

    /**
     * Pairs an Error status with an empty day list. It is the only lambda here that sets
     * CorrectionState.Enabled, so the error rendering is seen with that correction state rather
     * than the default.
     */
    val errorScreen: @Composable () -> Unit = @Composable {
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                isCompanyEnabled = true,
                correctionState = CorrectionState.Enabled,
                dayPagerState = emptyList(),
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error,
            ),
            toggleEditPunch = {},
            toggleAddActivity = {},
            toggleAddMissingPunch = {},
            togglePayrollInformation = {},
            goToPreviousPayPeriod = {},
            goToNextPayPeriod = {},
            goToToday = {},
            hideHeaderSnackbar = {},
            hideDaySnackbar = { _, _ -> },
        )
    }

    /**
     * Builds two day pages. The first holds a punch marked PendingCorrection followed by a
     * missing-punch entry, both ClockIn at 18:59. The second page has no activities. Both pages
     * use the same date value.
     */
    val unavailableCorrectionScreen: @Composable () -> Unit = @Composable {
        // Passes CorrectionState.Unavailable, so the same pending-correction punch and
        // missing-punch entry are viewed under that correction state.
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                isCompanyEnabled = true,
                dayPagerState = listOf(
                    DayUiState(
                        date = LocalDate(2025, 8, 24),
                        activities = listOf(
                            DayUiState.PunchUiState(
                                0,
                                punchTime = LocalTime(18, 59),
                                punchType = PunchType.ClockIn,
                                punchDetails = "ABC start / DEF middle / GHI end",
                                operationType = OperationType.PendingCorrection,
                                false,
                            ),
                            DayUiState.MissingPunchUiState(
                                0,
                                failureTime = LocalTime(18, 59),
                                missingPunchType = PunchType.ClockIn,
                                punchDetails = "ABC / DEF/ GHI",
                                true,
                                false,
                            ),
                        ),
                        isLoading = false,
                    ),
                    DayUiState(
                        date = LocalDate(2025, 8, 24),
                        activities = emptyList(),
                        isLoading = false,
                    ),
                ),
                correctionState = CorrectionState.Unavailable,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
            ),
            toggleEditPunch = {},
            toggleAddActivity = {},
            toggleAddMissingPunch = {},
            togglePayrollInformation = {},
            goToPreviousPayPeriod = {},
            goToNextPayPeriod = {},
            goToToday = {},
            hideHeaderSnackbar = {},
            hideDaySnackbar = { _, _ -> },
        )
    }

    /**
     * Repeats the day pages from unavailableCorrectionScreen field for field, including the
     * positional arguments. Only correctionState changes, to PayrollLocked, so comparing the two
     * previews isolates that one field.
     */
    val payrollLockedScreen: @Composable () -> Unit = @Composable {
        // Keeps Loaded as the screen status, so the day pages are rendered rather than a loading
        // or error view while payroll is locked.
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                isCompanyEnabled = true,
                dayPagerState = listOf(
                    DayUiState(
                        date = LocalDate(2025, 8, 24),
                        activities = listOf(
                            DayUiState.PunchUiState(
                                0,
                                punchTime = LocalTime(18, 59),
                                punchType = PunchType.ClockIn,
                                punchDetails = "ABC start / DEF middle / GHI end",
                                operationType = OperationType.PendingCorrection,
                                false,
                            ),
                            DayUiState.MissingPunchUiState(
                                0,
                                failureTime = LocalTime(18, 59),
                                missingPunchType = PunchType.ClockIn,
                                punchDetails = "ABC / DEF/ GHI",
                                true,
                                false,
                            ),
                        ),
                        isLoading = false,
                    ),
                    DayUiState(
                        date = LocalDate(2025, 8, 24),
                        activities = emptyList(),
                        isLoading = false,
                    ),
                ),
                correctionState = CorrectionState.PayrollLocked,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
            ),
            toggleEditPunch = {},
            toggleAddActivity = {},
            toggleAddMissingPunch = {},
            togglePayrollInformation = {},
            goToPreviousPayPeriod = {},
            goToNextPayPeriod = {},
            goToToday = {},
            hideHeaderSnackbar = {},
            hideDaySnackbar = { _, _ -> },
        )
    }
}
