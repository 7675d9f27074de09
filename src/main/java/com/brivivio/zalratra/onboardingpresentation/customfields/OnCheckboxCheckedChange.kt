/*
 * Function object that passes a checkbox's field name and checked state to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnCheckboxCheckedChange(private val viewModel: CustomFieldsViewModel) : (String, Boolean) -> Unit {

    override fun invoke(name: String, checked: Boolean) {
        viewModel.onCheckboxCheckedChange(name, checked)
    }
}
