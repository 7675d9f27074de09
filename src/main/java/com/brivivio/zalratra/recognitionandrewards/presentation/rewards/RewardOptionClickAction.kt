/*
 * Turns a reward option click into a call on RewardsPageContract, passing the reward id as a
 * (String) -> Unit callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class RewardOptionClickAction(
    private val contract: RewardsPageContract,
) : (String) -> Unit {
    override fun invoke(
        rewardId: String
    ) {
        contract.onRewardOptionClick(rewardId)
    }
}
