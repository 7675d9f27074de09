/*
 * Keeps the workflows pager's selected page and tab list in one state flow, and sends one-off
 * back-navigation and launch-success events through a channel. The starting page comes from
 * navigation arguments read out of the saved state. Tab clicks and pager swipes both go through
 * one private update, so either source leaves the same active page in state. Each event is sent
 * inside a launched coroutine.
 */
package com.brivivio.zalratra.workflows.presentation.root

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPagerScreenDestination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class WorkflowsPagerViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    UserSessionViewModel {

    /**
     * Read once at construction; later page changes live only in the state flow and are not
     * written back to the saved state.
     */
    private val navArgs = WorkflowsPagerScreenDestination.argsFrom(savedStateHandle)

    private val _uiState = MutableStateFlow(
        UiState(
            activePage = navArgs.page,
            pages = createPages(),
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onTabClick(targetPage: WorkflowsPage) {
        changePage(targetPage)
    }

    fun onPagerSwipe(targetPage: WorkflowsPage) {
        changePage(targetPage)
    }

    private fun changePage(targetPage: WorkflowsPage) {
        // Copying keeps the tab list and changes only the page; picking the page already active
        // emits nothing, since StateFlow skips equal values.
        _uiState.update { it.copy(activePage = targetPage) }
    }

    /**
     * One tab per enum entry in declaration order, so a tab's index equals the entry's ordinal;
     * for example, Tasks is the third tab.
     */
    private fun createPages(): List<PctyTabProperties<WorkflowsPage>> =
        WorkflowsPage.entries.map {
            PctyTabProperties(
                page = it,
                stringResource = it.title,
            )
        }

    fun onLaunchSuccess() {
        launch {
            _uiEvent.send(UiEvent.ShowLaunchSuccess)
        }
    }

    data class UiState(
        val activePage: WorkflowsPage,
        val pages: List<PctyTabProperties<WorkflowsPage>>,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object ShowLaunchSuccess : UiEvent
    }
}
