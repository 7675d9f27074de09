/*
 * Turns each RewardsViewModel.UiEvent from the flow into a screen change through ScreenNavigator,
 * or into an external URI opened from the Context. The function suspends in collect until the
 * source flow completes, so the calling coroutine stays busy for as long as events can arrive.
 * Because every event gets its own child coroutine, a handler that suspends does not delay
 * collection of the next event. Those children also belong to the receiver scope, so cancelling
 * that scope cancels any handler still running.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsType
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each event is handled in its own coroutine launched in the collecting scope.
internal suspend fun CoroutineScope.collectRewardEvents(
    source: Flow<RewardsViewModel.UiEvent>,
    navigator: ScreenNavigator,
    context: Context
): Unit = source.collect { event ->
    launch {
        // Each branch builds its destination from fields of the event. Nothing is returned, so a
        // new event type that falls outside these branches does nothing here.
        when (event) {
            is RewardsViewModel.UiEvent.Balance.AddBankAccount -> {
                // Bank account setup is reached through the security area. The DirectDeposit
                // profile destination is wrapped first in SecurityRedirectNavArgs and then in
                // SecurityArea.Container, rather than being opened directly.
                navigator.navigate(
                    destination = SecurityRedirectNavArgs(
                        destination = DestinationTo.Profile.DirectDeposit
                    ).let(DestinationTo.SecurityArea::Container)
                )
            }

            is RewardsViewModel.UiEvent.Balance.CashOut -> {
                // The event's balance and transferLimits are copied unchanged into the cash-out
                // nav args.
                navigator.navigate(
                    destination = event.let {
                        RewardsCashOutNavArgs(
                            balance = it.balance,
                            transferLimits = it.transferLimits
                        )
                    }.let(DestinationTo.RecognitionAndRewards::RewardsCashOut)
                )
            }

            is RewardsViewModel.UiEvent.Balance.NavigateToRewardActivation -> {
                navigator.navigate(
                    destination = event.externalRefId.let {
                        // The event's externalRefId is passed with a literal true as the second
                        // argument.
                        DestinationTo.RecognitionAndRewards.RewardActivation(it, true)
                    }
                )
            }

            is RewardsViewModel.UiEvent.Balance.ViewAll -> {
                // Opens the transactions screen with the Redeem tab preselected and the boost flag
                // taken from the event. Transactions.ViewAll builds the same arguments.
                navigator.navigate(
                    destination = event.let {
                        RewardsTransactionsNavArgs(
                            initiallySelectedTransactionType = RewardsTransactionsType.Redeem,
                            isBoostEnabled = it.isBoostEnabled
                        )
                    }.let(DestinationTo.RecognitionAndRewards::RewardsTransactions)
                )
            }

            is RewardsViewModel.UiEvent.Boost.NavigateToGiveRecognition -> {
                // GiveRecognition is built with its default arguments only.
                navigator.navigate(
                    destination = DestinationTo.RecognitionAndRewards.GiveRecognition()
                )
            }

            is RewardsViewModel.UiEvent.Boost.ViewAll -> {
                // Unlike the other view-all events, this one preselects the Boost tab and always
                // sets isBoostEnabled to true instead of reading a flag from the event.
                navigator.navigate(
                    destination = DestinationTo.RecognitionAndRewards.RewardsTransactions(
                        RewardsTransactionsNavArgs(
                            initiallySelectedTransactionType = RewardsTransactionsType.Boost,
                            isBoostEnabled = true
                        )
                    )
                )
            }

            is RewardsViewModel.UiEvent.OpenUri -> {
                // This is the only branch that does not use the navigator; the URI is handed to a
                // Context extension instead.
                context.routeToExternalUri(event.uri)
            }

            is RewardsViewModel.UiEvent.RewardsCatalog.Detail -> {
                // The reward id goes to RewardDetail as it is, without any checks.
                navigator.navigate(
                    destination = event.rewardId.let(DestinationTo.RecognitionAndRewards::RewardDetail)
                )
            }

            is RewardsViewModel.UiEvent.RewardsCatalog.ViewAll -> {
                navigator.navigate(destination = DestinationTo.RecognitionAndRewards.RewardsCatalog)
            }

            is RewardsViewModel.UiEvent.Transactions.ViewAll -> {
                // This produces the same arguments as Balance.ViewAll: the Redeem tab is
                // preselected and the boost flag comes from the event.
                navigator.navigate(
                    destination = event.let {
                        RewardsTransactionsNavArgs(
                            initiallySelectedTransactionType = RewardsTransactionsType.Redeem,
                            isBoostEnabled = it.isBoostEnabled
                        )
                    }.let(DestinationTo.RecognitionAndRewards::RewardsTransactions)
                )
            }
        }
    }
}
