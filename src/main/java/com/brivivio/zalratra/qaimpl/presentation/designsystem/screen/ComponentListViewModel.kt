/*
 * Holds the component list screen's state and its one-off navigation events. Search text from the
 * user goes into a state flow, which is mapped to a filtered list of Component entries and exposed
 * as uiState. The back and component-click handlers instead send UiEvent values through an event
 * channel, which uiEvent exposes as a flow.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.qa.presentation.model.Component

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ComponentListViewModel : ViewModel(), GlobalViewModel, ComponentListScreenContract {

    /**
     * Fixed, full list of Component entries; every search filters this same list rather than the
     * previous result.
     */
    private val components = Component.entries

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Only input that uiState is derived from; an empty string matches every component, so the
     * initial state matches the mapped state for "".
     */
    private val searchBarValueState = MutableStateFlow("")

    // Components whose name contains the search text, ignoring case
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        searchBarValueState.map { value ->
            UiState(
                components = components.filter { it.name.contains(value, true) },
                searchBarValue = value,
            )
        },
        UiState(components = components, searchBarValue = ""),
    )

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onSearchBarValueChanged(value: String) {
        // Replacing the value re-runs the filter above; setting the same string again emits
        // nothing, since a state flow skips equal values.
        searchBarValueState.value = value
    }

    override fun onComponentClick(component: Component) {
        launch { _uiEvent.send(UiEvent.NavigateToComponent(component)) }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        @JvmInline
        value class NavigateToComponent(val component: Component) : UiEvent
    }

    data class UiState(
        val components: List<Component>,
        val searchBarValue: String,
    )
}
