/*
 * Supplies fixed composable lambdas that each render PunchPagerActivityScreen with a UiState built
 * by hand. They cover a default state, a Loaded state with no days, an Error state, and two Loaded
 * states with sample days. Those last two differ only in their correction state: one uses
 * Unavailable and the other PayrollLocked. In every lambda the nine callback arguments do nothing.
 * Eight of them take no parameters, and the last ignores its two, so the screen is drawn with no
 * reaction to input. All four non-default states set isLoading to true alongside their
 * screenUiState.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

import kotlin.collections.listOf
import kotlin.collections.emptyList

/**
 * Each field is created once, when the object is first accessed, but the UiState inside a lambda
 * is built again each time that lambda runs. The arguments to PunchUiState and MissingPunchUiState
 * are positional, so any edit must keep the constructor's order. The sample days place a
 * pending-correction punch next to a missing punch with the same time and type, followed by a day
 * with no activities, so both activity kinds and the empty-day case appear together. Both sample
 * days carry the same date. The error state pairs an empty day list with correctionState Enabled.
 */
internal object `ComposableSingletons$PunchPagerActivityScreenKt` {
    // Screen with a default state
    internal val `lambda$1816069453`: @Composable () -> Unit = {
        PunchPagerActivityScreen(
            PunchPagerActivityViewModel.UiState(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> }
        )
    }

    // Screen loaded with no days
    internal val `lambda$_189972194`: @Composable () -> Unit = {
        PunchPagerActivityScreen(
            PunchPagerActivityViewModel.UiState(
                days = emptyList(),
                isLoading = true,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> }
        )
    }

    // Screen in the error state
    internal val `lambda$_2132621095`: @Composable () -> Unit = {
        PunchPagerActivityScreen(
            PunchPagerActivityViewModel.UiState(
                days = emptyList(),
                isLoading = true,
                correctionState = CorrectionState.Enabled,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> }
        )
    }

    // Screen loaded with sample days while corrections are unavailable
    internal val `lambda$420833922`: @Composable () -> Unit = {
        PunchPagerActivityScreen(
            PunchPagerActivityViewModel.UiState(
                days = listOf(
                    DayUiState(
                        date = LocalDate(2025, 8, 25),
                        activities = listOf(
                            DayUiState.PunchUiState(
                                0,
                                LocalTime(18, 59),
                                PunchType.ClockIn,
                                "ABC start / DEF middle / GHI end",
                                OperationType.PendingCorrection,
                                false
                            ),
                            DayUiState.MissingPunchUiState(
                                0,
                                LocalTime(18, 59),
                                PunchType.ClockIn,
                                "ABC / DEF/ GHI",
                                true,
                                false
                            )
                        ),
                        isLocked = false
                    ),
                    DayUiState(
                        date = LocalDate(2025, 8, 25),
                        activities = emptyList(),
                        isLocked = false
                    )
                ),
                isLoading = true,
                correctionState = CorrectionState.Unavailable,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> }
        )
    }

    // Screen loaded with sample days while payroll is locked
    internal val `lambda$_1289485996`: @Composable () -> Unit = {
        PunchPagerActivityScreen(
            PunchPagerActivityViewModel.UiState(
                days = listOf(
                    DayUiState(
                        date = LocalDate(2025, 8, 25),
                        activities = listOf(
                            DayUiState.PunchUiState(
                                0,
                                LocalTime(18, 59),
                                PunchType.ClockIn,
                                "ABC start / DEF middle / GHI end",
                                OperationType.PendingCorrection,
                                false
                            ),
                            DayUiState.MissingPunchUiState(
                                0,
                                LocalTime(18, 59),
                                PunchType.ClockIn,
                                "ABC / DEF/ GHI",
                                true,
                                false
                            )
                        ),
                        isLocked = false
                    ),
                    DayUiState(
                        date = LocalDate(2025, 8, 25),
                        activities = emptyList(),
                        isLocked = false
                    )
                ),
                isLoading = true,
                correctionState = CorrectionState.PayrollLocked,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> }
        )
    }
}
