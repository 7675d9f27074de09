/*
 * Converts a totals summary into an immutable list of breakdown rows for regular, overtime and
 * unpaid hours. Each total that is null is skipped, so the list holds zero to three rows. The rows
 * always keep the order regular, overtime, unpaid. One format instance formats every value.
 */
@file:JvmName("BreakdownValueKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.model

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * The overtime row comes from totalOvertime.
 */
internal fun TotalsSummary.toBreakdownValues(): ImmutableList<BreakdownValue> {
    return createBreakdownValues(
        regular = regular,
        overtime = totalOvertime,
        unpaid = unpaidTime,
    )
}

/**
 * When all three inputs are null, the result is an empty list.
 */
private fun createBreakdownValues(
    regular: Double?,
    overtime: Double?,
    unpaid: Double?,
): ImmutableList<BreakdownValue> =
    DecimalFormat(",##0.##")
        .let { format ->
            mutableListOf<BreakdownValue>()
                .apply {
                    // Only null is skipped, so a total of 0.0 still produces a row.
                    regular?.let { value ->
                        add(
                            BreakdownValue(
                                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_regular),
                                value = format.formatHoursWithSymbol(value),
                            ),
                        )
                    }
                    overtime?.let { value ->
                        add(
                            BreakdownValue(
                                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_overtime),
                                value = format.formatHoursWithSymbol(value),
                            ),
                        )
                    }
                    // Unpaid time is always the last row when present.
                    unpaid?.let { value ->
                        add(
                            BreakdownValue(
                                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_unpaid),
                                value = format.formatHoursWithSymbol(value),
                            ),
                        )
                    }
                }
        }
        .toPersistentList()
