/*
 * Gives the add-punch action a callback, taking a date, that calls into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import kotlinx.datetime.LocalDate

fun PunchPagerViewModel.toShowAddPunchClickAction(): (date: LocalDate) -> Unit {
    return ::onShowAddPunchClick
}
