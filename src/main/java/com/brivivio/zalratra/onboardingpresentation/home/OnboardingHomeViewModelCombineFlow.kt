/*
 * Merges several flows into one stream of home-screen UiState values using the coroutines
 * library's internal combineInternal, reached by suppressing visibility errors. Once every source
 * has emitted at least once, each new emission from any source re-reads the latest values by fixed
 * position, casts them, and builds exactly one state to emit downstream. The view model is used
 * only to build the welcome-topics item state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WelcomeTopicsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * The transform reads slots 0 to 6 by position, so flows must list at least seven sources in this
 * order: onboarding data, task categories, welcome topics, percentage, loading flag, all-completed
 * flag, and the flag passed to every state; a wrong type in a slot throws ClassCastException.
 */
class OnboardingHomeViewModelCombineFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: OnboardingHomeViewModel,
) : Flow<OnboardingHomeViewModel.UiState> {
    override suspend fun collect(collector: FlowCollector<OnboardingHomeViewModel.UiState>) {
        collector.combineInternal(
            flows = flows,
            arrayFactory = { arrayOfNulls<Any?>(flows.size) },
            transform = { array ->
                val data = array[0] as OnboardingData?
                @Suppress("UNCHECKED_CAST") val eventTasks = array[1] as List<EventTaskCategoryItem>?
                val welcomeTopics = array[2] as WelcomeTopicsUiState
                val tasksPercentageCompleted = array[3] as Int
                val isLoading = array[4] as Boolean
                val allTasksCompleted = array[5] as Boolean
                val stateFlag = array[6] as Boolean

                // Without event tasks, fall back to a loading or error state
                val state: OnboardingHomeViewModel.UiState = if (data is OnboardingData.EventSubmitted) {
                    // A submitted event wins whatever eventTasks holds, so the task list may still
                    // be null here.
                    OnboardingHomeViewModel.UiState.LoadedSubmittedEvent(
                        data.userDisplayName,
                        isLoading,
                        stateFlag,
                    )
                } else if (data is OnboardingData.EventActive && eventTasks != null) {
                    // Reached only for an active event whose task list has arrived.
                    OnboardingHomeViewModel.UiState.LoadedEventTasksTower(
                        data,
                        eventTasks,
                        isLoading,
                        viewModel.toWelcomeTopicsItemUiState(
                            welcomeTopics,
                            tasksPercentageCompleted,
                        ),
                        allTasksCompleted,
                        stateFlag,
                    )
                } else if (isLoading) {
                    // Neither branch above matched, for example an active event whose tasks are
                    // still null, so isLoading being true keeps the screen loading.
                    OnboardingHomeViewModel.UiState.Loading(
                        stateFlag,
                    )
                } else {
                    // Not loading and no usable data, so the same inputs that showed Loading turn
                    // into Error once isLoading becomes false.
                    OnboardingHomeViewModel.UiState.Error(
                        stateFlag,
                    )
                }

                emit(value = state)
            },
        )
    }
}
