/*
 * Gives the fill-missing-punch action a callback, taking an Int, that calls into this same view
 * model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

fun PunchPagerViewModel.toShowFillMissingPunchClickAction(): (Int) -> Unit {
    return ::onShowFillMissingPunchClick
}
