/*
 * Declares the emojipicker navigation graph, whose start route and only destination is
 * EmojiPickerScreenDestination.
 */
package com.brivivio.zalratra.emojipicker.presentation

import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

public object EmojipickerNavGraph : NavGraphSpec {
    override val route: String = "emojipicker"

    override val startRoute: Route = EmojiPickerScreenDestination

    /**
     * associateBy keys each destination by its route; if two destinations shared a route, only the
     * last one would remain.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        EmojiPickerScreenDestination
    ).associateBy { it.route }
}
