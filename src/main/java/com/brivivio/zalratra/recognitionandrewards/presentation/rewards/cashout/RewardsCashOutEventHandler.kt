/*
 * Maps cash-out UI events to navigation: going up, opening the bank-account picker, routing to
 * direct deposit through the security area, or going back to the previous screen with a true
 * result.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BankAccountPickerScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal fun handleRewardsCashOutEvent(
    event: PctyUiEvent,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // Events must be RewardsCashOutViewModel.UiEvent, because any other PctyUiEvent makes this
    // cast throw ClassCastException.
    when (val uiEvent = event as RewardsCashOutViewModel.UiEvent) {
        is RewardsCashOutViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        is RewardsCashOutViewModel.UiEvent.ExpandBankAccountList ->
            navigator.navigate(BankAccountPickerScreenDestination())

        // Adding a bank account goes through the security area before direct deposit
        is RewardsCashOutViewModel.UiEvent.NavigateToAddBankAccount ->
            navigator.navigate(
                DestinationTo.SecurityArea.Container(
                    SecurityRedirectNavArgs(DestinationTo.Profile.DirectDeposit),
                ),
            )

        is RewardsCashOutViewModel.UiEvent.NavigateBackWithSuccessResult ->
            resultNavigator.navigateBack(result = true)
    }
}
