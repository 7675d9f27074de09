/*
 * Callable object forwarding a close button click to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnCloseButtonClick(private val viewModel: CustomFieldsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onCloseButtonClick()
    }
}
