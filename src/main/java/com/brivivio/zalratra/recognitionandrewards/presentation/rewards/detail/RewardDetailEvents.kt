/*
 * Collects UI events from the reward detail view model and turns each into a call on the given
 * ScreenNavigator. Every event is handled in its own coroutine launched in scope, so collection
 * moves on without waiting for navigation to finish. The collecting call suspends until the flow
 * completes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Flow<PctyUiEvent>.collectRewardDetailEvents(
    scope: CoroutineScope,
    navigator: ScreenNavigator,
) {
    collect { uiEvent ->
        scope.launch {
            // Any emitted PctyUiEvent that is not a RewardDetailViewModel.UiEvent makes this cast
            // throw ClassCastException. Success opens reward activation with its intro shown and
            // clears the current screen. A bank-account request routes through the security area
            // container, which targets direct deposit.
            when (val event = uiEvent as RewardDetailViewModel.UiEvent) {
                is RewardDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                is RewardDetailViewModel.UiEvent.Success ->
                    navigator.navigate(
                        destination = DestinationTo.RecognitionAndRewards.RewardActivation(
                            externalRefId = event.externalRefId,
                            showIntro = true,
                        ),
                        options = NavigationOptions(clearCurrentScreen = true),
                    )

                is RewardDetailViewModel.UiEvent.NavigateToAddBankAccount ->
                    navigator.navigate(
                        destination = DestinationTo.SecurityArea.Container(
                            navArgs = SecurityRedirectNavArgs(
                                destination = DestinationTo.Profile.DirectDeposit,
                            ),
                        ),
                    )
            }
        }
    }
}
