/*
 * Callable object forwarding a reload request to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

class OnReload(private val viewModel: CustomFieldsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onReload()
    }
}
