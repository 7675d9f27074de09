/*
 * Drives the onboarding demo screen through a single state flow that a timer and two button
 * handlers all rewrite. A coroutine started at construction advances the countdown every second.
 * The plus and minus handlers step the circular progress with wrap-around. Every change goes
 * through update on the private flow and replaces the state with a copy, so observers of uiState
 * see only whole snapshots.
 */
package com.brivivio.zalratra.onboardingpresentation.demo

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.CircularProgressIndicatorState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

// Step count of the demo progress indicator
private const val TOTAL_PROGRESS_STEPS = 11

class OnboardingDemoHomeScreenViewModel : ViewModel(), GlobalViewModel {
    /**
     * The screen starts at progress step 0 with the countdown on its due-date state, so the first
     * tick moves the countdown to one day overdue.
     */
    private val _uiState: MutableStateFlow<OnboardingDemoHomeScreenState> = MutableStateFlow(
        OnboardingDemoHomeScreenState(
            CircularProgressIndicatorState(
                totalProgressSteps = TOTAL_PROGRESS_STEPS,
                currentProgressStep = 0
            ),
            CountdownUiState.Today("July 1st")
        )
    )
    val uiState: StateFlow<OnboardingDemoHomeScreenState> = _uiState.asStateFlow()

    init {
        // The coroutine waits one second before the first tick and then advances once per second.
        // The loop has no exit and ends only when its coroutine is cancelled, which delay responds
        // to.
        launch {
            delay(1000L)
            while (true) {
                _uiState.update { it.copy(countdownUiState = it.countdownUiState.getNextState()) }
                delay(1000L)
            }
        }
    }

    fun onProgressPlusClick() = uiState.value.progressIndicatorState.let { progress ->
        _uiState.update {
            it.copy(
                progressIndicatorState = CircularProgressIndicatorState(
                    totalProgressSteps = TOTAL_PROGRESS_STEPS,
                    currentProgressStep = if (progress.currentProgressStep == progress.totalProgressSteps) {
                        0
                    } else {
                        progress.currentProgressStep + 1
                    }
                )
            )
        }
    }

    fun onProgressMinusClick() = uiState.value.progressIndicatorState.let { progress ->
        _uiState.update {
            it.copy(
                progressIndicatorState = CircularProgressIndicatorState(
                    totalProgressSteps = TOTAL_PROGRESS_STEPS,
                    currentProgressStep = if (progress.currentProgressStep == 0) {
                        progress.totalProgressSteps
                    } else {
                        progress.currentProgressStep - 1
                    }
                )
            )
        }
    }

    // Loop through all states of the countdown before resetting
    private fun CountdownUiState.getNextState(): CountdownUiState = when (this) {
        is CountdownUiState.Default -> daysLeft.minus(1).let {
            // From Default(dueDate, 10), the days fall from 9 down to 4 and stay Default. The next
            // tick yields 3, which becomes CloseToDeadline.
            if (it > 3) {
                CountdownUiState.Default(dueDate, it)
            } else {
                CountdownUiState.CloseToDeadline(dueDate, it)
            }
        }
        is CountdownUiState.CloseToDeadline -> daysLeft.minus(1).let {
            // CloseToDeadline counts 3, 2 and 1, then 0 turns into Today. Today becomes Overdue at
            // 1 day, which rises to 6 and then resets to Default at 10 days.
            if (it == 0) {
                CountdownUiState.Today(dueDate)
            } else {
                CountdownUiState.CloseToDeadline(dueDate, it)
            }
        }
        is CountdownUiState.Today -> CountdownUiState.Overdue(dueDate, 1)
        is CountdownUiState.Overdue -> if (daysOverdue > 5) CountdownUiState.Default(dueDate, 10) else CountdownUiState.Overdue(dueDate, daysOverdue + 1)
    }
}
