/*
 * Backs the year picker screen by logging analytics when it is created and on each button tap. It
 * turns cancel into a NavigateBack event and apply into a NavigateBackWithResult event carrying
 * the chosen YearFilter. The screen collects these events from uiEvent.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import kotlinx.coroutines.flow.Flow

class YearPickerViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // A ViewModel is created once per screen instance, so the presentation event is tracked
        // once for that instance rather than on every recomposition.
        trackAnalyticsActionUseCase(RetirementAnalyticsEvent.YearFilterAnalyticsEvent.screenPresentation)
    }

    fun onCancelClick() {
        trackAnalyticsActionUseCase(RetirementAnalyticsEvent.YearFilterAnalyticsEvent.cancelled)

        // The analytics call runs synchronously before the send is launched in a coroutine, so
        // tracking always comes before the navigation event.
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    fun onApplyClick(yearFilter: YearFilter) {
        trackAnalyticsActionUseCase(
            RetirementAnalyticsEvent.YearFilterAnalyticsEvent.applyTapped(
                value = yearFilter
            )
        )

        // As with cancel, the selection is tracked before the result event is sent.
        launch {
            _uiEvent.send(UiEvent.NavigateBackWithResult(yearFilter))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent

        data class NavigateBackWithResult(
            val yearFilter: YearFilter
        ) : UiEvent
    }
}
