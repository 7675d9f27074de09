/*
 * Gives the pager a swipe callback, taking the new page, that calls into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage

internal fun PunchPagerViewModel.toPagerSwipeAction(): (PunchPagerPage) -> Unit {
    return ::onPagerSwipe
}
