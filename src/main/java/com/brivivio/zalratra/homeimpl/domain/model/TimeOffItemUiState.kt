/*
 * Display form of a time-off balance, where the amount is already formatted text rather than a
 * number.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText

data class TimeOffItemUiState(
    val description: String,
    val available: UiText,
) {
    companion object {
        fun formatHoursWithSymbol(hours: Double): UiText {
            // The pattern allows at most two decimals and minimumFractionDigits raises the minimum
            // to two, so whole hours still show two decimals.
            val format = DecimalFormat(",##0.##").apply {
                minimumFractionDigits = 2
            }
            // Calls the NumberFormat extension, not this function recursively.
            return format.formatHoursWithSymbol(hours)
        }
    }
}
