/*
 * Holds display data for one celebration entry: its kind, employee, optional badge and year count,
 * a title and a preformatted date. The companion helper builds that date string from a raw
 * timestamp.
 */
package com.brivivio.zalratra.homepresentation.model

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.corepresentation.utils.UiText
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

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
        fun formatHomeDate(date: String): String {
            // Parses to an instant and takes its calendar date in UTC; a parse failure stays null
            // and yields an empty string.
            val dateTime = date.formatMixedUTCToInstant()?.toLocalDateTime(TimeZone.UTC)?.date
            return dateTime?.format("MMMM d") ?: ""
        }
    }
}
