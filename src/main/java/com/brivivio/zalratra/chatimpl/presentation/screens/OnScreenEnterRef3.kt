/*
 * Function value that calls onScreenEnterOrReenter on the held view model whenever invoked.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

private class OnScreenEnterRef3(private val viewModel: ChatListViewModel) : () -> Unit {
    override fun invoke() = viewModel.onScreenEnterOrReenter()
}
