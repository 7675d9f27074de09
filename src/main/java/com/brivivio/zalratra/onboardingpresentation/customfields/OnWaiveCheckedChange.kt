/*
 * Passes the waive toggle's checked state, with no field name, to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnWaiveCheckedChange(private val viewModel: CustomFieldsViewModel) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        viewModel.onWaiveCheckedChange(checked)
    }
}
