/*
 * Adapts the navigator's navigate-up call into a no-argument function object usable as a callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Calls [ScreenNavigator.navigateUp].
 */
internal class NavigateUpAction(private val navigator: ScreenNavigator) : () -> Unit {
    override fun invoke() = navigator.navigateUp()
}
