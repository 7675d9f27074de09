/*
 * Adapts the content contract into a no-argument callback that forwards each call to its refresh
 * handler.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Content Contract [onRefresh].
 */
internal class ContractRefreshAction(
    private val contract: EmploymentEligibilityContentContract
) : () -> Unit {
    override fun invoke() {
        contract.onRefresh()
    }
}
