/*
 * A function object that calls the view model's navigateToProfile when invoked.
 */
package com.brivivio.zalratra

@Suppress("FunctionName")
internal class NavigateToProfileFunction(private val viewModel: BrivivioAppViewModel)
    : () -> Unit
{
    override fun invoke() {
        viewModel.navigateToProfile()
    }
}
