/*
 * Turns missing punches grouped by date into one flat list of rows for display.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import com.brivivio.zalratra.base.formatAsFullDate
import com.brivivio.zalratra.punch.domain.model.MissingPunch
import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.LocalDate

sealed interface PunchErrorUi {
  data class Header(val date: String) : PunchErrorUi

  data class Item(
    val id: Int,
    val punchType: PunchState.PunchTypeCode,
    val isLocked: Boolean,
  ) : PunchErrorUi
}

/**
 * Dates appear in the map's iteration order, and a date with an empty list still yields its
 * header. Example: {d1: [a, b], d2: [c]} gives [Header(d1), a, b, Header(d2), c].
 */
internal fun Map<LocalDate, List<MissingPunch>>.mapToUi() =
    flatMap { (date, missingPunches) ->
        listOf(PunchErrorUi.Header(date.formatAsFullDate())) + missingPunches.map { punch ->
            punch.mapToUi()
        }
    }

/**
 * A missing punch with a null type is shown as ClockIn.
 */
private fun MissingPunch.mapToUi() = PunchErrorUi.Item(
    id = id,
    punchType = punchType ?: PunchState.PunchTypeCode.ClockIn,
    isLocked = this.isLocked
)
