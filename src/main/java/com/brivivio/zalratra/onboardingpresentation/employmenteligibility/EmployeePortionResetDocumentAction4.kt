/*
 * Adapts the content contract into a stateless no-argument callback; every invocation forwards to
 * its document reset handler.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Content Contract [onResetDocumentClick].
 */
internal class EmployeePortionResetDocumentAction4(
    private val contract: EmploymentEligibilityContentContract
) : () -> Unit {
    override fun invoke() {
        contract.onResetDocumentClick()
    }
}
