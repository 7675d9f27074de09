/*
 * Exposes the navigator's navigateUp as a no-argument function value for any parameter typed () ->
 * Unit.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

private class NavigateUpRef(private val navigator: ScreenNavigator) : () -> Unit {
    override fun invoke() = navigator.navigateUp()
}
