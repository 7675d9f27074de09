/*
 * Gives the tabs a click callback, taking the chosen page, that calls into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage

internal fun PunchPagerViewModel.toTabClickAction(): (PunchPagerPage) -> Unit {
    return ::onTabClick
}
