/*
 * Maps a stored assistant session to its display row, turning the time since its last update into
 * a short relative label.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

/**
 * The caller supplies now. An updatedAt later than now gives a negative duration with no positive
 * component, so it falls through to the just-now text.
 */
internal fun AiAssistantSessionHistory.toUiItem(now: Instant): AiAssistantSessionUiItem {
    // Only the largest nonzero unit is shown. For example, 3 h 40 min gives the hours text with 3,
    // and 59 s gives just now because seconds are ignored.
    val updatedAt = (now - updatedAt)
        .toComponents { days, hours, minutes, _, _ -> Triple(days, hours, minutes) }
        .let { (days, hours, minutes) ->
            when {
                // Anything 24 h or older shows a date, taken in the device zone.
                days > 0 -> this.updatedAt.toLocalDate(TimeZone.currentSystemDefault())
                    .format(DateStyle.Long)
                    .let(UiText::DynamicString)

                hours > 0 -> UiText.StringResource(
                    R.string.passed_period_hours,
                    hours,
                )

                minutes > 0 -> UiText.StringResource(
                    R.string.passed_period_minutes,
                    minutes,
                )

                else -> UiText.StringResource(R.string.passed_period_just_now)
            }
        }

    // A null title becomes an empty string.
    return AiAssistantSessionUiItem(
        id = id,
        title = title.orEmpty(),
        updatedAt = updatedAt
    )
}
