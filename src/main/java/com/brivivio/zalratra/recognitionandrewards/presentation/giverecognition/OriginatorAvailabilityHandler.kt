/*
 * Reacts to the selected originator according to its rewards availability. When rewards are
 * enabled, it subscribes to that originator's wallet and hands every wallet emission to
 * WalletStateCollector. Otherwise it records the Disabled or Hidden status in the view model's
 * sourceData.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.Originator
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability

import kotlinx.coroutines.flow.update

internal class OriginatorAvailabilityHandler(
    private val viewModel: GiveRecognitionViewModel,
) : suspend (Originator) -> Unit {

    override suspend operator fun invoke(originator: Originator) {
        when (originator.rewardsAvailability) {
            RewardsAvailability.Enabled -> {
                // collect suspends here until the wallet flow completes or the calling coroutine
                // is cancelled, so the handler does not return while the wallet is being observed.
                viewModel.getWalletUseCase(originator.walletType).collect(
                    WalletStateCollector(viewModel, originator)
                )
            }
            RewardsAvailability.Disabled -> {
                viewModel.sourceData.update {
                    it.copy(rewardAvailability = RewardsAvailability.Disabled)
                }
            }
            RewardsAvailability.Hidden -> {
                viewModel.sourceData.update {
                    it.copy(rewardAvailability = RewardsAvailability.Hidden)
                }
            }
        }
    }
}
