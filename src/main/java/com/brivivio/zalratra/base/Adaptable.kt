package com.brivivio.zalratra.base

/**
 * Rewrites a localized date/time pattern, e.g. to drop the year or force a 24-hour clock. By
 * default the pattern is left as it is.
 */
interface Adaptable {
    fun adapt(pattern: String): String = pattern
}
