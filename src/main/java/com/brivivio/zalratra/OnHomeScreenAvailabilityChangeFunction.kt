/*
 * A function object that forwards each home screen availability flag to the view model.
 */
package com.brivivio.zalratra

@Suppress("FunctionName")
internal class OnHomeScreenAvailabilityChangeFunction(private val viewModel: BrivivioAppViewModel)
    : (Boolean) -> Unit
{
    override fun invoke(value: Boolean) {
        viewModel.onHomeScreenAvailabilityChange(value)
    }
}
