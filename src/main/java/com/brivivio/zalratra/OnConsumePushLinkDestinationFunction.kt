/*
 * A function object that calls the view model's onConsumePushLinkDestination when invoked.
 */
package com.brivivio.zalratra

@Suppress("FunctionName")
internal class OnConsumePushLinkDestinationFunction(private val viewModel: BrivivioAppViewModel)
    : () -> Unit
{
    override fun invoke() {
        viewModel.onConsumePushLinkDestination()
    }
}
