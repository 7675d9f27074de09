package com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail

/**
 * A type of scheduled break.
 */
enum class BreakType {
    /**
     * Declaration order fixes ordinal and compareTo; reordering entries changes both.
     */
    Break,
    Meal,
}
