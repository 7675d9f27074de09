package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.datetime.TimeZone

data class CelebrationItemUiState(
    val id: String,
    val type: CelebrationType,
    val formattedDate: String,
    val employee: EmployeeUiState,
    val badgeGuid: String?,
    val badgeUrl: String?,
    val yearCount: Int?,
    val title: UiText
) {
    companion object {
        /**
         * Formats a date string to the format used in the home screen: "MMMM d" (e.g., "January 15").
         * Returns an empty string when the date cannot be parsed.
         */
        fun formatHomeDate(date: String): String {
            // Converted in UTC, not the device zone, so the shown day does not shift; a null from
            // parsing or conversion falls through to the empty string.
            return date.parseMixedUTCToInstant()?.toLocalDate(TimeZone.UTC)?.format("MMMM d") ?: ""
        }
    }
}
