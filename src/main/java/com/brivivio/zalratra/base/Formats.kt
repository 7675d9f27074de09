/*
 * Names java.time's ISO formatters as sealed objects, so callers choose among six fixed formats,
 * each exposing its DateTimeFormatter.
 */
package com.brivivio.zalratra.base

import java.time.format.DateTimeFormatter

sealed interface Formats {

    val formatter: DateTimeFormatter

    sealed class Local(override val formatter: DateTimeFormatter) : Formats {
        data object Date : Local(DateTimeFormatter.ISO_LOCAL_DATE)
        data object Time : Local(DateTimeFormatter.ISO_LOCAL_TIME)
        data object DateTime : Local(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    /**
     * Zoned formats need an offset or zone. Utc prints the instant in UTC with a Z suffix, and
     * Zone adds the zone ID in brackets after the offset.
     */
    sealed class Zoned(override val formatter: DateTimeFormatter) : Formats {
        data object Offset : Zoned(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        data object Utc : Zoned(DateTimeFormatter.ISO_INSTANT)
        data object Zone : Zoned(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    }
}
