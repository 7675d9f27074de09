/*
 * A function object that forwards each portal item string to the view model's
 * navigateToPortalItem.
 */
package com.brivivio.zalratra

@Suppress("FunctionName")
internal class NavigateToPortalItemFunction(private val viewModel: BrivivioAppViewModel)
    : (String) -> Unit
{
    override fun invoke(value: String) {
        viewModel.navigateToPortalItem(value)
    }
}
