/*
 * Enumerates three range results: InRange, OutRange, and a separate Disabled value.
 */
package com.brivivio.zalratra.punchv2.domain.model

enum class LocationRangeInfo {
    InRange,
    OutRange,
    Disabled,
}
