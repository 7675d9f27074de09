/*
 * Wraps a ScreenNavigator as a plain (Destination) -> Unit function value, so code that takes a
 * callback can navigate without being handed the navigator itself.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

private class NavigateRef(
    private val navigator: ScreenNavigator,
) : (Destination) -> Unit {
    override fun invoke(destination: Destination) = navigator.navigate(destination)
}
