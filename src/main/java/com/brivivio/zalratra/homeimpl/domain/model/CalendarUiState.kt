/*
 * Models the home screen calendar card as one of three states, each carrying the order that places
 * it among home screen items.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.homeimpl.presentation.models.CalendarDayUiState

/**
 * Calendar UI state - either content, empty, or error
 */
sealed interface CalendarUiState : HomeScreenItem {

    data class Error(
        val order: Int,
    ) : CalendarUiState {
        override fun itemOrder(): Int = order
    }

    /**
     * Content holds day states for today and tomorrow.
     */
    data class Content(
        val order: Int,
        val today: CalendarDayUiState,
        val tomorrow: CalendarDayUiState,
    ) : CalendarUiState {
        override fun itemOrder(): Int = order
    }
    data class Empty(
        val order: Int,
    ) : CalendarUiState {
        override fun itemOrder(): Int = order
    }
}
