/*
 * Adapts the screen navigator to a plain (AnyDestination) -> Unit function, so invoking it
 * navigates to the destination it is given.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator

internal class NavigateHandler(private val navigator: AnyScreenNavigator<AnyDestination>) : (AnyDestination) -> Unit {
    override fun invoke(destination: AnyDestination) {
        navigator.navigate(destination)
    }
}
