/*
 * Wraps a ScreenNavigator as a plain function, so destination navigation can be handed around as a
 * lambda-typed callback.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class NavigateHandler(private val navigator: ScreenNavigator) : (Destination) -> Unit {
    override operator fun invoke(destination: Destination) {
        navigator.navigate(destination)
    }
}
