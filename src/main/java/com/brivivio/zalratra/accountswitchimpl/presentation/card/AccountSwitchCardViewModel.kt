/*
 * Drives the account switch card: its state comes from the latest switchable accounts and
 * companies, and its only event asks to open the switch. Null emissions from either use case are
 * dropped before combining, so nothing is computed until both have a value.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableCompaniesUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class AccountSwitchCardViewModel(
    getSwitchableAccountsUseCase: GetSwitchableAccountsUseCase,
    getSwitchableCompaniesUseCase: GetSwitchableCompaniesUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Stays Loading until both flows emit non-null values, and collection starts with the first
     * subscriber. Example: no current company but a current account gives Loaded with the
     * account's name and code, and neither gives None.
     */
    val uiState: StateFlow<UiState> =
        combine(
            getSwitchableAccountsUseCase().filterNotNull(),
            getSwitchableCompaniesUseCase().filterNotNull()
        ) { accounts, companies ->
            companies.current?.let {
                // A current company takes precedence over a current account.
                UiState.Loaded(companyName = it.name, companyCode = it.code)
            } ?: accounts.current?.let {
                UiState.Loaded(companyName = it.name, companyCode = it.code)
            } ?: UiState.None
        }.stateIn(viewModelScope, SharingStarted.Lazily, UiState.Loading)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onOpenSwitchClick() {
        launch {
            _uiEvent.send(UiEvent.OpenSwitch)
        }
    }

    interface UiState {
        /**
         * None means neither companies nor accounts report a current entry.
         */
        data object None : UiState
        data object Loading : UiState
        data class Loaded(val companyName: String, val companyCode: String) : UiState
    }

    interface UiEvent : PctyUiEvent {
        data object OpenSwitch : UiEvent
    }
}
