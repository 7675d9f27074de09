/*
 * Collects UI events from the single-day view model while the lifecycle is at least STARTED and
 * turns each one into a screen navigation or a success snackbar. Every event runs in its own child
 * coroutine, so collection moves on without waiting for a handler to finish. Destination arguments
 * come from the event's fields, from the screen's own navArgs, or, for three events, from nav args
 * the event already carries.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AddNoteScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ConfirmActionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CorrectionDetailsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ScheduleScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SubmitCorrectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends for as long as the lifecycle lives, because repeatOnLifecycle returns only once the
 * lifecycle is destroyed, so the caller's coroutine stays busy until then.
 */
internal suspend fun observeEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navArgs: SingleDayNavArgs,
) {
    // When the lifecycle drops below STARTED, this block is cancelled along with its collector and
    // any running handlers, and it restarts on the next return to STARTED; events emitted in
    // between are not seen here.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // launch makes each handler a child of the repeatOnLifecycle scope, so a handler that
        // suspends does not stall the next event, and handlers may overlap.
        source.collect { event ->
            launch {
                // Requires the source to emit only SingleDayViewModel.UiEvent values; any other
                // PctyUiEvent fails this cast with a ClassCastException.
                when (val uiEvent = event as SingleDayViewModel.UiEvent) {
                    is SingleDayViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is SingleDayViewModel.UiEvent.ShowSuccessSnackbar -> {
                        // The message is resolved into a string with the passed context at the
                        // moment the snackbar is requested.
                        snackbarHostState.showLegacyPctySnackbar(
                            message = uiEvent.text.asString(context),
                            type = PctyLegacySnackbarType.Success,
                        )
                    }

                    is SingleDayViewModel.UiEvent.ShowFormsFlow -> {
                        // The forms flow takes the pay period, IDs, flow type and view mode all
                        // from the event, not from navArgs.
                        with(navigator) {
                            navigate(
                                direction = FormsFlowScreenDestination(
                                    payPeriodId = uiEvent.payPeriodId,
                                    employeeAndCompanyId = uiEvent.employeeAndCompanyId,
                                    formsFlowType = uiEvent.type,
                                    isMyTimeCardView = uiEvent.isMyTimeCardView,
                                ),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.ShowDayTotals -> {
                        // Day totals mix sources: isMyTimeCardView comes from the screen's
                        // navArgs, while the date text and summary come from the event.
                        with(navigator) {
                            navigate(
                                direction = TotalsScreenDestination(
                                    TotalScreenNavArgs.Day(
                                        isMyTimeCardView = navArgs.isMyTimeCardView,
                                        dateFormatted = uiEvent.dateFormatted,
                                        summary = uiEvent.summary,
                                    ),
                                ),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.ShowQuickActionConfirmation -> {
                        // The company ID is read from navArgs.employeeAndCompanyId; the
                        // correction, note, quick action and note rules come from the event.
                        with(navigator) {
                            navigate(
                                direction = ConfirmActionScreenDestination(
                                    ConfirmActionNavArgs(
                                        companyId = navArgs.employeeAndCompanyId.companyId,
                                        correctionId = uiEvent.correctionId,
                                        note = uiEvent.note,
                                        quickAction = uiEvent.quickAction,
                                        noteMaxLength = uiEvent.noteMaxLength,
                                        isNoteRequired = uiEvent.isNoteRequired,
                                    ),
                                ),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.ShowDaySchedule -> {
                        // Unlike day totals, the schedule takes isMyTimeCardView and the employee
                        // IDs from the event.
                        with(navigator) {
                            navigate(
                                direction = ScheduleScreenDestination(
                                    ScheduleNavArgs(
                                        date = uiEvent.date,
                                        employeeAndCompanyId = uiEvent.employeeAndCompanyId,
                                        employeeName = uiEvent.employeeName,
                                        isMyTimeCardView = uiEvent.isMyTimeCardView,
                                    ),
                                ),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.NavigateToAddNote -> {
                        // The event carries ready-built nav args, which are handed to the
                        // destination as they are.
                        with(navigator) {
                            navigate(
                                direction = AddNoteScreenDestination(uiEvent.navArgs),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.NavigateToCorrectionDetail -> {
                        // Correction details likewise use the nav args carried by the event.
                        with(navigator) {
                            navigate(
                                direction = CorrectionDetailsScreenDestination(uiEvent.navArgs),
                            )
                        }
                    }

                    is SingleDayViewModel.UiEvent.ShowCorrectionSubmission -> {
                        // Correction submission also reuses the event's own nav args.
                        with(navigator) {
                            navigate(
                                direction = SubmitCorrectionScreenDestination(uiEvent.navArgs),
                            )
                        }
                    }
                }
            }
        }
    }
}
