/*
 * Holds the tab state for a rewards transactions screen with Boost and Redeem pages, built once
 * from the navigation arguments. The init block decides which tabs exist and which one starts
 * active, then exposes that state as a read-only StateFlow. Tab clicks and pager swipes both go
 * through onPageChange, so either input leaves activePage in the same state. Back presses are sent
 * as a one-shot NavigateUp event on a separate channel and do not touch the state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RewardsTransactionsViewModel(
    navArgs: RewardsTransactionsNavArgs
) : ViewModelWithParameters<RewardsTransactionsNavArgs>(), UserSessionViewModel {

    /**
     * Declaration order sets tab order, because initializePages walks entries in this order.
     */
    enum class RewardsTransactionsPage(@StringRes val tabText: Int) {
        Boost(R.string.rnr_transactions_boosting_tab),
        Redeem(R.string.rnr_transactions_redeeming_tab),
    }

    data class UiState(
        val pages: List<PctyTabProperties<RewardsTransactionsPage>>,
        val activePage: RewardsTransactionsPage,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState: MutableStateFlow<UiState>
    val uiState: StateFlow<UiState>

    init {
        val pages = initializePages(navArgs.isBoostEnabled)
        // The when in mapToPage is exhaustive, so a new RewardsTransactionsType value needs a
        // matching page before this compiles.
        val activePage = navArgs.initiallySelectedTransactionType.mapToPage()
        _uiState = MutableStateFlow(value = UiState(pages, activePage))
        uiState = _uiState.asStateFlow()
    }

    fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onTabClick(page: RewardsTransactionsPage) {
        onPageChange(page)
    }

    fun onPagerSwipe(page: RewardsTransactionsPage) {
        onPageChange(page)
    }

    private fun onPageChange(page: RewardsTransactionsPage) {
        // update retries copy against the latest value until it succeeds, so only activePage
        // changes and the page list keeps its initial contents.
        _uiState.update { it.copy(activePage = page) }
    }

    /**
     * For example, with isBoostEnabled false only the Redeem tab is returned, and with true the
     * result is Boost then Redeem.
     */
    private fun initializePages(isBoostEnabled: Boolean): List<PctyTabProperties<RewardsTransactionsPage>> =
        RewardsTransactionsPage.entries.mapNotNull { page ->
            when (page) {
                RewardsTransactionsPage.Boost ->
                    if (isBoostEnabled) {
                        PctyTabProperties(page = page, stringResource = page.tabText)
                    } else {
                        null
                    }

                else -> PctyTabProperties(page = page, stringResource = page.tabText)
            }
        }

    private fun RewardsTransactionsType.mapToPage() =
        when (this) {
            RewardsTransactionsType.Redeem -> RewardsTransactionsPage.Redeem
            RewardsTransactionsType.Boost -> RewardsTransactionsPage.Boost
        }
}
