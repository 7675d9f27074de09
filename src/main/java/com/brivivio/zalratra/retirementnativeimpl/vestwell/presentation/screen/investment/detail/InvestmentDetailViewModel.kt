/*
 * Loads one investment by id from the retirement repository and exposes it as a state flow of
 * Loading, Loaded or Error, plus a one-off navigation event channel. Loading starts as soon as the
 * view model is built, and onRetry runs the same load again. On success, amounts and ratios become
 * display strings before they reach the UI.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The id is fixed at construction, so every load and retry asks for the same investment.
 */
internal class InvestmentDetailViewModel(
    private val id: String,
    private val retirementRepository: RetirementRepository
) : ViewModel(), UserSessionViewModel {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Starts the first load right away, so collectors see Loading first and then Loaded or Error.
     */
    init {
        loadData()
    }

    /**
     * Sent as an event rather than stored in state, so a back navigation is not replayed when the
     * state is collected again.
     */
    fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    fun onRetry() = loadData()

    private fun loadData() {
        launch {
            // Goes back to Loading on each call so that a retry after Error shows progress again
            // before the new result arrives.
            _uiState.value = UiState.Loading

            val result = retirementRepository.getInvestmentById(id)

            _uiState.value = if (result.isSuccess) {
                // getOrThrow does not throw here because the success check above already passed.
                val investment = result.getOrThrow()
                UiState.Loaded(
                    allocation = investment.allocationPercentage.percentageFormat(),
                    position = investment.positionMoney.formatByLocale(),
                    expenses = investment.expenseRatio.percentageFormat(),
                    assetClass = investment.assetClass,
                    ticker = investment.ticker,
                    tickerName = investment.tickerName
                )
            } else {
                // The failure's cause is dropped; the UI only learns that loading failed.
                UiState.Error
            }
        }
    }

    sealed interface UiState {
        /**
         * Holds preformatted strings: allocation and expenses go through percentageFormat and
         * position through formatByLocale, while asset class stays raw for translation in the UI.
         */
        data class Loaded(
            val allocation: String,
            val position: String,
            val expenses: String,
            val assetClass: AssetClass?,
            val ticker: String,
            val tickerName: String
        ) : UiState
        data object Loading : UiState
        data object Error : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
    }

}
