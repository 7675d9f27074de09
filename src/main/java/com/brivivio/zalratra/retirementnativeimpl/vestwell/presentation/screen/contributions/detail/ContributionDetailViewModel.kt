/*
 * Loads one retirement contribution by id and exposes it as screen state. Construction starts a
 * load that sets Loading, asks RetirementRepository for the contribution, and then replaces the
 * state with either a formatted Loaded value or Error. onRetry runs the same load again.
 * onNavigateBack sends a one-off NavigateBack event through a separate event flow, apart from the
 * state.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContributionDetailViewModel(
    private val id: String,
    private val retirementRepository: RetirementRepository,
) : ViewModel(), UserSessionViewModel {
    sealed interface UiState {
        @Immutable
        data object Loading : UiState

        /**
         * Carries display-ready strings, not raw values, so the UI only renders them; type stays
         * nullable because the contribution's type can be null.
         */
        @Immutable
        data class Loaded(
            val date: String,
            val amount: String,
            val type: ContributionType?,
        ) : UiState


        @Immutable
        data object Error : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
    }

    /**
     * Starts as Loading so collectors have a state before the first load finishes; only loadData
     * writes it.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        loadData()
    }

    fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    fun onRetry() = loadData()

    private fun loadData() {
        launch {
            // Reset first so a retry from Error shows Loading again while the request runs.
            _uiState.value = UiState.Loading

            _uiState.value = retirementRepository.getContributionById(id)
                .map { contribution ->
                    UiState.Loaded(
                        date = contribution.tradeDate.format(DateStyle.ShortPadded),
                        amount = contribution.amount.formatByLocale(),
                        type = contribution.type,
                    )
                }.getOrElse {
                    // Every failure, whatever its cause, becomes the single Error state, which
                    // onRetry can leave.
                    UiState.Error
                }
        }
    }
}
