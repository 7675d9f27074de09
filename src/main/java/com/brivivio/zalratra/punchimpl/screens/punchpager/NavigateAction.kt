/*
 * Wraps a navigator in a callback, so screens can request navigation without holding the navigator
 * itself.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal fun ScreenNavigator.toNavigateAction(): (Destination) -> Unit {
    // The lambda keeps a reference to this navigator and forwards each destination to it.
    return { destination ->
        navigate(destination)
    }
}
