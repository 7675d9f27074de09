/*
 * Wraps a ScreenNavigator as a function value taking a Destination, so callers can hand over
 * navigation as a lambda that forwards each destination unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class NavigateToDestination(
    private val navigator: ScreenNavigator
) : (Destination) -> Unit {
    override fun invoke(destination: Destination) {
        navigator.navigate(destination = destination)
    }
}
