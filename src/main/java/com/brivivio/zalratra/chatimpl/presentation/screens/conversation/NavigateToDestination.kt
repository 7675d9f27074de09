/*
 * Adapts a screen navigator to a function that takes a Destination, handing each destination
 * unchanged to the navigator's navigate call.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

class NavigateToDestination(private val navigator: ScreenNavigator) :
    (Destination) -> Unit {
    override fun invoke(destination: Destination) {
        navigator.navigate(destination)
    }
}
