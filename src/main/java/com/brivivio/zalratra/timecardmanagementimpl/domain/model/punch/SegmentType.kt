/*
 * Three segment kinds: plain work, work that includes lunch, and lunch alone.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch

enum class SegmentType {
    Work,

    WorkWithLunch,

    Lunch,
}
