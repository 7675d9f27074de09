/*
 * Passes a text field's name and current text unchanged to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnEditTextValueChange(private val viewModel: CustomFieldsViewModel) : (String, String) -> Unit {

    override fun invoke(name: String, text: String) {
        viewModel.onEditTextValueChange(name, text)
    }
}
