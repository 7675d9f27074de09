/*
 * Exposes RewardsPageContract's schedule-demo handler as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal class ScheduleDemoClickAction(
    private val contract: RewardsPageContract,
) : () -> Unit {
    override fun invoke() {
        contract.onScheduleDemoClick()
    }
}
