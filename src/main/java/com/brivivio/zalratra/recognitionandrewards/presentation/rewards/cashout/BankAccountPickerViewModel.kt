/*
 * Drives a bank account picker by watching the repository's bank account state. A loaded list
 * becomes indexed UI items with one account preselected, and the state is cleared while loading or
 * after an error. A user's pick is not stored here. It goes out as a one-off event carrying only
 * the account id. Collection starts in init and runs in viewModelScope, so it ends when the view
 * model is cleared.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.BankAccountUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BankAccountPickerViewModel(
    private val rewardsBankAccountRepository: RewardsBankAccountRepository
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data class ReturnResult(val bankAccountId: String) : UiEvent
    }

    data class UiState(
        val accounts: List<BankAccountUiState>,
        val selected: BankAccountUiState? = null
    )

    /**
     * Null means there is no list to show: before the first emission, during Loading and after
     * Error.
     */
    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState = _uiState.asStateFlow()

    private val uiEventChannel = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = uiEventChannel.receiveAsFlow()

    init {
        observeBankAccountState()
    }

    /**
     * This does not change selected in uiState; the choice leaves only through uiEvent.
     */
    fun onBankAccountSelected(selectedAccount: BankAccountUiState) {
        launch {
            uiEventChannel.send(
                UiEvent.ReturnResult(selectedAccount.bankAccountId)
            )
        }
    }

    private fun observeBankAccountState() {
        rewardsBankAccountRepository.bankAccountState
            .onEach { bankAccountState ->
                when (bankAccountState) {
                    is BankAccountState.Loaded -> {
                        // Each account's list position is passed to toUiState, so the third
                        // account gets index 2.
                        val accounts = bankAccountState.accounts.mapIndexed { index, account ->
                            account.toUiState(index)
                        }
                        // Preselect the account last used for cash out, falling back to the first one
                        _uiState.value = UiState(
                            accounts = accounts,
                            selected = accounts.firstOrNull {
                                // The last used id is fetched again for each account compared. If
                                // no account matches it, the first account is preselected, and an
                                // empty list leaves selected null.
                                it.bankAccountId == rewardsBankAccountRepository.getLastUsedAccountIdForCashOut()
                            } ?: accounts.firstOrNull()
                        )
                    }
                    is BankAccountState.Error -> _uiState.value = null
                    is BankAccountState.Loading -> _uiState.value = null
                }
            }
            .launchIn(viewModelScope)
    }
}
