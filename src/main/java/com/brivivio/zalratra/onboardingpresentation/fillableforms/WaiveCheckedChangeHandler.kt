/*
 * Passes the new waive checked state to the view model through a (Boolean) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

internal class WaiveCheckedChangeHandler(private val viewModel: FillableFormsViewModel) :
    (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.onWaiveCheckedChange(checked)
    }
}
