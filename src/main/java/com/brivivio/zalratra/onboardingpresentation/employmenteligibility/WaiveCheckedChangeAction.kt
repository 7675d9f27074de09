/*
 * Adapts the view model into a checked-change callback that passes the new waive state through
 * unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Toggle Waive option.
 */
internal class WaiveCheckedChangeAction(private val viewModel: EmploymentEligibilityViewModel) :
    (Boolean) -> Unit {
    override fun invoke(waive: Boolean) {
        viewModel.onWaiveCheckedChange(waive)
    }
}
