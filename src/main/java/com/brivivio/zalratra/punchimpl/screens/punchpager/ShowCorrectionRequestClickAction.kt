/*
 * Gives the correction-request action a callback, taking an Int, that calls into this same view
 * model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

fun PunchPagerViewModel.toShowCorrectionRequestClickAction(): (Int) -> Unit {
    return ::onShowCorrectionRequestClick
}
