/*
 * Writes each emitted wallet state into the view model's source data, setting reward availability
 * and the wallet balance. Only a Loaded state carries a wallet. Any other state hides rewards and
 * sets the money to zero in the default locale's currency.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.isZero
import com.brivivio.zalratra.recognitionandrewards.domain.model.Originator
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class WalletStateCollector(
    private val viewModel: GiveRecognitionViewModel,
    private val originator: Originator,
) : FlowCollector<WalletState> {

    override suspend fun emit(state: WalletState) {
        val wallet = (state as? WalletState.Loaded)?.wallet
        // update retries this lambda if sourceData changes concurrently, so the lambda must stay
        // free of side effects.
        viewModel.sourceData.update { currentSourceData ->
            currentSourceData.copy(
                rewardAvailability = when {
                    // With an account in use, rewards are disabled if the originator disables them
                    // or the combined balance is zero, and enabled otherwise. If there is no
                    // wallet or the account is not in use, they are hidden.
                    wallet != null && wallet.isAccountInUse -> when {
                        originator.rewardsAvailability == RewardsAvailability.Disabled -> RewardsAvailability.Disabled
                        wallet.combinedBalance.isZero() -> RewardsAvailability.Disabled
                        else -> RewardsAvailability.Enabled
                    }

                    else -> RewardsAvailability.Hidden
                },
                walletMoney = wallet?.combinedBalance
                    ?: Money(BigDecimal.ZERO, Currency.getInstance(Locale.getDefault())),
            )
        }
    }
}
