/*
 * Sealed set of correction-detail fields that can be tracked, each carrying the label string used
 * for analytics.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

internal sealed interface CorrectionDetailTrackType {
    val analyticsLabel: String

    data object Date : CorrectionDetailTrackType {
        override val analyticsLabel: String = "Date"
    }

    data object Time : CorrectionDetailTrackType {
        override val analyticsLabel: String = "Time"
    }

    data object TimeType : CorrectionDetailTrackType {
        override val analyticsLabel: String = "Time Type"
    }

    data object Note : CorrectionDetailTrackType {
        override val analyticsLabel: String = "Note"
    }

    /**
     * Unlike the fixed objects, the label is supplied per instance, and as a data class two values
     * are equal only when their labels match.
     */
    data class CostCenter(override val analyticsLabel: String) : CorrectionDetailTrackType
}
