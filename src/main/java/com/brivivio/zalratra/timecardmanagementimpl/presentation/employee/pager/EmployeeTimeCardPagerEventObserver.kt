/*
 * Turns the pager screen's one-off UI events into navigation calls and snackbars. observe()
 * collects the event flow only while the lifecycle is at least STARTED, casts each event to the
 * pager view model's UiEvent and handles it in its own coroutine through the ScreenNavigator or
 * the SnackbarHostState. The context resolves snackbar text, and the screen's nav args supply the
 * view flag for the totals screen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SingleDayScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Bundles the lifecycle, event source and UI targets so the screen only has to start observe()
 * from a coroutine.
 */
internal class EmployeeTimeCardPagerEventObserver(
    private val lifecycle: Lifecycle,
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val navArgs: EmployeeTimeCardPagerNavArgs
) {
    /**
     * Suspends until the lifecycle is destroyed, because repeatOnLifecycle returns only then, so
     * the caller must run it in a coroutine that lives as long as the screen.
     */
    suspend fun observe() {
        // Each time the lifecycle reaches STARTED, the block starts a fresh collection, and that
        // collection is cancelled when the lifecycle falls below STARTED, so events emitted while
        // the screen is stopped are not handled by this collector.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            source.collect {
                // Handling each event in a child coroutine lets collection move on at once instead
                // of waiting on a suspending handler such as a snackbar. These children are
                // cancelled with the block when the lifecycle leaves STARTED.
                launch {
                    // The source must emit only this view model's UiEvent values; any other
                    // PctyUiEvent makes this cast throw ClassCastException.
                    when (val uiEvent = it as UiEvent) {
                        is UiEvent.NavigateUp -> navigator.navigateUp()

                        is UiEvent.ShowSuccessSnackbar -> {
                            // The event's message is turned into text with the held context only
                            // when it is shown.
                            snackbarHostState.showLegacyPctySnackbar(
                                message = uiEvent.message.asString(context),
                                type = PctyLegacySnackbarType.Success
                            )
                        }

                        is UiEvent.ShowFormsFlow -> {
                            navigator.navigate(
                                direction = FormsFlowScreenDestination(
                                    payPeriodId = uiEvent.payPeriodId,
                                    employeeAndCompanyId = uiEvent.employeeAndCompanyId,
                                    formsFlowType = uiEvent.type,
                                    isMyTimeCardView = uiEvent.isMyTimeCardView
                                )
                            )
                        }

                        is UiEvent.ShowSingleDayView -> {
                            navigator.navigate(
                                direction = SingleDayScreenDestination(
                                    navArgs = SingleDayNavArgs(
                                        employeeAndCompanyId = uiEvent.employeeAndCompanyId,
                                        employeeName = uiEvent.employeeName,
                                        date = uiEvent.date,
                                        payPeriodRange = uiEvent.payPeriodRange,
                                        payPeriodId = uiEvent.payPeriodId,
                                        isMyTimeCardView = uiEvent.isMyTimeCardView
                                    )
                                )
                            )
                        }

                        is UiEvent.NavigateToTimeCardTotals -> {
                            // Unlike the other navigation branches, the view flag comes from this
                            // screen's own nav args rather than from the event, so the totals
                            // screen matches how the pager was opened.
                            navigator.navigate(
                                direction = TotalsScreenDestination(
                                    navArgs = TotalScreenNavArgs.TimeCard(
                                        summary = uiEvent.summary,
                                        period = uiEvent.payPeriod,
                                        isMyTimeCardView = navArgs.isMyTimeCardView
                                    )
                                )
                            )
                        }

                        is UiEvent.NavigateToNotes -> {
                            // The event already carries complete notes nav args, which are passed
                            // through unchanged.
                            navigator.navigate(
                                direction = NotesScreenDestination(
                                    navArgs = uiEvent.navArgs
                                )
                            )
                        }

                        is UiEvent.ShowPullToRefreshFailedSnackbar -> {
                            // This failure text is a fixed string resource; the event itself
                            // carries no message.
                            snackbarHostState.showLegacyPctySnackbar(
                                message = context.getString(
                                    R.string.tcm_common_refresh_data_failure
                                ),
                                type = PctyLegacySnackbarType.Failure
                            )
                        }
                    }
                }
            }
        }
    }
}
