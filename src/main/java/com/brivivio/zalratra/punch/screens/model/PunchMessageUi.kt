/*
 * Converts domain punch messages into UI messages and joins lists of them into text. Raw messages
 * keep their own type and text, while success messages build their text from a punch type and time
 * through string resources. The mapping functions produce raw messages, and the formatters join
 * entries with blank lines for users or analytics.
 */
package com.brivivio.zalratra.punch.screens.model

import android.content.Context
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchMessage
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.stringResource

sealed class PunchMessageUi(open val type: PunchMessageTypeUi) {
    /**
     * Success messages fill punch_complete with the localized punch type name and the time.
     */
    fun asString(context: Context): String {
        return when(this) {
            is PunchMessageRawUi -> text
            is PunchSuccessMessageUi -> context.getString(R.string.punch_complete, context.getString(punchType.stringResource), punchTime)
        }
    }

    enum class PunchMessageTypeUi { Success, Info, Error }

    data class PunchMessageRawUi(
        override val type: PunchMessageTypeUi,
        val text: String
    ): PunchMessageUi(type)
    /**
     * Its type is fixed to Success by the constructor.
     */
    data class PunchSuccessMessageUi(
        val punchType: PunchState.PunchTypeCode,
        val punchTime: String
    ): PunchMessageUi(PunchMessageTypeUi.Success)
}

fun PunchMessage.mapToUi(): PunchMessageUi {
    return PunchMessageUi.PunchMessageRawUi(
        type = type.mapToUi(),
        text = text
    )
}

fun PunchMessage.PunchMessageType.mapToUi(): PunchMessageUi.PunchMessageTypeUi {
    return when(this) {
        PunchMessage.PunchMessageType.Success -> PunchMessageUi.PunchMessageTypeUi.Success
        PunchMessage.PunchMessageType.Info -> PunchMessageUi.PunchMessageTypeUi.Info
        PunchMessage.PunchMessageType.Error -> PunchMessageUi.PunchMessageTypeUi.Error
    }
}

/**
 * Success messages built from punch type and time have no text, so they are dropped. An empty list
 * gives an empty string.
 */
fun List<PunchMessageUi>.formatToAnalyticsMessage(): String {
    return filterIsInstance<PunchMessageUi.PunchMessageRawUi>()
        .joinToString(separator = "\n\n") { it.text }
}

// Raw messages of type Success are left out; all other messages are kept.
fun List<PunchMessageUi>.formatToUserMessage(context: Context): String {
    // The as? cast gives null for PunchSuccessMessageUi, and null differs from Success, so those
    // messages pass the filter.
    return filter { (it as? PunchMessageUi.PunchMessageRawUi)?.type != PunchMessageUi.PunchMessageTypeUi.Success }
        .joinToString(separator = "\n\n") { it.asString(context) }
}
