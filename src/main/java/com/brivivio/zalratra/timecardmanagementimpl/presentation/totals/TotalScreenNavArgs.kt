/*
 * Describes the three ways the Totals screen can be opened: for a time card, a pay period, or a
 * single day. Each is a parcelable argument carrying a TotalsSummary and a my-time-card flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import kotlinx.parcelize.Parcelize

sealed interface TotalScreenNavArgs : Parcelable {
    val summary: TotalsSummary
    val isMyTimeCardView: Boolean

    @Parcelize
    data class TimeCard(
        val period: String,
        override val summary: TotalsSummary,
        override val isMyTimeCardView: Boolean,
    ) : TotalScreenNavArgs

    /**
     * Only this variant has fromHomeScreen, which the analytics tracker uses to choose between
     * events.
     */
    @Parcelize
    data class PayPeriod(
        val fromHomeScreen: Boolean,
        val period: String,
        override val summary: TotalsSummary,
        override val isMyTimeCardView: Boolean,
    ) : TotalScreenNavArgs

    @Parcelize
    data class Day(
        val dateFormatted: String,
        override val summary: TotalsSummary,
        override val isMyTimeCardView: Boolean,
    ) : TotalScreenNavArgs
}
