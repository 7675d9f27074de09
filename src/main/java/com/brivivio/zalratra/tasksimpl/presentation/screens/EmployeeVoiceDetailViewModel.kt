/*
 * Backs a detail screen that records analytics and turns user taps into one-shot navigation
 * events. When it is created, it logs a screen-presentation event. onNavigateBack logs a close tap
 * and emits NavigateBack. onButtonClick packs the parameters' id and category into a result and
 * emits NavigateBackWithResult. The screen collects these events from a private channel that is
 * exposed as a Flow.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.tasksimpl.domain.TasksQuickActionsSheetAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class EmployeeVoiceDetailViewModel(
    val parameters: EmployeeVoiceDetailParameters,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<EmployeeVoiceDetailParameters>(), UserSessionViewModel {

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    /**
     * The screen observes this Flow, while only this view model can send into the backing channel.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            trackAnalyticsActionUseCase.invoke(
                TasksQuickActionsSheetAnalyticsEvent.screenPresentation(
                    parameters.isMarkAsCompleteActionAvailable,
                    false
                )
            )
        }
    }

    fun onNavigateBack() {
        trackAnalyticsActionUseCase(TasksQuickActionsSheetAnalyticsEvent.closeTapped())
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    /**
     * Unlike onNavigateBack, this path tracks no analytics event before sending.
     */
    fun onButtonClick() {
        val result = EmployeeVoiceDetailNavigationResult(
            parameters.id,
            parameters.category
        )

        launch {
            _uiEvent.send(UiEvent.NavigateBackWithResult(result = result))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateBackWithResult(val result: EmployeeVoiceDetailNavigationResult) : UiEvent
        data object NavigateBack : UiEvent
    }
}
