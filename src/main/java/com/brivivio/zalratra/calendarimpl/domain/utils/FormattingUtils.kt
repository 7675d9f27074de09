/*
 * Builds a shift title from the position and the cost-center descriptions joined by slashes, such
 * as "Nurse • A/B".
 */
package com.brivivio.zalratra.calendarimpl.domain.utils

import com.brivivio.zalratra.calendar.domain.model.CostCenter

internal fun formatShiftTitle(position: String, costCenters: List<CostCenter>): String {
    return buildString {
        append(position)

        // This checks the builder, so an empty position gets no leading separator.
        if (isNotEmpty() && costCenters.isNotEmpty()) {
            append(" • ")
        }

        if (costCenters.isNotEmpty()) {
            append(costCenters.joinToString("/") { it.description })
        }
    }
}
