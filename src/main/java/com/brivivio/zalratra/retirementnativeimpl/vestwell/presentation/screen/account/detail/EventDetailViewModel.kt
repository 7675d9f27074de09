/*
 * Loads one retirement event by its id from the repository and exposes it as a state flow that
 * moves from Loading to either Loaded, with a formatted date and amount, or Error. Loading starts
 * when the view model is built and runs again on each retry. Back navigation is not kept in state;
 * it is sent once as a UiEvent through a channel that the screen collects.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Security
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class EventDetailViewModel(
    private val id: String,
    private val retirementRepository: RetirementRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts as Loading, so the screen shows progress before the first result arrives.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        loadData()
    }

    fun onNavigateBack() {
        launch {
            _uiEvent.send(uiEvent = UiEvent.NavigateBack)
        }
    }

    /**
     * A retry runs the same load again, with the same id fixed at construction.
     */
    fun onRetry() = loadData()

    private fun loadData() {
        launch {
            // Setting Loading first means a retry from Error shows progress while the request
            // runs.
            _uiState.value = UiState.Loading
            val result = retirementRepository.getEventById(id = id)

            // A null exception means the result succeeded; any failure becomes Error with no
            // detail kept.
            _uiState.value = when (result.exceptionOrNull()) {
                null -> {
                    // This cannot throw here, because this branch is only reached when there is no
                    // exception.
                    val data = result.getOrThrow()

                    UiState.Loaded(
                        data.tradeDate.format(style = DateStyle.ShortPadded),
                        data.amount.formatByLocale(),
                        data.type,
                        data.subtype,
                        data.security,
                    )
                }

                else -> UiState.Error
            }
        }
    }

    /**
     * Loaded holds the date and amount as ready-to-show strings, while type, subtype and security
     * are nullable and passed through as they are.
     */
    internal sealed interface UiState {

        data object Loading : UiState

        data class Loaded(
            val date: String,
            val amount: String,
            val type: EventType?,
            val subtype: EventSubtype?,
            val security: Security?,
        ) : UiState

        data object Error : UiState
    }

    internal sealed interface UiEvent : PctyUiEvent {

        data object NavigateBack : UiEvent

    }
}
