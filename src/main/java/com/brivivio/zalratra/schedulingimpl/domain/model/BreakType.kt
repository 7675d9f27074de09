package com.brivivio.zalratra.schedulingimpl.domain.model

/** Type of break. */
internal enum class BreakType {
    /**
     * Declaration order fixes each constant's ordinal and the order of entries.
     */
    Break, Meal, Unknown
}
