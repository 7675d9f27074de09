/*
 * Builds the flat list of PunchErrorUi rows shown by the errors screen from missing punches
 * grouped by date.
 */
@file:JvmName("PunchErrorUiKt")

package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.punchv2impl.domain.model.MissingPunch

import kotlinx.datetime.LocalDate

// Each date becomes a header followed by one item per missing punch of that date
fun Map<LocalDate, List<MissingPunch>>.mapToUi(): List<PunchErrorUi> =
    this.flatMap { entry ->
        buildList {
            // A date whose punch list is empty still yields a header, with no items after it.
            val header = PunchErrorUi.Header(date = entry.key.format(DateStyle.Full))
            add(header)

            val items = entry.value.map { missingPunch ->
                PunchErrorUi.Item(
                    id = missingPunch.id,
                    punchType = missingPunch.punchType
                )
            }
            // Rows keep the map's iteration order, and within each date they keep the order of
            // that date's list.
            addAll(items)
        }
    }
