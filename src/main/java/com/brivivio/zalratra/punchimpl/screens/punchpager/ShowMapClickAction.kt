/*
 * Gives the map action a plain callback that calls into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

internal fun PunchPagerViewModel.toShowMapClickAction(): () -> Unit {
    return ::onShowMapClick
}
