/*
 * Wraps a screen navigator as a function value, so calling it with a destination passes that
 * destination straight to navigate.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

class ProfileDestinationNavigator(private val navigator: ScreenNavigator) : (Destination) -> Unit {
    override fun invoke(destination: Destination) {
        navigator.navigate(destination)
    }
}
