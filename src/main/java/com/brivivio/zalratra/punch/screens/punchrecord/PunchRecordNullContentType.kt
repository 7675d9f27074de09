package com.brivivio.zalratra.punch.screens.punchrecord

// Default content type for list items: every item maps to null.
object PunchRecordNullContentType : (Any?) -> Nothing? {

    /**
     * Every item shares the null type, so any item's composition stays reusable.
     */
    override fun invoke(item: Any?): Nothing? = null
}
