/*
 * Keeps the last two of exactly three underscore parts, e.g. "a_b_c" gives "b_c", else null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.extensions

internal fun String?.parsePeriodId(): String? {
    return this?.split("_")
        ?.takeIf { it.size == 3 }
        ?.drop(1)
        ?.joinToString("_")
}
