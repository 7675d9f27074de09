/*
 * Gives the activity-detail action a callback, taking an Int, that calls into this same view
 * model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

fun PunchPagerViewModel.toShowPunchActivityDetailAction(): (Int) -> Unit {
    return ::onShowPunchActivityDetail
}
