/*
 * Passes a number picker's field name and selected integer to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnNumberPickerValueChange(private val viewModel: CustomFieldsViewModel) : (String, Int) -> Unit {

    override fun invoke(name: String, value: Int) {
        viewModel.onNumberPickerValueChange(name, value)
    }
}
