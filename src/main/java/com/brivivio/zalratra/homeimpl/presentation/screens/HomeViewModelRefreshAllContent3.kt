/*
 * Suspending function object that refreshes the punch card on the view model it holds.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import kotlinx.coroutines.CoroutineScope

private class HomeViewModelRefreshAllContent3(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used.
        viewModel.refreshPunchCard()
    }
}
