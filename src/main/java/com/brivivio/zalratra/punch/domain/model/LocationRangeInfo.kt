/*
 * Location range status: in range, out of range, or disabled.
 */
package com.brivivio.zalratra.punch.domain.model

enum class LocationRangeInfo {
    InRange,
    OutRange,
    Disabled;
}
