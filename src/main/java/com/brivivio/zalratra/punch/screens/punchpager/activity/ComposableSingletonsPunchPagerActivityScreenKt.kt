/*
 * Holds six composable lambdas, each created once and kept in a field, that draw parts of the
 * punch pager activity screen from fixed sample data with callbacks that do nothing. The first
 * four each draw a single piece: the top bar, a day header, a list with one punch and one missing
 * punch, and a two-day pager. The last two draw the whole screen in its loaded state. Every lambda
 * takes a Composer and an Int of change flags, and it renders only when those flags or the
 * composer say it cannot skip. When tracing is on, the render is wrapped in a trace section. The
 * sample times come from getNow() at composition, so what is shown moves with the clock.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Each lambda is stored in a val, so every read returns the same instance rather than building a
 * new lambda object.
 */
object `ComposableSingletons$PunchPagerActivityScreenKt` {
    /**
     * The integer key identifies this lambda's group. The same key is passed to traceEventStart,
     * so the trace section and the group carry one id.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1489617075, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            // The start and end calls sit behind the same isTraceInProgress check. The label
            // string names this lambda in trace output.
            if (isTraceInProgress()) {
                traceEventStart(
                    1489617075, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-1.<anonymous> (PunchPagerActivityScreen.kt:81)"
                )
            }
            // Both callbacks are empty and the modifier is the bare Modifier, so only the bar's
            // appearance is exercised. Passing changed = 0 gives the callee no change flags for
            // its arguments.
            PunchPagerActivityTopBar(
                onBackClick = {},
                onAddPunchClick = {},
                modifier = Modifier,
                composer = composer,
                changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This branch runs only when the masked flags equal 2 and the composer is skipping.
            // For example, it = 6 gives 6 and 0xb = 2, so a skipping composer lands here, while it
            // = 3 gives 3 and always renders. skipToGroupEnd moves past this group's stored
            // content so the groups after it stay aligned.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Shows a single day header on its own.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -906819880, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -906819880, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-2.<anonymous> (PunchPagerActivityScreen.kt:82)"
                )
            }
            // The day gets its date from getNow().getDate() and has no activities, so the header
            // shows a day with nothing recorded. Both click handlers ignore what they receive.
            DayHeader(
                dayUiState = DayUiState(
                    date = getNow().getDate(),
                    activities = emptyList(),
                    isLastPage = false
                ),
                onLongClick = {},
                onClick = { _, _ -> },
                modifier = Modifier,
                composer = composer,
                changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This is the same skip path as in lambda_1: nothing is drawn for this group.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Shows the activities list by itself, outside any day page or pager.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2084318041, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2084318041, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-3.<anonymous> (PunchPagerActivityScreen.kt:86)"
                )
            }
            // The list holds one of each of the two row types used here. The first is a clock-in
            // punch with a pending correction and a long timesheet code. The second is a missing
            // clock-in whose correction is editable. Both rows use id 0. Each time is the current
            // instant read in UTC, so the displayed clock time does not follow the device's zone
            // and may differ slightly between the rows.
            PunchActivities(
                activityUiStates = listOf(
                    DayUiState.PunchUiState(
                        id = 0,
                        time = getNow()
                            .toLocalDateTime(TimeZone.UTC).time,
                        type = PunchState.PunchTypeCode.ClockIn,
                        timesheetCode = "ABC start / DEF middle / GHI end",
                        correctionType = OperationType.PendingCorrection,
                        isEditMode = false
                    ),
                    DayUiState.MissingPunchUiState(
                        id = 0,
                        time = getNow()
                            .toLocalDateTime(TimeZone.UTC).time,
                        type = PunchState.PunchTypeCode.ClockIn,
                        correctionEditable = true,
                        isEditMode = false
                    )
                ),
                onEditClick = {},
                modifier = Modifier,
                composer = composer,
                changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Combines the earlier pieces into a pager of day pages built from the same sample rows.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1168464140, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1168464140, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-4.<anonymous> (PunchPagerActivityScreen.kt:87)"
                )
            }
            // Two days are passed: the first holds the same punch and missing punch as lambda_3,
            // and the second is empty. Scrolling is turned off, and currentPage is 1, which by
            // index is the second day. rememberPagerState keeps its state in this group across
            // recompositions, and its page count lambda returns 0.
            PunchPager(
                dayUiStates = listOf(
                    DayUiState(
                        date = getNow().getDate(),
                        activities = listOf(
                            DayUiState.PunchUiState(
                                id = 0,
                                time = getNow()
                                    .toLocalDateTime(TimeZone.UTC).time,
                                type = PunchState.PunchTypeCode.ClockIn,
                                timesheetCode = "ABC start / DEF middle / GHI end",
                                correctionType = OperationType.PendingCorrection,
                                isEditMode = false
                            ),
                            DayUiState.MissingPunchUiState(
                                id = 0,
                                time = getNow()
                                    .toLocalDateTime(TimeZone.UTC).time,
                                type = PunchState.PunchTypeCode.ClockIn,
                                correctionEditable = true,
                                isEditMode = false
                            )
                        ),
                        isLastPage = false
                    ),
                    DayUiState(
                        date = getNow().getDate(),
                        activities = emptyList(),
                        isLastPage = false
                    )
                ),
                isPunchPagerScrollEnabled = false,
                currentPage = 1,
                pagerState = rememberPagerState { 0 },
                onEditPunchesClick = {},
                onPageChange = {},
                onPunchClick = { _, _ -> },
                modifier = Modifier,
                composer = composer,
                changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip path: when nothing changed and the composer may skip, the pager and its
            // remembered state are left as stored.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Draws the full screen in the Loaded state with pager scrolling on and edit mode off. It uses
     * the same two sample days as lambda_4.
     */
    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1789070983, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1789070983, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-5.<anonymous> (PunchPagerActivityScreen.kt:293)"
                )
            }
            // The eight single-argument callbacks and the one two-argument callback are all
            // no-ops. They are passed by position, so their order has to follow the parameter
            // order of PunchPagerActivityScreen. The last Int is the change flag word handed to
            // the screen for those arguments.
            PunchPagerActivityScreen(
                PunchPagerActivityViewModel.UiState(
                    dayUiStates = listOf(
                        DayUiState(
                            date = getNow().getDate(),
                            activities = listOf(
                                DayUiState.PunchUiState(
                                    id = 0,
                                    time = getNow()
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    type = PunchState.PunchTypeCode.ClockIn,
                                    timesheetCode = "ABC start / DEF middle / GHI end",
                                    correctionType = OperationType.PendingCorrection,
                                    isEditMode = false
                                ),
                                DayUiState.MissingPunchUiState(
                                    id = 0,
                                    time = getNow()
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    type = PunchState.PunchTypeCode.ClockIn,
                                    correctionEditable = true,
                                    isEditMode = false
                                )
                            ),
                            isLastPage = false
                        ),
                        DayUiState(
                            date = getNow().getDate(),
                            activities = emptyList(),
                            isLastPage = false
                        )
                    ),
                    isPunchPagerScrollEnabled = true,
                    isEditMode = false,
                    state = PunchPagerActivityViewModel.ScreenUiState.Loaded
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                { _, _ -> },
                composer,
                920350136
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This is the same skip path again: the whole screen subtree is skipped as one group.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Builds the same UiState and the same no-op callbacks as lambda_5; only the group key and
     * trace label differ, so both lambdas render identical content.
     */
    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1008864113, false
    ) { composer: Composer, it: Int ->
        if ((it and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1008864113, it, -1,
                    "com.brivivio.zalratra.punch.screens.punchpager.activity.ComposableSingletons\$PunchPagerActivityScreenKt.lambda-6.<anonymous> (PunchPagerActivityScreen.kt:344)"
                )
            }
            // Because the sample state is written out in full here and in lambda_5, an edit to one
            // copy does not reach the other.
            PunchPagerActivityScreen(
                PunchPagerActivityViewModel.UiState(
                    dayUiStates = listOf(
                        DayUiState(
                            date = getNow().getDate(),
                            activities = listOf(
                                DayUiState.PunchUiState(
                                    id = 0,
                                    time = getNow()
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    type = PunchState.PunchTypeCode.ClockIn,
                                    timesheetCode = "ABC start / DEF middle / GHI end",
                                    correctionType = OperationType.PendingCorrection,
                                    isEditMode = false
                                ),
                                DayUiState.MissingPunchUiState(
                                    id = 0,
                                    time = getNow()
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    type = PunchState.PunchTypeCode.ClockIn,
                                    correctionEditable = true,
                                    isEditMode = false
                                )
                            ),
                            isLastPage = false
                        ),
                        DayUiState(
                            date = getNow().getDate(),
                            activities = emptyList(),
                            isLastPage = false
                        )
                    ),
                    isPunchPagerScrollEnabled = true,
                    isEditMode = false,
                    state = PunchPagerActivityViewModel.ScreenUiState.Loaded
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                { _, _ -> },
                composer,
                920350136
            )
            // Closes the trace section opened at the start of this lambda, under the same tracing
            // check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the flags allow skipping, the full screen is not redrawn and the composer jumps
            // to the end of this lambda's group.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
