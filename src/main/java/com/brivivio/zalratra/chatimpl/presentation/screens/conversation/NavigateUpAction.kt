/*
 * A no-argument callback that calls navigateUp on the screen navigator it was built with.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

class NavigateUpAction(private val navigator: ScreenNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
