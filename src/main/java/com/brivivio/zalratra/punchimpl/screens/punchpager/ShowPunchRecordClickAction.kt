/*
 * Gives the punch-record action a callback, taking an Int, that calls into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

fun PunchPagerViewModel.toShowPunchRecordClickAction(): (Int) -> Unit {
    return ::onShowPunchRecordClick
}
