/*
 * Turns a calendar item click into a two-argument function value that passes the item and its link
 * string unchanged to the screen contract.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState

internal class OnCalendarItemClick(
    private val contract: HomeScreenContract,
) : (CalendarItemUiState, String) -> Unit {
    /**
     * Keeps no state of its own, so every call reaches the contract and repeated clicks each
     * produce a separate call.
     */
    override operator fun invoke(
        calendarItem: CalendarItemUiState,
        deepLink: String
    ) = contract.onCalendarItemClick(calendarItem, deepLink)
}
